/*
 * Reports whether any active or dormant incubator POI lies within INCUBATOR_REACH (64) blocks of
 * pos. The position filter accepts every candidate and occupancy is ignored, so only the
 * incubator's existence matters.
 */
package com.example.newwind.util;

import com.example.newwind.registry.ModPois;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.village.poi.PoiManager;

public final class InfectionSupport {
    public static final int INCUBATOR_REACH = 64;

    private InfectionSupport() {}

    public static boolean hasIncubatorSupport(ServerLevel level, BlockPos pos) {
        return level.getPoiManager().findClosest(
                holder -> holder.is(ModPois.ACTIVE_INCUBATOR_POI.getKey()) || holder.is(ModPois.DORMANT_INCUBATOR_POI.getKey()),
                position -> true,
                pos,
                INCUBATOR_REACH,
                PoiManager.Occupancy.ANY
        ).isPresent();
    }
}
