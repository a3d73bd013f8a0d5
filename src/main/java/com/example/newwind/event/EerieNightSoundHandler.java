package com.example.newwind.event;

import com.example.newwind.attachment.ModAttachments;

import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

/**
 * Plays an eerie cave ambience once during the night on dangerous moon
 * nights. A per-player {@link ModAttachments#LAST_EERIE_NIGHT_DAY} latch
 * ensures a single play per night.
 */
public final class EerieNightSoundHandler {
    /** Start of the night window (game ticks within a 24 k-tick day). */
    private static final long NIGHT_START = 13000L;
    /** End of the night window. */
    private static final long NIGHT_END   = 23000L;

    private EerieNightSoundHandler() {}

    public static void tick(ServerPlayer player) {
        ServerLevel level = (ServerLevel) player.level();
        if (!level.dimensionType().hasSkyLight()) return;
        // Day time keeps counting across days, so the modulo gives the time of day. For example,
        // 37000 becomes 13000, which is inside the window.
        long time = level.getDayTime() % 24000L;
        if (time < NIGHT_START || time >= NIGHT_END) return;
        if (!SpawnFilters.isDangerousMoonNight(level)) return;
        // The 13000–23000 window lies within one day index, so a night never spans two indexes.
        // For example, 37000 / 24000 = 1.
        int dayIndex = (int) (level.getDayTime() / 24000L);
        if (player.getData(ModAttachments.LAST_EERIE_NIGHT_DAY) == dayIndex) return;
        // The latch is set before sending, so the sound plays at most once for each day index.
        player.setData(ModAttachments.LAST_EERIE_NIGHT_DAY, dayIndex);
        player.connection.send(new ClientboundSoundPacket(
                SoundEvents.AMBIENT_CAVE,
                SoundSource.AMBIENT,
                player.getX(), player.getY(), player.getZ(),
                1.0F, 1.0F,
                level.getRandom().nextLong()));
    }
}
