package com.example.newwind.block;

import com.example.newwind.util.CauldronUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.core.cauldron.CauldronInteraction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Water Cauldron whose contents are kept at boiling point by a heat source
 * below it. Behaves like a vanilla
 * {@link net.minecraft.world.level.block.LayeredCauldronBlock} with water
 * interactions and rain-fill, but adds a "boiling" particle layer.
 *
 * <p>If the heat source is removed, the neighbour-update handler degrades the
 * cauldron back to a vanilla {@link Blocks#WATER_CAULDRON} at the same fill level.
 */
public class BoilingWaterCauldronBlock extends LayeredCauldronBlock {

    public BoilingWaterCauldronBlock(BlockBehaviour.Properties properties) {
        // RAIN lets rain fill it like a vanilla water cauldron, and the vanilla water interactions
        // apply.
        super(Biome.Precipitation.RAIN, CauldronInteraction.WATER, properties);
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        CauldronUtil.animateBoilingIfHeated(level, pos, random, fluidHeightFor(state.getValue(LEVEL)));
    }

    /**
     * If the heat source under the cauldron disappears, the boiling cauldron
     * degrades back to a regular water cauldron at the same fill level.
     */
    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
        super.neighborChanged(state, level, pos, neighborBlock, neighborPos, movedByPiston);
        // Only a change to the block directly below can remove the heat, so other neighbours are
        // ignored.
        if (!neighborPos.equals(pos.below())) return;
        if (level.isClientSide) return;
        if (!CauldronUtil.isHeatSource(level.getBlockState(pos.below()))) {
            // Keeps the fill level, so cooling loses no water.
            level.setBlockAndUpdate(pos, Blocks.WATER_CAULDRON.defaultBlockState()
                    .setValue(LEVEL, state.getValue(LEVEL)));
        }
    }

    @Override
    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state) {
        return new ItemStack(Items.CAULDRON);
    }

    /** Fluid surface height for the given water level. */
    private static double fluidHeightFor(int level) {
        // Surface heights in blocks are 7/16, 10/16 and 15/16 for levels 1, 2 and 3. Any other
        // value uses the full height.
        return switch (level) {
            case 1 -> 0.4375;
            case 2 -> 0.625;
            default -> 0.9375;
        };
    }
}
