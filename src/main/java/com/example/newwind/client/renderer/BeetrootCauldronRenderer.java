/*
 * Draws floating beetroot items over the cauldron, but only while its block is a
 * BeetrootCauldronBlock in the RAW phase. The number of items comes from the BEETROOT_COUNT
 * blockstate property. Each frame, each item index gets its own place on a fixed ring, which turns
 * slowly, along with its own bob height and tumble angles. All of these are computed from the
 * level's game time plus the partial tick. The item is then drawn as a scaled ground item under a
 * pose that is pushed and popped for that item alone.
 */
package com.example.newwind.client.renderer;

import com.example.newwind.block.BeetrootCauldronBlock;
import com.example.newwind.blockentity.BeetrootCauldronBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Floats the cauldron's raw beetroot items just above the liquid surface while in the RAW phase.
 * Uses the same procedural orbit/bob/tilt approach as {@link AlchemyCauldronRenderer}. Count
 * is driven by the blockstate rather than the BE.
 */
public class BeetrootCauldronRenderer implements BlockEntityRenderer<BeetrootCauldronBlockEntity> {

    /**
     * One stack is reused for every orbiting item, so the number drawn follows the blockstate
     * count and never this stack's size.
     */
    private static final ItemStack BEETROOT_STACK = new ItemStack(Items.BEETROOT);

    // All layout tunables are fractions of a block. The cauldron spans local-space [0, 1]² on
    // the XZ plane; (0.5, 0.5) is the orbit's origin.
    private static final float Y_CENTER = 0.9f;
    private static final float Y_AMPLITUDE = 0.05f;
    private static final float BOB_FREQ = 0.1f;
    private static final float ORBIT_FREQ = 0.04f;
    /**
     * The ring radius is fixed, unlike the alchemy renderer, whose radius shrinks as activation
     * progresses.
     */
    private static final float RING_RADIUS = 0.21875f;
    private static final float SPRITE_SCALE = 0.45f;
    private static final float YAW_FREQ = 3.0f;
    private static final float PITCH_FREQ = 0.13f;
    private static final float ROLL_FREQ = 0.17f;
    private static final float TILT_AMP_DEG = 18;

    public BeetrootCauldronRenderer(BlockEntityRendererProvider.Context context) {}

    @Override
    public void render(BeetrootCauldronBlockEntity be, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffers, int packedLight, int packedOverlay) {
        BlockState state = be.getBlockState();
        // The block type is checked before reading PHASE and BEETROOT_COUNT, because reading a
        // property that a state does not have throws.
        if (!(state.getBlock() instanceof BeetrootCauldronBlock)) return;
        if (state.getValue(BeetrootCauldronBlock.PHASE)
                != BeetrootCauldronBlock.Phase.RAW) return;

        int count = state.getValue(BeetrootCauldronBlock.BEETROOT_COUNT);
        // A count of zero or less draws nothing, and a null level is rejected before its game time
        // is read.
        if (count <= 0 || be.getLevel() == null) return;

        float t = be.getLevel().getGameTime() + partialTick;
        ItemRenderer itemRenderer = Minecraft.getInstance().getItemRenderer();

        for (int i = 0; i < count; i++) {
            // This spreads the items evenly around the ring: a count of 3 gives offsets 0, 2π/3
            // and 4π/3, and a single item sits at offset 0.
            float angularOffset = count > 1
                    ? (float)(i * (2.0 * Math.PI / count))
                    : 0.0f;
            float orbitAngle = t * ORBIT_FREQ + angularOffset;
            // Each index shifts the bob phase by a quarter turn, so items 0 and 2 bob in opposite
            // phase.
            float bobAngle = t * BOB_FREQ + i * (float)(Math.PI / 2.0);

            float x = 0.5f + RING_RADIUS * (float)Math.cos(orbitAngle);
            float z = 0.5f + RING_RADIUS * (float)Math.sin(orbitAngle);
            float y = Y_CENTER + Y_AMPLITUDE * (float)Math.sin(bobAngle);

            // At 3 degrees per tick the yaw makes a full turn every 120 ticks, and the modulo
            // keeps it within 0 to 360 degrees.
            float yawDeg = (t * YAW_FREQ + i * 30.0f) % 360.0f;
            float pitchDeg = (float)Math.sin(t * PITCH_FREQ + i * 1.7f) * TILT_AMP_DEG;
            float rollDeg = (float)Math.cos(t * ROLL_FREQ + i * 2.3f) * TILT_AMP_DEG;

            poseStack.pushPose();
            // Translating before rotating and scaling makes the tumble and the shrink act about
            // the item's own position, not the block corner.
            poseStack.translate(x, y, z);
            poseStack.mulPose(Axis.YP.rotationDegrees(yawDeg));
            poseStack.mulPose(Axis.XP.rotationDegrees(pitchDeg));
            poseStack.mulPose(Axis.ZP.rotationDegrees(rollDeg));
            poseStack.scale(SPRITE_SCALE, SPRITE_SCALE, SPRITE_SCALE);
            itemRenderer.renderStatic(BEETROOT_STACK, ItemDisplayContext.GROUND, packedLight,
                    OverlayTexture.NO_OVERLAY, poseStack, buffers, be.getLevel(), 0);
            poseStack.popPose();
        }
    }
}
