/*
 * Adds the mod's cauldron behaviours by editing, in place, the item-to-interaction maps of the
 * vanilla empty and water cauldrons and of the mod's brine and potion cauldrons, once common setup
 * runs its queued work. Several entries wrap whatever the map held before, so registration order
 * matters: water pours are wrapped for boiling first, the potion pours then wrap those, and the
 * catch-all for alchemy ingredients goes in last with putIfAbsent so it never replaces an earlier
 * entry. The private helpers do the server-side block swap, item exchange and sound, and return
 * the sided success result.
 */
package com.example.newwind.event;

import com.example.newwind.block.AlchemyCauldronBlock;
import com.example.newwind.blockentity.AlchemyCauldronBlockEntity;
import com.example.newwind.blockentity.PotionCauldronBlockEntity;
import com.example.newwind.registry.ModBlocks;
import com.example.newwind.registry.ModCauldronInteractions;
import com.example.newwind.registry.ModItems;
import com.example.newwind.util.CauldronUtil;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.cauldron.CauldronInteraction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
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
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import org.jetbrains.annotations.Nullable;

/**
 * Fills the cauldron interaction maps at common setup:
 * <ul>
 *   <li>brine: a brine bucket or bottle poured into an empty (or brine) cauldron makes a
 *       brine cauldron; a bucket (when full) or glass bottle takes brine back out;</li>
 *   <li>potions: a non-water potion or splash potion poured into an empty cauldron makes a
 *       potion cauldron, the same potion tops it up, a glass bottle takes it back out;</li>
 *   <li>beetroot into a full water cauldron makes a beetroot cauldron;</li>
 *   <li>an alchemy ingredient into a full water cauldron makes an alchemy cauldron;</li>
 *   <li>water poured (bucket or bottle) into a cauldron over a heat source makes it a
 *       boiling-water cauldron.</li>
 * </ul>
 */
public final class CauldronSetupEventHandler {
    /**
     * Three in vanilla's layered cauldron; the brine and potion cauldrons use the same level
     * property, so every fill check here counts from 1 to 3.
     */
    private static final int FULL = LayeredCauldronBlock.MAX_FILL_LEVEL;

    private CauldronSetupEventHandler() {}

    public static void onCommonSetup(FMLCommonSetupEvent event) {
        // Queued so the shared maps are edited on the main thread after the parallel setup stage,
        // not from a worker thread.
        event.enqueueWork(CauldronSetupEventHandler::registerInteractions);
    }

