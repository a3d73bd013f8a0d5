// Stand-in for Minecraft's BlockInWorld: a lazily read block state at a position.
package net.minecraft.world.level.block.state.pattern;

import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.Nullable;

public class BlockInWorld {
    private final LevelReader level;
    private final BlockPos pos;
    private final boolean loadChunks;
    private BlockState state;

    public BlockInWorld(LevelReader level, BlockPos pos, boolean loadChunks) {
        this.level = level;
        this.pos = pos.immutable();
        this.loadChunks = loadChunks;
    }

    public BlockState getState() {
        // loadChunks is ignored and the level is always read, whereas Minecraft's BlockInWorld
        // leaves the state null when loadChunks is false and the chunk isn't loaded.
        if (state == null) state = level.getBlockState(pos);
        return state;
    }

    @Nullable
    public BlockEntity getEntity() { return level.getBlockEntity(pos); }
    public LevelReader getLevel() { return level; }
    public BlockPos getPos() { return pos; }

    public static Predicate<BlockInWorld> hasState(Predicate<BlockState> predicate) {
        return b -> b != null && predicate.test(b.getState());
    }
}
