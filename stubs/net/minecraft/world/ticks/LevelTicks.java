// Stand-in for Minecraft's LevelTicks: stores scheduled ticks and hands out the due ones in order.
package net.minecraft.world.ticks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.LongSupplier;
import net.minecraft.core.BlockPos;

public class LevelTicks<T> implements LevelTickAccess<T> {
    public record Scheduled<T>(BlockPos pos, T type, long triggerTick, long order) {}

    private final List<Scheduled<T>> ticks = new ArrayList<>();
    private final LongSupplier gameTime;
    private long counter;

    public LevelTicks(LongSupplier gameTime) {
        this.gameTime = gameTime;
    }

    @Override
    public void schedule(BlockPos pos, T type, int delay) {
        if (hasScheduledTick(pos, type)) return;
        ticks.add(new Scheduled<>(pos.immutable(), type, gameTime.getAsLong() + Math.max(0, delay), counter++));
    }

    @Override
    public boolean hasScheduledTick(BlockPos pos, T type) {
        for (Scheduled<T> t : ticks) {
            if (t.pos().equals(pos) && t.type() == type) return true;
        }
        return false;
    }

    @Override
    public boolean willTickThisTick(BlockPos pos, T type) {
        // Counts any tick already due at the supplied game time, whereas Minecraft answers from
        // the set of ticks picked out for the tick now running.
        long now = gameTime.getAsLong();
        for (Scheduled<T> t : ticks) {
            if (t.pos().equals(pos) && t.type() == type && t.triggerTick() <= now) return true;
        }
        return false;
    }

    /** Removes and returns every tick due at {@code now}, earliest first. */
    public List<Scheduled<T>> pollDue(long now) {
        List<Scheduled<T>> due = new ArrayList<>();
        ticks.removeIf(t -> t.triggerTick() <= now && due.add(t));
        due.sort(Comparator.comparingLong((Scheduled<T> t) -> t.triggerTick()).thenComparingLong(Scheduled::order));
        return due;
    }

    public int count() {
        return ticks.size();
    }
}
