/*
 * Registers the mod's potions, each one effect instance whose duration is in ticks, 20 to a
 * second. Long and strong variants pass a base name to the Potion constructor, so they share the
 * base potion's translation name instead of one built from their own registry id.
 */
package com.example.newwind.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.alchemy.Potion;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModPotions {
    public static final DeferredRegister<Potion> POTIONS =
            DeferredRegister.create(Registries.POTION, "newwind");

    // --- DEAD MAN'S POISON ---
    public static final DeferredHolder<Potion, Potion> DEAD_MANS_POISON_POTION = POTIONS.register("dead_mans_poison",
            () -> new Potion(new MobEffectInstance(ModEffects.DEAD_MANS_POISON, 600, 0)));

    /**
     * 1200 ticks is 60 seconds, double the 30 seconds of the base potion; amplifier 0 means level
     * I.
     */
    public static final DeferredHolder<Potion, Potion> LONG_DEAD_MANS_POISON_POTION = POTIONS.register("long_dead_mans_poison",
            () -> new Potion("dead_mans_poison", new MobEffectInstance(ModEffects.DEAD_MANS_POISON, 1200, 0)));

    // --- POISON RESISTANCE ---
    public static final DeferredHolder<Potion, Potion> POISON_RESISTANCE_POTION = POTIONS.register("poison_resistance",
            () -> new Potion(new MobEffectInstance(ModEffects.POISON_RESISTANCE, 3600, 0)));

    /**
     * 9600 ticks is 8 minutes, against 3 minutes (3600 ticks) for the base potion.
     */
    public static final DeferredHolder<Potion, Potion> LONG_POISON_RESISTANCE_POTION = POTIONS.register("long_poison_resistance",
            () -> new Potion("poison_resistance", new MobEffectInstance(ModEffects.POISON_RESISTANCE, 9600, 0)));

    // --- Wither Potions ---
    public static final DeferredHolder<Potion, Potion> WITHER_POTION = POTIONS.register("wither",
            () -> new Potion(new MobEffectInstance(MobEffects.WITHER, 400, 0)));
    public static final DeferredHolder<Potion, Potion> LONG_WITHER_POTION = POTIONS.register("long_wither",
            () -> new Potion("wither", new MobEffectInstance(MobEffects.WITHER, 800, 0)));
    /**
     * Amplifier 1 is Wither II; the strong variant trades duration for level and lasts 10 seconds
     * (200 ticks).
     */
    public static final DeferredHolder<Potion, Potion> STRONG_WITHER_POTION = POTIONS.register("strong_wither",
            () -> new Potion("wither", new MobEffectInstance(MobEffects.WITHER, 200, 1)));

    // --- Scent of Eternal Peace ---
    public static final DeferredHolder<Potion, Potion> SCENT_OF_ETERNAL_PEACE = POTIONS.register("scent_of_eternal_peace",
            () -> new Potion("scent_of_eternal_peace", new MobEffectInstance(ModEffects.SCENT_OF_ETERNAL_PEACE, 300, 0)));
    /**
     * 45 seconds against the 15-second base; both scent potions pass the same name, so they show
     * the same translated name.
     */
    public static final DeferredHolder<Potion, Potion> SCENT_OF_ETERNAL_PEACE_LONG = POTIONS.register("long_scent_of_eternal_peace",
            () -> new Potion("scent_of_eternal_peace", new MobEffectInstance(ModEffects.SCENT_OF_ETERNAL_PEACE, 900, 0)));
}
