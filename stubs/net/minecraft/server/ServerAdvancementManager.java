// Stand-in for Minecraft's ServerAdvancementManager: loads data/<ns>/advancement/**.json (parent, criteria names, requirements).
package net.minecraft.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import org.jetbrains.annotations.Nullable;

public class ServerAdvancementManager extends SimpleJsonResourceReloadListener {
    private Map<ResourceLocation, AdvancementHolder> advancements = Map.of();

    public ServerAdvancementManager() {
        super(new Gson(), "advancement");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> entries, ResourceManager manager, ProfilerFiller profiler) {
        Map<ResourceLocation, AdvancementHolder> next = new HashMap<>();
        entries.forEach((id, json) -> {
            // Non-object entries are skipped silently; Minecraft logs a parse error for them.
            if (!json.isJsonObject()) return;
            JsonObject obj = json.getAsJsonObject();
            Optional<ResourceLocation> parent = obj.has("parent")
                    ? Optional.of(ResourceLocation.parse(obj.get("parent").getAsString())) : Optional.empty();
            List<List<String>> requirements = new ArrayList<>();
            if (obj.has("requirements")) {
                for (JsonElement group : obj.getAsJsonArray("requirements")) {
                    List<String> names = new ArrayList<>();
                    for (JsonElement n : (JsonArray) group) names.add(n.getAsString());
                    requirements.add(names);
                }
            } else if (obj.has("criteria")) {
                for (String name : obj.getAsJsonObject("criteria").keySet()) requirements.add(List.of(name));
            }
            // Only parent and requirements are kept; triggers, display and rewards are dropped,
            // unlike Minecraft's full parse.
            next.put(id, new AdvancementHolder(id, new Advancement(parent, requirements)));
        });
        advancements = next;
    }

    @Nullable
    public AdvancementHolder get(ResourceLocation id) {
        return advancements.get(id);
    }
}
