package com.example.newwind.config;

import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.network.chat.Component;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.TranslatableEnum;

import org.slf4j.Logger;

/**
 * Typed server-side configuration for NewWind, stored in
 * {@code config/newwind/newwind-server.toml}.
 */
public final class NewWindConfig {

    // ── Enums ─────────────────────────────────────────────────────────────────

    /**
     * Master switch for height-based spawn restrictions.
     * ENABLED and PARTIAL are treated identically for now; the distinction is a
     * forward-looking hook for future per-dimension granularity.
     */
    public enum SpawnMode implements TranslatableEnum {
        /**
         * The config file stores these constants by name, so renaming a constant invalidates
         * values already saved in existing files.
         */
        ENABLED ("newwind.enum.spawn_mode.enabled"),
        PARTIAL ("newwind.enum.spawn_mode.partial"),
        DISABLED("newwind.enum.spawn_mode.disabled");

        private final String key;
        SpawnMode(String key) { this.key = key; }

        @Override
        public Component getTranslatedName() {
            // If the language files have no entry for the key, the key text itself is shown.
            return Component.translatable(key);
        }
    }

    /**
     * Mode for the mob list the height-based spawn rules apply to.
     * <ul>
     *   <li>{@link #DEFAULT} — legacy individual mobs (Zombie / Skeleton / Wither Skeleton /
     *       Stray / Creeper / EnderMan / Spider) plus {@code extra_mobs} and the
     *       {@code newwind:affected_base_mobs} tag, minus {@code excluded_mobs}.</li>
     *   <li>{@link #ALL_HOSTILE} — every hostile {@code Monster} (vanilla and modded),
     *       plus {@code extra_mobs} and the tag, minus {@code excluded_mobs}.</li>
     * </ul>
     */
    public enum SpawnMobListMode implements TranslatableEnum {
        /**
         * The config file stores these constants by name. DEFAULT is the value written when the
         * entry is missing.
         */
        DEFAULT    ("newwind.enum.mob_list_mode.default"),
        ALL_HOSTILE("newwind.enum.mob_list_mode.all_hostile");

        private final String key;
        SpawnMobListMode(String key) { this.key = key; }

        @Override
        public Component getTranslatedName() {
            return Component.translatable(key);
        }
    }

    /**
     * Mode for the undead immortality mechanic — a death cheat where an undead freezes
     * instead of dying, unless the killing blow is a bypass (daylight, silver, fire,
     * magic, iron golem, Dead Man's Poison, etc.).
     * <ul>
     *   <li>{@link #FULL}     — every non-bypass fatal hit freezes the mob; no limit.</li>
     *   <li>{@link #LIMITED}  — fires exactly once per mob (gated by the
     *       {@code HAS_USED_UNDEAD_IMMORTALITY} attachment); the next fatal hit lets the
     *       mob die normally.</li>
     *   <li>{@link #DISABLED} — no immortality at all; undead die on any fatal damage as in
     *       vanilla.</li>
     * </ul>
     */
    public enum UndeadImmortalityMode implements TranslatableEnum {
        /**
         * The config file stores these constants by name. FULL is the value written when the entry
         * is missing.
         */
        FULL    ("newwind.enum.undead_immortality.full"),
        LIMITED ("newwind.enum.undead_immortality.limited"),
        DISABLED("newwind.enum.undead_immortality.disabled");

        private final String key;
        UndeadImmortalityMode(String key) { this.key = key; }

        @Override
        public Component getTranslatedName() {
            return Component.translatable(key);
        }
    }

    /** The built server config spec. */
    public static final ModConfigSpec SERVER_SPEC;

    // ── Spawning: Height-Based ────────────────────────────────────────────────

    /** Master toggle for height-based spawning rules. */
    public static final ModConfigSpec.EnumValue<SpawnMode> HEIGHT_SPAWN_MODE;

    /**
     * Dimension IDs (ResourceLocation strings) where height-based spawn rules apply.
     * Default: {@code ["minecraft:overworld"]}.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> HEIGHT_SPAWN_DIMENSIONS;

    /**
     * Selects which mobs are subject to the surface-spawn rule. See {@link SpawnMobListMode}.
     * Default: {@link SpawnMobListMode#DEFAULT} (legacy list).
     */
    public static final ModConfigSpec.EnumValue<SpawnMobListMode> SPAWN_MOB_LIST_MODE;

    /**
     * Additional mobs that augment the surface-spawn rule. Works in both DEFAULT and
     * ALL_HOSTILE modes. Each entry must be either an entity-type {@code ResourceLocation}
     * (e.g. {@code "somemod:custom_hostile"}) or a {@code #}-prefixed entity-type tag
     * (e.g. {@code "#somemod:hostiles"}). Plain mob names without a namespace are rejected
     * by the validator.
     *
     * <p>The base list of the selected {@link SpawnMobListMode} <em>and the datapack tag
     * {@code newwind:affected_base_mobs} are always in force</em> on top of this list,
     * minus {@link #SPAWN_EXCLUDED_MOBS}.
     *
     * <p>Default: empty.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> SPAWN_EXTRA_MOBS;

    /**
     * Mobs to exclude from the surface-spawn rule. Overrides both the hard-coded set,
     * the datapack tag, and any IDs added via {@link #SPAWN_EXTRA_MOBS}. Same format
     * as {@link #SPAWN_EXTRA_MOBS}.
     *
     * <p>Default: empty.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> SPAWN_EXCLUDED_MOBS;

    // ── Spawning: Biome Restrictions ──────────────────────────────────────────

    /**
     * If true, the height-based spawn rules only run for entities spawning in a biome
     * listed in {@link #SPAWN_BIOME_ALLOWLIST}.
     * When false, all biomes in the configured dimensions are processed (legacy behaviour).
     *
     * <p>Default: {@code false}.
     */
    public static final ModConfigSpec.BooleanValue SPAWN_BIOME_FILTER_ENABLED;

    /**
     * Biome allowlist consulted only when {@link #SPAWN_BIOME_FILTER_ENABLED} is true.
     * Entries are {@code ResourceLocation}s of biomes (e.g. {@code "minecraft:plains"})
     * or {@code #}-prefixed biome tags (e.g. {@code "#minecraft:is_overworld"}).
     *
     * <p>Empty list (default) means "no restriction" even if the enable flag is true.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> SPAWN_BIOME_ALLOWLIST;

    /** Base temperature strictly below which a biome counts as icy (underground Stray). Default: 0.15 */
    public static final ModConfigSpec.DoubleValue BIOME_ICY_THRESHOLD;

