// Stand-in for Minecraft's MultifaceBlock: a thin block with one boolean property per attached face (vines, lichen, veins).
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import java.util.EnumMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import org.jetbrains.annotations.Nullable;

public abstract class MultifaceBlock extends Block {
    private static final Map<Direction, BooleanProperty> PROPERTY_BY_DIRECTION = new EnumMap<>(Map.of(
            Direction.NORTH, BlockStateProperties.NORTH, Direction.EAST, BlockStateProperties.EAST,
            Direction.SOUTH, BlockStateProperties.SOUTH, Direction.WEST, BlockStateProperties.WEST,
            Direction.UP, BlockStateProperties.UP, Direction.DOWN, BlockStateProperties.DOWN));

    public MultifaceBlock(BlockBehaviour.Properties properties) {
        super(properties);
        BlockState s = stateDefinition.any();
        for (BooleanProperty p : PROPERTY_BY_DIRECTION.values()) if (s.hasProperty(p)) s = s.setValue(p, false);
        registerDefaultState(s);
    }

    @Override
    protected abstract MapCodec<? extends MultifaceBlock> codec();

    public abstract MultifaceSpreader getSpreader();

    public static BooleanProperty getFaceProperty(Direction direction) { return PROPERTY_BY_DIRECTION.get(direction); }

    protected boolean isFaceSupported(Direction face) { return true; }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        for (Direction d : Direction.values()) if (isFaceSupported(d)) builder.add(getFaceProperty(d));
    }

    public static boolean hasFace(BlockState state, Direction direction) {
        BooleanProperty p = getFaceProperty(direction);
        return state.hasProperty(p) && state.getValue(p);
    }

    public static boolean hasAnyFace(BlockState state) {
        for (Direction d : Direction.values()) if (hasFace(state, d)) return true;
        return false;
    }

    public static boolean canAttachTo(BlockGetter level, Direction direction, BlockPos pos, BlockState state) {
        // Minecraft tests whether the neighbour's support or collision shape covers the whole
        // facing side; this stub uses isFaceSturdy, which in BlockBehaviour depends only on block
        // properties.
        return state.isFaceSturdy(level, pos, direction.getOpposite());
    }

    /** Attaches a face toward the clicked block (added to an existing block of this kind), or null if it cannot hold. */
    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Minecraft tries each of the player's nearest looking directions and takes the first face
        // that fits; this stub tries only the side opposite the clicked face.
        BlockPos pos = context.getClickedPos();
        BlockState existing = context.getLevel().getBlockState(pos);
        BlockState base = existing.is(this) ? existing : defaultBlockState();
        Direction face = context.getClickedFace().getOpposite();
        BlockPos support = pos.relative(face);
        if (hasFace(base, face) || !base.hasProperty(getFaceProperty(face))
                || !canAttachTo(context.getLevel(), face, support, context.getLevel().getBlockState(support))) return null;
        return base.setValue(getFaceProperty(face), true);
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        boolean any = false;
        for (Direction d : Direction.values()) {
            if (hasFace(state, d)) {
                BlockPos n = pos.relative(d);
                if (!canAttachTo(level, d, n, level.getBlockState(n))) return false;
                any = true;
            }
        }
        return any;
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        if (hasFace(state, direction) && !canAttachTo(level, direction, neighborPos, neighborState)) {
            state = state.setValue(getFaceProperty(direction), false);
        }
        return hasAnyFace(state) ? state : Blocks.AIR.defaultBlockState();
    }
}
