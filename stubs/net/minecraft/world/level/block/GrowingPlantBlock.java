// Stand-in for Minecraft's GrowingPlantBlock: a head/body plant column growing in one direction (no VoxelShape here).
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class GrowingPlantBlock extends Block {
    protected final Direction growthDirection;
    /**
     * Nothing here reads this; in Minecraft it decides whether shape updates schedule water ticks.
     */
    protected final boolean scheduleFluidTicks;
    protected final VoxelShape shape;

    protected GrowingPlantBlock(BlockBehaviour.Properties properties, Direction growthDirection, VoxelShape shape, boolean scheduleFluidTicks) {
        super(properties);
        this.growthDirection = growthDirection;
        this.shape = shape;
        this.scheduleFluidTicks = scheduleFluidTicks;
    }

    @Override
    protected abstract MapCodec<? extends GrowingPlantBlock> codec();

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return shape; }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockState ahead = context.getLevel().getBlockState(context.getClickedPos().relative(growthDirection));
        return ahead.is(getHeadBlock()) || ahead.is(getBodyBlock())
                ? getBodyBlock().defaultBlockState() : getStateForPlacement(context.getLevel());
    }

    protected abstract GrowingPlantHeadBlock getHeadBlock();
    protected abstract Block getBodyBlock();

    public BlockState getStateForPlacement(LevelAccessor level) { return defaultBlockState(); }

    protected boolean canAttachTo(BlockState state) { return true; }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos supportPos = pos.relative(growthDirection.getOpposite());
        BlockState support = level.getBlockState(supportPos);
        if (!canAttachTo(support)) return false;
        return support.is(getHeadBlock()) || support.is(getBodyBlock()) || support.isFaceSturdy(level, supportPos, growthDirection);
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Runs only when a tick is scheduled, and this class schedules none itself; Minecraft
        // schedules it when support is lost.
        if (!state.canSurvive(level, pos)) level.destroyBlock(pos, true);
    }

    @Override
    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state) { return new ItemStack(getHeadBlock()); }
}