    /** Base temperature at or above which a biome counts as desert (underground Husk). Default: 2.0 */
    public static final ModConfigSpec.DoubleValue BIOME_DESERT_THRESHOLD;

    /** Y above which mobs are subject to the surface-spawn cull. Strict greater-than. */
    public static final ModConfigSpec.IntValue SPAWN_SURFACE_Y_THRESHOLD;

    /** Y below which mobs receive the deep-spawn (upgraded gear) tag. */
    public static final ModConfigSpec.IntValue SPAWN_DEEP_Y_THRESHOLD;

    /** Probability that a tracked surface mob is auto-cancelled above {@link #SPAWN_SURFACE_Y_THRESHOLD}. */
    public static final ModConfigSpec.DoubleValue SPAWN_SURFACE_SKIP_CHANCE;

    /**
     * Creeper-specific override for {@link #SPAWN_SURFACE_SKIP_CHANCE}. Creepers above the
     * surface threshold are cancelled with this probability instead of the generic chance.
     *
     * <p>Default: {@code 0.75} (75% cancellation → 25% effective spawn rate)
     */
    public static final ModConfigSpec.DoubleValue SPAWN_SURFACE_SKIP_CHANCE_CREEPER;

    /**
     * Witch-specific override for {@link #SPAWN_SURFACE_SKIP_CHANCE}. Witches above the
     * surface threshold are cancelled with this probability instead of the generic chance.
     * Witches are not moon-gated, so they still appear nightly; set high because the
     * thinning of the <em>other</em> (moon-gated) surface mobs frees the mob cap for witches.
     *
     * <p>Default: {@code 0.9} (90% cancellation → 10% effective spawn rate)
     */
    public static final ModConfigSpec.DoubleValue SPAWN_SURFACE_SKIP_CHANCE_WITCH;

    /**
     * Mobs that face the surface-spawn cull when they spawn above
     * {@link #SPAWN_SURFACE_Y_THRESHOLD}, cancelled with
     * {@link #SPAWN_SURFACE_SKIP_CHANCE} probability (or the creeper/witch overrides).
     * Entries are entity-type {@code ResourceLocation}s (e.g. {@code minecraft:creeper})
     * or {@code #}-prefixed entity-type tags (e.g. {@code #minecraft:skeletons}).
     *
     * <p>Default mirrors the legacy hardcoded set plus {@code minecraft:witch}:
     * {@code [minecraft:creeper, minecraft:spider, minecraft:zombie, #minecraft:skeletons, minecraft:witch]}.
     * Witch is culled here (not moon-gated) so it stops flooding the surface once the
     * moon-phase gate clears the cap of other mobs.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> SPAWN_SURFACE_SKIP_MOBS;

    /**
     * Mobs that receive the {@code newwind_clear_gear} tag above
     * {@link #SPAWN_SURFACE_Y_THRESHOLD} and the {@code newwind_double_gear} tag below
     * {@link #SPAWN_DEEP_Y_THRESHOLD}. Mob-equipment logic uses these tags to strip
     * armour at the surface and roll for upgraded gear at depth.
     * Entries are entity-type {@code ResourceLocation}s (e.g. {@code minecraft:zombie})
     * or {@code #}-prefixed entity-type tags (e.g. {@code #minecraft:skeletons}).
     *
     * <p>Stray is covered by {@code #minecraft:skeletons}.
     * Default: {@code [minecraft:zombie, minecraft:husk, #minecraft:skeletons]}
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> SPAWN_GEAR_SCALING_MOBS;

    // ── Spawning: Moon Phases ─────────────────────────────────────────────────

    /** Whether vanilla new-moon nights permit surface spawning of base hostile mobs. */
    public static final ModConfigSpec.BooleanValue SPAWN_ALLOW_NEW_MOON;

    /**
     * Custom moon-phase identifiers that also permit surface spawning. Phases are
     * registered via {@code MoonPhaseHelper#registerCustomPhase} during mod init; values
     * whose owning mod is absent simply never fire. Defaults to four blood-moon phase IDs —
     * {@code sereneseasons:blood_moon}, {@code mysticalworld:enchant_moon},
     * {@code enhancedcelestials:blood_moon}, and {@code bloodmoon:blood_moon} — each of
     * which is detected purely via reflection against that mod's own API. When a mod isn't
     * loaded the phase is simply inactive; there is no fallback to a vanilla lunar phase.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> SPAWN_ALLOWED_CUSTOM_PHASES;

    // ── Undead Immortality Mechanic ───────────────────────────────────────────

    /**
     * Mode for the undead immortality (death cheat) mechanic. See
     * {@link UndeadImmortalityMode} for behaviour details.
     * <ul>
     *   <li>{@link UndeadImmortalityMode#FULL}     — every non-bypass fatal hit freezes.</li>
     *   <li>{@link UndeadImmortalityMode#LIMITED}  — one-shot per mob via the
     *       {@code HAS_USED_UNDEAD_IMMORTALITY} attachment.</li>
     *   <li>{@link UndeadImmortalityMode#DISABLED} — mobs die as normal.</li>
     * </ul>
     *
     * <p>Default: {@link UndeadImmortalityMode#FULL}.
     */
    public static final ModConfigSpec.EnumValue<UndeadImmortalityMode> UNDEAD_IMMORTALITY_MODE;

    /**
     * Duration of the undead immortality freeze in ticks. Default: 100 (5 seconds, 20 TPS).
     */
    public static final ModConfigSpec.IntValue UNDEAD_IMMORTALITY_DURATION_TICKS;

    // ── World: Fluids ─────────────────────────────────────────────────────────

    /** Whether Brine forms infinite source blocks like vanilla water. Default: {@code false} */
    public static final ModConfigSpec.BooleanValue INFINITE_BRINE;

    // ── Player: Regeneration ──────────────────────────────────────────────────

    /** Master toggle for the dynamic player regeneration system. Default: {@code true} */
    public static final ModConfigSpec.BooleanValue CUSTOM_PLAYER_REGEN_ENABLED;

    /** Weight of current HP ratio in the regen score S. S = HP_WEIGHT·(HP/HPmax) + FOOD_WEIGHT·(Food/20). Default: 0.6 */
    public static final ModConfigSpec.DoubleValue REGEN_HP_WEIGHT;

    /** Weight of current saturation ratio in the regen score S. Should sum with HP_WEIGHT to 1.0 by convention,
     *  but is not coupled. Default: 0.4 */
    public static final ModConfigSpec.DoubleValue REGEN_FOOD_WEIGHT;

    /** Minimum heal delay in ticks (used at full HP/saturation S=1). 20 ticks = 1 s. Default: 40 (2 s) */
    public static final ModConfigSpec.IntValue REGEN_MIN_DELAY_TICKS;

