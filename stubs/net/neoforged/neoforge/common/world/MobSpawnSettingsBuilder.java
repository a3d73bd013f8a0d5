// Stand-in for NeoForge's MobSpawnSettingsBuilder: the editable spawner lists of a biome.
package net.neoforged.neoforge.common.world;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.MobSpawnSettings;

public class MobSpawnSettingsBuilder extends MobSpawnSettings.Builder {
    /**
     * Only spawner lists are copied; NeoForge's builder also copies spawn costs.
     */
    public MobSpawnSettingsBuilder(MobSpawnSettings original) {
        for (MobCategory category : MobCategory.values()) getSpawner(category).addAll(original.getMobs(category));
    }

    public List<MobSpawnSettings.SpawnerData> getSpawner(MobCategory category) { return spawners.computeIfAbsent(category, c -> new ArrayList<>()); }
}
