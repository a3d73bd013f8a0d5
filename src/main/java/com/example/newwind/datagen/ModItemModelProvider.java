/*
 * Item model provider for the newwind namespace; registerModels adds nothing, so it writes no item
 * models.
 */
package com.example.newwind.datagen;

import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.client.model.generators.ItemModelProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public class ModItemModelProvider extends ItemModelProvider {
    public ModItemModelProvider(PackOutput output, ExistingFileHelper existingFileHelper) {
        super(output, "newwind", existingFileHelper);
    }

    @Override
    protected void registerModels() {
    }
}
