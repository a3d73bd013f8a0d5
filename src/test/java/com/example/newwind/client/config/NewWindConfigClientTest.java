/*
 * Checks the client side of the config: the client command that opens the configuration screens,
 * the biome and dimension pickers, and the English text of console feedback. Each test boots with
 * Dist.CLIENT and reads the client through Minecraft.getInstance. State the tests change, such as
 * the open screen, the local player and System.out, is put back before the test ends.
 */
package com.example.newwind.client.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInServer;
import net.neoforged.neoforge.client.ClientCommandHandler;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;

import org.junit.jupiter.api.Test;

/** Job 4: /newwind_config opens the config screens, labelled in English; console lines read in English too. */
class NewWindConfigClientTest {

    @Test
    void configCommandOpensTheConfigScreens() {
        StandInServer.boot(Path.of(""), Dist.CLIENT);
        Minecraft mc = Minecraft.getInstance();

        // runCommand returns true when the client handler runs the command.
        assertTrue(ClientCommandHandler.runCommand("newwind_config"));
        ConfigurationScreen top = assertInstanceOf(ConfigurationScreen.class, mc.screen);
        assertEquals("NewWind Configuration", top.getTitle().getString());
        // The first widget of the first row in the options list, the top screen's first child, is
        // the server configuration button.
        Button server = (Button) ((OptionsList) top.children().get(0)).rows().get(0).get(0);
        assertEquals("NewWind Server Configuration", server.getMessage().getString());

        // Pressing it replaces the top screen with a section screen.
        server.onPress();
        NewWindConfigScreens.NWSection section = assertInstanceOf(NewWindConfigScreens.NWSection.class, mc.screen);
        // Maps each element by its display name; Collectors.toMap throws on a repeated name, so
        // duplicate section names fail here too.
        Map<String, ConfigurationScreen.ConfigurationSectionScreen.Element> byName = section.getElements().stream()
                .collect(Collectors.toMap(e -> e.name().getString(), e -> e));
        // Exactly these four sections, no more and no fewer.
        assertEquals(java.util.Set.of("Spawning", "Mobs", "Player", "World"), byName.keySet());
        // no tooltip in the language: the section's comment stands in
        assertTrue(byName.get("Spawning").tooltip().getString().startsWith("=== Spawning ==="));

        // The client handler reports false for this command; only newwind_config is expected to
        // run on the client side.
        assertFalse(ClientCommandHandler.runCommand("newwind help"));
        // Closes the screen so later tests start without one.
        mc.setScreen(null);
    }

    @Test
    void biomePickerOffersTheServersBiomesAndTags() {
        StandInServer.boot(Path.of(""), Dist.CLIENT);
        Minecraft mc = Minecraft.getInstance();
        // A local player is needed for the pickers; its packet listener carries the server's level
        // keys, so the dimensions picker can list them.
        mc.player = new LocalPlayer(new ClientLevel(Level.OVERWORLD, RegistryAccess.GLOBAL), new GameProfile(UUID.randomUUID(), "admin"),
                new ClientPacketListener(RegistryAccess.GLOBAL, StandInServer.getServer().levelKeys()));
        try {
            // Picker sources are looked up by config key: allowlist offers biomes and biome tags,
            // dimensions offers level ids.
            PickerSource biomes = NewWindConfigScreens.sourceForKey("allowlist");
            assertTrue(biomes.entryIds().contains(ResourceLocation.withDefaultNamespace("plains")));
            assertTrue(biomes.tagIds().contains(ResourceLocation.withDefaultNamespace("is_overworld")));
            assertTrue(NewWindConfigScreens.sourceForKey("dimensions").entryIds().contains(Level.OVERWORLD.location()));
        } finally {
            // Cleared in finally so a failed assert leaves no player behind.
            mc.player = null;
        }
    }

    @Test
    void consoleFeedbackReadsInEnglish() {
        StandInServer.boot(Path.of(""), Dist.CLIENT);
        // Keeps the real stream so it can be restored once the commands have run.
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Autoflush is on, so every line is in the buffer before it is read.
        System.setOut(new PrintStream(captured, true));
        try {
            StandInServer.runCommand("newwind config extra_mobs add minecraft:stray");
            StandInServer.runCommand("newwind config extra_mobs remove minecraft:stray");
        } finally {
            System.setOut(out);
        }
        // The captured text is passed as the failure message so a mismatch shows what was printed.
        assertTrue(captured.toString().contains("Added minecraft:stray to extra_mobs"), captured.toString());
        assertTrue(captured.toString().contains("Removed minecraft:stray from extra_mobs"), captured.toString());
        // a key with no English string keeps the key and its arguments
        assertEquals("newwind.no_such_key[1]", Component.translatable("newwind.no_such_key", 1).getString());
    }
}
