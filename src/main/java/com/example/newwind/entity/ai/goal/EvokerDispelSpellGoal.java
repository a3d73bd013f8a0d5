/*
 * Lets an evoker cast a 40-tick channel that removes one random effect. It takes a harmful effect
 * from each of up to three nearby allies, or a beneficial effect from its current target. canUse
 * fills the candidate fields validAllies, validEnemy and targetingAllies. tick and
 * performSpellCasting read those fields, and stop clears them. Casting is limited by
 * nextAttackTickCount: start sets it 200 ticks ahead, and stop keeps at least 100 ticks after the
 * goal ends.
 */
package com.example.newwind.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.phys.AABB;

/**
 * Evoker 驱散魔法效果 Goal。
 * <p>
 * 触发条件：
 *   1. 自身或附近存活友方持有 HARMFUL 负面效果
 *   2. 当前目标持有 BENEFICIAL 增益效果
 * 两者都满足时随机选择一方。
 * <p>
 * 友方扫描半径 13 格，按距离由近到远最多驱散 3 个。
 * 粒子为紫色 (0.6, 0, 0.8)。
 */
public class EvokerDispelSpellGoal extends Goal {
    private static final int CAST_WARMUP_TICKS = 40;          // 吟唱 2 秒
    private static final int CAST_COOLDOWN_TICKS = 100;       // 结束后的最短冷却
    private static final int RECHARGE_TICKS = 200;            // 开始吟唱后的冷却
    private static final double SCAN_RADIUS = 13.0;
    private static final int MAX_ALLIES_TARGETED = 3;
    private static final float PURPLE_R = 0.6f;
    private static final float PURPLE_G = 0f;
    private static final float PURPLE_B = 0.8f;

    private final Evoker evoker;
    private int warmupDelay;
    /**
     * Absolute evoker tickCount before which canUse refuses; it starts at 0, so the first check is
     * gated only by the every-5-ticks rule.
     */
    private int nextAttackTickCount;
    /**
     * Chosen in canUse and read at cast time, so the side is fixed for the whole channel.
     */
    private boolean targetingAllies;
    private final List<LivingEntity> validAllies = new ArrayList<>();
    private LivingEntity validEnemy;

    public EvokerDispelSpellGoal(Evoker evoker) {
        this.evoker = evoker;
        setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (evoker.level().isClientSide()) return false;
        if (evoker.isCastingSpell()) return false;
        if (evoker.tickCount < nextAttackTickCount) return false;
        if (evoker.tickCount % 5 != 0) return false;

        // 重置候选
        validAllies.clear();
        // Candidates are rebuilt on every check, so stale entries from an earlier cast are never
        // reused.
        validEnemy = null;

        // ── 1. 检测敌方增益效果 ──
        LivingEntity target = evoker.getTarget();
        // With no target, only the evoker itself is considered; nearby allies are not scanned in
        // this branch.
        if (target == null) {
            // 没有目标的 Evoker 自身身上有负面效果时，仍然应该考虑自己解自己
            if (hasEffectOfCategory(evoker, MobEffectCategory.HARMFUL)) {
                validAllies.add(evoker); // 自己也算"友方"
                targetingAllies = true;
                return true;
            }
            return false;
        }
        if (target.isAlive() && hasEffectOfCategory(target, MobEffectCategory.BENEFICIAL)) {
            validEnemy = target;
        }

        // ── 2. 检测自身及附近灾厄村民 / 女巫 / 劫掠兽身上的负面效果 ──
        AABB scan = evoker.getBoundingBox().inflate(SCAN_RADIUS);
        // The inflated bounding box is axis-aligned, so candidates near its corners can be farther
        // than 13 blocks away. The evoker is included, and only entities currently carrying a
        // harmful effect pass the filter.
        List<LivingEntity> candidates = evoker.level().getEntitiesOfClass(LivingEntity.class, scan,
                e -> e.isAlive()
                        && (e == evoker
                            || e instanceof AbstractIllager
                            || e instanceof Witch
                            || e instanceof Ravager)
                        && hasEffectOfCategory(e, MobEffectCategory.HARMFUL));
        // Nearest first; the evoker itself is at distance 0, so it leads the list when it has a
        // harmful effect. For example, with five affected candidates, only the closest three are
        // kept.
        candidates.sort(Comparator.comparingDouble(evoker::distanceToSqr));
        for (int i = 0; i < Math.min(MAX_ALLIES_TARGETED, candidates.size()); i++) {
            validAllies.add(candidates.get(i));
        }

        boolean haveEnemy = validEnemy != null;
        boolean haveAllies = !validAllies.isEmpty();
        // When both an enemy and allies qualify, nextBoolean picks the side. When only one kind
        // qualifies, targetingAllies equals haveAllies, so an enemy-only case casts on the enemy.
        if (!haveEnemy && !haveAllies) return false;

        // 若两者都有，随机均摊
        this.targetingAllies = haveEnemy && haveAllies
                ? evoker.getRandom().nextBoolean()
                : haveAllies;

        return true;
    }

