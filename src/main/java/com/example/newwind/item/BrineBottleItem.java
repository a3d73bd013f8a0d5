/*
 * Makes the brine bottle drinkable: a right-click starts a 32-tick drinking use at once, and
 * finishing it spends one bottle and hands back a glass bottle. Drinking has no other effect here.
 */
package com.example.newwind.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * A bottle of brine, filled from and emptied into cauldrons; it can be drunk, which leaves the glass bottle.
 */
public class BrineBottleItem extends Item {

    public BrineBottleItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return ItemUtils.startUsingInstantly(level, player, hand);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // Creative players keep the full stack and get no glass bottle.
        if (entity instanceof Player player && player.getAbilities().instabuild) return stack;
        stack.shrink(1);
        // The last bottle turns into the glass bottle in hand; otherwise a player gets the glass
        // bottle in the inventory, or dropped when it is full, and a non-player drinker gets none.
        if (stack.isEmpty()) return new ItemStack(Items.GLASS_BOTTLE);
        if (entity instanceof Player player) {
            ItemStack bottle = new ItemStack(Items.GLASS_BOTTLE);
            if (!player.getInventory().add(bottle)) player.drop(bottle, false);
        }
        return stack;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 32;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.DRINK;
    }
}
