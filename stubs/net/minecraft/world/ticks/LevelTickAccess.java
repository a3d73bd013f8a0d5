// Stand-in for Minecraft's LevelTickAccess: the scheduled ticks of one kind (blocks or fluids) in a level.
package net.minecraft.world.ticks;

import net.minecraft.core.BlockPos;

public interface LevelTickAccess<T> {
    void schedule(BlockPos pos, T type, int delay);

    boolean hasScheduledTick(BlockPos pos, T type);

    boolean willTickThisTick(BlockPos pos, T type);
}
