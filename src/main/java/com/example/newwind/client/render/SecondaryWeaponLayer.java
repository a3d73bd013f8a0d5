/*
 * Draws a mob's stored secondary item on its body each frame as a render layer. render filters out
 * distant, baby and invisible mobs and empty stacks, and reads the stack from a pillager-specific
 * attachment or a shared one. It then resolves the model's body part, applies that part's
 * transform on a pushed pose, and hands off to one of three placement methods. Each placement
 * method translates, rotates and scales further, then draws the stack with the FIXED display
 * context. The push and pop in render bracket every placement, so no placement transform outlives
 * the call.
 */
package com.example.newwind.client.render;

import com.example.newwind.attachment.ModAttachments;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PotionItem;

/**
 * Renders a mob's secondary weapon on its body. Add one instance per mob
 * renderer in the
 * {@link net.neoforged.neoforge.client.event.EntityRenderersEvent.AddLayers}
 * event.
 *
 * Three render modes are picked automatically:
 *  - Bow / Crossbow → on the body's back.
 *  - Any other weapon → at the hip, mirrored for left-handed mobs.
 *  - {@link PotionItem} → at the waist, side chosen by the main arm.
 */
public class SecondaryWeaponLayer<T extends Mob, M extends EntityModel<T>> extends RenderLayer<T, M> {

    // ----------------------------------------------------------------
    // Tweakable render params. All positions are in body-local space
    // (after {@code body.translateAndRotate}). Rotations are in degrees
    // around the matching axis.
    // ----------------------------------------------------------------

    // ---- Back slot (bow / crossbow) ----
    private static final float BACK_X = 0.0F;
    private static final float BACK_Y = 0.42F;
    private static final float BACK_Z = 0.22F;
    /**
     * Only this Z roll differs between bows and crossbows in the back slot; translation and scale
     * are shared by both.
     */
    private static final float BACK_ROT_Z_BOW = -30.0F;
    private static final float BACK_ROT_Z_CROSSBOW = -75.0F;
    private static final float BACK_SCALE = 0.8F;

    // ---- Hip slot (other weapons) ----
    private static final float HIP_X = -0.28F;          // default humanoid / piglin
    /**
     * The illager offsets are picked by renderAtHip and renderPotionAtHip whenever the entity is
     * an AbstractIllager, which covers the pillager, vindicator and illusioner that the registrar
     * attaches to.
     */
    private static final float HIP_X_ILLAGER = -0.3F;   // illager
    private static final float HIP_Y = 0.62F;           // default humanoid / piglin
    private static final float HIP_Y_ILLAGER = 0.95F;   // illager
    private static final float HIP_Z = 0.0F;
    private static final float HIP_ROT_Y = -90.0F;      // yaw
    private static final float HIP_ROT_Z = -90.0F;      // roll
    private static final float HIP_SCALE = 0.6F;

    // ---- Potion at the waist ----
    private static final float POTION_X = -0.28F;
    private static final float POTION_X_ILLAGER = -0.3F;
    private static final float POTION_Y = 0.55F;
    private static final float POTION_Y_ILLAGER = 0.85F;
    private static final float POTION_Z = 0.0F;
    private static final float POTION_SCALE = 0.55F;

    // Skip rendering when farther than 32 blocks from the camera.
    private static final double RENDER_DISTANCE_SQ = 1024.0; // 32^2

    /**
     * Fetched once from the client singleton at construction and reused for every draw this layer
     * makes.
     */
    private final ItemRenderer itemRenderer;

    public SecondaryWeaponLayer(RenderLayerParent<T, M> parent) {
        super(parent);
        this.itemRenderer = Minecraft.getInstance().getItemRenderer();
    }

    /**
     * Returns the part that all placement offsets are relative to: the body field for humanoid
     * models, or the root's child named "body" for hierarchical models. A hierarchical model
     * without that child throws from getChild, and the catch turns that into null. Any other model
     * type also yields null, and render then draws nothing for it.
     */
    private static ModelPart resolveBody(EntityModel<?> model) {
        if (model instanceof HumanoidModel<?> hm) {
            return hm.body;
        }
        if (model instanceof HierarchicalModel<?> bm) {
            ModelPart root = bm.root();
            try {
                return root.getChild("body");
            } catch (Exception ignored) {
                return null;
            }
        }
        return null;
    }

