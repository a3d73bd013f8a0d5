// Stand-in for Minecraft's PlayerAdvancements: which criteria of which advancements a player has earned.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class PlayerAdvancements {
    private final ServerPlayer player;
    private final Map<ResourceLocation, AdvancementProgress> progress = new HashMap<>();

    public PlayerAdvancements(ServerPlayer player) {
        this.player = player;
    }

    public AdvancementProgress getOrStartProgress(AdvancementHolder holder) {
        return progress.computeIfAbsent(holder.id(), id -> new AdvancementProgress(holder.value().requirements()));
    }

    /** Grants one criterion; true when it was not granted before. */
    public boolean award(AdvancementHolder holder, String criterion) {
        // Only records the criterion: no rewards, announcements or events follow, unlike
        // Minecraft.
        return getOrStartProgress(holder).grantProgress(criterion);
    }
}
