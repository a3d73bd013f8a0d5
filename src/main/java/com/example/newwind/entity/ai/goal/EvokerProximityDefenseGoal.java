/*
 * Gives an evoker a close-range escape and a separate weapon buff for its allies. When its living
 * target comes within 5 blocks and the teleport cooldown attachment is zero, the goal stops the
 * evoker for a channel counted by castTimer. At the end it either swaps places with a random
 * nearby illager or pushes away non-allies within 6 blocks, then sets the attachment cooldown.
 * tickEnchantBuff is separate from the goal lifecycle: on Hard difficulty, while the evoker has a
 * target, it raises allies' Sharpness or Power by one level. Its cooldown is kept in a static weak
 * map keyed by evoker.
 */
package com.example.newwind.entity.ai.goal;

import com.example.newwind.attachment.ModAttachments;

import java.util.EnumSet;
import java.util.List;
import java.util.WeakHashMap;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * 近战防御行为。
 * <p>
 * 当目标进入{@link #TRIGGER_DSQ 5 格}范围且传送冷却结束时，Evoker 原地停下吟唱 2 秒，
 * 然后：
 * <ul>
 *   <li>(a) 半径 16 内有存活盟友时，与随机一个盟友互换位置（传送门粒子特效）</li>
 *   <li>(b) 否则对半径 6 内所有非盟友生物做径向击退 (无伤害)</li>
 * </ul>
 */
public class EvokerProximityDefenseGoal extends Goal {

    /**
     * Weak keys let an evoker that is no longer referenced elsewhere drop out of the map. An
     * absent entry reads as cooldown 0.
     */
    private static final WeakHashMap<Evoker, Integer> ENCHANT_CD = new WeakHashMap<>();

    private static final double TRIGGER_DSQ = 25.0;        // 5 格
    private static final double ALLY_SEARCH_RADIUS = 16.0;
    private static final double KNOCKBACK_DSQ = 36.0;       // 6 格
    /**
     * Example: a mob offset (3, 4, 0) from the evoker normalizes to (0.6, 0.8, 0). Scaled by 4
     * that is (2.4, 3.2, 0), and only x and z are added, with 0.3 upward. A higher target is
     * therefore pushed less sideways.
     */
    private static final double KNOCKBACK_FORCE = 4.0;      // deltaMovement delta magnitude
    private static final int CAST_TICKS = 40;              // 吟唱 2 秒
    private static final int TELEPORT_COOLDOWN = 600;      // 约 30 秒，存于 attachment
    private static final int ENCHANT_COOLDOWN = 400;
    private static final int MAX_ENCHANTMENT_LEVEL = 3;

    private final Evoker evoker;
    private final RandomSource rng = RandomSource.create();
    private int castTimer = 0;

    public EvokerProximityDefenseGoal(Evoker evoker) {
        this.evoker = evoker;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (evoker.level().isClientSide()) return false;
        // 传送冷却中则不触发
        if (evoker.getData(ModAttachments.EVOKER_TELEPORT_COOLDOWN) > 0) return false;
        // canUse stays blocked while the attachment value is above zero.
        LivingEntity target = evoker.getTarget();
        if (target == null || !target.isAlive()) return false;
        return evoker.distanceToSqr(target) <= TRIGGER_DSQ;
    }

    @Override
    public boolean canContinueToUse() {
        return castTimer > 0;
    }

    @Override
    public void start() {
        evoker.setIsCastingSpell(SpellcasterIllager.IllagerSpell.NONE);
        // The timer starts at 1 so canContinueToUse holds. tick fires the effect on the call that
        // raises it to 41, which is the 40th call.
        castTimer = 1;
        evoker.getNavigation().stop();
    }

    @Override
    public void tick() {
        // canUse rejects client levels, so the goal only starts server-side and this cast holds.
        ServerLevel level = (ServerLevel) evoker.level();

        // 吟唱粒子
        level.sendParticles(ParticleTypes.PORTAL,
                evoker.getX(), evoker.getY(0.5), evoker.getZ(),
                6, 0.4, 0.6, 0.4, 0.15);

        // Setting castTimer to 0 after the effect makes canContinueToUse false, which ends the
        // goal through stop.
        castTimer++;

        if (castTimer > CAST_TICKS) {
            executeTeleportOrKnockback(level);
            castTimer = 0;
            evoker.setData(ModAttachments.EVOKER_TELEPORT_COOLDOWN, TELEPORT_COOLDOWN);
        }
    }

    @Override
    public void stop() {
        evoker.setIsCastingSpell(SpellcasterIllager.IllagerSpell.NONE);
        castTimer = 0;
    }

    // --- 困难难度 buff：半径 16 内盟友主手武器魔咒提升一级（最高 3 级）---

    public void tickEnchantBuff() {
        if (evoker.level().isClientSide()) return;
        Level level = evoker.level();
        if (level.getDifficulty() != Difficulty.HARD) return;
        if (evoker.getTarget() == null) return;

        // Each call subtracts 4 from the cooldown, floored at 0. For example, 450 takes 113 calls
        // to clear the entry, and the buff fires on the call after that.
        int cd = ENCHANT_CD.getOrDefault(evoker, 0);
        if (cd > 0) {
            int next = Math.max(0, cd - 4);
            if (next <= 0) ENCHANT_CD.remove(evoker);
            else ENCHANT_CD.put(evoker, next);
            return;
        }

        castEnchantBuff((ServerLevel) level);
        // The next cooldown is 400 to 599, drawn from this goal's own RandomSource.
        ENCHANT_CD.put(evoker, ENCHANT_COOLDOWN + rng.nextInt(200));
    }

    // --- internals ---

    /**
     * 传送或击退 — 有盟友时 Evoker 与随机一个盟友互换位置;
     * 无盟友时对半径 6 内非盟友生物径向击退 (水平 4.0, 竖直 0.3)。
     */
    private void executeTeleportOrKnockback(ServerLevel level) {
        // The evoker's position is captured before either teleport, so the ally can be sent to the
        // evoker's former spot.
        Vec3 originalPos = evoker.position();
        List<AbstractIllager> allies = level.getEntitiesOfClass(
                AbstractIllager.class,
                evoker.getBoundingBox().inflate(ALLY_SEARCH_RADIUS),
                e -> e != evoker && e.isAlive()
        );

        if (!allies.isEmpty()) {
            // The ally is drawn uniformly from illagers in an axis-aligned box 16 blocks wider on
            // each side, not a sphere. Witches and ravagers are not eligible for the swap.
            AbstractIllager ally = allies.get(rng.nextInt(allies.size()));
            Vec3 allyPos = ally.position();
            evoker.teleportTo(allyPos.x, allyPos.y, allyPos.z);
            ally.teleportTo(originalPos.x, originalPos.y, originalPos.z);
            level.playSound(null, evoker.getX(), evoker.getY(), evoker.getZ(),
                    SoundEvents.EVOKER_CAST_SPELL, SoundSource.HOSTILE, 1.2f, 1.0f);
            level.sendParticles(ParticleTypes.PORTAL,
                    originalPos.x, originalPos.y + 1.0, originalPos.z,
                    40, 0.6, 0.8, 0.6, 0.1);
        } else {
            // 无盟友 — 径向击退半径 6 内非盟友生物
            AABB knockbackBox = evoker.getBoundingBox().inflate(Math.sqrt(KNOCKBACK_DSQ));
            // The box is inflated by √36 = 6 and then filtered by squared distance, giving a
            // 6-block sphere. Illagers, witches and ravagers are spared.
            for (LivingEntity nearby : level.getEntitiesOfClass(
                    LivingEntity.class,
                    knockbackBox,
                    e -> e != evoker && !(e instanceof AbstractIllager)
                            && !(e instanceof Witch)
                            && !(e instanceof Ravager)
                            && e.isAlive()
                            && e.distanceToSqr(evoker) <= KNOCKBACK_DSQ)) {
                // If the mob shares the evoker's position, normalize yields a zero vector, so the
                // only push is the 0.3 upward.
                Vec3 pushDir = nearby.position().subtract(evoker.position()).normalize().scale(KNOCKBACK_FORCE);
                nearby.setDeltaMovement(nearby.getDeltaMovement().add(pushDir.x, 0.3, pushDir.z));
                // Flags the velocity change so it is sent to clients.
                nearby.hurtMarked = true;
            }
            level.sendParticles(ParticleTypes.PORTAL, evoker.getX(), evoker.getY(0.5), evoker.getZ(),
                    20, 1.0, 0.5, 1.0, 0.2);
        }
    }

    /**
     * 对半径 16 内 AbstractIllager（不含自己）的主手武器 +1 级魔咒。
     * - 持近战武器（剑/斧）→ 锋利；持弓/弩 → 力量。
     * - 其他物品 → 跳过。
     * - 每只盟友独立判断，最高达 {@link #MAX_ENCHANTMENT_LEVEL} 级。
     */
    private void castEnchantBuff(ServerLevel level) {
        Registry<Enchantment> enchReg = level.registryAccess().registryOrThrow(Registries.ENCHANTMENT);
        // A holder missing from the registry becomes null, and every weapon of that kind is then
        // skipped.
        Holder<Enchantment> sharpness =
                enchReg.getHolder(Enchantments.SHARPNESS).orElse(null);
        Holder<Enchantment> power =
                enchReg.getHolder(Enchantments.POWER).orElse(null);

        List<AbstractIllager> allies = level.getEntitiesOfClass(
                AbstractIllager.class,
                evoker.getBoundingBox().inflate(ALLY_SEARCH_RADIUS),
                e -> e != evoker && e.isAlive()
        );

        for (AbstractIllager ally : allies) {
            ItemStack mainHand = ally.getMainHandItem();
            if (mainHand.isEmpty()) continue;

            // Sword and axe tags are checked before the bow and crossbow class checks, so a stack
            // matching both gets Sharpness.
            boolean isMelee = mainHand.is(ItemTags.SWORDS) || mainHand.is(ItemTags.AXES);
            boolean isRanged = mainHand.getItem() instanceof BowItem
                    || mainHand.getItem() instanceof CrossbowItem;

            Holder<Enchantment> chosen = null;
            if (isMelee && sharpness != null) chosen = sharpness;
            else if (isRanged && power != null) chosen = power;
            if (chosen == null) continue;

            // Particles play even when the weapon was already at level 3 and nothing changed.
            upgradeEnchantment(mainHand, chosen, MAX_ENCHANTMENT_LEVEL);

            level.sendParticles(ParticleTypes.ENCHANT,
                    ally.getX(), ally.getY(0.8), ally.getZ(),
                    15, 0.4, 0.5, 0.4, 0.2);
        }

        // The sound depends only on finding allies, not on any weapon being upgraded.
        if (!allies.isEmpty()) {
            level.playSound(null, evoker.getX(), evoker.getY(), evoker.getZ(),
                    SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.HOSTILE, 1.0f, 0.8f + rng.nextFloat() * 0.4f);
        }
    }

    /**
     * Raises the level by one per call and caps it at maxLevel. For example, level 2 becomes 3,
     * while 3 or more is left alone. Other enchantments are copied unchanged into the new
     * component.
     */
    private static void upgradeEnchantment(ItemStack stack, Holder<Enchantment> enchantment, int maxLevel) {
        ItemEnchantments existing = stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
        int current = existing.getLevel(enchantment);
        if (current >= maxLevel) return;

        ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(existing);
        mutable.set(enchantment, current + 1);
        stack.set(DataComponents.ENCHANTMENTS, mutable.toImmutable());
    }
}
