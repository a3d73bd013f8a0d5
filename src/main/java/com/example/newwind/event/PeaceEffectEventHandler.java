/*
 * Keeps non-boss mobs from fighting entities that have SCENT_OF_ETERNAL_PEACE, through four
 * layers. Visibility drops to zero, new targets are cancelled, an injected priority-0 goal clears
 * targets on undead, creepers, endermen, piglins and brutes, and a stride-5 tick hook clears both
 * goal and brain targets. A mob stops obeying once it has the PEACE_BROKEN tag, which
 * onEntityDamage adds to anything hurt by an attacker with the effect. Nothing in this class
 * removes that tag.
 */
package com.example.newwind.event;

import com.example.newwind.registry.ModEffects;
import com.example.newwind.util.NewWindEntityTags;

import java.util.EnumSet;

import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingEvent;

@EventBusSubscriber(modid = "newwind")
public class PeaceEffectEventHandler {

    @SubscribeEvent
    public static void onEntityDamage(LivingDamageEvent.Post event) {
        // The tag goes on the victim of any attacker holding the effect, so a mob hit by that
        // attacker can see and target it again.
        if (event.getSource().getEntity() instanceof LivingEntity attacker) {
            if (attacker.hasEffect(ModEffects.SCENT_OF_ETERNAL_PEACE)) {
                // 带和平效果的攻击者动手后，受害者不再受和平约束
                event.getEntity().addTag(NewWindEntityTags.PEACE_BROKEN);
            }
        }
    }

