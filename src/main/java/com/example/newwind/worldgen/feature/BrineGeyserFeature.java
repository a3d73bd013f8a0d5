/*
 * Carves a brine hot-spring into the terrain at the surface above the origin, or skips placement
 * when that surface is below Y 30. A roll of 100 picks the tier: 60% a lone pool, 30% a pool over
 * a one-radius shaft, 10% a pool over a two-radius shaft that ends in a second, larger fossil-salt
 * chamber. Before building, eight points around the pool are probed for the steepest drop; a drop
 * of 2–3 blocks gives a one-in-five chance of leaving the rim open in that direction so brine can
 * spill out.
 */
package com.example.newwind.worldgen.feature;

import com.example.newwind.registry.ModBlocks;
import com.example.newwind.registry.ModFluids;
import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class BrineGeyserFeature extends Feature<NoneFeatureConfiguration> {

    public BrineGeyserFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        BlockPos origin = context.origin();
        RandomSource random = context.random();

        // Ignoring leaves means a tree canopy does not lift the pool into the air; the returned
        // position is the first free block above the ground.
        BlockPos surfacePos = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, origin);

        if (surfacePos.getY() < 30) return false;

        int type = random.nextInt(100);
        BlockState brine = ModBlocks.BRINE_BLOCK.get().defaultBlockState();

        int radius;
        if (type < 60) {
            radius = random.nextInt(2) + 2; // 2-3
        } else if (type < 90) {
            radius = random.nextInt(2) + 3; // 3-4
        } else {
            radius = random.nextInt(3) + 4; // 4-6 (Super Geyser)
        }

        int maxDrop = 0;
        double bestAngle = -1;
        // Eight samples at 45° steps, radius+2 out; e.g. radius 3 gives offsets of 5 on the axes
        // and round(3.54)=4 on diagonals. If no sample is lower, bestAngle stays -1 but maxDrop
        // stays 0, so no breach uses it.
        for (double angle = 0; angle < Math.PI * 2; angle += Math.PI / 4) {
            int ex = (int)Math.round(Math.cos(angle) * (radius + 2));
            int ez = (int)Math.round(Math.sin(angle) * (radius + 2));
            BlockPos edgePos = surfacePos.offset(ex, 0, ez);
            BlockPos groundPos = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, edgePos);
            int drop = surfacePos.getY() - groundPos.getY();
            if (drop > maxDrop) {
                maxDrop = drop;
                bestAngle = angle;
            }
        }

        boolean isContained = true;
        double breachAngle = 0;

        // Only a moderate slope can breach; flat ground and steeper drops both keep the rim
        // closed.
        if (maxDrop >= 2 && maxDrop <= 3) {
            if (random.nextInt(5) == 0) {
                isContained = false;
                breachAngle = bestAngle;
            }
        }

        if (type < 60) {
            // Centering one block below the free surface block puts the liquid's top layer (y 0)
            // at ground level.
            generateOrganicPool(level, surfacePos.below(), random, radius, brine, false, isContained, breachAngle);
        } else if (type < 90) {
            generateOrganicPool(level, surfacePos.below(), random, radius, brine, false, isContained, breachAngle);
            generateShaft(level, surfacePos.below(), random, 1, random.nextInt(10) + 10, brine, false);
        } else {
            generateOrganicPool(level, surfacePos.below(), random, radius, brine, false, isContained, breachAngle);
            // The shaft's returned end includes its last sideways drift, so the lower chamber
            // follows wherever the shaft wandered; it is always contained.
            BlockPos bottom = generateShaft(level, surfacePos.below(), random, 2, random.nextInt(15) + 15, brine, false);
            generateOrganicPool(level, bottom, random, random.nextInt(3) + 5, brine, true, true, 0);
        }

        return true;
    }

    private BlockState getRandomWall(RandomSource random, boolean useFossilSalt) {
        if (useFossilSalt) {
            return ModBlocks.FOSSIL_SALT_BLOCK.get().defaultBlockState();
        }
        return random.nextBoolean() ? Blocks.CALCITE.defaultBlockState() : Blocks.DIORITE.defaultBlockState();
    }

    /**
     * Each column gets a liquid core, a wall ring, or a sloping foundation skirt, chosen by
     * squared distance against boundaries rerolled per column for ragged edges. With radius 3:
     * liquid up to 9–12, ring up to 17.64, foundation up to 17.64–23.64. Since r²+r is below
     * (r+1.2)², liquid never reaches past the ring.
     */
    private void generateOrganicPool(WorldGenLevel level, BlockPos center, RandomSource random, int radius, BlockState fluid, boolean useFossilSalt, boolean isContained, double breachAngle) {
        // Liquid fills y in (-depth, 0], so depth 2–4 gives exactly that many brine layers.
        int depth = random.nextInt(3) + 2;
        int foundationRadius = radius + 4;

        for (int x = -foundationRadius; x <= foundationRadius; x++) {
            for (int z = -foundationRadius; z <= foundationRadius; z++) {
                float distSq = x * x + z * z;

                // Колонна попадает в разлом, если её угол близок к углу разлома
                boolean isBreach = false;
                if (!isContained) {
                    double angle = Math.atan2(z, x);
                    // atan2 gives −π..π while breachAngle lies in 0..7π/4, so the difference is
                    // folded into 0..π; 0.35 rad makes a narrow wedge.
                    double diff = Math.abs(angle - breachAngle) % (Math.PI * 2);
                    if (diff > Math.PI) diff = Math.PI * 2 - diff;
                    if (diff < 0.35) isBreach = true;
                }

                float liquidBoundary = (radius * radius) + (random.nextFloat() * radius);
                float ringBoundary = (radius + 1.2f) * (radius + 1.2f);
                float foundationBoundary = ringBoundary + (random.nextFloat() * 6.0f);

                if (distSq > foundationBoundary) continue;

                boolean isLiquidArea = distSq <= liquidBoundary;
                // Breach columns lose their ring and foundation but keep any liquid, leaving a gap
                // in the wall.
                boolean isRingArea = distSq <= ringBoundary && !isLiquidArea && !isBreach;
                boolean isFoundationArea = distSq > ringBoundary && distSq <= foundationBoundary && !isBreach;

                // Each column is scanned downward at most 26 blocks; a break at the first solid
                // block means walls only fill loose or open space down to real ground.
                for (int y = 1; y >= -25; y--) {
                    BlockPos pos = center.offset(x, y, z);
                    BlockState currentState = level.getBlockState(pos);
                    boolean isReplaceable = currentState.canBeReplaced() || currentState.is(Blocks.WATER) || currentState.is(Blocks.LAVA) || currentState.is(Blocks.SNOW) || currentState.is(Blocks.ICE) || currentState.is(BlockTags.LEAVES);

                    if (isLiquidArea) {
                        if (y > -depth && y <= 0) {
                            level.setBlock(pos, fluid, Block.UPDATE_ALL);
                            // The tick on the top brine layer lets the fluid start flowing, e.g.
                            // out through a breach.
                            if (y == 0) level.scheduleTick(pos, ModFluids.SOURCE_BRINE.get(), 0);
                        } else if (y <= -depth) {
                            // Existing brine is also overwritten here so an overlapping pass still
                            // gets a floor.
                            if (isReplaceable || currentState.is(fluid.getBlock())) {
                                level.setBlock(pos, getRandomWall(random, useFossilSalt), Block.UPDATE_CLIENTS);
                            } else {
                                break;
                            }
                        }
                    } else if (isRingArea) {
                        if (y <= 0) {
                            if (isReplaceable) level.setBlock(pos, getRandomWall(random, useFossilSalt), Block.UPDATE_CLIENTS);
                            else break;
                        }
                    } else if (isFoundationArea) {
                        // The skirt starts lower the farther it lies past the ring, with −1 or 0
                        // of jitter; e.g. 3 past the ring gives −2, then −3 or −2.
                        int startY = -(int)((distSq - ringBoundary) / 1.5f) + random.nextInt(2) - 1;
                        if (y <= startY) {
                            if (isReplaceable) level.setBlock(pos, getRandomWall(random, useFossilSalt), Block.UPDATE_CLIENTS);
                            else break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Each step moves one block down, fills a disc of the given radius with fluid and a wall ring
     * out to radius+1.5, then with even odds shifts sideways by −1..1 on each axis. With radius 1
     * the fluid is a five-block plus and the wall covers the rest of the 5×5 except its corners.
     */
    private BlockPos generateShaft(WorldGenLevel level, BlockPos start, RandomSource random, int radius, int depth, BlockState fluid, boolean useFossilSalt) {
        BlockPos current = start;

        for (int i = 0; i < depth; i++) {
            current = current.below();

            for (int x = -radius - 1; x <= radius + 1; x++) {
                for (int z = -radius - 1; z <= radius + 1; z++) {
                    float distSq = x * x + z * z;
                    BlockPos pos = current.offset(x, 0, z);

                    if (distSq <= radius * radius) {
                        level.setBlock(pos, fluid, Block.UPDATE_ALL);
                    } else if (distSq <= (radius + 1.5f) * (radius + 1.5f)) {
                        // Skipping cells that already hold fluid keeps a drifted step from walling
                        // off the previous step's core.
                        if (!level.getBlockState(pos).is(fluid.getBlock())) {
                            level.setBlock(pos, getRandomWall(random, useFossilSalt), Block.UPDATE_CLIENTS);
                        }
                    }
                }
            }

            if (random.nextBoolean()) {
                current = current.offset(random.nextInt(3) - 1, 0, random.nextInt(3) - 1);
            }
        }

        return current;
    }
}
