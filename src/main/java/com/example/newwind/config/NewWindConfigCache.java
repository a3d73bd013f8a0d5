/*
 * Copies the mod's server config values into public static fields that other code reads directly.
 * Both handlers run on the mod event bus, and each first checks isOurs, so an event carrying any
 * other config returns at once. Only the Loading handler calls refresh, which overwrites every
 * field from its NewWindConfig entry. Until that first refresh runs, each field holds the initial
 * value written on its declaration.
 */
package com.example.newwind.config;

import com.mojang.logging.LogUtils;

import java.util.List;
import java.util.Set;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;

import org.slf4j.Logger;

/**
 * Read-once cache for {@link NewWindConfig} server values.
 *
 * <p>The values are snapshotted when the server config is loaded
 * ({@link ModConfigEvent.Loading}). A {@link ModConfigEvent.Reloading} only
 * logs a warning; changes take effect after a restart.</p>
 *
 * <p>Readers access these statics directly instead of going through the
 * config spec.</p>
 */
@EventBusSubscriber(modid = "newwind", bus = EventBusSubscriber.Bus.MOD)
public final class NewWindConfigCache {

    /**
     * The class holds only static state, so the private constructor keeps it from being created.
     */
    private NewWindConfigCache() {
    }

    private static final Logger LOGGER = LogUtils.getLogger();

    // --- Incubator spawning
    public static int incubatorSpawnInterval = 60;
    public static int incubatorSpreadInterval = 20;
    public static float incubatorSpawnChance = 0.15F;
    public static int incubatorMobCap = 6;
    public static int incubatorMaxBlobRadius = 5;
    /**
     * This field is a double, and refresh stores the spec value as it is, with no narrowing to
     * float.
     */
    public static double incubatorMaxTentacleReach = 64.0;

    // --- Custom regen
    public static boolean regenEnabled = true;
    public static int regenMinDelay = 40;
    public static int regenMaxDelay = 200;
    public static float regenHpWeight = 0.6F;
    public static float regenFoodWeight = 0.4F;

    // --- Height-based spawn tuning
    public static int spawnSurfaceY = 40;
    public static int spawnDeepY = 0;
    public static float spawnSurfaceSkipChance = 0.50F;
    public static float spawnSurfaceSkipChanceCreeper = 0.75F;
    public static float spawnSurfaceSkipChanceWitch = 0.90F;
    public static float biomeIcyThreshold = 0.15F;
    public static float biomeDesertThreshold = 2.0F;
    public static boolean spawnAllowNewMoon = true;
    public static boolean spawnBiomeFilterEnabled = false;
    public static NewWindConfig.SpawnMode spawnMode = NewWindConfig.SpawnMode.ENABLED;
    /**
     * refresh replaces this with Set.copyOf of the configured list, which gives an unmodifiable
     * set, collapses duplicate dimension ids and throws if an entry is null.
     */
    public static Set<String> spawnDimensions = Set.of("minecraft:overworld");
    /**
     * refresh stores the list reference returned by the spec as it is, without copying it into a
     * new collection as it does for spawnDimensions.
     */
    public static List<? extends String> spawnExcludedMobs = List.of();
    public static List<? extends String> spawnSurfaceSkipMobs = List.of();
    public static List<? extends String> spawnGearScalingMobs = List.of();

    // --- Undead immortality
    public static NewWindConfig.UndeadImmortalityMode immortalityMode = NewWindConfig.UndeadImmortalityMode.FULL;
    public static int immortalityDurationTicks = 100;

    // --- Infection roll
    public static float infectionSpawnChance = 0.015F;

    // --- Villager infection
    public static boolean infectedZombiesEnabled = true;

    // --- Cavalry spawn roll on hard difficulty
    public static float cavalrySpawnChanceHard = 0.015F;

    // --- Brine source
    public static boolean infiniteBrine = false;

    /**
     * Nothing here makes the cached values current. They change only when this handler sees the
     * server spec load.
     */
    @SubscribeEvent
    public static void onConfigLoading(ModConfigEvent.Loading event) {
        if (!isOurs(event)) {
            return;
        }
        // refresh runs before the debug line, so the message is only logged once every field has
        // been copied.
        refresh();
        LOGGER.debug("[newwind] config cache initialised");
    }

    /**
     * This handler leaves every static field untouched, so code keeps reading the values from the
     * last Loading event.
     */
    @SubscribeEvent
    public static void onConfigReloading(ModConfigEvent.Reloading event) {
        if (!isOurs(event)) {
            return;
        }
        // The cache is not refreshed here; new values take effect on the
        // next server start, when the Loading event snapshots them again.
        LOGGER.warn("[newwind] newwind-server.toml was reloaded, but the mod snapshots config at startup. Restart the server to apply changes.");
    }

