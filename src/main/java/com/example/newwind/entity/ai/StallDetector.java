package com.example.newwind.entity.ai;

import net.minecraft.world.phys.Vec3;

/**
 * Detects a mob that wants to travel but isn't moving. Every {@link #SAMPLE_PERIOD}
 * ticks it measures progress against the last sample; if the mob moved less than
 * {@code sqrt(stuckThresholdSq)} blocks in that window, the accumulated stall grows
 * by the whole window, otherwise it resets.
 *
 * <p>This is a pure comparison/counter (it never moves the mob). Call
 * {@link #reset} when the movement intent changes to keep the window meaningful.
 */
public final class StallDetector {
    /** Ticks between progress samples. Multiples of this are added while stalled. */
    private static final int SAMPLE_PERIOD = 20;

    /**
     * Kept squared so it compares straight against distanceToSqr without a square root.
     */
    private final double stuckThresholdSq;

    /**
     * Until reset is called, the first sample compares against the world origin and almost always
     * counts as progress.
     */
    private Vec3 lastPos = Vec3.ZERO;
    private int stuckCheckTimer = 0;
    private int stallTimer = 0;

    /** @param stuckThresholdSq squared-block distance; a sample window moving less
     *                          than {@code sqrt(stuckThresholdSq)} counts as stalled. */
    public StallDetector(double stuckThresholdSq) {
        this.stuckThresholdSq = stuckThresholdSq;
    }

    /** Re-seats the measurement origin at {@code currentPos} and zeroes the timers. */
    public void reset(Vec3 currentPos) {
        this.lastPos = currentPos;
        this.stuckCheckTimer = 0;
        this.stallTimer = 0;
    }

    /**
     * One observed tick: advance the sample timer and, when a window has elapsed,
     * compare {@code currentPos} against the last sample. Returns the accumulated
     * stall ticks for the caller to compare against its own threshold.
     */
    public int tickAndGetStall(Vec3 currentPos) {
        stuckCheckTimer++;
        if (stuckCheckTimer >= SAMPLE_PERIOD) {
            // With threshold 0.25, moving less than 0.5 blocks in 20 ticks counts as stalled.
            if (currentPos.distanceToSqr(lastPos) < stuckThresholdSq) {
                // The stall only grows in steps of 20, so callers' thresholds are in effect
                // rounded up to the next multiple.
                stallTimer += SAMPLE_PERIOD; // not moving!
            } else {
                stallTimer = 0; // still making progress
            }
            // The origin moves every window, so progress is per window, not since reset.
            lastPos = currentPos;
            stuckCheckTimer = 0;
        }
        return stallTimer;
    }

    /** Current accumulated stall ticks without advancing the sampler. */
    public int stall() { return stallTimer; }
}
