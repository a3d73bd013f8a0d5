package com.example.newwind.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.newwind.config.NewWindConfig;

import java.nio.file.Path;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInServer;

import org.junit.jupiter.api.Test;

/** Job 3: /newwind config list editing, typed on the console with a namespaced id. */
class NewWindCommandsTest {

    @Test
    void configAddAndRemoveTakeAResourceId() {
        StandInServer.boot(Path.of(""), Dist.DEDICATED_SERVER);

        assertEquals(1, StandInServer.runCommand("newwind config extra_mobs add minecraft:husk"));
        assertTrue(NewWindConfig.SPAWN_EXTRA_MOBS.get().contains("minecraft:husk"));

        assertEquals(1, StandInServer.runCommand("newwind config extra_mobs remove minecraft:husk"));
        assertFalse(NewWindConfig.SPAWN_EXTRA_MOBS.get().contains("minecraft:husk"));
    }
}