    /**
     * Returns false for any spec other than SERVER_SPEC, and both handlers then return without
     * doing anything.
     */
    private static boolean isOurs(ModConfigEvent event) {
        // Match on the ModConfigSpec identity (reference-equal to our static
        // SERVER_SPEC).
        return event.getConfig().getSpec() == NewWindConfig.SERVER_SPEC;
    }

    /**
     * Each get() reads the spec's current value. The int, boolean and enum fields take that value
     * directly after unboxing.
     */
    private static void refresh() {
        incubatorSpawnInterval = NewWindConfig.INCUBATOR_SPAWN_INTERVAL.get();
        incubatorSpreadInterval = NewWindConfig.INCUBATOR_SPREAD_INTERVAL.get();
        // floatValue narrows the configured double to the nearest float. For example, 0.15 becomes
        // 0.15F.
        incubatorSpawnChance = NewWindConfig.INCUBATOR_SPAWN_CHANCE.get().floatValue();
        incubatorMobCap = NewWindConfig.INCUBATOR_MOB_CAP.get();
        incubatorMaxBlobRadius = NewWindConfig.INCUBATOR_MAX_BLOB_RADIUS.get();
        incubatorMaxTentacleReach = NewWindConfig.INCUBATOR_MAX_TENTACLE_REACH.get();

        regenEnabled = NewWindConfig.CUSTOM_PLAYER_REGEN_ENABLED.get();
        regenMinDelay = NewWindConfig.REGEN_MIN_DELAY_TICKS.get();
        regenMaxDelay = NewWindConfig.REGEN_MAX_DELAY_TICKS.get();
        regenHpWeight = NewWindConfig.REGEN_HP_WEIGHT.get().floatValue();
        regenFoodWeight = NewWindConfig.REGEN_FOOD_WEIGHT.get().floatValue();

        spawnSurfaceY = NewWindConfig.SPAWN_SURFACE_Y_THRESHOLD.get();
        spawnDeepY = NewWindConfig.SPAWN_DEEP_Y_THRESHOLD.get();
        spawnSurfaceSkipChance = NewWindConfig.SPAWN_SURFACE_SKIP_CHANCE.get().floatValue();
        spawnSurfaceSkipChanceCreeper = NewWindConfig.SPAWN_SURFACE_SKIP_CHANCE_CREEPER.get().floatValue();
        spawnSurfaceSkipChanceWitch = NewWindConfig.SPAWN_SURFACE_SKIP_CHANCE_WITCH.get().floatValue();
        biomeIcyThreshold = NewWindConfig.BIOME_ICY_THRESHOLD.get().floatValue();
        biomeDesertThreshold = NewWindConfig.BIOME_DESERT_THRESHOLD.get().floatValue();
        spawnAllowNewMoon = NewWindConfig.SPAWN_ALLOW_NEW_MOON.get();
        spawnBiomeFilterEnabled = NewWindConfig.SPAWN_BIOME_FILTER_ENABLED.get();
        spawnMode = NewWindConfig.HEIGHT_SPAWN_MODE.get();
        // Copying into a Set gives an unmodifiable snapshot that can be checked with contains.
        spawnDimensions = Set.copyOf(NewWindConfig.HEIGHT_SPAWN_DIMENSIONS.get());
        spawnExcludedMobs = NewWindConfig.SPAWN_EXCLUDED_MOBS.get();
        spawnSurfaceSkipMobs = NewWindConfig.SPAWN_SURFACE_SKIP_MOBS.get();
        spawnGearScalingMobs = NewWindConfig.SPAWN_GEAR_SCALING_MOBS.get();

        immortalityMode = NewWindConfig.UNDEAD_IMMORTALITY_MODE.get();
        immortalityDurationTicks = NewWindConfig.UNDEAD_IMMORTALITY_DURATION_TICKS.get();
        infectionSpawnChance = NewWindConfig.INFECTION_SPAWN_CHANCE.get().floatValue();
        infectedZombiesEnabled = NewWindConfig.INFECTED_ZOMBIES_ENABLED.get();
        cavalrySpawnChanceHard = NewWindConfig.CAVALRY_SPAWN_CHANCE_HARD.get().floatValue();
        infiniteBrine = NewWindConfig.INFINITE_BRINE.get();
    }
}
