// Stand-in for Minecraft's ItemFrame: holds one item stack and a rotation.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemFrame extends Entity {
    private ItemStack item = ItemStack.EMPTY;
    private int rotation;

    public ItemFrame(EntityType<? extends ItemFrame> type, Level level) { super(type, level); }
    public ItemStack getItem() { return item; }
    public void setItem(ItemStack stack) { setItem(stack, true); }
    /**
     * Ignores update; Minecraft uses it to notify neighbouring blocks.
     */
    public void setItem(ItemStack stack, boolean update) { item = stack.isEmpty() ? ItemStack.EMPTY : stack.copyWithCount(1); }
}
