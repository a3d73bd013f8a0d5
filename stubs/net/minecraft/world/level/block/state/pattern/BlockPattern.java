// Stand-in for Minecraft's BlockPattern: a 3D grid of predicates matched in any of the 24 orientations.
package net.minecraft.world.level.block.state.pattern;

import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;
import org.jetbrains.annotations.Nullable;

public class BlockPattern {
    private final Predicate<BlockInWorld>[][][] pattern; // [depth][height][width]
    private final int depth, height, width;

    public BlockPattern(Predicate<BlockInWorld>[][][] pattern) {
        this.pattern = pattern;
        this.depth = pattern.length;
        this.height = depth == 0 ? 0 : pattern[0].length;
        this.width = height == 0 ? 0 : pattern[0][0].length;
    }

    public int getDepth() { return depth; }
    public int getHeight() { return height; }
    public int getWidth() { return width; }

    /** Finds the pattern with pos anywhere inside it, trying every forward/up orientation. */
    @Nullable
    public BlockPatternMatch find(LevelReader level, BlockPos pos) {
        int size = Math.max(Math.max(width, height), depth);
        for (int dx = 0; dx < size; dx++)
            for (int dy = 0; dy < size; dy++)
                for (int dz = 0; dz < size; dz++) {
                    BlockPos corner = pos.offset(dx, dy, dz);
                    for (Direction forwards : Direction.values())
                        for (Direction up : Direction.values()) {
                            if (up == forwards || up == forwards.getOpposite()) continue;
                            BlockPatternMatch m = matches(level, corner, forwards, up);
                            if (m != null) return m;
                        }
                }
        return null;
    }

    @Nullable
    private BlockPatternMatch matches(LevelReader level, BlockPos frontTopLeft, Direction forwards, Direction up) {
        for (int i = 0; i < width; i++)
            for (int j = 0; j < height; j++)
                for (int k = 0; k < depth; k++) {
                    BlockPos p = translateAndRotate(frontTopLeft, forwards, up, i, j, k);
                    if (!pattern[k][j][i].test(new BlockInWorld(level, p, false))) return null;
                }
        return new BlockPatternMatch(level, frontTopLeft, forwards, up, width, height, depth);
    }

    /**
     * When up equals forwards or its opposite, this stub gets a zero cross product and drops the
     * palm offset, whereas Minecraft's version throws IllegalArgumentException for that
     * combination.
     */
    static BlockPos translateAndRotate(BlockPos pos, Direction forwards, Direction up, int palm, int thumb, int finger) {
        int fx = forwards.getStepX(), fy = forwards.getStepY(), fz = forwards.getStepZ();
        int ux = up.getStepX(), uy = up.getStepY(), uz = up.getStepZ();
        int rx = fy * uz - fz * uy, ry = fz * ux - fx * uz, rz = fx * uy - fy * ux;
        return pos.offset(ux * -thumb + rx * palm + fx * finger,
                uy * -thumb + ry * palm + fy * finger,
                uz * -thumb + rz * palm + fz * finger);
    }

    public static class BlockPatternMatch {
        private final LevelReader level;
        private final BlockPos frontTopLeft;
        private final Direction forwards, up;
        private final int width, height, depth;

        public BlockPatternMatch(LevelReader level, BlockPos frontTopLeft, Direction forwards, Direction up, int width, int height, int depth) {
            this.level = level;
            this.frontTopLeft = frontTopLeft;
            this.forwards = forwards;
            this.up = up;
            this.width = width;
            this.height = height;
            this.depth = depth;
        }

        public int getWidth() { return width; }
        public int getHeight() { return height; }
        public int getDepth() { return depth; }

        public BlockInWorld getBlock(int palm, int thumb, int finger) {
            // Each call makes a new BlockInWorld that reads the level again, whereas Minecraft's
            // match returns entries from the cache it filled while matching.
            return new BlockInWorld(level, translateAndRotate(frontTopLeft, forwards, up, palm, thumb, finger), false);
        }
    }
}
