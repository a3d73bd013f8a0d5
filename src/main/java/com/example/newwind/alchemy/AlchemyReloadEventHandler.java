package com.example.newwind.alchemy;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

/**
 * Registers the two datapack reload listeners when {@link AddReloadListenerEvent}
 * fires on the game event bus.
 */
@EventBusSubscriber(modid = "newwind")
public final class AlchemyReloadEventHandler {

    private AlchemyReloadEventHandler() {}

    @SubscribeEvent
    public static void onAddReloadListeners(AddReloadListenerEvent event) {
        // Each listener replaces only its own state, and neither reads the other's data while
        // loading.
        event.addListener(AlchemyRecipeManager.INSTANCE.ingredientsListener());
        event.addListener(AlchemyRecipeManager.INSTANCE.recipesListener());
    }
}
