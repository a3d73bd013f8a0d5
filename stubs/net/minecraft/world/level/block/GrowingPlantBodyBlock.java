// Stand-in for Minecraft's GrowingPlantBodyBlock: the stem part; turns back into a head when nothing grows past it.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class GrowingPlantBodyBlock extends GrowingPlantBlock {
    protected GrowingPlantBodyBlock(BlockBehaviour.Properties properties, Direction growthDirection, VoxelShape shape, boolean scheduleFluidTicks) {
        super(properties, growthDirection, shape, scheduleFluidTicks);
    }

    @Override
    protected abstract MapCodec<? extends GrowingPlantBodyBlock> codec();

    protected BlockState updateHeadAfterConvertedFromBody(BlockState body, BlockState head) { return head; }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        if (direction == growthDirection.getOpposite() && !state.canSurvive(level, pos)) level.scheduleTick(pos, this, 1);
        GrowingPlantHeadBlock head = getHeadBlock();
        if (direction == growthDirection && !neighborState.is(this) && !neighborState.is(head)) {
            return updateHeadAfterConvertedFromBody(state, head.getStateForPlacement(level));
        }
        // Minecraft also schedules a water tick here when scheduleFluidTicks is set, then defers
        // to the parent updateShape; this stub just returns the state.
        return state;
    }

    @Override
    protected Block getBodyBlock() { return this; }
}
