package com.example.newwind.client.renderer;

import com.example.newwind.blockentity.ActiveIncubatorBlockEntity;
import com.example.newwind.blockentity.ActiveIncubatorBlockEntity.TentacleTrail;
import com.example.newwind.blockentity.ActiveIncubatorBlockEntity.TrailStep;
import com.example.newwind.config.NewWindConfig;
import com.example.newwind.registry.ModTags;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.GraphicsStatus;
import net.minecraft.client.Minecraft;
import net.minecraft.client.ParticleStatus;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.joml.Matrix4f;

/**
 * Debug BE renderer for the Active Incubator. Renders a fading pulse box around the incubator,
 * an expanding blob ring through nearby infection blocks, and tentacle-trail cubes
 * (semi-transparent pale magenta) for each launch cycle.
 */
public class ActiveIncubatorRenderer implements BlockEntityRenderer<ActiveIncubatorBlockEntity> {

    /** RGB color of the highlight boxes. */
    private static final int PULSE_R = 204;
    private static final int PULSE_G = 192;
    private static final int PULSE_B = 224;

    /** Opacity of last incubation cycle's highlighted blocks and tentacle trail head/tail. */
    private static final float HEAD_ALPHA = 0.05f;
    private static final float TRAIL_ALPHA = 0.02f;
    /** Slight cube grow to avoid coplanar-face Z-fighting with neighboring debug quads. */
    private static final float Z_FIGHT_INSET = 0.002f;

    /** Height of the incubator pulse box. */
    private static final float INCUBATOR_HEIGHT = 0.5f;

    /**
     * How long after a cycle's {@code launchTick} the incubator quads take to fade out.
     * Resets on every launch. Independent from the blob + tentacle pulses (blob has its own lifecycle).
     */
    private static final int INCUBATOR_PULSE_TICKS = 15;

    /** Delay (in ticks) after {@code launchTick} before the blob ring begins expanding. */
    private static final int BLOB_PULSE_DELAY = 5;
    /** Ticks per block of radius growth on the blob ring. */
    private static final int BLOB_TICKS_PER_RADIUS = 4;
    /** Visible "shell" thickness of the ring, in blocks. */
    private static final float BLOB_BAND_WIDTH = 1.4f;
    /** Half-width (in radians) of each tentacle's lobe in the blob ring while it expands. */
    private static final float BLOB_LOBE_HALF_WIDTH_RAD = (float) (Math.PI * 2 / 3);
    /** Per-cycle fade-in length for the incubator and blob pulses (short bursts at launch). */
    private static final int INCUBATOR_FADE_IN_TICKS = 2;
    private static final int BLOB_FADE_IN_TICKS = 6;
    /** Fade-out length for the blob after the ring has reached max radius. */
    private static final int BLOB_FADE_OUT_TICKS = 10;
    /** Fade-in length for a tentacle after its start delay. */
    private static final int TENTACLE_FADE_IN_TICKS = 10;
    /**
     * Collapsed-state lobe half-width. After the ring stops at max radius, each lobe narrows
     * to this angular extent and fades out over {@link #BLOB_FADE_OUT_TICKS}.
     */
    private static final float BLOB_LOBE_COLLAPSE_HALF_WIDTH_RAD =
            (float) Math.toRadians(30);
    /** Number of steps drawn behind the trail head. */
    private static final int TRAILING_STEPS = 1;
    /** Half-extent of the render bounding box around the block. */
    private static final double RENDER_BOX_HALF_SIDE = 72.0d;

    public ActiveIncubatorRenderer(BlockEntityRendererProvider.Context context) {}

    @Override
    public AABB getRenderBoundingBox(ActiveIncubatorBlockEntity be) {
        // The ring and trail cubes are drawn far from the block itself, so the cull box is grown
        // 72 blocks on every side (a 145-block cube); a smaller box would drop the whole renderer
        // whenever the incubator's own block leaves the view.
        return new AABB(be.getBlockPos()).inflate(RENDER_BOX_HALF_SIDE);
    }

