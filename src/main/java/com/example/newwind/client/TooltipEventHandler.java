/*
 * Adds translated tooltip lines for a fixed set of items. The aromatic candle, salt powder and
 * alchemy notes each get one gray line that is always shown, and then the handler returns. Golden
 * tools, silver weapons, the silver arrow, the mace and the fallen star axe first show a "hold
 * shift" hint. Their detail lines appear only while Shift is held. Any other item's tooltip is
 * left unchanged.
 */
package com.example.newwind.client;

import com.example.newwind.registry.ModBlocks;
import com.example.newwind.registry.ModItems;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@EventBusSubscriber(modid = "newwind", value = Dist.CLIENT)
public final class TooltipEventHandler {
    /**
     * Never instantiated; the event bus calls the static handler.
     */
    private TooltipEventHandler() {}

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        Item item = event.getItemStack().getItem();

        // Each early return keeps these items out of the Shift-gated logic below.
        if (item == ModBlocks.AROMATIC_CANDLE.get().asItem()) {
            event.getToolTip().add(Component.translatable("tooltip.newwind.aromatic_candle")
                    .withStyle(ChatFormatting.GRAY));
            return;
        }

        if (item == ModItems.SALT_POWDER.get()) {
            event.getToolTip().add(Component.translatable("tooltip.newwind.salt_powder")
                    .withStyle(ChatFormatting.GRAY));
            return;
        }

        if (item == ModItems.ALCHEMY_NOTES.get()) {
            event.getToolTip().add(Component.translatable("item.newwind.alchemy_notes.tooltip")
                    .withStyle(ChatFormatting.GRAY));
            return;
        }

        // The flags test identity against distinct items, so at most one of them is true for a
        // given stack.
        boolean goldenTool = item == Items.GOLDEN_PICKAXE
                || item == Items.GOLDEN_AXE
                || item == Items.GOLDEN_SHOVEL
                || item == Items.GOLDEN_HOE;
        boolean silverWeapon = item == ModItems.SILVER_SWORD.get()
                || item == ModItems.SILVER_AXE.get();
        boolean silverArrow = item == ModItems.SILVER_ARROW.get();
        boolean mace = item == Items.MACE;
        boolean fallenStar = item == ModItems.FALLEN_STAR_AXE.get();

        // Stops here for any item outside the five groups, so no hint is added to it.
        if (!goldenTool && !silverWeapon && !silverArrow && !mace && !fallenStar) return;

        // Shift is read each time the tooltip is built, so the text swaps between hint and details
        // while the key is pressed or released.
        if (!Screen.hasShiftDown()) {
            event.getToolTip().add(Component.translatable("tooltip.newwind.shift_for_details")
                    .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
            return;
        }

        if (goldenTool) {
            event.getToolTip().add(Component.translatable("tooltip.newwind.golden_tools")
                    .withStyle(ChatFormatting.GOLD));
        } else if (silverWeapon) {
            event.getToolTip().add(Component.translatable("tooltip.newwind.anti_undead_weapon")
                    .withStyle(ChatFormatting.GRAY));
        } else if (silverArrow) {
            event.getToolTip().add(Component.translatable("tooltip.newwind.silver_arrow")
                    .withStyle(ChatFormatting.DARK_PURPLE));
        } else if (mace) {
            // The mace reuses the silver weapons' translation key but is drawn in dark purple
            // instead of gray.
            event.getToolTip().add(Component.translatable("tooltip.newwind.anti_undead_weapon")
                    .withStyle(ChatFormatting.DARK_PURPLE));
        } else if (fallenStar) {
            // The fallen star axe is the only case that adds two detail lines.
            event.getToolTip().add(Component.translatable("tooltip.newwind.anti_undead_weapon")
                    .withStyle(ChatFormatting.DARK_PURPLE));
            event.getToolTip().add(Component.translatable("tooltip.newwind.fallen_star_axe.incubator_suppress")
                    .withStyle(ChatFormatting.DARK_PURPLE));
        }
    }
}