    /**
     * Runs per entity per frame. Every early return happens before the pose push, so a skipped mob
     * leaves the pose stack untouched.
     */
    @Override
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
                       T entity, float limbSwing, float limbSwingAmount, float partialTick,
                       float ageInTicks, float netHeadYaw, float headPitch) {
        Entity camera = Minecraft.getInstance().getCameraEntity();
        // Compares squared distance against 32 squared. For example, a mob 33 blocks away gives
        // 1089 > 1024 and is skipped. With no camera entity the distance check is bypassed and the
        // mob is still drawn.
        if (camera != null && entity.distanceToSqr(camera) > RENDER_DISTANCE_SQ) {
            return;
        }
        if (entity.isBaby()) {
            return;
        }
        if (entity.isInvisible()) {
            return;
        }

        // Pillagers read their own attachment and every other mob reads the shared one. A mob with
        // no secondary item yields an empty stack and draws nothing.
        ItemStack secondary = entity instanceof Pillager
                ? entity.getData(ModAttachments.PILLAGER_SECONDARY_WEAPON.get())
                : entity.getData(ModAttachments.SECONDARY_WEAPON);
        if (secondary.isEmpty()) {
            return;
        }

        // The ranged flag is tested first in the dispatch below, so it takes precedence over the
        // potion flag. Anything that is neither lands at the hip.
        boolean secondaryIsRanged = secondary.getItem() instanceof BowItem
                || secondary.getItem() instanceof CrossbowItem;
        boolean secondaryIsPotion = secondary.getItem() instanceof PotionItem;

        ModelPart body = resolveBody(getParentModel());
        if (body == null) {
            return;
        }

        // Applying the body transform after the push makes the item follow the body part's pose.
        // The matching pop restores the stack for layers drawn after this one. renderOnBack and
        // renderPotionAtHip do not push themselves and rely on this pair.
        poseStack.pushPose();
        body.translateAndRotate(poseStack);

        if (secondaryIsRanged) {
            boolean isCrossbow = secondary.getItem() instanceof CrossbowItem;
            renderOnBack(poseStack, bufferSource, packedLight, entity, secondary, isCrossbow);
        } else if (secondaryIsPotion) {
            renderPotionAtHip(poseStack, bufferSource, packedLight, entity, secondary);
        } else {
            renderAtHip(poseStack, bufferSource, packedLight, entity, secondary);
        }

        poseStack.popPose();
    }

    /**
     * Back-slot rendering for bows and crossbows; crossbows get a steeper
     * Z tilt than bows.
     */
    private void renderOnBack(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
                              T entity, ItemStack stack, boolean isCrossbow) {
        // Steps run in the order translate, roll, scale. The tilt therefore pivots around the
        // translated point, and the scale does not shrink the 0.42/0.22 offsets.
        poseStack.translate(BACK_X, BACK_Y, BACK_Z);
        float zRot = isCrossbow ? BACK_ROT_Z_CROSSBOW : BACK_ROT_Z_BOW;
        poseStack.mulPose(Axis.ZP.rotationDegrees(zRot));
        poseStack.scale(BACK_SCALE, BACK_SCALE, BACK_SCALE);

        itemRenderer.renderStatic(stack, ItemDisplayContext.FIXED, packedLight,
                OverlayTexture.NO_OVERLAY, poseStack, bufferSource, entity.level(), entity.getId());
    }

    /**
     * Mirrors by scaling X by -1 before the translate, so the same -baseX offset lands on the
     * opposite side. For a non-illager, a right-handed mob sits at +0.28 in body space and a
     * left-handed one at -0.28. The mirror also flips the yaw and roll that follow.
     */
    private void renderAtHip(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
                             T entity, ItemStack stack) {
        boolean isIllager = entity instanceof AbstractIllager;
        boolean leftHanded = entity.getMainArm() == HumanoidArm.LEFT;

        float baseX = isIllager ? HIP_X_ILLAGER : HIP_X;
        float yPos = isIllager ? HIP_Y_ILLAGER : HIP_Y;

        // Has its own push/pop, so the negative X scale and hip transforms are undone before
        // render's pop.
        poseStack.pushPose();

        if (leftHanded) {
            poseStack.scale(-1.0F, 1.0F, 1.0F);
        }

        poseStack.translate(-baseX, yPos, HIP_Z);
        poseStack.mulPose(Axis.YP.rotationDegrees(HIP_ROT_Y));
        poseStack.mulPose(Axis.ZP.rotationDegrees(HIP_ROT_Z));
        poseStack.scale(HIP_SCALE, HIP_SCALE, HIP_SCALE);

        itemRenderer.renderStatic(stack, ItemDisplayContext.FIXED, packedLight,
                OverlayTexture.NO_OVERLAY, poseStack, bufferSource, entity.level(), entity.getId());

        poseStack.popPose();
    }

    /**
     * Waist-mounted potion. The side and the yaw direction are mirrored
     * depending on the entity's main arm.
     */
    private void renderPotionAtHip(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
                                   T entity, ItemStack stack) {
        boolean isIllager = entity instanceof AbstractIllager;
        boolean leftHanded = entity.getMainArm() == HumanoidArm.LEFT;

        float baseX = isIllager ? POTION_X_ILLAGER : POTION_X;
        float yPos = isIllager ? POTION_Y_ILLAGER : POTION_Y;
        // Mirrors through the offset sign and yaw sign rather than a negative scale. A
        // right-handed illager gets +0.3 and yaw 90°; a left-handed one gets -0.3 and yaw -90°.
        float xOffset = leftHanded ? baseX : -baseX;
        // Opposite yaw per arm keeps both sides symmetric.
        float yRot = leftHanded ? -90.0F : 90.0F;

        poseStack.translate(xOffset, yPos, POTION_Z);
        poseStack.mulPose(Axis.YP.rotationDegrees(yRot));
        // 180° roll around +Z.
        poseStack.mulPose(Axis.ZP.rotationDegrees(180.0F));
        poseStack.scale(POTION_SCALE, POTION_SCALE, POTION_SCALE);

        itemRenderer.renderStatic(stack, ItemDisplayContext.FIXED, packedLight,
                OverlayTexture.NO_OVERLAY, poseStack, bufferSource, entity.level(), entity.getId());
    }
}
