// Stand-in for Minecraft's MobSpawnSettings: weighted spawner entries per mob category.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public class MobSpawnSettings {
    public static final MobSpawnSettings EMPTY = new Builder().build();

    private final Map<MobCategory, List<SpawnerData>> spawners;

    MobSpawnSettings(Map<MobCategory, List<SpawnerData>> spawners) {
        this.spawners = spawners;
    }

    /**
     * Returns a plain list here, where Minecraft returns a WeightedRandomList.
     */
    public List<SpawnerData> getMobs(MobCategory category) {
        return spawners.getOrDefault(category, List.of());
    }

    public static class SpawnerData {
        /**
         * This codec has no check that minCount is at most maxCount; Minecraft's codec rejects
         * such entries.
         */
        public static final Codec<SpawnerData> CODEC = RecordCodecBuilder.create(inst -> inst.group(
                BuiltInRegistries.ENTITY_TYPE.byNameCodec().fieldOf("type").forGetter(d -> d.type),
                Codec.INT.fieldOf("weight").forGetter(d -> d.weight),
                Codec.INT.fieldOf("minCount").forGetter(d -> d.minCount),
                Codec.INT.fieldOf("maxCount").forGetter(d -> d.maxCount)
        ).apply(inst, SpawnerData::new));

        public final EntityType<?> type;
        public final int weight;
        public final int minCount;
        public final int maxCount;

        public SpawnerData(EntityType<?> type, int weight, int minCount, int maxCount) {
            this.type = type;
            this.weight = weight;
            this.minCount = minCount;
            this.maxCount = maxCount;
        }

        @Override public String toString() { return type + "*(" + minCount + "-" + maxCount + "):" + weight; }
    }

    public static class Builder {
        protected final Map<MobCategory, List<SpawnerData>> spawners = new EnumMap<>(MobCategory.class);

        public Builder addSpawn(MobCategory category, SpawnerData data) {
            spawners.computeIfAbsent(category, c -> new ArrayList<>()).add(data);
            return this;
        }

        /**
         * Only the spawner lists are built; Minecraft's settings also hold a creature generation
         * probability and per-type spawn costs.
         */
        public MobSpawnSettings build() {
            Map<MobCategory, List<SpawnerData>> copy = new EnumMap<>(MobCategory.class);
            spawners.forEach((k, v) -> copy.put(k, List.copyOf(v)));
            return new MobSpawnSettings(copy);
        }
    }
}
