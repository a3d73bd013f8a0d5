// Stand-in for Minecraft's ItemInHandRenderer: rendering an item in a hand draws nothing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer {
    private final ItemRenderer itemRenderer;

    public ItemInHandRenderer(ItemRenderer itemRenderer) {
        this.itemRenderer = itemRenderer;
    }

    public void renderItem(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand,
                           PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (!stack.isEmpty()) {
            // leftHand is ignored here, unlike Minecraft, which passes it on to the item renderer.
            itemRenderer.renderStatic(stack, context, packedLight, 0, poseStack, buffer, entity.level(), entity.getId());
        }
    }
}
