/*
 * Decides whether a mob spawn falls under the mod's spawn restrictions, offering separate checks
 * for mob kind, dimension, biome and moon phase that spawn handlers can combine. Entity and biome
 * lists from config are parsed into id sets and tag sets on first use and kept in two concurrent
 * caches keyed by the list, so later checks only do set lookups and tag tests. The mod-bus config
 * listener empties both caches whenever a config event arrives, so the next check reparses the
 * current values. Each check reads config live, except the new-moon flag, which is read from
 * NewWindConfigCache.
 */
package com.example.newwind.event;

import com.example.newwind.config.NewWindConfig;
import com.example.newwind.config.NewWindConfigCache;
import com.example.newwind.util.MoonPhaseHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;

/**
 * 模组生成过滤工具类：
 * 提供多项生成过滤检查方法，供模组内各个生成事件 Handler 复用。
 * <p>
 * 实体/生态群系配置列表的解析结果以 config list 对象为 key 缓存，
 * 避免每次调用都重新解析 ResourceLocation/TagKey；
 * {@code onConfigChange} 在收到 {@link ModConfigEvent} 时清空这两个缓存。
 */
@EventBusSubscriber(modid = "newwind", bus = EventBusSubscriber.Bus.MOD)
final class SpawnFilters {

    private SpawnFilters() {
    }

    /**
     * 将配置列表解析为实体 ID 集合与实体类型标签集合。
     * {@code #} 前缀解析为 {@link EntityType} 标签，其余解析为具体实体 ID。
     */
    private record ParsedEntityList(Set<ResourceLocation> ids, Set<TagKey<EntityType<?>>> tags) {
    }

    /**
     * 将配置列表解析为生态群系 ID 集合与生态群系标签集合。
     * {@code #} 前缀解析为 {@link Biome} 标签，其余解析为具体生态群系 ID。
     */
    private record ParsedBiomeList(Set<ResourceLocation> ids, Set<TagKey<Biome>> tags) {
    }

    /**
     * 实体类型配置列表解析结果缓存，key = config list 引用，value = 解析后的 {@link ParsedEntityList}。
     */
    private static final ConcurrentHashMap<List<? extends String>, ParsedEntityList> ENTITY_LIST_CACHE =
        new ConcurrentHashMap<>();

    /**
     * 生态群系配置列表解析结果缓存，key = config list 引用，value = 解析后的 {@link ParsedBiomeList}。
     */
    private static final ConcurrentHashMap<List<? extends String>, ParsedBiomeList> BIOME_LIST_CACHE =
        new ConcurrentHashMap<>();

    /**
     * 配置变化时清空实体/生态群系列表解析缓存。
     */
    @SubscribeEvent
    public static void onConfigChange(ModConfigEvent event) {
        // Both caches are cleared together and nothing is rebuilt here; parsing happens lazily on
        // the next matchesEntityList or isAllowedBiome call.
        ENTITY_LIST_CACHE.clear();
        BIOME_LIST_CACHE.clear();
    }

    /**
     * 新风项目专用的基础怪物标签。
     * 数据包可通过扩展此标签注册新的受限基础怪物。
     */
    static final TagKey<EntityType<?>> AFFECTED_BASE_MOBS_TAG =
        TagKey.create(Registries.ENTITY_TYPE,
            ResourceLocation.fromNamespaceAndPath("newwind", "affected_base_mobs"));

    /**
     * 内置基础怪物判定（保守默认值）：
     * 僵尸、骷髅（含流浪者等子类）、苦力怕、末影人、蜘蛛。
     * 运行时可通过 {@link #AFFECTED_BASE_MOBS_TAG} 数据包标签扩展。
     */
    static boolean isHardcodedBaseMob(Mob entity) {
        // All five are Monster subclasses, so in ALL_HOSTILE mode the Monster check still covers
        // them; AbstractSkeleton also catches every skeleton variant that extends it.
        return entity instanceof Zombie
            || entity instanceof AbstractSkeleton
            || entity instanceof Creeper
            || entity instanceof EnderMan
            || entity instanceof Spider;
    }

