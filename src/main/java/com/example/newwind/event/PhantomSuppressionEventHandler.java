/*
 * Cancels phantom spawns near candle-protected players. Only natural and event spawns on a server
 * level are checked, and the single nearest player within 64 blocks decides the outcome.
 */
package com.example.newwind.event;

import com.example.newwind.util.CandleProtectionUtil;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;

/**
 * 幻翼自然生成或事件生成时，若最近的玩家受 {@link CandleProtectionUtil 蜡烛保护}，
 * 则取消这次生成。
 */
@EventBusSubscriber(modid = "newwind")
public final class PhantomSuppressionEventHandler {

    /**
     * Search radius, in blocks around the spawn position, for the player check.
     */
    private static final double NEAREST_PLAYER_RADIUS = 64.0;

    private PhantomSuppressionEventHandler() {}

    @SubscribeEvent
    public static void onPhantomSpawn(FinalizeSpawnEvent event) {
        if (event.getEntity().getType() != EntityType.PHANTOM) return;
        MobSpawnType type = event.getSpawnType();
        if (type != MobSpawnType.NATURAL && type != MobSpawnType.EVENT) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        // Only the nearest player is checked, so a protected player standing behind a closer
        // unprotected one does not stop the spawn.
        Player nearest = level.getNearestPlayer(
                event.getX(), event.getY(), event.getZ(), NEAREST_PLAYER_RADIUS, false);
        // With no player in range, the spawn goes ahead.
        if (nearest == null) return;

        if (CandleProtectionUtil.isPlayerProtectedByCandle(nearest)) {
            event.setSpawnCancelled(true);
        }
    }
}