    /** Maximum heal delay in ticks (approached at low HP/saturation S=0). 20 ticks = 1 s. Default: 200 (10 s) */
    public static final ModConfigSpec.IntValue REGEN_MAX_DELAY_TICKS;

    // ── Mobs: Infection ───────────────────────────────────────────────────────

    /** Master toggle for the spawn-time infection mark on natural spawns. Default: {@code true} */
    public static final ModConfigSpec.BooleanValue INFECTED_ZOMBIES_ENABLED;

    /** Chance for a naturally spawned zombie/husk/drowned to receive the Infected mark. Gated by
     *  {@link #INFECTED_ZOMBIES_ENABLED}. Default: 0.015 (1.5%) */
    public static final ModConfigSpec.DoubleValue INFECTION_SPAWN_CHANCE;

    /** Ticks between incubator spawn-roll attempts. Default: 60 (3 s) */
    public static final ModConfigSpec.IntValue INCUBATOR_SPAWN_INTERVAL;

    /** Ticks between infection-spread progression steps. Default: 20 (1 s) */
    public static final ModConfigSpec.IntValue INCUBATOR_SPREAD_INTERVAL;

    /** Probability per spawn-interval tick that the incubator spawns undead. Default: 0.15 (15%) */
    public static final ModConfigSpec.DoubleValue INCUBATOR_SPAWN_CHANCE;

    /** Maximum undead within an 8-block radius before spawn rolls suppress. Default: 6 */
    public static final ModConfigSpec.IntValue INCUBATOR_MOB_CAP;

    /** Maximum radius of the initial infection blob before the tentacle phase. Default: 5 */
    public static final ModConfigSpec.IntValue INCUBATOR_MAX_BLOB_RADIUS;

    /** Maximum distance (blocks) a tentacle may grow from the incubator. Default: 64.0 */
    public static final ModConfigSpec.DoubleValue INCUBATOR_MAX_TENTACLE_REACH;

    // ── Spawning: Friendly Spawning ───────────────────────────────────────────

    /**
     * Master toggle for the modified friendly-mob biome-spawn system.
     * When false, the biome-modifier that strips vanilla cow/sheep/pig/chicken
     * spawns from the overworld AND any newwind add_primary_* / add_secondary_*
     * modifiers are skipped at load time — the engine falls back to vanilla spawning.
     *
     * <p><b>Requires server restart</b> — read at biome-modifier load time.
     * Editing this value while a save is open has no effect until the save is reloaded.
     *
     * <p>Default: {@code true}
     */
    public static final ModConfigSpec.BooleanValue FRIENDLY_SPAWN_MODIFIED_ENABLED;

    /**
     * Whether to keep vanilla cow/sheep/pig/chicken spawn weights active alongside
     * the modified newwind system. When true, the engine sees vanilla weights PLUS
     * the newwind primary/secondary entries — spawn rates stack additively.
     *
     * <p>When false, vanilla weights for the four friendly species are stripped from
     * every overworld biome (vanilla and Moderner Beta alike), leaving only the
     * newwind primary/secondary entries active.
     *
     * <p>Has no effect if {@link #FRIENDLY_SPAWN_MODIFIED_ENABLED} is false.
     *
     * <p><b>Requires server restart</b> — same load-time activation as
     * {@link #FRIENDLY_SPAWN_MODIFIED_ENABLED}.
     *
     * <p>Default: {@code false}
     */
    public static final ModConfigSpec.BooleanValue FRIENDLY_SPAWN_VANILLA_ENABLED;

    // ── Spawning: Heavy Cavalry ───────────────────────────────────────────────

    /** Roll chance for a freshly spawned cavalry-eligible undead to be promoted to a
     *  Heavy Cavalry variant on HARD difficulty. Lower difficulties never spawn cavalry.
     *  Eligible: zombie, husk, skeleton.
     *  Default: 0.015 (1.5%). */
    public static final ModConfigSpec.DoubleValue CAVALRY_SPAWN_CHANCE_HARD;

    // ── Spawning: Settlement Alarm ────────────────────────────────────────────

    /**
     * Master toggle for the villager settlement alarm reaction.
     *
     * <p>When enabled, on any night where the surface-spawn gate opens (vanilla new
     * moon when {@link #SPAWN_ALLOW_NEW_MOON} is true, or an active phase listed in
     * {@link #SPAWN_ALLOWED_CUSTOM_PHASES}):
     * <ul>
     *   <li>Shortly after nightfall, every village bell within 96 blocks of a player
     *       rings a 5-strike peal; the peal repeats 30 s later.</li>
     *   <li>Until dawn, villagers near an alarmed bell react with fear particles;
     *       villagers that own a bed go to sleep instead.</li>
     * </ul>
     * The trigger is gated by {@link #HEIGHT_SPAWN_DIMENSIONS} and by
     * {@link #HEIGHT_SPAWN_MODE}.
     *
     * <p>Default: {@code true}.
     */
    public static final ModConfigSpec.BooleanValue SETTLEMENT_ALARM_ENABLED;

