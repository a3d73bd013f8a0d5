/*
 * Removes invisibility and fire resistance from a wandering trader during the day, once per 20
 * tick calls. canContinueToUse re-runs the entry test, so nightfall, losing invisibility or damage
 * within the last 300 ticks ends the goal.
 */
package com.example.newwind.entity.ai.goal;

import com.example.newwind.entity.ai.AiUtil;

import java.util.EnumSet;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.npc.WanderingTrader;

/**
 * 流浪商人白天解除隐身的 Goal。
 * <p>
 * 行为: 白天且处于隐身时触发, 每 20 tick 清除隐身 + 火抗; 最近 300 tick (15 秒) 内受过伤则不触发。
 */
public class GuardedDrinkMilkGoal extends Goal {
    private static final int DRINK_TICKS = 20;
    private static final int HURT_SUPPRESS_TICKS = 300;

    private final WanderingTrader trader;
    private int drinkingTick;

    public GuardedDrinkMilkGoal(WanderingTrader trader) {
        this.trader = trader;
        // Holding the MOVE flag keeps other MOVE goals from running while this one is active.
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (AiUtil.recentlyHurt(trader, HURT_SUPPRESS_TICKS)) return false;
        return trader.level().isDay() && trader.hasEffect(MobEffects.INVISIBILITY);
    }

    @Override
    public boolean canContinueToUse() {
        return canUse();
    }

    @Override
    public void start() {
        // The counter restarts on each activation, so a fresh run always waits the full 20 tick
        // calls.
        drinkingTick = 0;
    }

    @Override
    public void tick() {
        // After the removal the trader is no longer invisible, so the next canContinueToUse check
        // ends the goal.
        if (++drinkingTick >= DRINK_TICKS) {
            drinkingTick = 0;
            trader.removeEffect(MobEffects.INVISIBILITY);
            trader.removeEffect(MobEffects.FIRE_RESISTANCE);
        }
    }
}
