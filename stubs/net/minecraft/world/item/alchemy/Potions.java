// Stand-in for Minecraft's Potions: vanilla potions, registered as minecraft:<name> in BuiltInRegistries.POTION.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/**
 * Only some vanilla potions exist here; Minecraft also registers ones such as night vision, water
 * breathing, harming and weakness.
 */
public class Potions {
    public static final Holder<Potion> WATER = register("water", new Potion());
    public static final Holder<Potion> MUNDANE = register("mundane", new Potion());
    public static final Holder<Potion> THICK = register("thick", new Potion());
    public static final Holder<Potion> AWKWARD = register("awkward", new Potion());
    public static final Holder<Potion> LEAPING = register("leaping", new Potion(new MobEffectInstance(MobEffects.JUMP, 3600)));
    public static final Holder<Potion> FIRE_RESISTANCE = register("fire_resistance", new Potion(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 3600)));
    public static final Holder<Potion> SWIFTNESS = register("swiftness", new Potion(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 3600)));
    public static final Holder<Potion> SLOWNESS = register("slowness", new Potion(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 1800)));
    public static final Holder<Potion> HEALING = register("healing", new Potion(new MobEffectInstance(MobEffects.HEAL, 1)));
    public static final Holder<Potion> STRONG_HEALING = register("strong_healing", new Potion("healing", new MobEffectInstance(MobEffects.HEAL, 1, 1)));
    public static final Holder<Potion> POISON = register("poison", new Potion(new MobEffectInstance(MobEffects.POISON, 900)));
    public static final Holder<Potion> LONG_POISON = register("long_poison", new Potion("poison", new MobEffectInstance(MobEffects.POISON, 1800)));
    public static final Holder<Potion> STRONG_POISON = register("strong_poison", new Potion("poison", new MobEffectInstance(MobEffects.POISON, 432, 1)));
    public static final Holder<Potion> REGENERATION = register("regeneration", new Potion(new MobEffectInstance(MobEffects.REGENERATION, 900)));
    public static final Holder<Potion> STRENGTH = register("strength", new Potion(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 3600)));
    public static final Holder<Potion> LONG_STRENGTH = register("long_strength", new Potion("strength", new MobEffectInstance(MobEffects.DAMAGE_BOOST, 9600)));
    public static final Holder<Potion> STRONG_STRENGTH = register("strong_strength", new Potion("strength", new MobEffectInstance(MobEffects.DAMAGE_BOOST, 1800, 1)));
    public static final Holder<Potion> INVISIBILITY = register("invisibility", new Potion(new MobEffectInstance(MobEffects.INVISIBILITY, 3600)));
    public static final Holder<Potion> LONG_INVISIBILITY = register("long_invisibility", new Potion("invisibility", new MobEffectInstance(MobEffects.INVISIBILITY, 9600)));
    public static final Holder<Potion> SLOW_FALLING = register("slow_falling", new Potion(new MobEffectInstance(MobEffects.SLOW_FALLING, 1800)));

    private static Holder<Potion> register(String name, Potion potion) {
        Registry.register(BuiltInRegistries.POTION, ResourceLocation.fromNamespaceAndPath("minecraft", name), potion);
        return BuiltInRegistries.POTION.wrapAsHolder(potion);
    }
}
