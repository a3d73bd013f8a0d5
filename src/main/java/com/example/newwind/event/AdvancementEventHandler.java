package com.example.newwind.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Grants the mod's code-driven advancements ({@code data/newwind/advancement/<path>.json}).
 * Each of them has the single criterion {@value #CRITERION}, awarded here by name.
 */
public final class AdvancementEventHandler {
    /** Name of the one criterion every code-granted advancement declares. */
    public static final String CRITERION = "granted";

    private AdvancementEventHandler() {}

    /** Awards {@code newwind:<path>} to {@code player}; unknown advancements are ignored. */
    public static void grantAdvancement(ServerPlayer player, String path) {
        MinecraftServer server = player.server;
        // With no server nothing is granted.
        if (server == null) return;
        var holder = server.getAdvancements().get(ResourceLocation.fromNamespaceAndPath("newwind", path));
        // An advancement that is not loaded gives null and is skipped silently.
        if (holder != null) {
            // Awarding works only if the advancement's JSON declares a criterion with exactly this
            // name.
            player.getAdvancements().award(holder, CRITERION);
        }
    }
}
