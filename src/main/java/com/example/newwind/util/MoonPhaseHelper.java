/*
 * Wraps the vanilla moon phase (0 to 7) with named constants and phase tests, and keeps a static
 * registry of named custom-phase predicates. It also offers a reflective invoker for static
 * boolean methods that caches its lookup in a one-slot array owned by the caller. A custom phase
 * reads as inactive until a predicate is registered for its key.
 */
package com.example.newwind.util;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.level.Level;
import net.neoforged.fml.ModList;

/**
 * 统一月相抽象入口。
 * 当前实现使用原版 {@link Level#getMoonPhase()}（0 = 满月，4 = 新月）。
 * 需要自定义月相的模组可通过 {@link #registerCustomPhase} 扩展。
 */
public final class MoonPhaseHelper {
    public static final int FULL_MOON = 0;
    public static final int WANING_GIBBOUS = 1;
    public static final int LAST_QUARTER = 2;
    public static final int WANING_CRESCENT = 3;
    public static final int NEW_MOON = 4;
    public static final int WAXING_CRESCENT = 5;
    public static final int FIRST_QUARTER = 6;
    public static final int WAXING_GIBBOUS = 7;

    private static final Map<String, Predicate<Level>> CUSTOM_PHASES = new HashMap<>();

    private MoonPhaseHelper() {}

    public static int getPhase(Level level) {
        return level.getMoonPhase();
    }

    public static boolean isNewMoon(Level level) {
        return getPhase(level) == NEW_MOON;
    }

    public static boolean isFullMoon(Level level) {
        return getPhase(level) == FULL_MOON;
    }

    public static boolean isWaxing(Level level) {
        int p = getPhase(level);
        // Counts full moon (0) and phases 5 to 7 as true; phases 1 to 4 give false.
        return p == FULL_MOON || p >= WAXING_CRESCENT;
    }

    /** 系统扩展入口：已加载模组可注册自定义月相判定 */
    public static void registerCustomPhase(String key, String requiredMod, Predicate<Level> predicate) {
        // An empty requiredMod registers unconditionally; reusing a key replaces the earlier
        // predicate.
        if (requiredMod.isEmpty() || ModList.get().isLoaded(requiredMod)) {
            CUSTOM_PHASES.put(key, predicate);
        }
    }

    public static boolean isCustomPhaseActive(Level level, String key) {
        Predicate<Level> predicate = CUSTOM_PHASES.get(key);
        // Unknown keys read as false instead of throwing.
        return predicate != null && predicate.test(level);
    }

    // ---- 反射辅助：ABSENT 作为“方法查找失败”的缓存标记 ----
    private static final Method ABSENT;
    static {
        Method m = null;
        // Object declares hashCode, so this yields a real Method used only as an identity marker
        // for a failed lookup.
        try { m = Object.class.getDeclaredMethod("hashCode"); } catch (NoSuchMethodException ignored) {}
        ABSENT = m;
    }

    /** 安全调用静态方法并取 boolean 结果。找不到/异常时返回 empty。 */
    public static Optional<Boolean> invokeStaticBoolean(Method[] methodCache, String className, String methodName,
                                                         Class<?>[] argTypes, Object... args) {
        // Slot 0 holds null before the first call, the resolved Method after a success, or ABSENT
        // after a failed lookup, so a missing class or method is searched only once per cache
        // array.
        Method m = methodCache[0];
        if (m == ABSENT) return Optional.empty();
        if (m == null) {
            try {
                Class<?> cls = Class.forName(className);
                m = cls.getMethod(methodName, argTypes);
                methodCache[0] = m;
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                methodCache[0] = ABSENT;
                return Optional.empty();
            }
        }
        try {
            // The null target means the method must be static; any throw or non-Boolean result
            // yields empty, and unlike a lookup failure this is not cached.
            Object result = m.invoke(null, args);
            if (result instanceof Boolean b) return Optional.of(b);
        } catch (Throwable ignored) {}
        return Optional.empty();
    }
}
