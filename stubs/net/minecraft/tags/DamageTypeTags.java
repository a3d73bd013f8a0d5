// Stand-in for Minecraft's DamageTypeTags: the vanilla DamageType tag keys the mod names (membership is bound by the data-pack loader).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    public static final TagKey<DamageType> BYPASSES_INVULNERABILITY = bind("bypasses_invulnerability");
    public static final TagKey<DamageType> IS_EXPLOSION = bind("is_explosion");
    public static final TagKey<DamageType> IS_FIRE = bind("is_fire");

    private DamageTypeTags() {}

    private static TagKey<DamageType> bind(String path) { return create(ResourceLocation.withDefaultNamespace(path)); }

    public static TagKey<DamageType> create(ResourceLocation id) { return TagKey.create(Registries.DAMAGE_TYPE, id); }
}
