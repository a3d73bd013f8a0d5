/*
 * Registers three point-of-interest types, one per block, so the game's POI system records where
 * those blocks are placed.
 */
package com.example.newwind.registry;

import com.google.common.collect.ImmutableSet;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModPois {
    public static final DeferredRegister<PoiType> POI_TYPES = DeferredRegister.create(Registries.POINT_OF_INTEREST_TYPE, "newwind");

    /**
     * Copying every possible state makes the POI match the block whatever its properties are; the
     * two 1s are the ticket count and valid range, so one villager at a time can claim it. The
     * block's get() needs it already registered.
     */
    public static final DeferredHolder<PoiType, PoiType> AROMATIC_CANDLE_POI = POI_TYPES.register("aromatic_candle_poi",
            () -> new PoiType(ImmutableSet.copyOf(ModBlocks.AROMATIC_CANDLE.get().getStateDefinition().getPossibleStates()), 1, 1)
    );

    public static final DeferredHolder<PoiType, PoiType> ACTIVE_INCUBATOR_POI = POI_TYPES.register("active_incubator_poi",
            () -> new PoiType(ImmutableSet.copyOf(ModBlocks.ACTIVE_INCUBATOR.get().getStateDefinition().getPossibleStates()), 1, 1)
    );

    public static final DeferredHolder<PoiType, PoiType> DORMANT_INCUBATOR_POI = POI_TYPES.register("dormant_incubator_poi",
            () -> new PoiType(ImmutableSet.copyOf(ModBlocks.DORMANT_INCUBATOR.get().getStateDefinition().getPossibleStates()), 1, 1)
    );
}
