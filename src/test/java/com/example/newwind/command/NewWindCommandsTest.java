/*
 * Runs /newwind config list edits from the console and from players, checking the stored config
 * list after each. Players join through login, which grants operator status before placeNewPlayer
 * so the join already sees it. The test that adds stray removes it again and removes its players,
 * so the shared list and the player list are left as they were.
 */
package com.example.newwind.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.newwind.config.NewWindConfig;
import com.example.newwind.data.ConfigHintData;
import com.mojang.authlib.GameProfile;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInServer;

import org.junit.jupiter.api.Test;

/** Jobs 3 and 4: /newwind config list editing on the console and by operators, and the operators' config hint. */
class NewWindCommandsTest {

    @Test
    void configAddAndRemoveTakeAResourceId() {
        StandInServer.boot(Path.of(""), Dist.DEDICATED_SERVER);

        // The console run returns 1 when the edit succeeds.
        assertEquals(1, StandInServer.runCommand("newwind config extra_mobs add minecraft:husk"));
        assertTrue(NewWindConfig.SPAWN_EXTRA_MOBS.get().contains("minecraft:husk"));

        assertEquals(1, StandInServer.runCommand("newwind config extra_mobs remove minecraft:husk"));
        assertFalse(NewWindConfig.SPAWN_EXTRA_MOBS.get().contains("minecraft:husk"));
    }

    @Test
    void onlyOperatorsRunNewwindAndGetTheConfigHint() {
        MinecraftServer server = StandInServer.boot(Path.of(""), Dist.DEDICATED_SERVER);
        // A player who is not an operator.
        ServerPlayer player = login(server, "player", false);
        // A non-operator joining does not set the hint as shown.
        assertFalse(ConfigHintData.get(server.overworld()).isShown());
        // performPrefixedCommand takes the command with its leading slash.
        server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), "/newwind config extra_mobs add minecraft:stray");
        // The non-operator's add leaves the list unchanged.
        assertFalse(NewWindConfig.SPAWN_EXTRA_MOBS.get().contains("minecraft:stray"));

        ServerPlayer op = login(server, "op", true);
        // An operator joining marks the hint as shown in the overworld's data.
        assertTrue(ConfigHintData.get(server.overworld()).isShown());
        assertEquals(1, server.getCommands().performPrefixedCommand(op.createCommandSourceStack(), "/newwind config extra_mobs add minecraft:stray"));
        assertTrue(NewWindConfig.SPAWN_EXTRA_MOBS.get().contains("minecraft:stray"));
        // Removes the added id so the config list is back as it was.
        StandInServer.runCommand("newwind config extra_mobs remove minecraft:stray");
        server.getPlayerList().remove(player);
        server.getPlayerList().remove(op);
    }

    private static ServerPlayer login(MinecraftServer server, String name, boolean op) {
        ServerPlayer player = new ServerPlayer(server, server.overworld(), new GameProfile(UUID.randomUUID(), name));
        // Operator status is granted before placeNewPlayer, so the join already sees the player as
        // an operator.
        if (op) server.getPlayerList().op(player.getGameProfile());
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }
}
