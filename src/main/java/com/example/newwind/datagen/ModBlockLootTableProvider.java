/*
 * Builds the block loot tables for the newwind blocks during data generation. generate() gives
 * each block a table using the base class helpers: self drops, ore drops with Fortune, Silk Touch
 * gates, empty tables and swaps to another item. It also builds two custom tables, one for the
 * salt blocks and one for the salt cauldron. getKnownBlocks() names the same blocks, and the base
 * class checks the two sets against each other when it writes the tables, so a block added to one
 * and not the other stops data generation with an error.
 */
package com.example.newwind.datagen;

import com.example.newwind.registry.ModBlocks;
import com.example.newwind.registry.ModItems;

import java.util.Collections;
import java.util.List;

import net.minecraft.advancements.critereon.StatePropertiesPredicate;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.loot.BlockLootSubProvider;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.ApplyBonusCount;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemBlockStatePropertyCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;

public class ModBlockLootTableProvider extends BlockLootSubProvider {
    /**
     * The registries passed here are kept by the base class and read in generate() to look up the
     * Fortune enchantment, so the lookup must contain the enchantment registry.
     */
    public ModBlockLootTableProvider(HolderLookup.Provider registries) {
        // The empty set exempts no block from explosion decay, so every applyExplosionDecay call
        // below adds it. Enabling every feature flag keeps any block from being skipped as
        // disabled when tables are written.
        super(Collections.emptySet(), FeatureFlags.REGISTRY.allFlags(), registries);
    }

    @Override
    protected void generate() {
        // dropSelf yields a single item of the block itself.
        dropSelf(ModBlocks.RAW_SILVER_BLOCK.get());
        dropSelf(ModBlocks.DEAD_MANS_EYE.get());
        dropSelf(ModBlocks.INFECTION_BRAMBLE_FLOWER.get());
        dropSelf(ModBlocks.SILVER_BLOCK.get());
        dropSelf(ModBlocks.AROMATIC_CANDLE.get());

        // createOreDrop gives the ore block with Silk Touch and otherwise one raw silver scaled by
        // the Fortune ore bonus; both ore variants share the same raw item.
        add(ModBlocks.SILVER_ORE.get(), createOreDrop(ModBlocks.SILVER_ORE.get(), ModItems.RAW_SILVER.get()));
        add(ModBlocks.DEEPSLATE_SILVER_ORE.get(), createOreDrop(ModBlocks.DEEPSLATE_SILVER_ORE.get(), ModItems.RAW_SILVER.get()));
        // noDrop gives an empty table, so breaking the block yields nothing while the block still
        // counts as covered for the getKnownBlocks check.
        add(ModBlocks.DORMANT_INCUBATOR.get(), noDrop());
        add(ModBlocks.ACTIVE_INCUBATOR.get(), noDrop());

        // Drops the vine itself only when mined with Silk Touch, and nothing otherwise.
        add(ModBlocks.INFECTION_VINE.get(), createSilkTouchOnlyTable(ModBlocks.INFECTION_VINE.get()));
        dropSelf(ModBlocks.INFECTION_BLOCK.get());
        add(ModBlocks.INFECTION_SPORES.get(), noDrop());
        add(ModBlocks.INFECTION_HANGING_VINE.get(), createSilkTouchOnlyTable(ModBlocks.INFECTION_HANGING_VINE.get()));
        add(ModBlocks.INFECTION_HANGING_VINE_PLANT.get(), noDrop());
        add(ModBlocks.INFECTION_BRAMBLE.get(), noDrop());
        add(ModBlocks.INFECTION_BRAMBLE_SPROUT.get(), noDrop());
        dropSelf(ModBlocks.INFECTION_GRASS.get());
        add(ModBlocks.INFECTION_GRASS_PLANT.get(), noDrop());
        dropSelf(ModBlocks.SHORT_INFECTION_GRASS.get());
        // The dust yields salt powder in place of a block item.
        dropOther(ModBlocks.SALT_DUST.get(), ModItems.SALT_POWDER.get());
        dropSelf(ModBlocks.SALT_LAMP.get());

        // Fortune holder used by the salt block drops
        Holder<Enchantment> fortune = registries.lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.FORTUNE);

        // Silk Touch returns the block. Without it the entry drops 6 to 9 salt powder, and the ore
        // bonus then multiplies that count by a random factor from 1 to the Fortune level plus 1,
        // so Fortune III can turn 8 into as many as 32. Explosion decay may cut the stack when the
        // block is blown up.
        add(ModBlocks.FOSSIL_SALT_BLOCK.get(),
                createSilkTouchDispatchTable(
                        ModBlocks.FOSSIL_SALT_BLOCK.get(),
                        applyExplosionDecay(ModBlocks.FOSSIL_SALT_BLOCK.get(),
                                LootItem.lootTableItem(ModItems.SALT_POWDER.get())
                                        .apply(SetItemCountFunction.setCount(UniformGenerator.between(6.0F, 9.0F)))
                                        .apply(ApplyBonusCount.addOreBonusCount(fortune))
                        )
                )
        );
        // Same counts, bonus and Silk Touch rule as the fossil salt block, keyed to the red
        // variant.
        add(ModBlocks.RED_SALT_BLOCK.get(),
                createSilkTouchDispatchTable(
                        ModBlocks.RED_SALT_BLOCK.get(),
                        applyExplosionDecay(ModBlocks.RED_SALT_BLOCK.get(),
                                LootItem.lootTableItem(ModItems.SALT_POWDER.get())
                                        .apply(SetItemCountFunction.setCount(UniformGenerator.between(6.0F, 9.0F)))
                                        .apply(ApplyBonusCount.addOreBonusCount(fortune))
                        )
                )
        );

