// Stand-in for Minecraft's CauldronInteraction: per-cauldron maps from held item to interaction.
package net.minecraft.core.cauldron;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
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

    /** Vanilla's water entries: a water bucket or water bottle fills, a bucket or glass bottle takes water out. */
    static void bootStrap() {
        // Only water entries are added here, so the lava and powder snow maps stay empty and any
        // item used on those cauldrons passes to the default interaction. An empty cauldron also
        // takes no lava or powder snow bucket. Minecraft's bootstrap, by contrast, fills all four
        // maps.
        Map<Item, CauldronInteraction> empty = EMPTY.map();
        Map<Item, CauldronInteraction> water = WATER.map();
        CauldronInteraction fillWater = (state, level, pos, player, hand, stack) -> emptyBucket(level, pos, player, hand, stack,
                Blocks.WATER_CAULDRON.defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, 3), SoundEvents.BUCKET_EMPTY);
        empty.put(Items.WATER_BUCKET, fillWater);
        water.put(Items.WATER_BUCKET, fillWater);
        empty.put(Items.POTION, (state, level, pos, player, hand, stack) -> pourWater(level, pos, player, hand, stack,
                Blocks.WATER_CAULDRON.defaultBlockState()));
        water.put(Items.POTION, (state, level, pos, player, hand, stack) -> state.getValue(LayeredCauldronBlock.LEVEL) == 3
                ? ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION : pourWater(level, pos, player, hand, stack, state.cycle(LayeredCauldronBlock.LEVEL)));
        water.put(Items.BUCKET, (state, level, pos, player, hand, stack) -> fillBucket(state, level, pos, player, hand, stack,
                new ItemStack(Items.WATER_BUCKET), s -> s.getValue(LayeredCauldronBlock.LEVEL) == 3, SoundEvents.BUCKET_FILL));
        water.put(Items.GLASS_BOTTLE, (state, level, pos, player, hand, stack) -> {
            if (!level.isClientSide) {
                // The bottle fills silently here, while Minecraft also plays the bottle-fill
                // sound.
                player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, PotionContents.createItemStack(Items.POTION, Potions.WATER)));
                LayeredCauldronBlock.lowerFillLevel(state, level, pos);
            }
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        });
    }

    /** A water bottle poured into the cauldron, which becomes {@code filled}; other potions pass. */
    private static ItemInteractionResult pourWater(Level level, BlockPos pos, Player player, InteractionHand hand, ItemStack stack, BlockState filled) {
        PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
        if (contents == null || !contents.is(Potions.WATER)) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        // Pouring plays no sound here, while Minecraft plays the bottle-empty sound.
        if (!level.isClientSide) {
            player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, new ItemStack(Items.GLASS_BOTTLE)));
            level.setBlockAndUpdate(pos, filled);
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    ItemInteractionResult interact(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, ItemStack stack);

    /** Takes the cauldron's contents into the held container (when the predicate accepts the state), leaving an empty cauldron. */
    static ItemInteractionResult fillBucket(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
                                            ItemStack emptyStack, ItemStack filledStack, Predicate<BlockState> statePredicate, SoundEvent fillSound) {
        if (!statePredicate.test(state)) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        // Only the item swap, block change and sound happen here. Minecraft also awards cauldron
        // and item-use stats and emits a fluid pickup game event.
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
        // Only the item swap, block change and sound happen here. Minecraft also awards cauldron
        // and item-use stats and emits a fluid place game event.
        if (!level.isClientSide) {
            player.setItemInHand(hand, ItemUtils.createFilledResult(filledStack, player, new ItemStack(Items.BUCKET)));
            level.setBlockAndUpdate(pos, state);
            level.playSound(null, pos, emptySound, SoundSource.BLOCKS, 1.0F, 1.0F);
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    record InteractionMap(String name, Map<Item, CauldronInteraction> map) {}
}