    @Override
    public boolean canContinueToUse() {
        // tick decrements warmupDelay from 40. The cast fires on the call that reaches 0, and that
        // same value then ends the goal.
        return warmupDelay > 0;
    }

    @Override
    public void start() {
        warmupDelay = CAST_WARMUP_TICKS;
        // Example: a cast started at tick 1000 ends at 1040. stop then sets max(1200, 1140) =
        // 1200, so this recharge decides the next allowed tick.
        nextAttackTickCount = evoker.tickCount + RECHARGE_TICKS;
        evoker.playSound(SoundEvents.EVOKER_PREPARE_WOLOLO, 1.0F, 1.0F);
        // Putting the evoker in a casting state also makes the isCastingSpell check in canUse
        // reject re-entry until stop resets it to NONE.
        evoker.setIsCastingSpell(SpellcasterIllager.IllagerSpell.BLINDNESS); // 借用失明法术的施法状态
        evoker.getNavigation().stop();
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true; // 吟唱按每 tick 计时
    }

    @Override
    public void tick() {
        warmupDelay--;
        // The particles come only from the server-level branch; warmupDelay counts down either
        // way.
        if (evoker.level() instanceof ServerLevel sl) {
            // 每个吟唱 tick 生成几颗紫色粒子
            sl.sendParticles(ColorParticleOption.create(ParticleTypes.ENTITY_EFFECT, PURPLE_R, PURPLE_G, PURPLE_B),
                    evoker.getX(), evoker.getY(0.7), evoker.getZ(),
                    3, 0.35, 0.45, 0.35, 0.0);
        }
        // In ally mode the evoker looks at the first, and so the nearest, ally.
        LivingEntity focus = targetingAllies
                ? (validAllies.isEmpty() ? null : validAllies.get(0))
                : validEnemy;
        if (focus != null) {
            evoker.getLookControl().setLookAt(focus, evoker.getMaxHeadYRot(), evoker.getMaxHeadXRot());
        }

        // warmupDelay hits exactly 0 once per run, so the spell fires a single time.
        if (warmupDelay == 0) {
            performSpellCasting();
        }
    }

    @Override
    public void stop() {
        evoker.setIsCastingSpell(SpellcasterIllager.IllagerSpell.NONE);
        validAllies.clear();
        validEnemy = null;
        // Keeps whichever is later: the recharge set in start, or 100 ticks from now.
        nextAttackTickCount = Math.max(nextAttackTickCount, evoker.tickCount + CAST_COOLDOWN_TICKS);
    }

    private void performSpellCasting() {
        if (!(evoker.level() instanceof ServerLevel sl)) return;
        if (targetingAllies) {
            // 对每个备选友方尝试移除一个随机负面效果
            for (LivingEntity ally : validAllies) {
                if (!ally.isAlive()) continue;
                var chosen = pickEffectOfCategory(ally, MobEffectCategory.HARMFUL);
                if (chosen == null) continue;
                ally.removeEffect(chosen);
                spawnPurpleBurst(sl, ally);
            }
        } else if (validEnemy != null && validEnemy.isAlive()) {
            var chosen = pickEffectOfCategory(validEnemy, MobEffectCategory.BENEFICIAL);
            if (chosen != null) {
                validEnemy.removeEffect(chosen);
                spawnPurpleBurst(sl, validEnemy);
            }
        }
        // The cast sound plays even when nothing was removed.
        sl.playSound(null, evoker.getX(), evoker.getY(), evoker.getZ(),
                SoundEvents.EVOKER_CAST_SPELL, SoundSource.HOSTILE, 1.0F, 1.0F);
    }

    private void spawnPurpleBurst(ServerLevel sl, LivingEntity entity) {
        sl.sendParticles(ColorParticleOption.create(ParticleTypes.ENTITY_EFFECT, PURPLE_R, PURPLE_G, PURPLE_B),
                entity.getX(), entity.getY(0.7), entity.getZ(),
                20, 0.4, 0.6, 0.4, 0.05);
    }

    private static boolean hasEffectOfCategory(LivingEntity entity, MobEffectCategory category) {
        for (MobEffectInstance e : entity.getActiveEffects()) {
            if (e.getEffect().value().getCategory() == category) return true;
        }
        return false;
    }

    /**
     * Picks uniformly at random among the active effects of the category, or returns null when
     * none match.
     */
    private static Holder<MobEffect> pickEffectOfCategory(LivingEntity entity, MobEffectCategory category) {
        // 收集符合类别的效果 Holder，再随机挑选一个
        List<Holder<MobEffect>> matches = new ArrayList<>();
        for (MobEffectInstance e : entity.getActiveEffects()) {
            if (e.getEffect().value().getCategory() == category) {
                matches.add(e.getEffect());
            }
        }
        if (matches.isEmpty()) return null;
        return matches.get(entity.getRandom().nextInt(matches.size()));
    }
}
