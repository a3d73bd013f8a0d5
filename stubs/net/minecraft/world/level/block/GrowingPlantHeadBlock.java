// Stand-in for Minecraft's GrowingPlantHeadBlock: the growing tip (AGE 0..25) that extends the column on random ticks.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Minecraft's head block also implements BonemealableBlock; this stub does not, so it cannot be
 * bonemealed as a block.
 */
public abstract class GrowingPlantHeadBlock extends GrowingPlantBlock {
    public static final IntegerProperty AGE = BlockStateProperties.AGE_25;
    public static final int MAX_AGE = 25;
    private final double growPerTickProbability;

    protected GrowingPlantHeadBlock(BlockBehaviour.Properties properties, Direction growthDirection, VoxelShape shape, boolean scheduleFluidTicks, double growPerTickProbability) {
        super(properties, growthDirection, shape, scheduleFluidTicks);
        this.growPerTickProbability = growPerTickProbability;
        registerDefaultState(stateDefinition.any().setValue(AGE, 0));
    }

    @Override
    protected abstract MapCodec<? extends GrowingPlantHeadBlock> codec();

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AGE);
    }

    @Override
    public BlockState getStateForPlacement(LevelAccessor level) {
        return defaultBlockState().setValue(AGE, level.getRandom().nextInt(MAX_AGE));
    }

    @Override
    protected boolean isRandomlyTicking(BlockState state) { return state.getValue(AGE) < MAX_AGE; }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (state.getValue(AGE) < MAX_AGE && random.nextDouble() < growPerTickProbability) {
            BlockPos next = pos.relative(growthDirection);
            if (canGrowInto(level.getBlockState(next))) level.setBlockAndUpdate(next, getGrowIntoState(state, random));
        }
    }

    protected BlockState getGrowIntoState(BlockState state, RandomSource random) { return state.cycle(AGE); }

    public boolean isMaxAge(BlockState state) { return state.getValue(AGE) == MAX_AGE; }

    protected BlockState updateBodyAfterConvertedFromHead(BlockState head, BlockState body) { return body; }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        if (direction == growthDirection.getOpposite() && !state.canSurvive(level, pos)) level.scheduleTick(pos, this, 1);
        if (direction == growthDirection && (neighborState.is(this) || neighborState.is(getBodyBlock()))) {
            return updateBodyAfterConvertedFromHead(state, getBodyBlock().defaultBlockState());
        }
        // As in the body block, this stub leaves out two steps Minecraft takes here: the water
        // tick it schedules when scheduleFluidTicks is set, and its call to the parent
        // updateShape.
        return state;
    }

    protected abstract int getBlocksToGrowWhenBonemealed(RandomSource random);
    protected abstract boolean canGrowInto(BlockState state);

    @Override
    protected GrowingPlantHeadBlock getHeadBlock() { return this; }
}
