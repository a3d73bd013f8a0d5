// Stand-in for Minecraft's RecipeManager: loads data/<ns>/recipe/*.json through the registered serializers and answers recipe lookups.
package net.minecraft.world.item.crafting;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.level.Level;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RecipeManager extends SimpleJsonResourceReloadListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(RecipeManager.class);
    private Map<ResourceLocation, RecipeHolder<?>> byId = Map.of();

    public RecipeManager() {
        super(new Gson(), "recipe");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> entries, ResourceManager manager, ProfilerFiller profiler) {
        RecipeSerializer.SHAPED_RECIPE.codec(); // the vanilla serializers register when their class first loads
        Map<ResourceLocation, RecipeHolder<?>> next = new LinkedHashMap<>();
        entries.forEach((id, json) -> {
            RecipeSerializer<?> serializer = json.isJsonObject() && json.getAsJsonObject().has("type")
                    ? BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.parse(json.getAsJsonObject().get("type").getAsString())) : null;
            if (serializer == null) {
                LOGGER.error("Couldn't load recipe {}: unknown type", id);
                return;
            }
            serializer.codec().codec().parse(JsonOps.INSTANCE, json)
                    .resultOrPartial(err -> LOGGER.error("Couldn't load recipe {}: {}", id, err))
                    .ifPresent(recipe -> next.put(id, new RecipeHolder<>(id, recipe)));
        });
        byId = next;
        LOGGER.info("Loaded {} recipes", next.size());
    }

    /** The first recipe of {@code type} that matches {@code input} (what a crafting grid asks for). */
    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        // No empty-input check: Minecraft returns empty for an input without items, this stub
        // still tries each recipe.
        for (RecipeHolder<?> holder : byId.values()) {
            if (holder.value().getType() == type && ((T) holder.value()).matches(input, level)) return Optional.of((RecipeHolder<T>) holder);
        }
        return Optional.empty();
    }
}
