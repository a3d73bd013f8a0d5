package com.example.newwind.client.renderer;

import com.example.newwind.blockentity.AlchemyCauldronBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Floats the cauldron's current ingredient set above the liquid surface. Items are pulled
 * from the BE:
 * <ul>
 *   <li>Each ingredient orbits the cauldron's centre at a different angular offset + phase.</li>
 *   <li>Orbit radius is modulated by {@link AlchemyCauldronBlockEntity#activationProgress}: at
 *       progress 0 ingredients sit on the full ring, then draw in to the centre as the
 *       cauldron reaches full activation (progress 1).</li>
 *   <li>Each ingredient bobs slowly on a sine wave at its own phase.</li>
 *   <li>Horizontal tilt wobbles (pitch/roll) and yaw drifts continuously, so the sprites tumble
 *       slightly instead of facing the player as rigid billboards.</li>
 * </ul>
 */
public class AlchemyCauldronRenderer implements BlockEntityRenderer<AlchemyCauldronBlockEntity> {

    // All layout tunables are fractions of a block. The cauldron spans local-space [0, 1]² on the
    // XZ plane; (0.5, 0.5) is the orbit's origin.
    private static final float Y_CENTER = 0.94f;
    /**
     * The bob keeps item centres between 0.90 and 0.98 of a block up.
     */
    private static final float Y_AMPLITUDE = 0.04f;
    /** Radians/tick for the vertical bob. */
    private static final float BOB_FREQ = 0.1f;
    /** Radians/tick for the angular orbit around the cauldron centre — slower than the bob. */
    private static final float ORBIT_FREQ = 0.03f;
    /**
     * Max orbit radius, used at activation progress 0. The effective radius shrinks from this cap
     * down to {@code 0} as activation progresses.
     */
    private static final float RING_RADIUS = 0.25f;
    /** Overall sprite size relative to a block face. */
    private static final float SPRITE_SCALE = 0.4f;
    /** Gentle yaw rate (°/tick) — slow drift around the vertical axis. */
    private static final float YAW_FREQ = 1.5f;
    /** Per-axis tilt rates, combined with per-item phase offsets so ingredients don't rotate in lockstep. */
    private static final float PITCH_FREQ = 0.08f;
    private static final float ROLL_FREQ = 0.11f;
    /** Small per-axis tilt envelopes (°). */
    private static final float TILT_AMP_DEG = 10;

    public AlchemyCauldronRenderer(BlockEntityRendererProvider.Context context) {}

    @Override
    public void render(AlchemyCauldronBlockEntity be, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffers, int packedLight, int packedOverlay) {
        if (be.getLevel() == null) return;
        // Empty stacks are skipped below but still take up a slot on the ring, so spacing follows
        // the list size, not the number of visible items.
        List<ItemStack> ingredients = be.getIngredients();
        int count = ingredients.size();
        if (count == 0) return;

        long gameTime = be.getLevel().getGameTime();
        float t = gameTime + partialTick;
        // Activation blend: as {@code activationProgress} goes from 0 to 1, {@code radiusMul}
        // shrinks from 1 → 0 and collapses the ring into the centre.
        float progress = be.activationProgress(gameTime, partialTick);
        // Example: a progress of 0.5 halves the orbit to a 0.125-block radius.
        float radiusMul = 1.0f - progress;
        ItemRenderer itemRenderer = Minecraft.getInstance().getItemRenderer();

        for (int i = 0; i < count; i++) {
            ItemStack stack = ingredients.get(i);
            if (stack.isEmpty()) continue;
            // Per-item phase advance — 2π/count radians apart so items are spread evenly on the orbit.
            float angularOffset = count > 1
                    ? (float)(i * (2.0 * Math.PI / count))
                    : 0.0f;
            float orbitAngle = t * ORBIT_FREQ + angularOffset;
            // Bob phases are 90° apart, so items 0 and 2 bob in opposite directions and items i
            // and i+4 bob in step.
            float bobAngle = t * BOB_FREQ + i * (float)(Math.PI / 2.0);

            float effectiveRadius = RING_RADIUS * radiusMul;
            float x = 0.5f + effectiveRadius * (float)Math.cos(orbitAngle);
            float z = 0.5f + effectiveRadius * (float)Math.sin(orbitAngle);
            float y = Y_CENTER + Y_AMPLITUDE * (float)Math.sin(bobAngle);

            // Taking the yaw mod 360 keeps the angle small as game time grows. The rotations apply
            // in order yaw, then pitch, then roll, each in the frame left by the one before, and
            // the scale comes last.
            float yawDeg = (t * YAW_FREQ + i * 30.0f) % 360.0f;
            float pitchDeg = (float)Math.sin(t * PITCH_FREQ + i * 1.7f) * TILT_AMP_DEG;
            float rollDeg = (float)Math.cos(t * ROLL_FREQ + i * 2.3f) * TILT_AMP_DEG;

            poseStack.pushPose();
            poseStack.translate(x, y, z);
            poseStack.mulPose(Axis.YP.rotationDegrees(yawDeg));
            poseStack.mulPose(Axis.XP.rotationDegrees(pitchDeg));
            poseStack.mulPose(Axis.ZP.rotationDegrees(rollDeg));
            poseStack.scale(SPRITE_SCALE, SPRITE_SCALE, SPRITE_SCALE);
            itemRenderer.renderStatic(stack, ItemDisplayContext.GROUND, packedLight,
                    OverlayTexture.NO_OVERLAY, poseStack, buffers, be.getLevel(), 0);
            poseStack.popPose();
        }
    }
}
