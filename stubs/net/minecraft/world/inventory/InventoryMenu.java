// Stand-in for Minecraft's InventoryMenu: the player's own menu, one slot per inventory index.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    private final Player owner;

    public InventoryMenu(Container playerInventory, boolean active, Player owner) {
        super(0);
        this.owner = owner;
        for (int i = 0; i < playerInventory.getContainerSize(); i++) addSlot(new Slot(playerInventory, i, 0, 0));
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Always empty, so shift-click moves nothing here, unlike the game's menu.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return player == owner;
    }
}