    static void registerInteractions() {
        // These are the live maps the cauldron blocks consult, so each put below changes behaviour
        // directly.
        Map<Item, CauldronInteraction> empty = CauldronInteraction.EMPTY.map();
        Map<Item, CauldronInteraction> water = CauldronInteraction.WATER.map();
        Map<Item, CauldronInteraction> brine = ModCauldronInteractions.BRINE.map();
        Map<Item, CauldronInteraction> potion = ModCauldronInteractions.POTION.map();

        // Water poured over heat boils
        for (Map<Item, CauldronInteraction> map : List.of(empty, water)) {
            // The existing handler is fetched before the put and wrapped, so pouring works as
            // before with only the boil check added; a missing handler makes the wrapper pass.
            map.put(Items.WATER_BUCKET, boilIfHeated(map.get(Items.WATER_BUCKET)));
            map.put(Items.POTION, boilIfHeated(map.get(Items.POTION)));
        }

        // Brine
        CauldronInteraction pourBrineBucket = (state, level, pos, player, hand, stack) -> CauldronInteraction.emptyBucket(
                level, pos, player, hand, stack, brineCauldron(FULL), SoundEvents.BUCKET_EMPTY);
        empty.put(ModItems.BRINE_BUCKET.get(), pourBrineBucket);
        brine.put(ModItems.BRINE_BUCKET.get(), pourBrineBucket);
        empty.put(ModItems.BRINE_BOTTLE.get(), (state, level, pos, player, hand, stack) ->
                pourBottle(level, pos, player, hand, stack, brineCauldron(1)));
        // A brine bottle raises the level by one, e.g. 2 to 3; a full cauldron refuses it and the
        // bottle is kept.
        brine.put(ModItems.BRINE_BOTTLE.get(), (state, level, pos, player, hand, stack) ->
                state.getValue(LayeredCauldronBlock.LEVEL) >= FULL ? ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION
                        : pourBottle(level, pos, player, hand, stack, state.setValue(LayeredCauldronBlock.LEVEL, state.getValue(LayeredCauldronBlock.LEVEL) + 1)));
        // Pouring a bucket sets level 3, so taking one back requires level 3.
        brine.put(Items.BUCKET, (state, level, pos, player, hand, stack) -> CauldronInteraction.fillBucket(
                state, level, pos, player, hand, stack, new ItemStack(ModItems.BRINE_BUCKET.get()),
                s -> s.getValue(LayeredCauldronBlock.LEVEL) == FULL, SoundEvents.BUCKET_FILL));
        // Each bottle taken lowers the level by one; lowering from 1 leaves an empty cauldron.
        brine.put(Items.GLASS_BOTTLE, (state, level, pos, player, hand, stack) ->
                takeBottle(state, level, pos, player, hand, stack, new ItemStack(ModItems.BRINE_BOTTLE.get())));

        // Potions
        for (Item potionItem : List.of(Items.POTION, Items.SPLASH_POTION)) {
            boolean splash = potionItem == Items.SPLASH_POTION;
            // Read after the boil wrapping above, so a water bottle poured into an empty cauldron
            // still boils over heat; if no handler is mapped, a water or empty potion passes to
            // the block's default use.
            CauldronInteraction waterPour = empty.get(potionItem);
            empty.put(potionItem, (state, level, pos, player, hand, stack) -> {
                PotionContents contents = contentsOf(stack);
                // Potions with no contents or plain water fall back to the earlier handler, so
                // they give a water cauldron rather than a potion cauldron.
                if (contents.equals(PotionContents.EMPTY) || contents.is(Potions.WATER)) {
                    return waterPour == null ? ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION
                            : waterPour.interact(state, level, pos, player, hand, stack);
                }
                ItemInteractionResult result = pourBottle(level, pos, player, hand, stack,
                        ModBlocks.POTION_CAULDRON.get().defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, 1));
                // Contents and splash flag can only be stored once pourBottle has placed the
                // potion cauldron and its block entity exists, so this must follow it.
                if (!level.isClientSide && level.getBlockEntity(pos) instanceof PotionCauldronBlockEntity cauldron) {
                    cauldron.setContents(contents);
                    cauldron.setSplash(splash);
                }
                return result;
            });
            potion.put(potionItem, (state, level, pos, player, hand, stack) -> {
                int fill = state.getValue(LayeredCauldronBlock.LEVEL);
                // Topping up needs room, a potion block entity, the same splash kind and equal
                // contents; anything else is refused with skip so the block's default use does not
                // run either.
                if (fill >= FULL || !(level.getBlockEntity(pos) instanceof PotionCauldronBlockEntity cauldron)
                        || cauldron.isSplash() != splash || !cauldron.getContents().equals(contentsOf(stack))) {
                    return ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION;
                }
                return pourBottle(level, pos, player, hand, stack, state.setValue(LayeredCauldronBlock.LEVEL, fill + 1));
            });
        }
        potion.put(Items.GLASS_BOTTLE, (state, level, pos, player, hand, stack) -> {
            if (!(level.getBlockEntity(pos) instanceof PotionCauldronBlockEntity cauldron)) {
                return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            }
            // The bottle gets the stored contents and the kind, drinkable or splash, the cauldron
            // was filled with.
            ItemStack bottled = new ItemStack(cauldron.isSplash() ? Items.SPLASH_POTION : Items.POTION);
            bottled.set(DataComponents.POTION_CONTENTS, cauldron.getContents());
            return takeBottle(state, level, pos, player, hand, stack, bottled);
        });

        // Beetroot
        water.put(Items.BEETROOT, (state, level, pos, player, hand, stack) -> {
            // Only a full water cauldron takes beetroot; lower levels fall through to the block's
            // own use.
            if (state.getValue(LayeredCauldronBlock.LEVEL) < FULL) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            if (!level.isClientSide) {
                // Creative players keep the beetroot.
                if (!player.getAbilities().instabuild) stack.shrink(1);
                level.setBlockAndUpdate(pos, ModBlocks.BEETROOT_CAULDRON.get().defaultBlockState());
                level.playSound(null, pos, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS, 0.7f, 1.2f);
            }
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        });

