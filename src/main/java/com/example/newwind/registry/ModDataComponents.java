/*
 * Registers two item data component types in the newwind namespace, each given a codec for saving
 * with the stack and a stream codec for syncing it to clients.
 */
package com.example.newwind.registry;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModDataComponents {
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS =
        DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "newwind");

    /**
     * A boolean flag; a stack without the component differs from one holding false, so readers
     * must pick a default for the missing case.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> IS_SALTED =
        DATA_COMPONENTS.register("is_salted", () ->
            DataComponentType.<Boolean>builder()
                .persistent(com.mojang.serialization.Codec.BOOL)
                .networkSynchronized(net.minecraft.network.codec.ByteBufCodecs.BOOL)
                .build()
        );

    /**
     * Stores notebook state in the format defined by the codecs on NotebookContents itself.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<com.example.newwind.item.NotebookContents>> NOTEBOOK_CONTENTS =
        DATA_COMPONENTS.register("notebook_contents", () ->
            DataComponentType.<com.example.newwind.item.NotebookContents>builder()
                .persistent(com.example.newwind.item.NotebookContents.CODEC)
                .networkSynchronized(com.example.newwind.item.NotebookContents.STREAM_CODEC)
                .build()
        );

}
