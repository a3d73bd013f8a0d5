/*
 * Gives undead mobs extra AI goals and keeps them from targeting one another. On the server, when
 * an undead PathfinderMob joins a level, it gets an immortality goal and a candle-avoidance goal
 * at priority 0, plus a shield goal at priority 2 when its heavy-cavalry attachment is true. Each
 * goal is added only if the selector has no goal of that class yet. A separate listener cancels
 * any target change in which an undead mob would target another undead entity.
 */
package com.example.newwind.event;

import com.example.newwind.attachment.ModAttachments;
import com.example.newwind.entity.ai.goal.CandleAvoidanceGoal;
import com.example.newwind.entity.ai.goal.HeavyCavalryShieldGoal;
import com.example.newwind.entity.ai.goal.UndeadImmortalityGoal;

import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.entity.PathfinderMob;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;

@EventBusSubscriber(modid = "newwind")
public class MobEventHandler {

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Only PathfinderMob is handled, because the goal constructors below take that type.
        if (!(event.getEntity() instanceof PathfinderMob mob)) return;
        if (!mob.getType().is(EntityTypeTags.UNDEAD)) return;

        // サーバー側でのみゴールを追加する
        if (event.getLevel().isClientSide()) return;

        // UndeadImmortalityGoal
        boolean hasUndeadImmortality = mob.goalSelector.getAvailableGoals().stream()
                .anyMatch(wrapped -> wrapped.getGoal() instanceof UndeadImmortalityGoal);
        // The presence check keeps a second join event for the same mob object from stacking a
        // duplicate goal.
        if (!hasUndeadImmortality) {
            mob.goalSelector.addGoal(0, new UndeadImmortalityGoal(mob));
        }

        // ろうそくの灯り回避
        boolean hasAvoidCandle = mob.goalSelector.getAvailableGoals().stream()
                .anyMatch(wrapped -> wrapped.getGoal() instanceof CandleAvoidanceGoal);
        if (!hasAvoidCandle) {
            mob.goalSelector.addGoal(0, new CandleAvoidanceGoal(mob));
        }

        // HeavyCavalryShieldGoal
        if (mob.getData(ModAttachments.IS_HEAVY_CAVALRY.get())) {
            // This flag is set to true by promoteToHeavyCavalry in MobGearTagEventHandler.
            boolean hasCavalry = mob.goalSelector.getAvailableGoals().stream()
                    .anyMatch(wrapped -> wrapped.getGoal() instanceof HeavyCavalryShieldGoal);
            if (!hasCavalry) {
                // Priority 2 ranks below the two priority-0 goals, since a lower number wins in
                // the goal selector.
                mob.goalSelector.addGoal(2, new HeavyCavalryShieldGoal(mob));
            }
        }
    }

    /**
     * Cancelling the event keeps the mob's previous target, so an undead mob never switches onto
     * another undead mob.
     */
    @SubscribeEvent
    public static void onLivingChangeTarget(LivingChangeTargetEvent event) {
        // エンティティが亡霊(Undead) であるかの確認
        if (!event.getEntity().getType().is(EntityTypeTags.UNDEAD)) return;

        // ターゲットが設定されない場合は処理を行わない
        if (event.getNewAboutToBeSetTarget() == null) return;

        // ターゲットとなる対象も亡霊(Undead) であるかの確認
        if (!event.getNewAboutToBeSetTarget().getType().is(EntityTypeTags.UNDEAD)) return;

        // 亡霊同士がターゲットとして設定されるイベントをキャンセルする
        event.setCanceled(true);
    }
}
