// Stand-in for Minecraft's Brain: memories (with expiry) and the active activity, which follows the schedule.
package net.minecraft.world.entity.ai;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.entity.schedule.Schedule;

public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();
    private final Map<MemoryModuleType<?>, Long> expiries = new HashMap<>();
    private Activity activity = Activity.IDLE;
    private Schedule schedule = Schedule.EMPTY;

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
            case REGISTERED -> true;
        };
    }

    public boolean isActive(Activity a) { return activity == a || a == Activity.CORE; }
    public void setActiveActivityIfPossible(Activity a) { activity = a; }
    public void useDefaultActivity() { activity = Activity.IDLE; }
    public void setSchedule(Schedule schedule) { this.schedule = schedule; }
    public void updateActivityFromSchedule(long dayTime, long gameTime) {
        if (activity != Activity.PANIC && activity != Activity.RAID && activity != Activity.PRE_RAID) activity = schedule.getActivityAt((int) (dayTime % 24000L));
    }

    /** Counts memory expiries down (the vanilla behaviours themselves are not run). */
    public void tick(ServerLevel level, E owner) {
        for (MemoryModuleType<?> type : new ArrayList<>(expiries.keySet())) {
            long left = expiries.get(type) - 1;
            if (left <= 0) eraseMemory(type); else expiries.put(type, left);
        }
    }
}
