/*
 * A cauldron of salt: any right-click, with or without an item, harvests it. On the server,
 * extractSalt drops salt powder in an amount scaled by the fill level, resets the block to an
 * empty cauldron, and plays a brushing sound. Both sides return sided success, so the client shows
 * the hand swing. Passing CauldronInteraction.EMPTY together with the useItemOn override means
 * items never trigger cauldron interactions here.
 */
package com.example.newwind.block;

import com.example.newwind.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.cauldron.CauldronInteraction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class SaltCauldronBlock extends LayeredCauldronBlock {
    public SaltCauldronBlock(BlockBehaviour.Properties properties) {
        super(Biome.Precipitation.NONE, CauldronInteraction.EMPTY, properties);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // The held stack is ignored and not used up; the result is the same as an empty hand.
        extractSalt(state, level, pos);
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        extractSalt(state, level, pos);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state) {
        return new ItemStack(Items.CAULDRON);
    }

    private void extractSalt(BlockState state, Level level, BlockPos pos) {
        if (!level.isClientSide) {
            // Amount by fill level: 1 gives 1–3, 2 gives 4–7, and the default covers level 3 with
            // 8–12.
            int count = switch (state.getValue(LEVEL)) {
                case 1 -> level.random.nextInt(3) + 1;
                case 2 -> level.random.nextInt(4) + 4;
                default -> level.random.nextInt(5) + 8;
            };

            popResource(level, pos, new ItemStack(ModItems.SALT_POWDER.get(), count));
            // Replacing the block with an empty cauldron means each fill is harvested only once.
            level.setBlockAndUpdate(pos, Blocks.CAULDRON.defaultBlockState());
            // A null player plays the sound for everyone nearby, including the player who
            // harvested.
            level.playSound(null, pos, SoundEvents.BRUSH_SAND, SoundSource.BLOCKS, 1.0f, 1.0f);
        }
    }
}
