/*
 * Generates block tag files for the newwind blocks: tool mining tags, tool tier, vanilla cauldron,
 * candle and flower tags, and silver ore and storage block tags in both the c and forge
 * namespaces. The tag keys are public so other code can refer to them. The broad c:ores and
 * c:storage_blocks tags include the silver tags by reference rather than listing the blocks, so
 * blocks added to the narrow tags reach the broad ones too.
 */
package com.example.newwind.datagen;

import com.example.newwind.registry.ModBlocks;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.data.BlockTagsProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public class ModBlockTagsProvider extends BlockTagsProvider {

    /**
     * Keys for tags in the shared c and forge namespaces, which other mods' data packs can add to
     * and which merge with these entries.
     */
    public static final TagKey<Block> C_ORES =
            BlockTags.create(ResourceLocation.fromNamespaceAndPath("c", "ores"));
    public static final TagKey<Block> C_STORAGE_BLOCKS =
            BlockTags.create(ResourceLocation.fromNamespaceAndPath("c", "storage_blocks"));
    public static final TagKey<Block> C_ORES_SILVER =
            BlockTags.create(ResourceLocation.fromNamespaceAndPath("c", "ores/silver"));
    public static final TagKey<Block> FORGE_ORES_SILVER =
            BlockTags.create(ResourceLocation.fromNamespaceAndPath("forge", "ores/silver"));
    public static final TagKey<Block> C_STORAGE_BLOCKS_SILVER =
            BlockTags.create(ResourceLocation.fromNamespaceAndPath("c", "storage_blocks/silver"));
    public static final TagKey<Block> FORGE_STORAGE_BLOCKS_SILVER =
            BlockTags.create(ResourceLocation.fromNamespaceAndPath("forge", "storage_blocks/silver"));
    public static final TagKey<Block> C_STORAGE_BLOCKS_RAW_SILVER =
            BlockTags.create(ResourceLocation.fromNamespaceAndPath("c", "storage_blocks/raw_silver"));

    public ModBlockTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, ExistingFileHelper existingFileHelper) {
        super(output, lookupProvider, "newwind", existingFileHelper);
    }

    @Override
    protected void addTags(HolderLookup.Provider lookupProvider) {
        // Sets which tool mines these blocks quickly and, for blocks that require the correct
        // tool, which tool lets them drop.
        tag(BlockTags.MINEABLE_WITH_PICKAXE).add(ModBlocks.SILVER_ORE.get(),
                ModBlocks.DEEPSLATE_SILVER_ORE.get(),
                ModBlocks.SILVER_BLOCK.get(),
                ModBlocks.RAW_SILVER_BLOCK.get(),
                ModBlocks.SALT_LAMP.get(),
                ModBlocks.BRINE_CAULDRON.get(),
                ModBlocks.SALT_CAULDRON.get(),
                ModBlocks.BEETROOT_CAULDRON.get(),
                ModBlocks.BOILING_WATER_CAULDRON.get(),
                ModBlocks.POTION_CAULDRON.get(),
                ModBlocks.ALCHEMY_CAULDRON.get());
        // Joins the vanilla cauldron tag, so code that checks that tag treats this block as a
        // cauldron.
        tag(BlockTags.CAULDRONS).add(ModBlocks.BEETROOT_CAULDRON.get());

        tag(BlockTags.MINEABLE_WITH_SHOVEL).add(ModBlocks.FOSSIL_SALT_BLOCK.get(), ModBlocks.RED_SALT_BLOCK.get());
        tag(BlockTags.MINEABLE_WITH_HOE).add(ModBlocks.DORMANT_INCUBATOR.get(),
                ModBlocks.ACTIVE_INCUBATOR.get(),
                ModBlocks.INFECTION_VINE.get(),
                ModBlocks.INFECTION_BLOCK.get(),
                ModBlocks.INFECTION_GRASS.get(),
                ModBlocks.INFECTION_GRASS_PLANT.get());
        // Together with the pickaxe tag, these blocks need at least an iron pickaxe to count as
        // the correct tool.
        tag(BlockTags.NEEDS_IRON_TOOL).add(ModBlocks.SILVER_ORE.get(),
                ModBlocks.DEEPSLATE_SILVER_ORE.get(),
                ModBlocks.SILVER_BLOCK.get(),
                ModBlocks.RAW_SILVER_BLOCK.get());


        tag(C_ORES_SILVER).add(ModBlocks.SILVER_ORE.get(), ModBlocks.DEEPSLATE_SILVER_ORE.get());
        tag(FORGE_ORES_SILVER).add(ModBlocks.SILVER_ORE.get(), ModBlocks.DEEPSLATE_SILVER_ORE.get());


        // Nested entry, so c:ores contains whatever c:ores/silver holds.
        tag(C_ORES).addTag(C_ORES_SILVER);


        tag(C_STORAGE_BLOCKS_SILVER).add(ModBlocks.SILVER_BLOCK.get());
        tag(FORGE_STORAGE_BLOCKS_SILVER).add(ModBlocks.SILVER_BLOCK.get());
        tag(C_STORAGE_BLOCKS_RAW_SILVER).add(ModBlocks.RAW_SILVER_BLOCK.get());


        // Nests both silver storage tags under the general c:storage_blocks tag.
        tag(C_STORAGE_BLOCKS).addTag(C_STORAGE_BLOCKS_SILVER).addTag(C_STORAGE_BLOCKS_RAW_SILVER);

        tag(BlockTags.CANDLES).add(ModBlocks.AROMATIC_CANDLE.get());
        tag(BlockTags.SMALL_FLOWERS).add(ModBlocks.DEAD_MANS_EYE.get(), ModBlocks.INFECTION_BRAMBLE_FLOWER.get());
        tag(BlockTags.FLOWERS).add(ModBlocks.DEAD_MANS_EYE.get(), ModBlocks.INFECTION_BRAMBLE_FLOWER.get());
    }
}
