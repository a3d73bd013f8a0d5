// Stand-in for Minecraft's CauldronInteraction: per-cauldron maps from held item to interaction.
package net.minecraft.core.cauldron;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

@FunctionalInterface
public interface CauldronInteraction {
    Map<String, InteractionMap> INTERACTIONS = new LinkedHashMap<>();
    InteractionMap EMPTY = newInteractionMap("empty");
    InteractionMap WATER = newInteractionMap("water");
    InteractionMap LAVA = newInteractionMap("lava");
    InteractionMap POWDER_SNOW = newInteractionMap("powder_snow");

    /** A new, empty map (unknown items pass to the default block interaction), remembered by name. */
    static InteractionMap newInteractionMap(String name) {
        Object2ObjectOpenHashMap<Item, CauldronInteraction> map = new Object2ObjectOpenHashMap<>();
        map.defaultReturnValue((state, level, pos, player, hand, stack) -> ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION);
        InteractionMap interactionMap = new InteractionMap(name, map);
        INTERACTIONS.put(name, interactionMap);
        return interactionMap;
    }

    ItemInteractionResult interact(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, ItemStack stack);

    /** Takes the cauldron's contents into the held container (when the predicate accepts the state), leaving an empty cauldron. */
    static ItemInteractionResult fillBucket(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
                                            ItemStack emptyStack, ItemStack filledStack, Predicate<BlockState> statePredicate, SoundEvent fillSound) {
        if (!statePredicate.test(state)) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        if (!level.isClientSide) {
            player.setItemInHand(hand, ItemUtils.createFilledResult(emptyStack, player, filledStack));
            level.setBlockAndUpdate(pos, Blocks.CAULDRON.defaultBlockState());
            level.playSound(null, pos, fillSound, SoundSource.BLOCKS, 1.0F, 1.0F);
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    /** Pours the held bucket into the cauldron: the cauldron becomes the given state and the player gets an empty bucket. */
    static ItemInteractionResult emptyBucket(Level level, BlockPos pos, Player player, InteractionHand hand,
                                             ItemStack filledStack, BlockState state, SoundEvent emptySound) {
        if (!level.isClientSide) {
            player.setItemInHand(hand, ItemUtils.createFilledResult(filledStack, player, new ItemStack(Items.BUCKET)));
            level.setBlockAndUpdate(pos, state);
            level.playSound(null, pos, emptySound, SoundSource.BLOCKS, 1.0F, 1.0F);
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    record InteractionMap(String name, Map<Item, CauldronInteraction> map) {}
}
