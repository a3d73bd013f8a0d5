// Stand-in for Minecraft's Brain: memories (with expiry), the active activity (it follows the schedule) and the behaviours per activity.
package net.minecraft.world.entity.ai;

import com.google.common.collect.ImmutableList;
import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.entity.schedule.Schedule;

public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();
    private final Map<MemoryModuleType<?>, Long> expiries = new HashMap<>();
    private Activity activity = Activity.IDLE;
    private Schedule schedule = Schedule.EMPTY;
    /** Priority -> activity -> behaviours, started in priority order. */
    private final Map<Integer, Map<Activity, Set<Behavior<? super E>>>> behaviors = new TreeMap<>();

    @SuppressWarnings("unchecked")
    public <U> Optional<U> getMemory(MemoryModuleType<U> type) { return Optional.ofNullable((U) memories.get(type)); }
    public <U> boolean hasMemoryValue(MemoryModuleType<U> type) { return memories.containsKey(type); }
    public <U> void setMemory(MemoryModuleType<U> type, U value) {
        if (value == null) eraseMemory(type);
        else { memories.put(type, value); expiries.remove(type); }
    }
    public <U> void setMemory(MemoryModuleType<U> type, Optional<? extends U> value) { setMemory(type, (U) value.orElse(null)); }
    public <U> void setMemoryWithExpiry(MemoryModuleType<U> type, U value, long ttl) { setMemory(type, value); expiries.put(type, ttl); }
    public <U> void eraseMemory(MemoryModuleType<U> type) { memories.remove(type); expiries.remove(type); }
    public boolean checkMemory(MemoryModuleType<?> type, MemoryStatus status) {
        return switch (status) {
            case VALUE_PRESENT -> memories.containsKey(type);
            case VALUE_ABSENT -> !memories.containsKey(type);
            // Always true here; Minecraft answers REGISTERED only for memory types the brain was
            // built with.
            case REGISTERED -> true;
        };
    }

    /**
     * CORE counts as active in every case here; Minecraft treats an activity as core only after
     * setCoreActivities.
     */
    public boolean isActive(Activity a) { return activity == a || a == Activity.CORE; }
    public void useDefaultActivity() { activity = Activity.IDLE; }
    public void setSchedule(Schedule schedule) { this.schedule = schedule; }
    public void updateActivityFromSchedule(long dayTime, long gameTime) {
        if (activity != Activity.PANIC && activity != Activity.RAID && activity != Activity.PRE_RAID) activity = schedule.getActivityAt((int) (dayTime % 24000L));
    }

    /** Adds the behaviours to the activity (the activity's memory conditions are not checked here). */
    public void addActivityWithConditions(Activity activity, ImmutableList<? extends Pair<Integer, ? extends Behavior<? super E>>> tasks,
                                          Set<Pair<MemoryModuleType<?>, MemoryStatus>> conditions) {
        for (Pair<Integer, ? extends Behavior<? super E>> task : tasks) {
            behaviors.computeIfAbsent(task.getFirst(), k -> new LinkedHashMap<>())
                    .computeIfAbsent(activity, k -> new LinkedHashSet<>()).add(task.getSecond());
        }
    }
    public void removeAllBehaviors() { behaviors.clear(); }
    public void stopAll(ServerLevel level, E owner) {
        for (Behavior<? super E> b : running()) b.doStop(level, owner, level.getGameTime());
    }

    private List<Behavior<? super E>> running() {
        List<Behavior<? super E>> out = new ArrayList<>();
        behaviors.values().forEach(m -> m.values().forEach(set -> set.forEach(b -> {
            if (b.getStatus() == Behavior.Status.RUNNING) out.add(b);
        })));
        return out;
    }

    /** Counts memory expiries down, starts the stopped behaviours of the active activities, then ticks (or stops) the running ones. */
    public void tick(ServerLevel level, E owner) {
        for (MemoryModuleType<?> type : new ArrayList<>(expiries.keySet())) {
            long left = expiries.get(type) - 1;
            if (left <= 0) eraseMemory(type); else expiries.put(type, left);
        }
        // No sensors run here, unlike Minecraft's Brain, which ticks its sensors before starting
        // behaviours.
        long time = level.getGameTime();
        for (Map<Activity, Set<Behavior<? super E>>> byActivity : behaviors.values()) {
            byActivity.forEach((a, set) -> {
                if (isActive(a)) for (Behavior<? super E> b : set) if (b.getStatus() == Behavior.Status.STOPPED) b.tryStart(level, owner, time);
            });
        }
        for (Behavior<? super E> b : running()) b.tickOrStop(level, owner, time);
    }
}
