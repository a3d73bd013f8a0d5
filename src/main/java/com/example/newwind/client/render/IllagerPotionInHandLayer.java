/*
 * Renders the potion an illager holds in its main hand as a layer on the illager's model, for the
 * case where the supplied predicate reports that the regular held-item layer would skip it. Each
 * frame it checks the held item and the predicate, moves the pose into the main arm's hand and
 * orients the item there, then passes it to the shared item renderer in the third-person hand
 * context for that side.
 */
package com.example.newwind.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.function.Predicate;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PotionItem;

/**
 * Draws the potion an illager holds in its main hand (while drinking it) when vanilla's hand layer
 * would not draw the held item; {@code vanillaWouldRender} tells when it would.
 */
public class IllagerPotionInHandLayer<T extends AbstractIllager, M extends EntityModel<T> & ArmedModel>
        extends RenderLayer<T, M> {

    private final ItemInHandRenderer itemInHandRenderer;
    private final Predicate<T> vanillaWouldRender;

    public IllagerPotionInHandLayer(RenderLayerParent<T, M> parent, ItemInHandRenderer itemInHandRenderer,
                                    Predicate<T> vanillaWouldRender) {
        super(parent);
        this.itemInHandRenderer = itemInHandRenderer;
        this.vanillaWouldRender = vanillaWouldRender;
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, T entity,
                       float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                       float netHeadYaw, float headPitch) {
        ItemStack stack = entity.getMainHandItem();
        // Returns unless the main hand holds a potion item and the predicate says no other layer
        // draws it. Both conditions are needed, so a held sword, or a potion the usual layer
        // already shows, is left alone and never drawn twice.
        if (!(stack.getItem() instanceof PotionItem) || vanillaWouldRender.test(entity)) return;
        HumanoidArm arm = entity.getMainArm();
        boolean left = arm == HumanoidArm.LEFT;
        // The push/pop pair keeps the hand translation and rotations from leaking into later
        // layers drawn with the same pose stack.
        poseStack.pushPose();
        getParentModel().translateToHand(arm, poseStack);
        poseStack.mulPose(Axis.XP.rotationDegrees(-90.0F));
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F));
        // Shifts one model pixel (1/16) along x, negative for a left arm and positive for a right
        // so the two sides mirror, then 0.125 along y and -0.625 along z.
        poseStack.translate((left ? -1.0F : 1.0F) / 16.0F, 0.125F, -0.625F);
        itemInHandRenderer.renderItem(entity, stack,
                left ? ItemDisplayContext.THIRD_PERSON_LEFT_HAND : ItemDisplayContext.THIRD_PERSON_RIGHT_HAND,
                left, poseStack, bufferSource, packedLight);
        poseStack.popPose();
    }
}