    /**
     * 判断实体类型是否匹配实体配置列表。
     * 配置列表中未以 {@code #} 开头的条目视为具体实体 ID；
     * 以 {@code #} 开头的条目视为实体类型标签。
     */
    static boolean matchesEntityList(EntityType<?> type, List<? extends String> list) {
        // An empty list matches nothing and is never put into the cache.
        if (list.isEmpty()) {
            return false;
        }
        // computeIfAbsent looks up by List.equals, so lists with equal entries share one parsed
        // result; parsing runs once per distinct list until the next config event.
        ParsedEntityList parsed = ENTITY_LIST_CACHE.computeIfAbsent(list, SpawnFilters::parseEntityList);
        // The id check is a single hash lookup and runs first; tags are tested only if it misses,
        // and the first matching tag ends the loop.
        if (parsed.ids.contains(EntityType.getKey(type))) {
            return true;
        }
        for (TagKey<EntityType<?>> tag : parsed.tags) {
            if (type.is(tag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Splits entries on a leading '#': '#minecraft:skeletons' becomes an entity-type tag and
     * 'minecraft:zombie' an id, while 'zombie' also parses to minecraft:zombie because tryParse
     * uses the default namespace. Entries that tryParse rejects are skipped silently, and
     * duplicates collapse in the sets.
     */
    private static ParsedEntityList parseEntityList(List<? extends String> list) {
        Set<ResourceLocation> ids = new HashSet<>();
        Set<TagKey<EntityType<?>>> tags = new HashSet<>();
        for (String entry : list) {
            if (entry.startsWith("#")) {
                ResourceLocation tagId = ResourceLocation.tryParse(entry.substring(1));
                if (tagId != null) {
                    tags.add(TagKey.create(Registries.ENTITY_TYPE, tagId));
                }
            } else {
                ResourceLocation id = ResourceLocation.tryParse(entry);
                if (id != null) {
                    ids.add(id);
                }
            }
        }
        // Immutable copies, so callers cannot alter the cached result.
        return new ParsedEntityList(Set.copyOf(ids), Set.copyOf(tags));
    }

    /**
     * 判断生物是否应受新风项目的生成限制。
     * <p>执行顺序：
     * <ol>
     *   <li>实体在排除列表中 → 跳过</li>
     *   <li>根据 {@link NewWindConfig.SpawnMobListMode} 决定基础怪物范围：
     *       {@code ALL_HOSTILE} 用全部 {@link Monster}；
     *       其他模式用内置 5 种</li>
     *   <li>实体在额外怪物列表中 → 限制</li>
     *   <li>实体类型处于 {@link #AFFECTED_BASE_MOBS_TAG} 数据包标签中 → 限制</li>
     * </ol>
     */
    static boolean isRestrictedMob(Mob entity) {
        var type = entity.getType();

        // The exclusion list wins over every later rule, including the datapack tag.
        if (matchesEntityList(type, NewWindConfig.SPAWN_EXCLUDED_MOBS.get())) {
            return false;
        }

        NewWindConfig.SpawnMobListMode mode = NewWindConfig.SPAWN_MOB_LIST_MODE.get();
        // Outside ALL_HOSTILE, a Monster that is not one of the five built-in kinds is restricted
        // only through the extra list or the datapack tag.
        if (mode == NewWindConfig.SpawnMobListMode.ALL_HOSTILE) {
            // ALL_HOSTILE：全部 Monster
            if (entity instanceof Monster) return true;
        } else {
            // 其他模式：用内置 5 种
            if (isHardcodedBaseMob(entity)) return true;
        }

        // Also reached in ALL_HOSTILE mode for mobs that are not Monster, so the extra list can
        // add them.
        if (matchesEntityList(type, NewWindConfig.SPAWN_EXTRA_MOBS.get())) {
            return true;
        }

        // 数据包扩展的基础生物标签
        if (type.is(AFFECTED_BASE_MOBS_TAG)) {
            return true;
        }

        return false;
    }

    /**
     * 判断维度是否允许：高度生成模式未禁用，且维度在配置的维度列表中。
     */
    static boolean isAllowedDimension(ServerLevel sl) {
        // DISABLED makes this return false for every level before the dimension list is read.
        NewWindConfig.SpawnMode mode = NewWindConfig.HEIGHT_SPAWN_MODE.get();
        if (mode == NewWindConfig.SpawnMode.DISABLED) return false;

        // Compared as the full namespaced string, e.g. 'minecraft:overworld', so list entries need
        // the namespace and the exact case.
        String dim = sl.dimension().location().toString();
        return NewWindConfig.HEIGHT_SPAWN_DIMENSIONS.get().contains(dim);
    }

    /**
     * 判断该位置的生态群系是否允许限制生成。
     * 配置项 {@code spawnBiomeFilterEnabled} 为 true 且群系白名单非空时，
     * 只有白名单中的群系才允许限制生成；否则始终返回 true。
     */
    static boolean isAllowedBiome(ServerLevelAccessor sl, BlockPos pos) {
        if (!NewWindConfig.SPAWN_BIOME_FILTER_ENABLED.get()) {
            return true;
        }
        List<? extends String> allowlist = NewWindConfig.SPAWN_BIOME_ALLOWLIST.get();
        if (allowlist.isEmpty()) {
            return true;
        }
        // Uses the same lazy parse-and-cache path as the entity list, with biome tags instead of
        // entity-type tags.
        ParsedBiomeList parsed = BIOME_LIST_CACHE.computeIfAbsent(allowlist, SpawnFilters::parseBiomeList);
        Holder<Biome> biomeHolder = sl.getBiome(pos);
        // unwrapKey is empty for a holder without a registry key; in that case only the tag loop
        // can match.
        if (biomeHolder.unwrapKey().filter(k -> parsed.ids.contains(k.location())).isPresent()) {
            return true;
        }
        for (TagKey<Biome> tag : parsed.tags) {
            if (biomeHolder.is(tag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mirrors parseEntityList, but '#'-prefixed entries become biome tags; malformed entries are
     * dropped.
     */
    private static ParsedBiomeList parseBiomeList(List<? extends String> list) {
        Set<ResourceLocation> ids = new HashSet<>();
        Set<TagKey<Biome>> tags = new HashSet<>();
        for (String entry : list) {
            if (entry.startsWith("#")) {
                ResourceLocation tagId = ResourceLocation.tryParse(entry.substring(1));
                if (tagId != null) {
                    tags.add(TagKey.create(Registries.BIOME, tagId));
                }
            } else {
                ResourceLocation id = ResourceLocation.tryParse(entry);
                if (id != null) {
                    ids.add(id);
                }
            }
        }
        return new ParsedBiomeList(Set.copyOf(ids), Set.copyOf(tags));
    }

    /**
     * 判断当前是否为允许限制生成的月相（配置允许时的新月，或任一允许的自定义月相）。
     */
    static boolean isDangerousMoonNight(Level level) {
        // The && short-circuits, so MoonPhaseHelper.isNewMoon is called only when the cached
        // new-moon flag is set.
        boolean newMoon = NewWindConfigCache.spawnAllowNewMoon && MoonPhaseHelper.isNewMoon(level);
        return newMoon || isAnyAllowedCustomPhaseActive(level);
    }

    private static boolean isAnyAllowedCustomPhaseActive(Level level) {
        // Phases are tested in config order and the first active one returns true; an empty list
        // gives false.
        for (String phase : NewWindConfig.SPAWN_ALLOWED_CUSTOM_PHASES.get()) {
            if (MoonPhaseHelper.isCustomPhaseActive(level, phase)) {
                return true;
            }
        }
        return false;
    }
}
