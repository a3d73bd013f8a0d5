/*
 * Registers and handles the alchemy packets. Data pack syncs push the server's ingredients and
 * recipe ids to clients, which load them into AlchemyRecipeManager. Absorb requests from the
 * inventory gesture are rechecked against server state, and then notes are transcribed into the
 * notebook one at a time. The handlers change game state only inside enqueueWork, on the main
 * thread.
 */
package com.example.newwind.network;

import com.example.newwind.alchemy.AlchemyRecipeManager;
import com.example.newwind.alchemy.NotebookLogic;
import com.example.newwind.registry.ModItems;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class AlchemyNetwork {
    private AlchemyNetwork() {}

    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Both sides must register the same version string "1" for these payloads to be accepted.
        event.registrar("1")
                .playToClient(AlchemyIngredientsSyncPayload.TYPE, AlchemyIngredientsSyncPayload.STREAM_CODEC, AlchemyNetwork::handleOnClient)
                .playToServer(AbsorbNotesPayload.TYPE, AbsorbNotesPayload.STREAM_CODEC, AlchemyNetwork::handleAbsorbOnServer);
    }

    private static void handleOnClient(AlchemyIngredientsSyncPayload payload, IPayloadContext context) {
        // Deferred to the main thread because the recipe manager is read there during play.
        context.enqueueWork(() -> {
            AlchemyRecipeManager.INSTANCE.acceptSyncedIngredients(payload.ingredients());
            AlchemyRecipeManager.INSTANCE.acceptSyncedRecipeIds(payload.recipeIds());
        });
    }

    private static void handleAbsorbOnServer(AbsorbNotesPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) return;
            int invSlot = payload.invSlot();
            // The index comes from the client, so it is range-checked before it is used to read
            // the inventory.
            if (invSlot < 0 || invSlot >= player.getInventory().getContainerSize()) return;

            ItemStack clicked = player.getInventory().getItem(invSlot);
            AbstractContainerMenu menu = player.containerMenu;
            ItemStack cursor = menu.getCarried();

            ItemStack notebook;
            ItemStack notes;
            boolean notesOnCursor;
            // The gesture is checked again with the server's own cursor and slot contents; either
            // arrangement works, and anything else is ignored.
            if (isNotebook(cursor) && isNotes(clicked)) {
                notebook = cursor;
                notes = clicked;
                notesOnCursor = false;
            } else if (isNotes(cursor) && isNotebook(clicked)) {
                notes = cursor;
                notebook = clicked;
                notesOnCursor = true;
            } else {
                return;
            }

            int applied = 0;
            int available = notes.getCount();
            // Applies one note per pass until the stack runs out, the notebook can learn no more,
            // or an outcome other than UPDATED occurs. For example, 5 notes into a notebook with
            // room for 3 gives applied = 3 and leaves 2 notes.
            while (applied < available && NotebookLogic.canLearnMore(NotebookLogic.getContents(notebook))) {
                if (NotebookLogic.applyNote(notebook, player.getRandom()) != NotebookLogic.Outcome.UPDATED) break;
                applied++;
            }
            // When nothing changed, no items are consumed and no sound plays.
            if (applied == 0) return;

            // Shrinking changes the stack in place, so notes in the inventory slot update
            // directly.
            notes.shrink(applied);
            if (notesOnCursor) {
                // A used-up cursor stack is replaced with EMPTY so nothing empty remains on the
                // cursor.
                menu.setCarried(notes.isEmpty() ? ItemStack.EMPTY : notes);
            }

            NotebookLogic.tryAwardComplete(notebook, player);
            player.playNotifySound(SoundEvents.BOOK_PAGE_TURN, SoundSource.PLAYERS, 1.0F, 1.0F);
            // Both the open menu and the inventory menu are synced so the client sees the new
            // cursor and slot contents.
            menu.broadcastChanges();
            player.inventoryMenu.broadcastChanges();
        });
    }

    private static boolean isNotebook(ItemStack stack) {
        return stack.is(ModItems.ALCHEMISTS_NOTEBOOK.get());
    }

    private static boolean isNotes(ItemStack stack) {
        return stack.is(ModItems.ALCHEMY_NOTES.get());
    }

    public static void onDatapackSync(OnDatapackSyncEvent event) {
        AlchemyIngredientsSyncPayload payload = new AlchemyIngredientsSyncPayload(
                List.copyOf(AlchemyRecipeManager.INSTANCE.ingredients().values()),
                List.copyOf(AlchemyRecipeManager.INSTANCE.recipeResultIds()));
        // A non-null player means a single player is being synced, as on login; null means a
        // reload, so every player gets the data.
        if (event.getPlayer() != null) {
            PacketDistributor.sendToPlayer(event.getPlayer(), payload);
        } else {
            PacketDistributor.sendToAllPlayers(payload);
        }
    }
}
