/*
 * Registers four status effects in the newwind namespace, each an empty anonymous MobEffect
 * subclass because the MobEffect constructor is protected; they define no tick behaviour here,
 * only a category and a colour.
 */
package com.example.newwind.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEffects {
    public static final DeferredRegister<MobEffect> MOB_EFFECTS =
            DeferredRegister.create(Registries.MOB_EFFECT, "newwind");

    /**
     * The category sets whether the game classes the effect as harmful, beneficial or neutral; the
     * hex value is the colour used for its potion tint and particles, here black.
     */
    public static final DeferredHolder<MobEffect, MobEffect> UNDEAD_IMMORTALITY_MARKER =
            MOB_EFFECTS.register("undead_immortality_marker", () -> new MobEffect(MobEffectCategory.NEUTRAL, 0x000000) {
            });

    public static final DeferredHolder<MobEffect, MobEffect> DEAD_MANS_POISON =
            MOB_EFFECTS.register("dead_mans_poison", () -> new MobEffect(MobEffectCategory.HARMFUL, 0x8B0000) {
            });

    public static final DeferredHolder<MobEffect, MobEffect> POISON_RESISTANCE =
            MOB_EFFECTS.register("poison_resistance", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0xF8FF24) {
            });

    public static final DeferredHolder<MobEffect, MobEffect> SCENT_OF_ETERNAL_PEACE =
            MOB_EFFECTS.register("scent_of_eternal_peace", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0x9B59B6) {
            });
}
