// Stand-in for Minecraft's CarvedPumpkinBlock: facing plus the golem-pattern helpers.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.pattern.BlockPattern;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class CarvedPumpkinBlock extends Block {
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    public CarvedPumpkinBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    /** Replaces every block of the matched pattern with air. */
    public static void clearPatternBlocks(Level level, BlockPattern.BlockPatternMatch match) {
        for (int i = 0; i < match.getWidth(); i++) {
            for (int j = 0; j < match.getHeight(); j++) {
                // Minecraft also shows a break effect for each cleared block; here the blocks just
                // vanish.
                level.setBlock(match.getBlock(i, j, 0).getPos(), Blocks.AIR.defaultBlockState(), UPDATE_CLIENTS);
            }
        }
    }

    /** Block-update notifications for the cleared pattern: nothing to send in the in-memory level. */
    public static void updatePatternBlocks(Level level, BlockPattern.BlockPatternMatch match) {}
}