        // Alchemy: ingredients are data-driven, so every item not taken by another interaction checks at use time
        CauldronInteraction startAlchemy = (state, level, pos, player, hand, stack) -> {
            // A non-ingredient, or a water cauldron below level 3, passes, so ordinary items
            // behave as if no entry existed.
            if (!AlchemyCauldronBlock.isIngredient(stack) || state.getValue(LayeredCauldronBlock.LEVEL) < FULL) {
                return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            }
            if (!level.isClientSide) {
                // The alchemy cauldron is placed first so its block entity exists when the first
                // ingredient goes into it.
                level.setBlockAndUpdate(pos, ModBlocks.ALCHEMY_CAULDRON.get().defaultBlockState());
                if (level.getBlockEntity(pos) instanceof AlchemyCauldronBlockEntity cauldron) {
                    AlchemyCauldronBlock.addIngredient(level, pos, cauldron, stack, player);
                }
            }
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        };
        // Runs last over every registered item; putIfAbsent leaves the water bucket, potion,
        // beetroot and any other existing entry untouched, so only items with no handler get the
        // alchemy check.
        for (Item item : BuiltInRegistries.ITEM) {
            water.putIfAbsent(item, startAlchemy);
        }
    }

    private static BlockState brineCauldron(int fill) {
        // fill is expected in 1 to 3, the range of the level property.
        return ModBlocks.BRINE_CAULDRON.get().defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, fill);
    }

    /** The stack's potion contents; {@link PotionContents#EMPTY} itself when it has none. */
    private static PotionContents contentsOf(ItemStack stack) {
        // getOrDefault returns the EMPTY constant itself, which lets callers compare the result
        // against it with equals.
        return stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
    }

    /** Runs {@code original}, then turns a water cauldron standing on a heat source into a boiling one. */
    private static CauldronInteraction boilIfHeated(@Nullable CauldronInteraction original) {
        return (state, level, pos, player, hand, stack) -> {
            if (original == null) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            ItemInteractionResult result = original.interact(state, level, pos, player, hand, stack);
            // Read again after the original ran, because pouring changes the block, e.g. an empty
            // cauldron becomes a water cauldron; the old state would miss that.
            BlockState now = level.getBlockState(pos);
            // Server only, and only for the vanilla water cauldron above a heat source; the level
            // carries over, so a bottle that brings the water to 2 gives a boiling cauldron at 2.
            if (!level.isClientSide && now.is(Blocks.WATER_CAULDRON) && CauldronUtil.isHeatSource(level.getBlockState(pos.below()))) {
                level.setBlockAndUpdate(pos, ModBlocks.BOILING_WATER_CAULDRON.get().defaultBlockState()
                        .setValue(LayeredCauldronBlock.LEVEL, now.getValue(LayeredCauldronBlock.LEVEL)));
            }
            return result;
        };
    }

    /** Empties the held bottle into the cauldron, which becomes {@code filled}; hands back a glass bottle. */
    private static ItemInteractionResult pourBottle(Level level, BlockPos pos, Player player, InteractionHand hand,
                                                    ItemStack stack, BlockState filled) {
        if (!level.isClientSide) {
            // createFilledResult makes the exchange for the held stack, including stacks of more
            // than one and creative players.
            player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, new ItemStack(Items.GLASS_BOTTLE)));
            level.setBlockAndUpdate(pos, filled);
            playSound(level, pos, SoundEvents.BOTTLE_EMPTY);
        }
        // The client changes nothing and only reports success; the server does the work.
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    /** Fills the held glass bottle with {@code bottled} and lowers the cauldron one level. */
    private static ItemInteractionResult takeBottle(BlockState state, Level level, BlockPos pos, Player player,
                                                    InteractionHand hand, ItemStack stack, ItemStack bottled) {
        if (!level.isClientSide) {
            player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, bottled));
            LayeredCauldronBlock.lowerFillLevel(state, level, pos);
            playSound(level, pos, SoundEvents.BOTTLE_FILL);
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    private static void playSound(Level level, BlockPos pos, SoundEvent sound) {
        // A null player makes the sound heard by every nearby player, the user included.
        level.playSound(null, pos, sound, SoundSource.BLOCKS, 1.0F, 1.0F);
    }
}
