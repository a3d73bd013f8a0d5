/*
 * Registers the silver arrow entity type, built through the SilverArrowEntity constructor
 * reference in the miscellaneous category.
 */
package com.example.newwind.registry;

import com.example.newwind.entity.SilverArrowEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, "newwind");

    /**
     * The hitbox is half a block on each side, clients track it within four chunks, and its
     * position is sent every 20 ticks; the string passed to build repeats the registry id.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SilverArrowEntity>> SILVER_ARROW = ENTITY_TYPES.register(
        "silver_arrow",
        () -> EntityType.Builder.<SilverArrowEntity>of(SilverArrowEntity::new, MobCategory.MISC)
            .sized(0.5f, 0.5f)
            .clientTrackingRange(4)
            .updateInterval(20)
            .build("newwind:silver_arrow")
    );
}