    static {
        // Every push below must be matched by a pop before build() at the end. Each push opens a
        // nested TOML table, and each value lands in whichever table is open when it is defined.
        // Each static final field must be assigned exactly once in this block, or the class does
        // not compile.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // ── Spawning ──────────────────────────────────────────────────────────
        builder.comment("=== Spawning ===",
                "Where, when, and how mobs spawn: height rules, friendly-mob biomes, heavy cavalry, and the village alarm.")
                .translation("newwind.configuration.spawning")
                .push("spawning");

        // This table is nested inside "spawning". It holds three child tables, biome_restrictions,
        // depth_rules and moon_phases, and is closed by the pop marked height_spawning. Its values
        // have paths like spawning.height_spawning.mode.
        builder.comment(
                "=== Height-Based Spawning ===",
                "Restricts surface spawns to specific moon phases and applies depth-based",
                "gear rules (gear cleared near the surface, upgraded deep underground) to",
                "base hostile mobs in the listed dimensions only.",
                "Set 'mode' to DISABLED to turn off all spawn modifications without",
                "removing the mod. Sub-categories below tune individual aspects.")
                .translation("newwind.configuration.height_spawning")
                .push("height_spawning");

        // The default is ENABLED, so height rules are active in the listed dimensions out of the
        // box.
        HEIGHT_SPAWN_MODE = builder
                .comment(
                        "Master switch for height-based spawn rules.",
                        "  ENABLED  - apply rules in all listed dimensions.",
                        "  PARTIAL  - identical to ENABLED; reserved for future per-dimension granularity.",
                        "  DISABLED - all spawn modifications are inactive.")
                .translation("newwind.configuration.height_spawning.mode")
                .defineEnum("mode", SpawnMode.ENABLED);

        // This validator accepts only strings containing ':'. The "#" tag form is not allowed
        // here. An empty list is allowed.
        HEIGHT_SPAWN_DIMENSIONS = builder
                .comment(
                        "Dimensions where height-based spawn rules apply.",
                        "Each entry must be a valid 'namespace:path' ResourceLocation.",
                        "Default: ['minecraft:overworld'].")
                .translation("newwind.configuration.height_spawning.dimensions")
                .defineListAllowEmpty("dimensions",
                        List.of("minecraft:overworld"),
                        o -> o instanceof String s && s.contains(":"));

        SPAWN_MOB_LIST_MODE = builder
                .comment(
                        "Which mobs are subject to the surface-spawn rule in the configured dimensions.",
                        "DEFAULT: hardcoded base list (Zombie, Skeleton/Wither Skeleton/Stray, Creeper, EnderMan, Spider), plus entries from 'extra_mobs' and the newwind:affected_base_mobs tag, minus 'excluded_mobs'.",
                        "ALL_HOSTILE: every hostile Monster (vanilla + modded), plus 'extra_mobs' and the tag, minus 'excluded_mobs'.",
                        "Underground Stray/Husk placement and gear-scaling stay bound to specific vanilla types and are unaffected by this mode.")
                .translation("newwind.configuration.height_spawning.mob_list_mode")
                .defineEnum("mob_list_mode", SpawnMobListMode.DEFAULT);

        // This validator accepts any string that starts with '#' or contains ':'. For example,
        // "minecraft:zombie" and "#minecraft:skeletons" pass, while "zombie" is rejected.
        SPAWN_EXTRA_MOBS = builder
                .comment(
                        "Additional mobs to include in the surface-spawn rule. Augments both DEFAULT and ALL_HOSTILE modes.",
                        "Entries are entity-type ResourceLocations or '#'-prefixed entity-type tags. Examples: 'minecraft:phantom', 'somemod:custom_demon', '#somemod:my_hostiles'.",
                        "The datapack tag 'newwind:affected_base_mobs' is always merged into this list.")
                .translation("newwind.configuration.height_spawning.extra_mobs")
                .defineListAllowEmpty("extra_mobs",
                        List.of(),
                        o -> o instanceof String s && (s.startsWith("#") || s.contains(":")));

        // Same entry format and validator as extra_mobs. An empty list is allowed and is the
        // default.
        SPAWN_EXCLUDED_MOBS = builder
                .comment(
                        "Mobs to exclude from the surface-spawn rule. Overrides DEFAULT, ALL_HOSTILE, 'extra_mobs', and the datapack tag.",
                        "Entries are entity-type ResourceLocations or '#'-prefixed entity-type tags. Examples: 'minecraft:enderman', '#somemod:bosses'.")
                .translation("newwind.configuration.height_spawning.excluded_mobs")
                .defineListAllowEmpty("excluded_mobs",
                        List.of(),
                        o -> o instanceof String s && (s.startsWith("#") || s.contains(":")));

        builder.comment(
                "Optional biome allowlist applied on top of the dimension filter.",
                "When enabled, height-based spawn rules only run for entities spawning in",
                "biomes listed below. When disabled OR when the list is empty, all biomes",
                "in the configured dimensions are processed (legacy behaviour).")
                .translation("newwind.configuration.height_spawning.biome_restrictions")
                .push("biome_restrictions");

        // The key "enabled" is unique only within its table. settlement_alarm also has an
        // "enabled" key, at a different path.
        SPAWN_BIOME_FILTER_ENABLED = builder
                .comment("If true, only biomes in 'allowlist' are subject to height-based spawn rules.")
                .translation("newwind.configuration.height_spawning.biome_restrictions.enabled")
                .define("enabled", false);

        // Entries are validated the same way as the mob lists, so biome IDs and "#" biome tags
        // both pass.
        SPAWN_BIOME_ALLOWLIST = builder
                .comment(
                        "List of biome ResourceLocations or '#'-prefixed biome tags.",
                        "Examples: 'minecraft:plains', '#minecraft:is_overworld', 'minecraft:desert'.",
                        "Empty list (default) is treated as 'no restriction' regardless of 'enabled'.")
                .translation("newwind.configuration.height_spawning.biome_restrictions.allowlist")
                .defineListAllowEmpty("allowlist",
                        List.of(),
                        o -> o instanceof String s && (s.startsWith("#") || s.contains(":")));

        // Classification is strict less-than. With the default 0.15, a biome whose base
        // temperature is exactly 0.15 is not icy. The allowed range is -2.0 to 2.0.
        BIOME_ICY_THRESHOLD = builder
                .comment(
                        "Vanilla Biome#getBaseTemperature classification cutoff. A biome whose",
                        "base temperature is strictly below this value is treated as icy, which",
                        "lets Stray spawn underground (paired with the add_underground_stray",
                        "biome modifier). Default: 0.15.")
                .translation("newwind.configuration.height_spawning.biome_restrictions.icy_threshold")
                .defineInRange("icy_threshold", 0.15, -2.0, 2.0);

        // Classification is at-or-above. With the default 2.0, a biome at exactly 2.0 counts as
        // desert. The upper bound of 4.0 is wider than the icy cutoff's upper bound of 2.0.
        BIOME_DESERT_THRESHOLD = builder
                .comment(
                        "Vanilla Biome#getBaseTemperature classification cutoff. A biome whose",
                        "base temperature is at or above this value is treated as desert, which",
                        "lets Husk spawn underground (paired with the add_underground_husk biome",
                        "modifier). Note: the incubator's husk-in-desert pick checks the",
                        "minecraft:desert biome directly and does NOT use this value. Default: 2.0.")
                .translation("newwind.configuration.height_spawning.biome_restrictions.desert_threshold")
                .defineInRange("desert_threshold", 2.0, -2.0, 4.0);

        builder.pop();

        builder.comment(
                "Y-level thresholds and probabilities used by the spawn rules.",
                "Surface band (above 'surface_y_threshold'): higher mob density tax;",
                "  zombies and skeletons that survive the cull receive cleared gear.",
                "Deep band (below 'deep_y_threshold'): mobs receive double-gear tag,",
                "  yielding a chance for upgraded weapons and armour at spawn.")
                .translation("newwind.configuration.height_spawning.depth_rules")
                .push("depth_rules");

        // Surface means strictly greater than this Y. With the default 40, a mob at Y=40 is not
        // surface but one at Y=41 is. Accepted values run from -2032 to 2031.
        SPAWN_SURFACE_Y_THRESHOLD = builder
                .comment("Y level above which (strictly greater than) a mob is considered 'surface'",
                        "for the density cull and clear-gear tagging. Default: 40.")
                .translation("newwind.configuration.height_spawning.depth_rules.surface_y_threshold")
                .defineInRange("surface_y_threshold", 40, -2032, 2031);

        // This bound is independent of surface_y_threshold, so the spec accepts a deep threshold
        // above the surface one. There is no cross-check here.
        SPAWN_DEEP_Y_THRESHOLD = builder
                .comment("Y level below which a mob is considered 'deep' and receives the",
                        "double-gear tag. Default: 0.")
                .translation("newwind.configuration.height_spawning.depth_rules.deep_y_threshold")
                .defineInRange("deep_y_threshold", 0, -2032, 2031);

        // This is the generic cancellation chance for listed mobs without an override. The default
        // 0.5 halves their surface spawns.
        SPAWN_SURFACE_SKIP_CHANCE = builder
                .comment("Probability that a base hostile mob spawning at or above",
                        "'surface_y_threshold' is cancelled outright. Range: 0.0 (never) to 1.0 (always).",
                        "Default: 0.5 (50%).")
                .translation("newwind.configuration.height_spawning.depth_rules.surface_skip_chance")
                .defineInRange("surface_skip_chance", 0.5, 0.0, 1.0);

        // The effective spawn rate is 1 minus this value. For example, 0.75 cancels three in four
        // creepers, leaving 25%. A value of 0.0 never cancels and 1.0 always cancels.
        SPAWN_SURFACE_SKIP_CHANCE_CREEPER = builder
                .comment("Creeper-specific override for the surface skip chance. Creepers above",
                        "'surface_y_threshold' are cancelled with this probability instead of the",
                        "generic 'surface_skip_chance'. Creepers still need to appear in",
                        "'surface_skip_mobs' for the cull to apply. Default: 0.75 (25% spawn rate).")
                .translation("newwind.configuration.height_spawning.depth_rules.surface_skip_chance_creeper")
                .defineInRange("surface_skip_chance_creeper", 0.75, 0.0, 1.0);

        // The effective spawn rate is 1 minus this value. The default 0.9 leaves one witch spawn
        // in ten.
        SPAWN_SURFACE_SKIP_CHANCE_WITCH = builder
                .comment("Witch-specific override for the surface skip chance. Witches above",
                        "'surface_y_threshold' are cancelled with this probability instead of the",
                        "generic 'surface_skip_chance'. Witches still need to appear in",
                        "'surface_skip_mobs' for the cull to apply. Set high because the moon-phase",
                        "gate thins other surface mobs, freeing the mob cap for witches to flood",
                        "(no spawn 'competition'). Unlike base mobs the witch cull is NOT moon-gated,",
                        "so witches still appear nightly, just rarely. Default: 0.9 (10% spawn rate).")
                .translation("newwind.configuration.height_spawning.depth_rules.surface_skip_chance_witch")
                .defineInRange("surface_skip_chance_witch", 0.9, 0.0, 1.0);

        // The list is validated like extra_mobs. An empty list is allowed, and then no mob faces
        // the cull.
        SPAWN_SURFACE_SKIP_MOBS = builder
                .comment(
                        "Mobs that face the surface_skip_chance cull when spawning above 'surface_y_threshold'.",
                        "Entries are entity-type ResourceLocations or '#'-prefixed entity-type tags.",
                        "Default mirrors the legacy hardcoded set plus witch: creeper, spider, zombie,",
                        "all skeleton variants, and witch. Witch is culled here (not moon-gated) so it stops",
                        "flooding the surface once the moon-phase gate clears the cap of other mobs.")
                .translation("newwind.configuration.height_spawning.depth_rules.surface_skip_mobs")
                .defineListAllowEmpty("surface_skip_mobs",
                        List.of("minecraft:creeper", "minecraft:spider", "minecraft:zombie",
                                "#minecraft:skeletons", "minecraft:witch"),
                        o -> o instanceof String s && (s.startsWith("#") || s.contains(":")));

        // Both tags come from this one list, so removing a mob here stops both the surface gear
        // clearing and the deep gear upgrade for it.
        SPAWN_GEAR_SCALING_MOBS = builder
                .comment(
                        "Mobs that receive the newwind_clear_gear tag above 'surface_y_threshold' and the",
                        "newwind_double_gear tag below 'deep_y_threshold'. Mob-equipment logic uses these tags",
                        "to strip armour at the surface and roll for upgraded gear at depth.",
                        "Entries are entity-type ResourceLocations or '#'-prefixed entity-type tags.",
                        "Default covers zombie + husk and all skeleton variants (stray inherits via the tag).")
                .translation("newwind.configuration.height_spawning.depth_rules.gear_scaling_mobs")
                .defineListAllowEmpty("gear_scaling_mobs",
                        List.of("minecraft:zombie", "minecraft:husk", "#minecraft:skeletons"),
                        o -> o instanceof String s && (s.startsWith("#") || s.contains(":")));

        builder.pop();

        // allow_new_moon and allowed_custom_phases are alternatives. A surface spawn passes the
        // gate if either one is active.
        builder.comment(
                "Moon-phase gating for surface spawns.",
                "If 'allow_new_moon' is true, vanilla new-moon nights permit surface spawning.",
                "'allowed_custom_phases' is an extension hook for compat mods that expose",
                "named lunar phases (e.g. SereneSeasons blood moon).",
                "If neither vanilla new moon nor any listed custom phase is active, surface",
                "spawning of base hostile mobs is cancelled.")
                .translation("newwind.configuration.height_spawning.moon_phases")
                .push("moon_phases");

        SPAWN_ALLOW_NEW_MOON = builder
                .comment("Allow surface spawning of base hostile mobs on vanilla new-moon nights.")
                .translation("newwind.configuration.height_spawning.moon_phases.allow_new_moon")
                .define("allow_new_moon", true);

        // Like dimensions, this validator accepts only strings containing ':'.
        SPAWN_ALLOWED_CUSTOM_PHASES = builder
                .comment(
                        "Custom moon-phase identifiers that also permit surface spawning.",
                        "Recognised values are registered via MoonPhaseHelper#registerCustomPhase",
                        "during mod init; values whose owning mod is absent simply never fire.",
                        "Defaults cover four blood-moon-style integrations, each detected purely by",
                        "reflection against that mod's own API (inactive when the mod is absent —",
                        "never a vanilla-phase fallback):",
                        "  sereneseasons:blood_moon       — Serene Seasons (SeasonHelper.isBloodMoon)",
                        "  mysticalworld:enchant_moon     — Mystical World (MysticalWorldAPI.isEnchantMoon)",
                        "  enhancedcelestials:blood_moon  — Enhanced Celestials (its blood-moon API)",
                        "  bloodmoon:blood_moon           — Blood Moon mod (its blood-moon API)")
                .translation("newwind.configuration.height_spawning.moon_phases.allowed_custom_phases")
                .defineListAllowEmpty("allowed_custom_phases",
                        List.of("sereneseasons:blood_moon",
                                "mysticalworld:enchant_moon",
                                "enhancedcelestials:blood_moon",
                                "bloodmoon:blood_moon"),
                        o -> o instanceof String s && s.contains(":"));

        builder.pop();

        // This returns to "spawning", so friendly_spawn, heavy_cavalry and settlement_alarm become
        // siblings of height_spawning, not children of it.
        builder.pop();   // height_spawning

        // ── Friendly-Mob Biome Spawning ───────────────────────────────────────
        builder.comment(
                "=== Friendly-Mob Biome Spawning ===",
                "Reworked surface spawning for Cow/Sheep/Pig/Chicken: vanilla weights are",
                "stripped, replaced with primary biomes (4-mob groups, weight 8-12) and",
                "secondary biomes (1-2 spawns, weight 4). Biome lists live in datapack",
                "tags under data/newwind/tags/biome/primary_*_biomes.json and",
                "secondary_*_biomes.json, and are extensible by other datapacks.",
                "",
                "IMPORTANT: both toggles are read at biome-modifier load time. Changes take",
                "effect only after a full server restart (world reload). Reloading datapacks",
                "alone is not sufficient.")
                .translation("newwind.configuration.friendly_spawn")
                .push("friendly_spawn");

        FRIENDLY_SPAWN_MODIFIED_ENABLED = builder
                .comment("Master toggle for the modified friendly-mob biome spawn system.",
                        "When false, ALL newwind biome-modifiers for cows/sheep/pigs/chickens",
                        "(both add_primary_* and add_secondary_* and remove_vanilla_animals)",
                        "are skipped at load time; spawning falls back fully to vanilla weights.",
                        "Default: true.",
                        "Requires server restart.")
                .translation("newwind.configuration.friendly_spawn.modified_spawn_enabled")
                .define("modified_spawn_enabled", true);

        // Per the comment text, this is read together with modified_spawn_enabled at
        // biome-modifier load time, so changing it at runtime has no effect.
        FRIENDLY_SPAWN_VANILLA_ENABLED = builder
                .comment("When true, vanilla biome spawn weights for cow/sheep/pig/chicken are",
                        "kept alongside the modified system — the two stack additively.",
                        "When false, vanilla weights are stripped from every overworld biome",
                        "(including Moderner Beta biomes) so only newwind's primary/secondary",
                        "rules apply. Has no effect if modified_spawn_enabled is false.",
                        "Default: false.",
                        "Requires server restart.")
                .translation("newwind.configuration.friendly_spawn.vanilla_spawn_enabled")
                .define("vanilla_spawn_enabled", false);

        builder.pop();   // friendly_spawn

        // ── Heavy Cavalry ─────────────────────────────────────────────────────
        builder.comment(
                "=== Heavy Cavalry ===",
                "Roll chance for a freshly spawned eligible undead",
                "(zombie/husk/skeleton) to be promoted to a Heavy Cavalry variant",
                "with full armour, sword/axe, and shield. HARD difficulty only.")
                .translation("newwind.configuration.heavy_cavalry")
                .push("heavy_cavalry");

        // The range is 0.0 to 1.0. A value of 0.0 turns promotion off even on HARD.
        CAVALRY_SPAWN_CHANCE_HARD = builder
                .comment("Promotion chance on HARD. Lower difficulties never spawn cavalry. Default: 0.015 (1.5%).")
                .translation("newwind.configuration.heavy_cavalry.spawn_chance_hard")
                .defineInRange("spawn_chance_hard", 0.015, 0.0, 1.0);

        builder.pop();   // heavy_cavalry

        // ── Settlement Alarm ──────────────────────────────────────────────────
        builder.comment(
                "=== Settlement Alarm ===",
                "Villager alarm reaction triggered on nights when the surface-spawn gate",
                "opens (vanilla new moon when allow_new_moon is true, or any active phase",
                "listed in allowed_custom_phases). Shortly after nightfall every village bell",
                "within 96 blocks of a player rings a five-strike peal; the peal repeats 30 s",
                "later. Until dawn, villagers near an alarmed bell react with fear particles;",
                "villagers that own a bed go to sleep instead. The alarm only fires inside",
                "dimensions listed under height_spawning.dimensions and obeys height_spawning.mode.")
                .translation("newwind.configuration.settlement_alarm")
                .push("settlement_alarm");

        SETTLEMENT_ALARM_ENABLED = builder
                .comment("Master toggle for the settlement alarm reaction. Default: true.")
                .translation("newwind.configuration.settlement_alarm.enabled")
                .define("enabled", true);

        builder.pop();   // settlement_alarm

        // This closes "spawning". Everything from here on goes into top-level tables.
        builder.pop();   // spawning

        // ── Mobs ──────────────────────────────────────────────────────────────
        builder.comment("=== Mobs ===",
                "Mob behaviour: the infection system and undead immortality.")
                .translation("newwind.configuration.mobs")
                .push("mobs");

        builder.comment(
                "=== Infection ===",
                "Controls whether naturally spawned zombies, husks, and drowned have a small",
                "chance to be marked Infected on spawn. Infected mobs gain mod-specific",
                "behaviour (visual particles, gear-damage proc on hit by players, dormant",
                "incubator placement on death).",
                "When disabled, no infection mark is applied at spawn. Existing infected",
                "mobs in loaded chunks retain their state.")
                .translation("newwind.configuration.infection")
                .push("infection");

        INFECTED_ZOMBIES_ENABLED = builder
                .comment("Master toggle for the spawn-time infection mark.")
                .translation("newwind.configuration.infection.infected_zombies_enabled")
                .define("infected_zombies_enabled", true);

        // The key "spawn_chance" is reused in the incubator child table. The two values are
        // separate because their table paths differ.
        INFECTION_SPAWN_CHANCE = builder
                .comment("Chance a naturally spawned zombie/husk/drowned receives the Infected mark.",
                        "Gated by 'infection.infected_zombies_enabled'. Default: 0.015 (1.5%).")
                .translation("newwind.configuration.infection.spawn_chance")
                .defineInRange("spawn_chance", 0.015, 0.0, 1.0);

        builder.comment(
                "=== Active Incubator ===",
                "Tuning of the Active Incubator block: how often it ticks spawn and",
                "spread logic, its undead spawn probability, the maximum nearby-undead",
                "cap that suppresses further spawns, the maximum infection-blob radius",
                "before tentacles begin, and the maximum distance a tentacle may grow",
                "from the incubator before it self-terminates.")
                .translation("newwind.configuration.infection.incubator")
                .push("incubator");

        // The lower bound of 1 keeps the interval at least one tick. The upper bound of 24000
        // ticks is one in-game day.
        INCUBATOR_SPAWN_INTERVAL = builder
                .comment("Ticks between incubator spawn-roll attempts. Default: 60 (3 s).",
                        "Each successful roll may spawn 1-3 undead near the incubator.")
                .translation("newwind.configuration.infection.incubator.spawn_interval")
                .defineInRange("spawn_interval", 60, 1, 24000);

        // With the default 20 ticks, the doubled interval in dim light is 40 ticks, or 2 s.
        INCUBATOR_SPREAD_INTERVAL = builder
                .comment("Ticks between infection-spread progression steps. Default: 20 (1 s).",
                        "Doubled internally when the incubator is in dim (>6) light.")
                .translation("newwind.configuration.infection.incubator.spread_interval")
                .defineInRange("spread_interval", 20, 1, 24000);

        // This applies once per spawn interval. With the defaults, that is a 0.15 chance every 60
        // ticks.
        INCUBATOR_SPAWN_CHANCE = builder
                .comment("Probability per spawn-interval tick that the incubator spawns undead.",
                        "Range 0.0 - 1.0. Default: 0.15 (15%).")
                .translation("newwind.configuration.infection.incubator.spawn_chance")
                .defineInRange("spawn_chance", 0.15, 0.0, 1.0);

        // A cap of 0 is accepted by the range.
        INCUBATOR_MOB_CAP = builder
                .comment("Maximum undead within an 8-block radius before spawn rolls suppress.",
                        "Default: 6.")
                .translation("newwind.configuration.infection.incubator.mob_cap")
                .defineInRange("mob_cap", 6, 0, 256);

        // The range is 1 to 32, so a blob always has a radius of at least one.
        INCUBATOR_MAX_BLOB_RADIUS = builder
                .comment("Maximum radius of the initial infection blob before the tentacle phase.",
                        "Default: 5.")
                .translation("newwind.configuration.infection.incubator.max_blob_radius")
                .defineInRange("max_blob_radius", 5, 1, 32);

        // The range is 1.0 to 256.0, and the default 64.0 sits above the growth length given in
        // the comment.
        INCUBATOR_MAX_TENTACLE_REACH = builder
                .comment("Maximum distance (blocks) a tentacle may grow from the incubator before",
                        "it terminates. A tentacle's planned segment count (25–50) plus the",
                        "starting blob-radius offset can reach ≈54 blocks, plus a few blocks of",
                        "overshoot from per-tick speed bursts; values below that truncate the",
                        "tentacle tip mid-growth. Default: 64.0.")
                .translation("newwind.configuration.infection.incubator.max_tentacle_reach")
                .defineInRange("max_tentacle_reach", 64.0, 1.0, 256.0);

        builder.pop();   // incubator

        builder.pop();   // infection

        // ── Undead Immortality Mechanic ───────────────────────────────────────
        builder.comment(
                "=== UndeadImmortality Mechanic ===",
                "Controls how the undead immortality (death-cheat) system behaves. When an",
                "undead would die it instead freezes, UNLESS the killing blow is a bypass",
                "(silver arrow, fire/lava, sunlight, a Smite or anti-undead weapon, magic, an",
                "iron golem, or Dead Man's Poison). It also never fires on PEACEFUL/EASY or",
                "in daylight.",
                "  FULL     - every non-bypass fatal hit freezes the mob; no limit.",
                "  LIMITED  - fires once per mob. HAS_USED_UNDEAD_IMMORTALITY attachment is set",
                "             on first trigger; the mob dies normally on the next fatal hit.",
                "  DISABLED - never triggers; mobs die immediately.")
                .translation("newwind.configuration.undead_immortality")
                .push("undead_immortality");

        // This key is also called "mode", like height_spawning.mode. The two are kept apart only
        // by their table paths.
        UNDEAD_IMMORTALITY_MODE = builder
                .comment("FULL | LIMITED | DISABLED — see category comment above.")
                .translation("newwind.configuration.undead_immortality.mode")
                .defineEnum("mode", UndeadImmortalityMode.FULL);

        // At 20 ticks per second, the default 100 ticks is 5 s. The range allows 1 tick up to
        // 24000 ticks, one in-game day.
        UNDEAD_IMMORTALITY_DURATION_TICKS = builder
                .comment("How many ticks the undead_immortality freeze lasts. Default: 100 (5 seconds).")
                .translation("newwind.configuration.undead_immortality.duration_ticks")
                .defineInRange("duration_ticks", 100, 1, 24000);

        builder.pop();   // undead_immortality

        builder.pop();   // mobs

        // ── Player ────────────────────────────────────────────────────────────
        builder.comment("=== Player ===",
                "Player-side mechanics such as health regeneration.")
                .translation("newwind.configuration.player")
                .push("player");

        builder.comment(
                "=== Player Regeneration ===",
                "When the custom regeneration system is enabled, the mod overrides vanilla",
                "natural regeneration with a dynamic food/health-driven schedule on NORMAL",
                "and HARD, turning the 'naturalRegeneration' gamerule off there; on PEACEFUL",
                "and EASY it leaves the gamerule on and defers to vanilla healing. The gamerule",
                "is reconciled by difficulty every tick, so /difficulty changes apply at once.",
                "When disabled, the mod yields entirely to vanilla logic. Note: a previously",
                "set gamerule persists until a world reload or running",
                "/gamerule naturalRegeneration true.")
                .translation("newwind.configuration.player_regeneration")
                .push("player_regeneration");

        CUSTOM_PLAYER_REGEN_ENABLED = builder
                .comment("Master toggle for the dynamic player regeneration system.")
                .translation("newwind.configuration.player_regeneration.custom_player_regen_enabled")
                .define("custom_player_regen_enabled", true);

        // A worked example by the formula above, with the defaults and half health and half food:
        // S = 0.6·0.5 + 0.4·0.5 = 0.5. The delay is then 40 + 160·(0.5)^2 = 80 ticks, or 4 s. With
        // full health and food, S = 1 and the delay is 40. With S = 0, the delay is 200.
        builder.comment(
                "Coefficients of the dynamic regen formula. Score S = hp_weight·(HP/HPmax) + food_weight·(Food/20).",
                "Heal delay = min_delay_ticks + (max_delay_ticks - min_delay_ticks) · (1 - S)^2.",
                "Increasing hp_weight makes regen depend more on health, food_weight more on saturation.",
                "Lower min/max delays = faster healing baseline; higher = slower.")
                .translation("newwind.configuration.player_regeneration.formula")
                .push("formula");

        // hp_weight and food_weight each range from 0.0 to 1.0 independently, so their sum can be
        // anything from 0.0 to 2.0. Nothing here keeps it at 1.0.
        REGEN_HP_WEIGHT = builder
                .comment("Weight of the current-HP ratio in the score S. Default: 0.6.",
                        "Together with food_weight should typically sum to 1.0, but values are not coupled.")
                .translation("newwind.configuration.player_regeneration.hp_weight")
                .defineInRange("hp_weight", 0.6, 0.0, 1.0);

        REGEN_FOOD_WEIGHT = builder
                .comment("Weight of the current-saturation ratio in the score S. Default: 0.4.")
                .translation("newwind.configuration.player_regeneration.food_weight")
                .defineInRange("food_weight", 0.4, 0.0, 1.0);

        REGEN_MIN_DELAY_TICKS = builder
                .comment("Minimum heal delay in ticks (used at full HP and saturation). Default: 40 (2 s).",
                        "20 ticks = 1 second.")
                .translation("newwind.configuration.player_regeneration.min_delay_ticks")
                .defineInRange("min_delay_ticks", 40, 1, 24000);

        // min_delay_ticks and max_delay_ticks are checked only against their own 1 to 24000
        // ranges. A max below the min is accepted by the spec.
        REGEN_MAX_DELAY_TICKS = builder
                .comment("Maximum heal delay in ticks (approached at critically low HP and saturation). Default: 200 (10 s).",
                        "Must be greater than min_delay_ticks for the formula to make sense.")
                .translation("newwind.configuration.player_regeneration.max_delay_ticks")
                .defineInRange("max_delay_ticks", 200, 1, 24000);

        builder.pop();   // formula

        builder.pop();   // player_regeneration

        builder.pop();   // player

        // ── World ─────────────────────────────────────────────────────────────
        builder.comment("=== World ===",
                "World and fluid behaviour: brine.")
                .translation("newwind.configuration.world")
                .push("world");

        builder.comment("=== Fluid Behaviour ===")
                .translation("newwind.configuration.fluids")
                .push("fluids");

        INFINITE_BRINE = builder
                .comment("Whether Brine forms infinite source blocks like vanilla water.")
                .translation("newwind.configuration.fluids.infinite_brine")
                .define("infinite_brine", false);

        builder.pop();   // fluids

        builder.pop();   // world

        // build() is called only after every table is closed. From here on, SERVER_SPEC and every
        // value field are non-null.
        SERVER_SPEC = builder.build();
    }

