package com.example.newwind.event;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import org.slf4j.Logger;

/**
 * Single subscriber for {@link EntityTickEvent.Pre} and {@link EntityTickEvent.Post} that
 * dispatches per-mob behaviour hooks.
 *
 * <h3>Registration model</h3>
 * Hooks are registered before {@link #freeze()} is called; registering afterwards
 * throws {@link IllegalStateException}.
 *
 * <h3>Tick throttling</h3>
 * Each hook declares {@code throttle} N: when N &gt; 1 it fires only when
 * {@code (entity.tickCount + offset) % N == 0}. Different offsets across
 * hooks spread them across ticks.
 *
 * <h3>Performance gates</h3>
 * Short-circuits prevent overhead when nothing matches:
 * <ol>
 *   <li>Client-side guard — the {@code level().isClientSide} check at the top
 *       skips all work on the client.</li>
 *   <li>{@code BY_TYPE} lookup — if absent, no hooks bound to this entity type.</li>
 *   <li>{@code BY_CLASS} short-circuit — if there are no class hooks and the typed
 *       bucket was also absent, exit.</li>
 * </ol>
 *
 * <h3>Memoisation</h3>
 * Applicable class hooks for an entity type are resolved via {@link Class#isInstance}
 * the first time an instance of that type ticks, then cached in a
 * {@code RESOLVED_CLASS_*} map. The cache is never reset.
 */
@EventBusSubscriber(modid = "newwind")
public final class MobTickDispatcher {