    /**
     * True on Fast graphics or Minimal particles, which turns every effect off. If the client or
     * its options are not available yet, this answers false and drawing goes ahead.
     */
    private static boolean lowDetailMode() {
        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.options == null) return false;
        return mc.options.graphicsMode().get() == GraphicsStatus.FAST
                || mc.options.particles().get() == ParticleStatus.MINIMAL;
    }

    @Override
    public void render(ActiveIncubatorBlockEntity be, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffers, int packedLight, int packedOverlay) {
        if (be.getLevel() == null) return;
        if (lowDetailMode()) return;

        // Cycle clock = most-recent cycle's launchTick across all trails. When no trails remain
        // we have no clock to anchor the incubator/blob pulses, so both stay off.
        List<TentacleTrail> trails = be.getTentacleTrails();
        // An empty list means nothing at all is drawn, not even the incubator pulse.
        if (trails.isEmpty()) return;

        Level level = be.getLevel();
        long now = level.getGameTime();
        BlockPos bePos = be.getBlockPos();

        // All effects share one debug-quad buffer. Every box adds 24 vertices, so cost grows with
        // the number of infection blocks inside the ring and the discs.
        VertexConsumer vc = buffers.getBuffer(RenderType.debugQuads());

        // Find the most recent launch across all trails — acts as the cycle clock.
        long mostRecentLaunch = -1L;
        // Starts at -1, so trails with a negative launchTick never become the clock. If every
        // trail is negative, both pulses below are skipped.
        for (TentacleTrail trail : trails) {
            if (trail.launchTick > mostRecentLaunch) {
                mostRecentLaunch = trail.launchTick;
            }
        }

        // ─── Incubator bounding-cube pulse (fades out after INCUBATOR_PULSE_TICKS) ───
        // Slight grow + offset prevents coplanar face Z-fighting with neighboring cubes.
        if (mostRecentLaunch >= 0L) {
            // Example: at elapsed 7.5 ticks the fade-in is long complete, and fadeOut = 1 -
            // smoothstep(0.5) = 0.5, giving alpha 0.025. From tick 15 on, nothing is drawn.
            long elapsedTicks = now - mostRecentLaunch;
            if (elapsedTicks < INCUBATOR_PULSE_TICKS) {
                float elapsed = elapsedTicks + partialTick;
                float fadeIn = smoothstep(elapsed / INCUBATOR_FADE_IN_TICKS);
                float fadeOut = 1.0f - smoothstep(elapsed / INCUBATOR_PULSE_TICKS);
                float incubatorAlpha = HEAD_ALPHA * fadeIn * fadeOut;
                poseStack.pushPose();
                // Shifting back by the inset and growing each side by twice the inset makes the
                // box stick out 0.002 past the block on every face.
                poseStack.translate(-Z_FIGHT_INSET, -Z_FIGHT_INSET, -Z_FIGHT_INSET);
                float side = 1.0f + Z_FIGHT_INSET * 2;
                renderTranslucentBox(poseStack.last().pose(), vc, side, INCUBATOR_HEIGHT + Z_FIGHT_INSET * 2, side,
                        incubatorAlpha);
                poseStack.popPose();
            }
        }

        // ─── Blob ring: expanding wave from the incubator through infection blocks ───
        // Anchored to the same mostRecentLaunch clock; starts 5 ticks after launch. Out-edge reaches
        // min(waveRadius, (maxRadius + 0.5)); inner-edge sits {@link #BLOB_BAND_WIDTH} closer.
        // Only blocks tagged INFECTION_BLOCKS are outlined.
        int maxBlobRadius = NewWindConfig.INCUBATOR_MAX_BLOB_RADIUS.get();
        // Declared outside the launch check because the trail loop needs it too. Tentacles start
        // exactly when the ring reaches full radius. Example: max radius 8 gives 5 + 32 = 37
        // ticks.
        int tentacleStartOffset = BLOB_PULSE_DELAY + maxBlobRadius * BLOB_TICKS_PER_RADIUS;
        if (mostRecentLaunch >= 0L) {
            // Negative for the first 5 ticks after launch, so the ring stays hidden until the
            // delay has passed.
            float blobAge = (now - mostRecentLaunch - BLOB_PULSE_DELAY) + partialTick;
            float travelTicks = maxBlobRadius * BLOB_TICKS_PER_RADIUS;
            // Example: max radius 8 gives 32 ticks of growth plus 10 ticks of fade, 42 in all.
            float blobDuration = travelTicks + BLOB_FADE_OUT_TICKS;
            if (blobAge >= 0.0f && blobAge < blobDuration) {
                // Radius in blocks, held at the maximum once growth ends. Example: an age of 10
                // ticks gives a radius of 2.5.
                float progress = Math.min(blobAge, travelTicks) / BLOB_TICKS_PER_RADIUS;
                float fadeIn = smoothstep(blobAge / BLOB_FADE_IN_TICKS);
                // Stays 1 during growth, because smoothstep of a negative value is 0.
                float fadeOut = 1.0f - smoothstep((blobAge - travelTicks) / BLOB_FADE_OUT_TICKS);
                float blobAlpha = HEAD_ALPHA * fadeIn * fadeOut;
                if (blobAlpha > 0.0f) {
                    // Only trails launched in the most recent cycle shape the lobe pattern;
                    // older trails are ignored.
                    List<Float> activeAngles = new ArrayList<>();
                    for (TentacleTrail trail : trails) {
                        if (trail.launchTick != mostRecentLaunch) continue;
                        if (trail.steps.isEmpty()) continue;
                        TrailStep first = trail.steps.get(0);
                        int adx = first.pos.getX() - bePos.getX();
                        int adz = first.pos.getZ() - bePos.getZ();
                        // A first step in the incubator's own column has no horizontal angle. If
                        // no angles remain, renderBlobRing draws the full ring with no lobes.
                        if (adx == 0 && adz == 0) continue;
                        activeAngles.add((float) Math.atan2(adz, adx));
                    }

                    // Ring always expands at BLOB_TICKS_PER_RADIUS. After it stops growing, the
                    // lobes narrow from BLOB_LOBE_HALF_WIDTH_RAD → BLOB_LOBE_COLLAPSE_HALF_WIDTH_RAD
                    // over BLOB_FADE_OUT_TICKS while the ring fades.
                    float collapseProgress = Math.max(0.0f, (blobAge - travelTicks) / BLOB_FADE_OUT_TICKS);
                    // Zero during growth. Over the 10 fade ticks, the half-width eases from 120°
                    // down to 30°.
                    float collapseT = smoothstep(collapseProgress);
                    float currentLobeHalfWidth = BLOB_LOBE_HALF_WIDTH_RAD
                            + (BLOB_LOBE_COLLAPSE_HALF_WIDTH_RAD - BLOB_LOBE_HALF_WIDTH_RAD) * collapseT;

                    renderBlobRing(poseStack, vc, level, bePos, maxBlobRadius, progress,
                            blobAlpha, activeAngles, currentLobeHalfWidth);
                }
            }
        }

        // ─── Per-tentacle trail ───
        // Each trail is held back by tentacleStartOffset ticks behind the incubator pulse /
        // blob ring so the launch reads as three staggered layers: cube pulse → blob ring → tentacles.
        for (TentacleTrail trail : trails) {
            if (trail.launchTick < 0L) continue;
            // Timed from each trail's own launchTick, so trails from older cycles keep advancing.
            long elapsedTicks = (now - trail.launchTick) - tentacleStartOffset;
            if (elapsedTicks < 0L) continue;
            float elapsed = elapsedTicks + partialTick;
            float fadeIn = smoothstep(elapsed / TENTACLE_FADE_IN_TICKS);

            // The head advances one step every 3 ticks.
            int head = (int) (elapsedTicks / ActiveIncubatorBlockEntity.PULSE_TICKS_PER_BLOCK);
            int size = trail.steps.size();
            if (size == 0 || head >= size) continue;

            // back 0 is the head and back 1 the step behind it. On the first step there is no step
            // behind, so idx is -1 and is skipped.
            for (int back = 0; back <= TRAILING_STEPS; back++) {
                int idx = head - back;
                if (idx < 0 || idx >= size) continue;
                TrailStep step = trail.steps.get(idx);
                float alpha = (back == 0 ? HEAD_ALPHA : TRAIL_ALPHA) * fadeIn;
                // Disc is size-animated on the same fade-in so it grows with the outline.
                renderWaveDisc(poseStack, vc, level, bePos, step, alpha, fadeIn);
            }
        }
    }

    /**
     * Outlines infection blocks within a sphere of radius {@code step.radius * radiusScale}
     * around the trail step. {@code radiusScale} is the same fade-in value used for the boxes,
     * so the disc expands from a point up to its full radius across the fade window; non-positive
     * scales or alphas skip the render entirely. No ground-plane clipping — the full sphere is drawn.
     */
    private static void renderWaveDisc(PoseStack poseStack, VertexConsumer vc, Level level,
                                       BlockPos bePos, TrailStep step, float alpha, float radiusScale) {
        if (alpha <= 0.0f || radiusScale <= 0.0f) return;

        float effectiveRadius = step.radius * radiusScale;
        // Example: radius 2.3 gives rXZ 3, rY 4 and distLimit 2.8. The squared limit of 7.84
        // decides which cells count; the loop bounds only have to reach past it.
        int rXZ = Math.max(1, (int) Math.ceil(effectiveRadius));
        int rY = rXZ + 1;
        float distLimit = effectiveRadius + 0.5f;
        float distLimitSq = distLimit * distLimit;

        // One mutable position is reused for every cell, so no new position object is made per
        // cell.
        BlockPos.MutableBlockPos cell = new BlockPos.MutableBlockPos();
        for (int dx = -rXZ; dx <= rXZ; dx++) {
            for (int dz = -rXZ; dz <= rXZ; dz++) {
                for (int dy = -rY; dy <= rY; dy++) {
                    if (dx * dx + dy * dy + dz * dz > distLimitSq) continue;

                    cell.set(step.pos.getX() + dx, step.pos.getY() + dy, step.pos.getZ() + dz);
                    if (!level.getBlockState(cell).is(ModTags.Blocks.INFECTION_BLOCKS)) continue;
                    poseStack.pushPose();
                    // The pose stack sits at the block entity's origin, so each cell is placed
                    // relative to bePos, not the step.
                    double tx = (cell.getX() - bePos.getX()) - Z_FIGHT_INSET;
                    double ty = (cell.getY() - bePos.getY()) - Z_FIGHT_INSET;
                    double tz = (cell.getZ() - bePos.getZ()) - Z_FIGHT_INSET;
                    poseStack.translate(tx, ty, tz);
                    float side = 1.0f + Z_FIGHT_INSET * 2;
                    renderTranslucentBox(poseStack.last().pose(), vc, side, side, side, alpha);
                    poseStack.popPose();
                }
            }
        }
    }

    /** Cubic Hermite ease-in-ease-out; clamped to {@code [0,1]}. */
    private static float smoothstep(float t) {
        if (t <= 0.0f) return 0.0f;
        if (t >= 1.0f) return 1.0f;
        return t * t * (3.0f - 2.0f * t);
    }

    /**
     * Outlines infection blocks in a spherical shell around the incubator at the current blob
     * wave radius. When tentacle angles are given, the shell is split into lobes centred on each
     * tentacle's horizontal angle, fading to zero at {@code lobeHalfWidthRad}; the centre column
     * (no defined angle) is drawn at full alpha.
     */
    private static void renderBlobRing(PoseStack poseStack, VertexConsumer vc, Level level,
                                       BlockPos bePos, int maxBlobRadius, float waveRadius,
                                       float baseAlpha, List<Float> tentacleAngles,
                                       float lobeHalfWidthRad) {
        // Example: a wave radius of 3 gives an inner edge of 1.6 and an outer edge of 3, keeping
        // cells whose squared distance is between 2.56 and 9. The outer edge never passes
        // maxBlobRadius + 0.5.
        float outer = Math.min(waveRadius, maxBlobRadius + 0.5f);
        float inner = Math.max(0.0f, waveRadius - BLOB_BAND_WIDTH);
        float outerSq = outer * outer;
        float innerSq = inner * inner;

        // Limits the scan cube to between 1 and maxBlobRadius + 1 blocks on each axis.
        int r = Math.min(maxBlobRadius + 1, Math.max(1, (int) Math.ceil(outer)));

        BlockPos.MutableBlockPos cell = new BlockPos.MutableBlockPos();
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    float distSq = dx * dx + dy * dy + dz * dz;
                    if (distSq > outerSq) continue;
                    if (distSq < innerSq) continue;

                    float alpha = baseAlpha;
                    // Polar angle of this block around the vertical axis; the centre column
                    // (dx==0 && dz==0) has no defined angle and keeps the base alpha.
                    if (!tentacleAngles.isEmpty() && dx * dx + dz * dz >= 1) {
                        float cellAngle = (float) Math.atan2(dz, dx);
                        float minAngDist = Float.MAX_VALUE;
                        for (int i = 0; i < tentacleAngles.size(); i++) {
                            // The wrap makes 179° and -179° count as 2° apart, not 358°.
                            float d = Math.abs(angularDiff(cellAngle, tentacleAngles.get(i)));
                            if (d < minAngDist) minAngDist = d;
                        }

                        // Lobe intensity: 1 at the tentacle's own angle, fading to 0 at
                        // ±lobeHalfWidthRad. The half-width is passed in so the collapsed
                        // state can narrow lobes before the ring fades.
                        if (minAngDist >= lobeHalfWidthRad) continue;
                        // Example: with a half-width of 120° and a nearest tentacle 60° away, this
                        // is smoothstep(0.5) = 0.5.
                        float angIntensity = smoothstep((lobeHalfWidthRad - minAngDist) / lobeHalfWidthRad);
                        if (angIntensity <= 0.0f) continue;
                        alpha = baseAlpha * angIntensity;
                    }

                    // The block lookup happens after the angle test, so cells outside every lobe
                    // never read the world.
                    cell.set(bePos.getX() + dx, bePos.getY() + dy, bePos.getZ() + dz);
                    // Only infection blocks are outlined.
                    if (!level.getBlockState(cell).is(ModTags.Blocks.INFECTION_BLOCKS)) continue;

                    poseStack.pushPose();
                    double tx = (cell.getX() - bePos.getX()) - Z_FIGHT_INSET;
                    double ty = (cell.getY() - bePos.getY()) - Z_FIGHT_INSET;
                    double tz = (cell.getZ() - bePos.getZ()) - Z_FIGHT_INSET;
                    poseStack.translate(tx, ty, tz);
                    float side = 1.0f + Z_FIGHT_INSET * 2;
                    renderTranslucentBox(poseStack.last().pose(), vc, side, side, side, alpha);
                    poseStack.popPose();
                }
            }
        }
    }

    /**
     * Returns the signed angular difference {@code a - b}, wrapped into {@code (-PI, PI]}.
     */
    private static float angularDiff(float a, float b) {
        // The loops bring back into range a difference of any size, not just one turn out.
        float d = a - b;
        final float TWO_PI = (float) (Math.PI * 2);
        while (d > Math.PI) d -= TWO_PI;
        while (d <= -Math.PI) d += TWO_PI;
        return d;
    }

    private static void renderTranslucentBox(Matrix4f matrix, VertexConsumer vc,
                                             float sx, float sy, float sz, float alpha) {
        // Alpha is clamped to 0–1 and then truncated. HEAD_ALPHA becomes 12/255 and TRAIL_ALPHA
        // becomes 5/255.
        int a = (int)(Math.max(0f, Math.min(1f, alpha)) * 255f);
        int r = PULSE_R;
        int g = PULSE_G;
        int b = PULSE_B;

        // Bottom (y=0)
        vc.addVertex(matrix, 0, 0, 0).setColor(r, g, b, a);
        vc.addVertex(matrix, 0, 0, sz).setColor(r, g, b, a);
        vc.addVertex(matrix, sx, 0, sz).setColor(r, g, b, a);
        vc.addVertex(matrix, sx, 0, 0).setColor(r, g, b, a);

        // Top (y=sy)
        vc.addVertex(matrix, 0, sy, 0).setColor(r, g, b, a);
        vc.addVertex(matrix, sx, sy, 0).setColor(r, g, b, a);
        vc.addVertex(matrix, sx, sy, sz).setColor(r, g, b, a);
        vc.addVertex(matrix, 0, sy, sz).setColor(r, g, b, a);

        // North (z=0)
        vc.addVertex(matrix, 0, 0, 0).setColor(r, g, b, a);
        vc.addVertex(matrix, sx, 0, 0).setColor(r, g, b, a);
        vc.addVertex(matrix, sx, sy, 0).setColor(r, g, b, a);
        vc.addVertex(matrix, 0, sy, 0).setColor(r, g, b, a);

        // South (z=sz)
        vc.addVertex(matrix, 0, 0, sz).setColor(r, g, b, a);
        vc.addVertex(matrix, 0, sy, sz).setColor(r, g, b, a);
        vc.addVertex(matrix, sx, sy, sz).setColor(r, g, b, a);
        vc.addVertex(matrix, sx, 0, sz).setColor(r, g, b, a);

        // West (x=0)
        vc.addVertex(matrix, 0, 0, 0).setColor(r, g, b, a);
        vc.addVertex(matrix, 0, sy, 0).setColor(r, g, b, a);
        vc.addVertex(matrix, 0, sy, sz).setColor(r, g, b, a);
        vc.addVertex(matrix, 0, 0, sz).setColor(r, g, b, a);

        // East (x=sx)
        vc.addVertex(matrix, sx, 0, 0).setColor(r, g, b, a);
        vc.addVertex(matrix, sx, 0, sz).setColor(r, g, b, a);
        vc.addVertex(matrix, sx, sy, sz).setColor(r, g, b, a);
        vc.addVertex(matrix, sx, sy, 0).setColor(r, g, b, a);
    }
}