        // Each of these cauldrons drops a plain vanilla cauldron, so whatever it held is lost on
        // breaking.
        dropOther(ModBlocks.BRINE_CAULDRON.get(), Blocks.CAULDRON);
        dropOther(ModBlocks.BEETROOT_CAULDRON.get(), Blocks.CAULDRON);
        dropOther(ModBlocks.ALCHEMY_CAULDRON.get(), Blocks.CAULDRON);
        dropOther(ModBlocks.BOILING_WATER_CAULDRON.get(), Blocks.CAULDRON);
        dropOther(ModBlocks.POTION_CAULDRON.get(), Blocks.CAULDRON);

        // Two pools each roll once. The first always drops a vanilla cauldron. The second drops
        // salt powder whose count follows the LEVEL state: each setCount is gated by a state
        // check, so only the one matching the current level applies. A level 2 cauldron yields the
        // cauldron plus 2 salt powder.
        add(ModBlocks.SALT_CAULDRON.get(), block -> LootTable.lootTable()
                .withPool(LootPool.lootPool()
                        .setRolls(ConstantValue.exactly(1))
                        .add(LootItem.lootTableItem(Blocks.CAULDRON)))
                .withPool(LootPool.lootPool()
                        .setRolls(ConstantValue.exactly(1))
                        .add(
                                LootItem.lootTableItem(ModItems.SALT_POWDER.get())
                                        .apply(SetItemCountFunction.setCount(ConstantValue.exactly(1))
                                                .when(LootItemBlockStatePropertyCondition.hasBlockStateProperties(block)
                                                        .setProperties(StatePropertiesPredicate.Builder.properties()
                                                                .hasProperty(LayeredCauldronBlock.LEVEL, 1))))
                                        .apply(SetItemCountFunction.setCount(ConstantValue.exactly(2))
                                                .when(LootItemBlockStatePropertyCondition.hasBlockStateProperties(block)
                                                        .setProperties(StatePropertiesPredicate.Builder.properties()
                                                                .hasProperty(LayeredCauldronBlock.LEVEL, 2))))
                                        .apply(SetItemCountFunction.setCount(ConstantValue.exactly(3))
                                                .when(LootItemBlockStatePropertyCondition.hasBlockStateProperties(block)
                                                        .setProperties(StatePropertiesPredicate.Builder.properties()
                                                                .hasProperty(LayeredCauldronBlock.LEVEL, 3))))
                        )
                )
        );
    }

    /**
     * Must list exactly the blocks given tables in generate(). A listed block without a table, or
     * a table for an unlisted block, fails generation.
     */
    @Override
    protected Iterable<Block> getKnownBlocks() {
        return List.of(
                ModBlocks.SILVER_ORE.get(), ModBlocks.DEEPSLATE_SILVER_ORE.get(), ModBlocks.SILVER_BLOCK.get(),
                ModBlocks.AROMATIC_CANDLE.get(), ModBlocks.DORMANT_INCUBATOR.get(), ModBlocks.ACTIVE_INCUBATOR.get(),
                ModBlocks.INFECTION_VINE.get(), ModBlocks.INFECTION_BLOCK.get(), ModBlocks.INFECTION_SPORES.get(),
                ModBlocks.INFECTION_HANGING_VINE.get(), ModBlocks.INFECTION_HANGING_VINE_PLANT.get(),
                ModBlocks.INFECTION_BRAMBLE.get(), ModBlocks.INFECTION_BRAMBLE_SPROUT.get(), ModBlocks.INFECTION_GRASS.get(),
                ModBlocks.INFECTION_GRASS_PLANT.get(), ModBlocks.SHORT_INFECTION_GRASS.get(),
                ModBlocks.FOSSIL_SALT_BLOCK.get(),
                ModBlocks.RED_SALT_BLOCK.get(),
                ModBlocks.SALT_LAMP.get(),
                ModBlocks.SALT_DUST.get(), ModBlocks.BRINE_CAULDRON.get(), ModBlocks.SALT_CAULDRON.get(),
                ModBlocks.RAW_SILVER_BLOCK.get(), ModBlocks.DEAD_MANS_EYE.get(),
                ModBlocks.INFECTION_BRAMBLE_FLOWER.get(),
                ModBlocks.BEETROOT_CAULDRON.get(),
                ModBlocks.ALCHEMY_CAULDRON.get(),
                        ModBlocks.BOILING_WATER_CAULDRON.get(),
                        ModBlocks.POTION_CAULDRON.get()
        );
    }

}
