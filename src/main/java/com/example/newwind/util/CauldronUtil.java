/*
 * Shared cauldron helpers: a heat test on the block below, boiling particles and sound gated on
 * that test, the full-level state a water cauldron returns to, and a give-or-drop for result
 * stacks. The heat test drives both the visual effect and the choice between the boiling and plain
 * water cauldron, so changing it changes both.
 */
package com.example.newwind.util;

import com.example.newwind.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.state.BlockState;

public final class CauldronUtil {
    private CauldronUtil() {}

    public static boolean isHeatSource(BlockState below) {
        if (below.is(Blocks.FIRE) || below.is(Blocks.SOUL_FIRE)) return true;
        // LIT is read only after the campfire check, so the property is present; an unlit campfire
        // falls through and, having no lava fluid, yields false.
        if ((below.is(Blocks.CAMPFIRE) || below.is(Blocks.SOUL_CAMPFIRE)) && below.getValue(CampfireBlock.LIT)) {
            return true;
        }
        if (below.is(Blocks.LAVA)) return true;
        if (below.is(Blocks.MAGMA_BLOCK)) return true;
        // Catches any remaining block whose fluid state is lava.
        return below.getFluidState().is(FluidTags.LAVA);
    }

    public static void animateBoilingIfHeated(Level level, BlockPos pos, RandomSource random, double fluidHeight) {
        if (!isHeatSource(level.getBlockState(pos.below()))) return;
        animateBoiling(level, pos, random, fluidHeight);
    }

    public static void animateBoiling(Level level, BlockPos pos, RandomSource random, double fluidHeight) {
        double y = pos.getY() + fluidHeight;
        for (int i = 0; i < 2; i++) {
            // The offset of 0.1875 to 0.8125 keeps both bubbles inside the rim; for example, a
            // nextDouble of 0.5 lands at x + 0.5.
            double x = pos.getX() + 0.1875D + random.nextDouble() * 0.625D;
            double z = pos.getZ() + 0.1875D + random.nextDouble() * 0.625D;
            level.addParticle(ParticleTypes.BUBBLE_POP, x, y, z, 0.0D, 0.0D, 0.0D);
        }
        // Plays a sound on about one call in five, at volume 0.25 and pitch between 0.7 and 1.0.
        if (random.nextFloat() < 0.2F) {
            level.playLocalSound(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D,
                    SoundEvents.BUBBLE_COLUMN_UPWARDS_AMBIENT, SoundSource.BLOCKS, 0.25F,
                    0.7F + random.nextFloat() * 0.3F, false);
        }
    }

    /**
     * Both branches return a full cauldron (MAX_FILL_LEVEL); only the block type depends on heat
     * below.
     */
    public static BlockState waterCauldronRevertState(Level level, BlockPos pos) {
        if (isHeatSource(level.getBlockState(pos.below()))) {
            return ModBlocks.BOILING_WATER_CAULDRON.get().defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, LayeredCauldronBlock.MAX_FILL_LEVEL);
        }
        return Blocks.WATER_CAULDRON.defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, LayeredCauldronBlock.MAX_FILL_LEVEL);
    }

    public static void givePlayerOrDrop(Player player, Level level, BlockPos pos, ItemStack stack) {
        // Empty stacks are ignored; if the inventory cannot take the stack, it is popped into the
        // world at pos.
        if (stack.isEmpty()) return;
        if (!player.addItem(stack)) {
            Block.popResource(level, pos, stack);
        }
    }
}
