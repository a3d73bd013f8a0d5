// Stand-in for Minecraft's RecipeProvider: runs buildRecipes and writes each recipe JSON to data/<ns>/recipe/.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public abstract class RecipeProvider implements DataProvider {
    protected final PackOutput.PathProvider recipePathProvider;
    private final CompletableFuture<HolderLookup.Provider> registries;

    public RecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        this.recipePathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, "recipe");
        this.registries = registries;
    }

    protected abstract void buildRecipes(RecipeOutput output);

    /** Every recipe buildRecipes produces, by id (duplicates are an error, as in vanilla). */
    public Map<ResourceLocation, JsonObject> collectRecipes() {
        Map<ResourceLocation, JsonObject> out = new LinkedHashMap<>();
        buildRecipes((id, json) -> {
            if (out.put(id, json) != null) throw new IllegalStateException("Duplicate recipe " + id);
        });
        return out;
    }

    @Override public CompletableFuture<?> run(CachedOutput output) {
        // Only recipe files are written. Minecraft's provider also writes each recipe's unlock
        // advancement.
        return registries.thenCompose(r -> CompletableFuture.allOf(collectRecipes().entrySet().stream()
                .map(e -> DataProvider.saveStable(output, e.getValue(), recipePathProvider.json(e.getKey())))
                .toArray(CompletableFuture[]::new)));
    }

    @Override public String getName() { return "Recipes"; }

    protected static Criterion<InventoryChangeTrigger.TriggerInstance> has(ItemLike item) {
        return InventoryChangeTrigger.TriggerInstance.hasItems(item);
    }

    protected static Criterion<InventoryChangeTrigger.TriggerInstance> has(TagKey<Item> tag) {
        return new Criterion<>(new InventoryChangeTrigger.TriggerInstance(List.of(), tag));
    }
}