    @SubscribeEvent
    public static void onVisibility(LivingEvent.LivingVisibilityEvent event) {
        if (event.getEntity().hasEffect(ModEffects.SCENT_OF_ETERNAL_PEACE)) {
            if (event.getLookingEntity() instanceof Mob mob) {
                if (!mob.getTags().contains(NewWindEntityTags.PEACE_BROKEN) && !mob.getType().is(Tags.EntityTypes.BOSSES)) {
                    // modifyVisibility scales the visibility multiplier, and a factor of 0.0
                    // brings it to zero for this looking mob.
                    event.modifyVisibility(0.0);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onTargetChange(LivingChangeTargetEvent event) {
        if (event.getEntity() instanceof Mob mob) {
            // 未打破和平且非 boss 的生物不能把带和平效果的实体设为目标
            if (!mob.getTags().contains(NewWindEntityTags.PEACE_BROKEN) && !mob.getType().is(Tags.EntityTypes.BOSSES)) {
                LivingEntity newTarget = event.getNewAboutToBeSetTarget();
                if (newTarget != null && newTarget.hasEffect(ModEffects.SCENT_OF_ETERNAL_PEACE)) {
                    // A null new target, which clears the target, is never cancelled here.
                    event.setCanceled(true);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) return;

        if (event.getEntity() instanceof Mob mob) {
            if (mob.getType().is(Tags.EntityTypes.BOSSES)) return;

            // 仅给亡灵、苦力怕、末影人、猪灵、猪灵蛮兵注入放弃和平目标的 Goal
            if (mob.getType().is(EntityTypeTags.UNDEAD)
                    || mob instanceof Creeper
                    || mob instanceof EnderMan
                    || mob instanceof Piglin
                    || mob instanceof PiglinBrute) {
                // the goal below is the one this class adds; a reloaded mob joins without its goals
                if (mob.goalSelector.getAvailableGoals().stream()
                        .noneMatch(w -> w.getGoal().getClass().getEnclosingClass() == PeaceEffectEventHandler.class)) {

                    // The check above finds this goal by its enclosing class, since the anonymous
                    // class declared here has PeaceEffectEventHandler as its enclosing class. This
                    // keeps a mob that joins again from getting a second copy. Priority 0 with the
                    // MOVE, LOOK and TARGET flags lets the goal outrank the mob's other goals
                    // using those flags while it runs.
                    mob.goalSelector.addGoal(0, new Goal() {
                        {
                            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.TARGET));
                        }

                        @Override
                        public boolean canUse() {
                            // Checked first so a mob hit by a peaceful attacker keeps fighting.
                            if (mob.getTags().contains(NewWindEntityTags.PEACE_BROKEN)) return false;
                            LivingEntity target = mob.getTarget();
                            return target != null && target.hasEffect(ModEffects.SCENT_OF_ETERNAL_PEACE);
                        }

                        @Override
                        public void start() {
                            mob.setTarget(null);
                            mob.setAggressive(false);

                            if (mob.isUsingItem()) mob.stopUsingItem();
                            if (!mob.getNavigation().isDone()) mob.getNavigation().stop();

                            // 强制中断苦力怕引爆
                            if (mob instanceof Creeper creeper) {
                                // A swell direction of -1 makes the creeper shrink back instead of
                                // continuing to fuse.
                                creeper.setSwellDir(-1);
                            }

                            // 强制中断末影人愤怒追击
                            if (mob instanceof EnderMan enderman) {
                                enderman.setPersistentAngerTarget(null);
                                enderman.setRemainingPersistentAngerTime(0);
                            }
                        }

                        @Override
                        public void tick() {
                            // Repeating start every tick clears any target the mob picked up again
                            // while the goal is still running.
                            start();
                        }

                        @Override
                        public boolean canContinueToUse() {
                            // Stays active only while the mob still targets a peaceful entity.
                            // Once start has cleared the target, canUse is false and the goal
                            // ends.
                            return canUse();
                        }

                    });
                }
            }
        }
    }

    // 由 MobTickRegistrar 注册到 MobTickDispatcher, stride=5。
    public static void tick(Mob mob) {
        if (mob.getTags().contains(NewWindEntityTags.PEACE_BROKEN)) return;

        // 先看 getTarget，没有时再读 brain 的 ATTACK_TARGET
        LivingEntity target = mob.getTarget();
        if (target == null) {
            // Brain-driven mobs such as piglins may hold their target only in the ATTACK_TARGET
            // memory, so that memory is the fallback when getTarget is null.
            if (!mob.getBrain().hasMemoryValue(MemoryModuleType.ATTACK_TARGET)) {
                return;
            }
            target = mob.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET).orElse(null);
            if (target == null) return;
        }
        if (target.hasEffect(ModEffects.SCENT_OF_ETERNAL_PEACE)) {
            // The boss check comes after the target lookup, so it only runs for mobs that actually
            // target a peaceful entity.
            if (mob.getType().is(Tags.EntityTypes.BOSSES)) return;

            if (mob instanceof Piglin piglin) {
                // Besides losing ATTACK_TARGET and ANGRY_AT, the piglin gets an ADMIRING_ITEM
                // memory that expires after 20 ticks, and its crossbow charge flag is reset.
                piglin.getBrain().setMemoryWithExpiry(MemoryModuleType.ADMIRING_ITEM, true, 20L);
                piglin.getBrain().eraseMemory(MemoryModuleType.ATTACK_TARGET);
                piglin.getBrain().eraseMemory(MemoryModuleType.ANGRY_AT);
                piglin.setTarget(null);
                piglin.setAggressive(false);
                piglin.setChargingCrossbow(false);
            } else if (mob instanceof PiglinBrute brute) {
                brute.getBrain().eraseMemory(MemoryModuleType.ATTACK_TARGET);
                brute.getBrain().eraseMemory(MemoryModuleType.ANGRY_AT);
                brute.setTarget(null);
                brute.setAggressive(false);
            } else {
                // Other mobs only lose ATTACK_TARGET; unlike the two piglin branches, ANGRY_AT is
                // left untouched.
                mob.getBrain().eraseMemory(MemoryModuleType.ATTACK_TARGET);
                mob.setTarget(null);
                mob.setAggressive(false);
                if (mob.isUsingItem()) {
                    mob.stopUsingItem();
                }
            }
        }
    }
}
