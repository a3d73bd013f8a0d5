/*
 * Registers a client-side item decorator that draws a 16×16 overlay texture over an item stack
 * that carries the salted data component. One decorator instance is shared by every food item, and
 * it checks each stack as it is drawn.
 */
package com.example.newwind.client;

import com.example.newwind.registry.ModDataComponents;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.client.IItemDecorator;
import net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent;

@OnlyIn(Dist.CLIENT)
public class SaltedItemDecoratorEventHandler {
    private static final ResourceLocation OVERLAY = ResourceLocation.fromNamespaceAndPath("newwind", "textures/item/salted_overlay.png");

    public static void onRegisterDecorations(RegisterItemDecorationsEvent event) {
        // Decides per stack, so unsalted stacks of the same food item get no overlay.
        IItemDecorator decorator = (guiGraphics, font, stack, xOffset, yOffset) -> {
            if (stack.has(ModDataComponents.IS_SALTED.get())) {
                guiGraphics.pose().pushPose();
                guiGraphics.pose().translate(0, 0, 200); // Draw on top of item
                // The texture size is passed as 16×16, so the whole texture is drawn at slot size
                // starting at the slot's top-left corner.
                guiGraphics.blit(OVERLAY, xOffset, yOffset, 0, 0, 16, 16, 16, 16);
                guiGraphics.pose().popPose();
            }
            return false;
        };

        // The registry is scanned only once, when this event fires. Only items whose default
        // components include FOOD get the decorator, so a salted stack of any other item shows no
        // overlay.
        for (Item item : BuiltInRegistries.ITEM) {
            if (item.components().has(DataComponents.FOOD)) {
                event.register(item, decorator);
            }
        }
    }
}
