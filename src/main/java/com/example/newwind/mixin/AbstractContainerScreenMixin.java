/*
 * Client-side hook on container screens that turns a right-click between an Alchemist's Notebook
 * and alchemy notes into a network request. It checks the gesture against the cursor and the
 * clicked slot, sends the slot's inventory index to the server in an AbsorbNotesPayload, and
 * cancels the vanilla click so no normal pickup is sent.
 */
package com.example.newwind.mixin;

import com.example.newwind.network.AbsorbNotesPayload;
import com.example.newwind.registry.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractContainerScreen.class)
public abstract class AbstractContainerScreenMixin {

    /**
     * require = 0 lets the game load even if this injection finds no target.
     */
    @Inject(method = "slotClicked", at = @At("HEAD"), cancellable = true, require = 0)
    private void newwind$absorbNotes(Slot slot, int slotId, int mouseButton, ClickType type, CallbackInfo ci) {
        // Only a right-button PICKUP click counts as the gesture.
        if (type != ClickType.PICKUP || mouseButton != 1) return;
        if (slot == null || !slot.hasItem()) return;

        Player player = Minecraft.getInstance().player;
        if (player == null) return;
        // Only slots backed by the player's own inventory qualify, because the server resolves the
        // sent index against that inventory.
        if (slot.container != player.getInventory()) return;

        ItemStack cursor = player.containerMenu.getCarried();
        ItemStack slotStack = slot.getItem();

        boolean gesture =
                (cursor.is(ModItems.ALCHEMISTS_NOTEBOOK.get()) && slotStack.is(ModItems.ALCHEMY_NOTES.get()))
             || (cursor.is(ModItems.ALCHEMY_NOTES.get()) && slotStack.is(ModItems.ALCHEMISTS_NOTEBOOK.get()));
        if (!gesture) return;

        // getContainerSlot gives the index within the player inventory, not the menu slot id.
        PacketDistributor.sendToServer(new AbsorbNotesPayload(slot.getContainerSlot()));
        // Cancelling stops the vanilla right-click, which would otherwise pick up or swap the
        // stack and race with the server's transcription.
        ci.cancel();
    }
}
