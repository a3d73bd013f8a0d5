/*
 * Factory methods for fragile plant block settings: no collision, destroyed when pushed by a
 * piston, random ticks, and a given map colour and sound. One overload breaks instantly and the
 * other takes a strength. Each call returns a new Properties object, so callers in ModBlocks can
 * chain extra settings such as replaceable or lightLevel.
 */
package com.example.newwind.registry;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

public final class ModBlockProperties {

    private ModBlockProperties() {
    }

    public static BlockBehaviour.Properties delicatePlant(MapColor mapColor, SoundType soundType) {
        return BlockBehaviour.Properties.of()
                .mapColor(mapColor)
                .noCollission()
                .instabreak()
                .sound(soundType)
                .pushReaction(PushReaction.DESTROY)
                .randomTicks();
    }

    public static BlockBehaviour.Properties delicatePlant(MapColor mapColor, SoundType soundType, float strength) {
        return BlockBehaviour.Properties.of()
                .mapColor(mapColor)
                .noCollission()
                .strength(strength)
                .sound(soundType)
                .pushReaction(PushReaction.DESTROY)
                .randomTicks();
    }
}