    /**
     * This class only holds static config entries and is never instantiated.
     */
    private NewWindConfig() {}

    // ── Migration ─────────────────────────────────────────────────────────────

    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * The file name is shared by the flat path and the subdirectory path. The snapshot filter
     * below matches on this same stem.
     */
    private static final String CONFIG_FILENAME = "newwind-server.toml";
    private static final String NEW_SUBDIR = "newwind";

    /**
     * One-shot file migration: move the server config from the legacy location
     * {@code config/newwind-server.toml} to the new sub-categorised path
     * {@code config/newwind/newwind-server.toml}, together with any rotated snapshots.
     */
    public static void migrateLegacyPathIfNeeded() {
        // All paths resolve against the game's configured config directory, not the working
        // directory.
        Path configDir = FMLPaths.CONFIGDIR.get();
        // Both paths use the same file name and differ only by the subdirectory. For example,
        // config/newwind-server.toml becomes config/newwind/newwind-server.toml.
        Path legacy = configDir.resolve(CONFIG_FILENAME);
        Path newDir = configDir.resolve(NEW_SUBDIR);
        Path target = newDir.resolve(CONFIG_FILENAME);

        // Leaving the method here before anything is moved means a file left in the flat config
        // directory is never moved later. Once the main file has moved, this check fails on every
        // later call, so snapshots that failed to move stay where they are for good.
        if (!Files.exists(legacy)) return;          // nothing to migrate
        // When both files exist, nothing is touched. The file in the flat directory and its
        // snapshots stay as they are, and the subdirectory copy is the one kept.
        if (Files.exists(target)) return;           // new file already present — keep it

        try {
            // Files.move does not create missing parent directories, so the subdirectory must
            // exist first. createDirectories does nothing if it already exists.
            Files.createDirectories(newDir);
            // This moves without REPLACE_EXISTING, so if the target appears between the check
            // above and this call, it throws FileAlreadyExistsException. The outer catch logs it,
            // and no snapshot is moved.
            Files.move(legacy, target);
            LOGGER.info("[newwind] Migrated legacy config: {} -> {}", legacy, target);

            // Move all rotated snapshots too; they share the legacy filename prefix.
            try (Stream<Path> stream = Files.list(configDir)) {
                stream.filter(p -> {
                            String n = p.getFileName().toString();
                            // This matches names like "newwind-server-1.toml.bak". The main file
                            // "newwind-server.toml" can never match, because it has no hyphen
                            // after "server" and no ".bak" suffix.
                            return n.startsWith("newwind-server-") && n.endsWith(".toml.bak");
                        })
                        .forEach(p -> {
                            // Each snapshot gets its own catch because a forEach lambda cannot
                            // throw the checked IOException. It also means one failed snapshot
                            // does not stop the rest from moving.
                            try {
                                // This move also runs without REPLACE_EXISTING, so a snapshot
                                // whose name already exists in the subdirectory fails and is only
                                // logged.
                                Files.move(p, newDir.resolve(p.getFileName()));
                                LOGGER.info("[newwind] Migrated rotated config snapshot: {}",
                                        p.getFileName());
                            } catch (IOException e) {
                                LOGGER.warn("[newwind] Could not migrate snapshot {}: {}",
                                        p.getFileName(), e.toString());
                            }
                        });
            }
        } catch (IOException e) {
            // The failure is logged, not rethrown, so callers never see an IOException from this
            // method. A failure in createDirectories or the main move leaves the file in the flat
            // directory, so the next call tries again.
            LOGGER.error("[newwind] Failed to migrate legacy config from {} to {}: {}",
                    legacy, target, e.toString());
        }
    }
}
