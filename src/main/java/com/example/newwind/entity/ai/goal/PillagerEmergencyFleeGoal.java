/*
 * When a pillager has 4 health or less, no invisibility effect, no retreat cooldown, and either a
 * target or a last attacker, it drops its target and drinks an invisibility potion for 32 ticks
 * while fleeing from that threat. Finishing the drink grants 400 ticks of invisibility and records
 * a shared PillagerRetreatState cooldown that canUse checks. The TARGET flag keeps targeting goals
 * from running during the drink.
 */
package com.example.newwind.entity.ai.goal;

import com.example.newwind.attachment.PillagerRetreatState;
import com.example.newwind.entity.ai.AiUtil;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;

public class PillagerEmergencyFleeGoal extends Goal {

    private static final float  FLEE_HP_THRESHOLD = 4.0f;
    private static final int    DRINK_TICKS        = 32;
    private static final int    FLEE_RADIUS        = 16;
    private static final int    FLEE_VERTICAL      = 7;
    private static final double FLEE_SPEED         = 1.2;
    private static final int    INVISIBILITY_TICKS = 400;

    private final Pillager pillager;
    private int drinkTime;
    private LivingEntity threat;
    private ItemStack originalWeapon = ItemStack.EMPTY;

    public PillagerEmergencyFleeGoal(Pillager pillager) {
        this.pillager = pillager;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        if (pillager.level().isClientSide) return false;
        if (pillager.getHealth() > FLEE_HP_THRESHOLD) return false;
        if (pillager.hasEffect(MobEffects.INVISIBILITY)) return false;
        if (PillagerRetreatState.cooldown(pillager) > 0) return false;

        // The current target comes first, then the last mob that hurt it; the value is kept for
        // tick to flee from.
        threat = pillager.getTarget() != null
                ? pillager.getTarget()
                : pillager.getLastHurtByMob();
        return threat != null;
    }

    @Override
    public boolean canContinueToUse() { return drinkTime > 0; }

    @Override
    public void start() {
        pillager.setTarget(null);

        ItemStack potion = PotionContents.createItemStack(Items.POTION, Potions.INVISIBILITY);
        // swapToPotion returns the previous main-hand item, which stop hands back to
        // restoreFromBackup.
        originalWeapon = AiUtil.swapToPotion(pillager, InteractionHand.MAIN_HAND, potion);
        drinkTime = DRINK_TICKS;
    }

    @Override
    public void tick() {
        drinkTime--;

        // A new flee path is asked for only once the current one is done, so the path isn't
        // replaced every tick.
        if (pillager.getNavigation().isDone() && threat != null) {
            AiUtil.fleeAwayFrom(pillager, threat, FLEE_RADIUS, FLEE_VERTICAL, FLEE_SPEED);
        }
    }

    @Override
    public void stop() {
        AiUtil.restoreFromBackup(pillager, InteractionHand.MAIN_HAND, originalWeapon);
        originalWeapon = ItemStack.EMPTY;

        // drinkTime reaches zero only when the full drink finished; an early stop restores the
        // weapon without granting the effect.
        if (drinkTime <= 0) {
            pillager.addEffect(new MobEffectInstance(
                    MobEffects.INVISIBILITY, INVISIBILITY_TICKS, 0, false, true));
            // The cooldown is 400 + 200 = 600 ticks.
            PillagerRetreatState.activateWithCooldown(pillager, INVISIBILITY_TICKS + 200);
        }
        threat = null;
    }
}
