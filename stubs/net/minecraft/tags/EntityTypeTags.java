// Stand-in for Minecraft's EntityTypeTags: the vanilla EntityType tag keys the mod names (membership is bound by the data-pack loader).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public final class EntityTypeTags {
    public static final TagKey<EntityType<?>> UNDEAD = bind("undead");

    private EntityTypeTags() {}

    private static TagKey<EntityType<?>> bind(String path) { return create(ResourceLocation.withDefaultNamespace(path)); }

    public static TagKey<EntityType<?>> create(ResourceLocation id) { return TagKey.create(Registries.ENTITY_TYPE, id); }
}
