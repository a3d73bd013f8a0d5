/*
 * Lets an illager wearing a banner on its head, while it fights a live target, stand still and
 * blow a goat horn for 40 ticks, then grant Strength and Speed to nearby illagers. canUse checks
 * the cooldown attachment and then makes a 1-in-60 roll on each check. start stores the main-hand
 * item, puts a horn in its place and plays a random horn sound. tick counts animTick down, keeps
 * the captain in place and emits note particles. stop puts the stored item back, and it applies
 * the buff and a new cooldown only when the countdown reached zero.
 */
package com.example.newwind.entity.ai.goal;

import com.example.newwind.attachment.ModAttachments;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class RaidCaptainHornGoal extends Goal {

    private final AbstractIllager captain;
    /**
     * Ticks left in the horn call; canContinueToUse ends the goal once this reaches 0.
     */
    private int animTick;
    /**
     * The main-hand item held before the horn, put back in stop and reset to EMPTY between uses.
     */
    private ItemStack stashedMainHand = ItemStack.EMPTY;

    public RaidCaptainHornGoal(AbstractIllager captain) {
        this.captain = captain;
        // MOVE and LOOK keep other goals that use these flags from moving or turning the captain
        // during the call.
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (captain.level().isClientSide()) return false;

        ItemStack helmet = captain.getItemBySlot(EquipmentSlot.HEAD);
        if (!(helmet.getItem() instanceof BannerItem)) return false;

        LivingEntity target = captain.getTarget();
        if (target == null || !target.isAlive()) return false;

        if (captain.getData(ModAttachments.RAID_CAPTAIN_HORN_COOLDOWN) > 0) return false;

        // Only about 1 check in 60 succeeds, so the call does not fire the moment the other
        // conditions are met.
        return captain.getRandom().nextInt(60) == 0;
    }

    @Override
    public boolean canContinueToUse() {
        return this.animTick > 0 && captain.isAlive();
    }

    @Override
    public void start() {
        if (captain instanceof SpellcasterIllager spellcaster) {
            // Clears any spell in progress so a spellcaster captain does not keep casting while it
            // holds the horn.
            spellcaster.setIsCastingSpell(SpellcasterIllager.IllagerSpell.NONE);
        }
        captain.getNavigation().stop();

        stashedMainHand = captain.getMainHandItem().copy();
        captain.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.GOAT_HORN));

        List<Holder.Reference<SoundEvent>> variants = SoundEvents.GOAT_HORN_SOUND_VARIANTS;
        // Picks one of the goat horn sound variants with equal chance.
        SoundEvent note = variants.get(captain.getRandom().nextInt(variants.size())).value();
        // A volume of 64 makes the sound reach listeners far beyond the normal range.
        captain.level().playSound(null, captain.getX(), captain.getY(), captain.getZ(),
                note, SoundSource.HOSTILE, 64.0f, 1.0f);

        this.animTick = 40;
    }

    @Override
    public void tick() {
        this.animTick--;
        // Navigation is stopped on every tick, not only in start, so the captain stays in place
        // for the whole call.
        captain.getNavigation().stop();
        // The particle fires when animTick is 35, 30, down to 0, which gives 8 notes over a full
        // 40-tick call.
        if (this.animTick % 5 == 0 && captain.level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(ParticleTypes.NOTE,
                    captain.getX(), captain.getY() + 2.0, captain.getZ(),
                    1, 0.2, 0.2, 0.2, 0.1);
        }
    }

    @Override
    public void stop() {
        if (captain instanceof SpellcasterIllager spellcaster) {
            spellcaster.setIsCastingSpell(SpellcasterIllager.IllagerSpell.NONE);
        }
        // Puts back the stored item even when the call was cut short.
        captain.setItemInHand(InteractionHand.MAIN_HAND, stashedMainHand);
        stashedMainHand = ItemStack.EMPTY;

        // Only buff allies when the horn call played out fully
        if (this.animTick <= 0) {
            double radius = 25.0;
            // The box is grown by 25 blocks on each side, so the area is a cube. The captain is an
            // AbstractIllager too, so it receives the buff as well.
            List<AbstractIllager> allies = captain.level().getEntitiesOfClass(AbstractIllager.class, captain.getBoundingBox().inflate(radius));
            for (AbstractIllager ally : allies) {
                if (ally.isAlive()) {
                    // Both effects last 160 ticks at amplifier 0, the first level.
                    ally.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 160, 0));
                    ally.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 160, 0));
                }
            }
            // The new cooldown falls between 100 and 299 ticks.
            int cooldown = 100 + captain.getRandom().nextInt(200);
            captain.setData(ModAttachments.RAID_CAPTAIN_HORN_COOLDOWN, cooldown);
        }
    }
}
