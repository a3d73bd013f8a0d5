/*
 * Tuning values held as constants: chances and weights as fractions, durations in ticks, and a
 * radius in blocks.
 */
package com.example.newwind.util;

public final class NewWindConstants {
    /**
     * Per-difficulty factors: easy lowers and hard raises by 30% around the normal 1.0.
     */
    public static final float GEAR_DIFFICULTY_FACTOR_EASY = 0.7F;
    public static final float GEAR_DIFFICULTY_FACTOR_NORMAL = 1.0F;
    public static final float GEAR_DIFFICULTY_FACTOR_HARD = 1.3F;

    public static final float GEAR_WEAPON_BASE_CHANCE = 0.25F;
    public static final float GEAR_ARMOR_BASE_CHANCE = 0.15F;
    public static final float GEAR_ENCHANT_BASE_CHANCE = 0.15F;

    public static final float CAVALRY_TIER_WEIGHT_DIAMOND = 0.05F;
    public static final float CAVALRY_TIER_WEIGHT_IRON = 0.20F;
    public static final float CAVALRY_TIER_WEIGHT_CHAIN = 0.45F;
    public static final float CAVALRY_TIER_WEIGHT_GOLD = 0.75F;

    public static final float CAVALRY_DROP_CHANCE = 0.02F;
    public static final float TORCH_BREAK_CHANCE = 0.25F;
    public static final float WANDERER_CUSTOM_TRADE_CHANCE = 0.05F;

    /**
     * At 20 ticks per second, 60 ticks is three seconds.
     */
    public static final int INFECTED_ATTACK_EFFECT_DURATION_TICKS = 60;
    public static final double INFECTED_AURA_RADIUS = 2.2D;
    public static final int INFECTED_AURA_POISON_DURATION_TICKS = 40;
    /**
     * 30 ticks is shorter than the 40-tick poison duration defined above.
     */
    public static final int INFECTED_AURA_POISON_REFRESH_TICKS = 30;

    private NewWindConstants() {
    }
}
