// Stand-in for NeoForge's LootModifierManager: loads data/<ns>/loot_modifiers (listed in neoforge:global_loot_modifiers) and applies them to rolled loot.
package net.neoforged.neoforge.common.loot;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LootModifierManager extends SimpleJsonResourceReloadListener {
    public static final LootModifierManager INSTANCE = new LootModifierManager();
    private static final Logger LOGGER = LoggerFactory.getLogger(LootModifierManager.class);
    private static final ResourceLocation INDEX = ResourceLocation.fromNamespaceAndPath("neoforge", "global_loot_modifiers");
    private static final Object CONDITION_TYPES = LootTableIdCondition.LOOT_TABLE_ID;
    private Map<ResourceLocation, IGlobalLootModifier> modifiers = Map.of();

    public LootModifierManager() {
        super(new Gson(), "loot_modifiers");
    }

    public static Codec<IGlobalLootModifier> directCodec() {
        return NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.byNameCodec().dispatch("type", IGlobalLootModifier::codec, Function.identity());
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler) {
        List<ResourceLocation> order = new ArrayList<>();
        // Only the highest pack's index is read, since the listener keeps one file per id, and a
        // replace flag is ignored; NeoForge's manager merges the entries lists of every pack's
        // index unless one of them sets replace.
        JsonElement index = files.get(INDEX);
        if (index != null && index.isJsonObject()) {
            JsonObject o = index.getAsJsonObject();
            if (o.has("entries")) o.getAsJsonArray("entries").forEach(e -> order.add(ResourceLocation.parse(e.getAsString())));
        }
        Map<ResourceLocation, IGlobalLootModifier> loaded = new LinkedHashMap<>();
        for (ResourceLocation id : order) {
            JsonElement json = files.get(id);
            if (json == null) {
                LOGGER.warn("Missing loot modifier {}", id);
                continue;
            }
            directCodec().parse(JsonOps.INSTANCE, json)
                    .resultOrPartial(err -> LOGGER.error("Bad loot modifier {}: {}", id, err))
                    .ifPresent(m -> loaded.put(id, m));
        }
        modifiers = loaded;
    }

    /** What LootTable.getRandomItems does last: runs every loaded modifier over the loot. */
    public static ObjectArrayList<ItemStack> applyGlobalLootModifiers(ObjectArrayList<ItemStack> loot, LootContext context) {
        for (IGlobalLootModifier m : INSTANCE.modifiers.values()) loot = m.apply(loot, context);
        return loot;
    }
}
