/*
 * Registers the client-only command newwind_config, which opens the same NeoForge configuration
 * screen as the Mods menu, using NWSection for its sections. The handler is picked up through the
 * class's client-side EventBusSubscriber annotation. The command defers the actual screen change
 * to the client's task queue.
 */
package com.example.newwind.client;

import com.example.newwind.client.config.NewWindConfigScreens;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.Commands;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;

/**
 * Client-side command /newwind_config, which opens the New Wind configuration GUI.
 *
 * The command does not change any config itself; opening the GUI is its
 * only responsibility.
 */
@EventBusSubscriber(modid = "newwind", value = Dist.CLIENT)
public final class NewWindClientCommands {

    /**
     * Holds only static handlers, so it is never instantiated.
     */
    private NewWindClientCommands() { }

    @SubscribeEvent
    public static void onRegisterClientCommands(RegisterClientCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("newwind_config")
                .executes(ctx -> {
                    // Opening goes through the client's task queue rather than calling setScreen
                    // inside command dispatch.
                    Minecraft.getInstance().execute(NewWindClientCommands::openConfigScreen);
                    // Returning 1 reports a single successful execution to the command dispatcher.
                    return 1;
                }));
    }

    private static void openConfigScreen() {
        Minecraft mc = Minecraft.getInstance();
        // When no container with the id newwind is found, nothing opens and no message is shown.
        // The parent is whatever screen is current when the task runs, and closing the config
        // screen returns to it.
        ModList.get().getModContainerById("newwind")
                .ifPresent(container -> mc.setScreen(new ConfigurationScreen(
                        container,
                        mc.screen,
                        (screen, type, config, title) ->
                            new NewWindConfigScreens.NWSection(
                                screen,
                                type,
                                config,
                                title
                            )
                )));
    }
}
