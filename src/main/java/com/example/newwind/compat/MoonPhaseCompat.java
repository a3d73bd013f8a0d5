/*
 * Asks four optional mods, through reflection, whether a special moon is active in a level. Each
 * public method walks its table of (class name, method name) pairs in order and calls
 * MoonPhaseHelper.invokeStaticBoolean with a single Level parameter type. It returns the first
 * result the helper reports as present, whether true or false. An empty result moves on to the
 * next pair, and when no pair answers, the method returns false. Each mod has its own candidate
 * table and cache, so the four checks never share state.
 */
package com.example.newwind.compat;

import com.example.newwind.util.MoonPhaseHelper;

import java.lang.reflect.Method;
import java.util.Optional;

import net.minecraft.world.level.Level;

/**
 * 通过反射查询可选模组的月相/月亮事件。每个方法按顺序尝试若干候选 (类名, 方法名)，
 * 取第一个能调用成功的结果；都不可用时返回 false。
 */
public final class MoonPhaseCompat {
    private MoonPhaseCompat() {}

    // ---------------- SereneSeasons ----------------
    private static final String[][] SS_CANDIDATES = {
            {"sereneseasons.api.season.SeasonHelper", "isBloodMoon"},
            {"sereneseasons.season.SeasonHelper", "isBloodMoon"}
    };
    /**
     * One single-slot Method array per candidate, in the same index order as SS_CANDIDATES, is
     * handed to the helper with that candidate, so nothing stored there is shared between
     * candidates.
     */
    private static final Method[][] SS_METHOD_CACHE = new Method[SS_CANDIDATES.length][1];

    public static boolean sereneSeasonsBloodMoon(Level level) {
        for (int i = 0; i < SS_CANDIDATES.length; i++) {
            Optional<Boolean> result = MoonPhaseHelper.invokeStaticBoolean(
                    SS_METHOD_CACHE[i], SS_CANDIDATES[i][0], SS_CANDIDATES[i][1],
                    new Class<?>[]{Level.class}, level);
            // A present false also ends the search, so a later candidate is consulted only when
            // every earlier one gave no answer.
            if (result.isPresent()) {
                return result.get();
            }
        }
        return false;
    }

    // ---------------- MysticalWorld ----------------
    private static final String[][] MW_CANDIDATES = {
            {"epicsquid.mysticalworld.api.MysticalWorldAPI", "isEnchantMoon"},
            {"com.epicsquid.mysticalworld.MysticalWorld", "isEnchantMoon"}
    };
    /**
     * Sized from MW_CANDIDATES like the other caches, so adding a candidate row needs no other
     * change.
     */
    private static final Method[][] MW_METHOD_CACHE = new Method[MW_CANDIDATES.length][1];

    public static boolean mysticalWorldEnchantMoon(Level level) {
        for (int i = 0; i < MW_CANDIDATES.length; i++) {
            Optional<Boolean> result = MoonPhaseHelper.invokeStaticBoolean(
                    MW_METHOD_CACHE[i], MW_CANDIDATES[i][0], MW_CANDIDATES[i][1],
                    new Class<?>[]{Level.class}, level);
            if (result.isPresent()) {
                return result.get();
            }
        }
        return false;
    }

    // ---------------- EnhancedCelestials ----------------
    private static final String[][] EC_CANDIDATES = {
            {"corgitaco.enhancedcelestials.api.EnhancedCelestialsAPI", "isBloodMoonNight"},
            {"corgitaco.enhancedcelestials.api.LunarEventHelper", "isBloodMoonActive"}
    };
    private static final Method[][] EC_METHOD_CACHE = new Method[EC_CANDIDATES.length][1];

    public static boolean enhancedCelestialsBloodMoon(Level level) {
        for (int i = 0; i < EC_CANDIDATES.length; i++) {
            Optional<Boolean> result = MoonPhaseHelper.invokeStaticBoolean(
                    EC_METHOD_CACHE[i], EC_CANDIDATES[i][0], EC_CANDIDATES[i][1],
                    new Class<?>[]{Level.class}, level);
            if (result.isPresent()) {
                return result.get();
            }
        }
        return false;
    }

    // ---------------- BloodMoon mod ----------------
    private static final String[][] BLOODMOON_CANDIDATES = {
            {"lekavar.lavender.bloodmoon.utility.BloodMoonHelper", "isBloodMoonNight"},
            {"lekavar.lavender.bloodmoon.BloodMoonHelper", "isBloodMoonNight"},
            {"lekavar.lavender.bloodmoon.BloodMoon", "isBloodMoonNight"}
    };
    private static final Method[][] BLOODMOON_METHOD_CACHE = new Method[BLOODMOON_CANDIDATES.length][1];

    /**
     * 血月模组的"今夜是否血月之夜"。
     */
    public static boolean bloodMoonModNight(Level level) {
        // Three candidates are tried here in listed order: if the first answers empty, the second
        // and then the third are tried before falling back to false.
        for (int i = 0; i < BLOODMOON_CANDIDATES.length; i++) {
            Optional<Boolean> result = MoonPhaseHelper.invokeStaticBoolean(
                    BLOODMOON_METHOD_CACHE[i],
                    BLOODMOON_CANDIDATES[i][0], BLOODMOON_CANDIDATES[i][1],
                    new Class<?>[]{Level.class}, level);
            if (result.isPresent()) {
                return result.get();
            }
        }
        return false;
    }
}
