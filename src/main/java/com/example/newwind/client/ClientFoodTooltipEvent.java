/*
 * On the client, adds a yellow translated "salted" line to the tooltip of any stack that carries
 * the IS_SALTED data component. Only the component's presence is checked; its value is never read.
 */
package com.example.newwind.client;

import com.example.newwind.registry.ModDataComponents;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@EventBusSubscriber(modid = "newwind", value = Dist.CLIENT)
public class ClientFoodTooltipEvent {
    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (stack.has(ModDataComponents.IS_SALTED.get())) {
            event.getToolTip().add(Component.translatable("tooltip.newwind.salted").withStyle(ChatFormatting.YELLOW));
        }
    }
}
