package com.example.newwind.client.render;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.world.entity.monster.AbstractIllager;

/**
 * Per-entity storage for the "drink started at" game tick, keyed by entity
 * id. Lets the item-in-hand layer compute a continuous drinking progress
 * measured from the tick the entity was first seen drinking.
 */
public final class IllagerDrinkAnimState {

    /** How many ticks we tolerate between sightings before we treat
     *  the entry as a new drink. */
    private static final int RESET_GAP_TICKS = 2;

    /** Bit mask on the call counter: prune once every 1024 calls. */
    private static final int CLEANUP_PERIOD_MASK = 1023;

    /** Drop a state if it hasn't been seen for this many ticks. */
    private static final int CLEANUP_IDLE_TICKS = 40;

    /**
     * Plain static HashMap keyed by entity id. Entries leave only through the periodic prune
     * below, never when an entity is removed.
     */
    private static final Map<Integer, State> STATES = new HashMap<>();
    private static int cleanupCounter = 0;

    private IllagerDrinkAnimState() {}

    public static float elapsed(AbstractIllager entity, float partialTick) {
        int id = entity.getId();
        int now = (int) entity.level().getGameTime();
        State state = STATES.get(id);
        // A gap of more than 2 ticks restarts the drink. For example, last seen at tick 100 and
        // now 103 gives a new start tick of 103, while 102 continues the old one.
        if (state == null || now - state.lastSeenTick > RESET_GAP_TICKS) {
            state = new State(now);
            STATES.put(id, state);
        } else {
            state.lastSeenTick = now;
        }

        // Light GC: every 1024 calls drop entries idle past CLEANUP_IDLE_TICKS.
        if ((++cleanupCounter & CLEANUP_PERIOD_MASK) == 0) {
            // The current entity was just stamped with lastSeenTick == now, so this pass never
            // prunes it.
            int cutoff = now - CLEANUP_IDLE_TICKS;
            Iterator<Map.Entry<Integer, State>> it = STATES.entrySet().iterator();
            while (it.hasNext()) {
                if (it.next().getValue().lastSeenTick < cutoff) it.remove();
            }
        }

        // For example, start 100, now 105 and partialTick 0.5 give 5.5.
        return now - state.startTick + partialTick;
    }

    private static final class State {
        final int startTick;
        int lastSeenTick;

        State(int tick) {
            this.startTick = tick;
            this.lastSeenTick = tick;
        }
    }
}
