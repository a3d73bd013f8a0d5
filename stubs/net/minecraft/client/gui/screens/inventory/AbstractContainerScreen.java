// Stand-in for Minecraft's AbstractContainerScreen: the screen of an open container menu.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected final Inventory playerInventory;

    protected AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.menu = menu;
        this.playerInventory = playerInventory;
    }

    // Vanilla sends the click to the server through the game mode; the stand-in has none, so nothing happens.
    protected void slotClicked(Slot slot, int slotId, int mouseButton, ClickType type) {
        if (net.neoforged.fml.loading.StandInMixins.inject(this, "slotClicked", "HEAD", slot, slotId, mouseButton, type)) return;
    }
}
