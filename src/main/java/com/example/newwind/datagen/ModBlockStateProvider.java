/*
 * Generates block state files and block models for a subset of the newwind blocks. Most models
 * reuse a parent template with its texture variables swapped, then are bound to a block through
 * simpleBlock or a per-state variant builder. The brine cauldron picks among three fill-level
 * models by its LEVEL state. simpleBlockWithItem also writes an item model pointing at the block
 * model, which the other calls here do not.
 */
package com.example.newwind.datagen;

import com.example.newwind.registry.ModBlocks;

import net.minecraft.data.PackOutput;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.neoforged.neoforge.client.model.generators.BlockStateProvider;
import net.neoforged.neoforge.client.model.generators.ConfiguredModel;
import net.neoforged.neoforge.client.model.generators.ModelFile;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public class ModBlockStateProvider extends BlockStateProvider {
    public ModBlockStateProvider(PackOutput output, ExistingFileHelper existingFileHelper) {
        super(output, "newwind", existingFileHelper);
    }

    @Override
    protected void registerStatesAndModels() {
        // The carpet template reads its texture from the wool variable, so overriding it gives a
        // flat carpet-shaped incubator with the mod texture.
        ModelFile dormantModel = models().withExistingParent("dormant_incubator", mcLoc("block/carpet"))
                .texture("wool", modLoc("block/dormant_incubator"));
        simpleBlock(ModBlocks.DORMANT_INCUBATOR.get(), dormantModel);

        // Bottom slab model using the side texture for both sides and bottom, and a separate top
        // texture.
        ModelFile activeModel = models().slab("active_incubator",
                modLoc("block/active_incubator_side"),
                modLoc("block/active_incubator_side"),
                modLoc("block/active_incubator_top"));
        simpleBlock(ModBlocks.ACTIVE_INCUBATOR.get(), activeModel);


        // With no model argument this makes a cube using one texture named after the block on
        // every face.
        simpleBlock(ModBlocks.INFECTION_BLOCK.get());


        // The vanilla cauldron templates draw their liquid from the content texture, and the
        // translucent render type lets the brine texture's transparency show.
        ModelFile cauldronLevel1 = models().withExistingParent("brine_cauldron_level1", mcLoc("block/template_cauldron_level1"))
                .texture("content", modLoc("block/brine_still"))
                .renderType("translucent");

        ModelFile cauldronLevel2 = models().withExistingParent("brine_cauldron_level2", mcLoc("block/template_cauldron_level2"))
                .texture("content", modLoc("block/brine_still"))
                .renderType("translucent");

        ModelFile cauldronLevelFull = models().withExistingParent("brine_cauldron_full", mcLoc("block/template_cauldron_full"))
                .texture("content", modLoc("block/brine_still"))
                .renderType("translucent");

        // LEVEL runs from 1 to 3, so the else branch covers level 3 with the full model; every
        // state is mapped by level alone.
        getVariantBuilder(ModBlocks.BRINE_CAULDRON.get()).forAllStates(state -> {
            int level = state.getValue(LayeredCauldronBlock.LEVEL);
            if (level == 1) {
                return ConfiguredModel.builder().modelFile(cauldronLevel1).build();
            } else if (level == 2) {
                return ConfiguredModel.builder().modelFile(cauldronLevel2).build();
            } else {
                return ConfiguredModel.builder().modelFile(cauldronLevelFull).build();
            }
        });

        simpleBlockWithItem(ModBlocks.RAW_SILVER_BLOCK.get(), cubeAll(ModBlocks.RAW_SILVER_BLOCK.get()));
        simpleBlockWithItem(ModBlocks.SILVER_BLOCK.get(), cubeAll(ModBlocks.SILVER_BLOCK.get()));
        simpleBlockWithItem(ModBlocks.SILVER_ORE.get(), cubeAll(ModBlocks.SILVER_ORE.get()));
        simpleBlockWithItem(ModBlocks.DEEPSLATE_SILVER_ORE.get(), cubeAll(ModBlocks.DEEPSLATE_SILVER_ORE.get()));
        simpleBlockWithItem(ModBlocks.FOSSIL_SALT_BLOCK.get(), cubeAll(ModBlocks.FOSSIL_SALT_BLOCK.get()));
        simpleBlockWithItem(ModBlocks.RED_SALT_BLOCK.get(), cubeAll(ModBlocks.RED_SALT_BLOCK.get()));
    }
}
