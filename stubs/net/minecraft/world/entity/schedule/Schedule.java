// Stand-in for Minecraft's Schedule: the activity that applies at a time of day.
package net.minecraft.world.entity.schedule;

import java.util.Map;
import java.util.TreeMap;

public class Schedule {
    public static final Schedule EMPTY = new Schedule().add(0, Activity.IDLE);
    public static final Schedule VILLAGER_DEFAULT = new Schedule().add(10, Activity.IDLE).add(2000, Activity.WORK)
            .add(9000, Activity.MEET).add(11000, Activity.IDLE).add(12000, Activity.REST);

    private final TreeMap<Integer, Activity> changes = new TreeMap<>();

    public Schedule add(int time, Activity activity) { changes.put(time, activity); return this; }

    public Activity getActivityAt(int dayTime) {
        Map.Entry<Integer, Activity> e = changes.floorEntry(dayTime);
        if (e == null) e = changes.lastEntry();
        return e == null ? Activity.IDLE : e.getValue();
    }
}