    private MobTickDispatcher() {}

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Describes one per-mob tick behaviour.
     *
     * @param type     exact entity type to match, or {@code null} if using {@link #cls}
     * @param cls      base class to match via {@link Class#isInstance}, or {@code null}
     * @param throttle fire every Nth tick (1 = every tick)
     * @param offset   tick offset for spreading workload across entities
     * @param priority execution order (lower = earlier)
     * @param tick     the per-mob behaviour
     */
    public record TickHook(
            EntityType<?> type,
            Class<? extends LivingEntity> cls,
            int throttle,
            int offset,
            int priority,
            Consumer<LivingEntity> tick) {

        /**
         * A hook must name a type, a class or both. When both are set, registration files it by
         * type and cls is never used.
         */
        public TickHook {
            Objects.requireNonNull(tick, "tick");
            if (type == null && cls == null) {
                throw new IllegalArgumentException("TickHook requires either type or cls");
            }
            if (throttle < 1) {
                throw new IllegalArgumentException("throttle must be >= 1");
            }
        }

        /** Exact entity type convenience constructor. */
        public static TickHook of(EntityType<?> type, int throttle, Consumer<LivingEntity> tick) {
            // The convenience constructors default to offset 0 and priority 100.
            return new TickHook(type, null, throttle, 0, 100, tick);
        }

        /** Exact entity type convenience constructor with custom tick offset. */
        public static TickHook of(EntityType<?> type, int throttle, int offset, Consumer<LivingEntity> tick) {
            return new TickHook(type, null, throttle, offset, 100, tick);
        }

        /** Class-based convenience constructor (matches any subclass). */
        public static TickHook ofClass(Class<? extends LivingEntity> cls, int throttle, Consumer<LivingEntity> tick) {
            return new TickHook(null, cls, throttle, 0, 100, tick);
        }
    }

    // Pre- and post-tick registries are kept independent so a consumer can hook
    // either lifecycle point without weighing into the other.
    private static final Map<EntityType<?>, List<TickHook>> BY_TYPE_PRE = new IdentityHashMap<>();
    private static final Map<EntityType<?>, List<TickHook>> BY_TYPE_POST = new IdentityHashMap<>();
    private static final List<TickHook> BY_CLASS_PRE = new ArrayList<>();
    private static final List<TickHook> BY_CLASS_POST = new ArrayList<>();

    /** Memoised class-hook resolutions (concrete type → applicable hooks). */
    private static final Map<EntityType<?>, List<TickHook>> RESOLVED_CLASS_PRE = new IdentityHashMap<>();
    private static final Map<EntityType<?>, List<TickHook>> RESOLVED_CLASS_POST = new IdentityHashMap<>();
    /**
     * Set only by freeze(). Nothing clears it again.
     */
    private static boolean frozen = false;

    public static void registerPre(TickHook hook) {
        ensureMutable();
        if (hook.type() != null) {
            BY_TYPE_PRE.computeIfAbsent(hook.type(), k -> new ArrayList<>(2)).add(hook);
        } else {
            BY_CLASS_PRE.add(hook);
        }
    }

    public static void registerPost(TickHook hook) {
        ensureMutable();
        if (hook.type() != null) {
            BY_TYPE_POST.computeIfAbsent(hook.type(), k -> new ArrayList<>(2)).add(hook);
        } else {
            BY_CLASS_POST.add(hook);
        }
    }

    /**
     * Sorts all registrations by priority and locks the registry. Call once after
     * the last {@link #registerPre} / {@link #registerPost}.
     */
    public static void freeze() {
        // List.sort is stable, so hooks with equal priority keep their registration order.
        Comparator<TickHook> byPriority = Comparator.comparingInt(TickHook::priority);
        BY_TYPE_PRE.values().forEach(l -> l.sort(byPriority));
        BY_TYPE_POST.values().forEach(l -> l.sort(byPriority));
        BY_CLASS_PRE.sort(byPriority);
        BY_CLASS_POST.sort(byPriority);
        frozen = true;
        LOGGER.debug("[newwind] MobTickDispatcher frozen: pre-types={}, pre-classes={}, post-types={}, post-classes={}",
                BY_TYPE_PRE.size(), BY_CLASS_PRE.size(), BY_TYPE_POST.size(), BY_CLASS_POST.size());
    }

    private static void ensureMutable() {
        if (frozen) {
            throw new IllegalStateException("MobTickDispatcher is frozen; register hooks before commonSetup completes");
        }
    }

    @SubscribeEvent
    public static void onPre(EntityTickEvent.Pre event) {
        dispatch(event.getEntity(), BY_TYPE_PRE, BY_CLASS_PRE, RESOLVED_CLASS_PRE);
    }

    @SubscribeEvent
    public static void onPost(EntityTickEvent.Post event) {
        dispatch(event.getEntity(), BY_TYPE_POST, BY_CLASS_POST, RESOLVED_CLASS_POST);
    }

    private static void dispatch(
            Entity ent,
            Map<EntityType<?>, List<TickHook>> typeMap,
            List<TickHook> classList,
            Map<EntityType<?>, List<TickHook>> resolvedClassCache) {
        // Hooks never run on the client.
        if (ent.level().isClientSide) return;
        if (!(ent instanceof LivingEntity le)) return;

        EntityType<?> type = le.getType();

        List<TickHook> exact = typeMap.get(type);
        // Class hooks are matched once per entity type, against the first instance of it that
        // ticks. All later instances of that type reuse that result. When there are no class
        // hooks, nothing is cached.
        List<TickHook> classHooks = classList.isEmpty()
                ? List.of()
                : resolvedClassCache.computeIfAbsent(type, t -> resolveClassHooks(classList, le));

        if (exact == null && classHooks.isEmpty()) return;

        int tick = le.tickCount;

        // All exact-type hooks run before any class hook. Priority orders hooks only within each
        // group.
        if (exact != null) {
            for (int i = 0; i < exact.size(); i++) {
                runHook(le, exact.get(i), tick);
                // Dispatch stops as soon as a hook kills or removes the entity, so later hooks
                // never see it.
                if (!le.isAlive()) return;
            }
        }

        for (int i = 0; i < classHooks.size(); i++) {
            runHook(le, classHooks.get(i), tick);
            if (!le.isAlive()) return;
        }
    }

    private static List<TickHook> resolveClassHooks(List<TickHook> classList, LivingEntity sample) {
        List<TickHook> matched = new ArrayList<>(2);
        for (int i = 0; i < classList.size(); i++) {
            TickHook h = classList.get(i);
            if (h.cls().isInstance(sample)) matched.add(h);
        }
        // The shared empty list stands for "no class hooks".
        return matched.isEmpty() ? List.of() : matched;
    }

    private static void runHook(LivingEntity le, TickHook h, int tick) {
        int t = h.throttle();
        // With throttle 20 and offset 5, the hook fires at tickCount 15, 35, 55 and so on.
        if (t > 1 && (tick + h.offset()) % t != 0) return;
        // A throwing hook is logged and skipped. The remaining hooks for the entity still run.
        try {
            h.tick().accept(le);
        } catch (Throwable thr) {
            // Log the throwable so that hook exceptions are diagnosable.
            LOGGER.error("[newwind] mob tick hook failed (entity={}, throttle={})",
                    le.getType(), t, thr);
        }
    }
}
