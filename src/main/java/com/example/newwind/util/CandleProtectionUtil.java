/*
 * Decides whether a player is inside the glow of a lit aromatic candle. The server's POI index is
 * searched around the player's block, and each hit is checked again against the live block state
 * and a radius that grows with the candle count. On a client level it always answers false.
 */
package com.example.newwind.util;

import com.example.newwind.registry.ModBlocks;
import com.example.newwind.registry.ModPois;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.CandleBlock;
import net.minecraft.world.phys.Vec3;

public final class CandleProtectionUtil {
    /**
     * POI search radius; it matches the largest glow radius, 2 + 4 * 2 = 10 with four candles.
     */
    private static final int MAX_CANDLE_RADIUS = 10;

    private CandleProtectionUtil() {
    }

    public static boolean isPlayerProtectedByCandle(Player player) {
        if (!(player.level() instanceof ServerLevel level)) {
            return false;
        }

        return level.getPoiManager().getInRange(
                holder -> holder.is(ModPois.AROMATIC_CANDLE_POI.getKey()),
                player.blockPosition(),
                MAX_CANDLE_RADIUS,
                PoiManager.Occupancy.ANY
        ).anyMatch(record -> isInLitRadius(level, record.getPos(), player));
    }

    private static boolean isInLitRadius(ServerLevel level, BlockPos candlePos, Player player) {
        var state = level.getBlockState(candlePos);
        if (!state.is(ModBlocks.AROMATIC_CANDLE.get())) {
            return false;
        }

        // A POI whose block is unlit, or has no LIT property, protects nothing.
        if (!state.hasProperty(CandleBlock.LIT) || !state.getValue(CandleBlock.LIT)) {
            return false;
        }

        int candles = state.getValue(CandleBlock.CANDLES);
        // One candle gives 4 blocks and three give 8; the squared compare means three candles
        // cover distances below 8 (64 squared).
        double radius = 2.0D + (candles * 2.0D);
        return player.distanceToSqr(Vec3.atCenterOf(candlePos)) < radius * radius;
    }
}
