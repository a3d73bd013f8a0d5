package com.example.newwind.data;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Per-world state that drives the settlement alarm.
 *
 * <ul>
 *   <li>{@code firstRingDay} - the day on which the alarm was started;
 *       -1 when reset.</li>
 *   <li>{@code secondWaveAt} - gameTime at which the second wave starts;
 *       -1 once it has started or the alarm is cleared.</li>
 *   <li>{@code strikesRemaining} / {@code nextStrikeAt} - bell-strike schedule
 *       for the current wave.</li>
 *   <li>{@code alarmedBells} - bell positions taking part in the alarm,
 *       cleared when the alarm is cleared.</li>
 *   <li>{@code alarmEndsAt} - absolute gameTime when the whole alarm event
 *       ends.</li>
 * </ul>
 */
public final class SettlementAlarmData extends SavedData {

    private static final String NAME = "newwind_settlement_alarm";

    private long firstRingDay = -1L;
    private long secondWaveAt = -1L;
    private int strikesRemaining = 0;
    private long nextStrikeAt = -1L;
    private long alarmEndsAt = -1L;
    private final Set<BlockPos> alarmedBells = new HashSet<>();

    public static SettlementAlarmData get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(SettlementAlarmData::new, SettlementAlarmData::load),
                NAME
        );
    }

    public static SettlementAlarmData load(CompoundTag tag, HolderLookup.Provider provider) {
        SettlementAlarmData d = new SettlementAlarmData();
        // getLong/getInt return 0 for missing keys rather than the -1 sentinel, so a tag without
        // these fields loads with 0s.
        d.firstRingDay = tag.getLong("FirstRingDay");
        d.secondWaveAt = tag.getLong("SecondWaveAt");
        d.strikesRemaining = tag.getInt("StrikesRemaining");
        d.nextStrikeAt = tag.getLong("NextStrikeAt");
        d.alarmEndsAt = tag.getLong("AlarmEndsAt");
        ListTag list = tag.getList("Bells", Tag.TAG_LONG);
        for (int i = 0; i < list.size(); i++) {
            // Each bell is stored as its packed long from BlockPos.asLong() and unpacked with
            // BlockPos.of().
            d.alarmedBells.add(BlockPos.of(((LongTag) list.get(i)).getAsLong()));
        }
        return d;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        tag.putLong("FirstRingDay", firstRingDay);
        tag.putLong("SecondWaveAt", secondWaveAt);
        tag.putInt("StrikesRemaining", strikesRemaining);
        tag.putLong("NextStrikeAt", nextStrikeAt);
        tag.putLong("AlarmEndsAt", alarmEndsAt);
        ListTag list = new ListTag();
        for (BlockPos p : alarmedBells) {
            list.add(LongTag.valueOf(p.asLong()));
        }
        tag.put("Bells", list);
        return tag;
    }

    public long getFirstRingDay() { return firstRingDay; }
    public long getSecondWaveAt() { return secondWaveAt; }
    public int getStrikesRemaining() { return strikesRemaining; }
    public long getNextStrikeAt() { return nextStrikeAt; }
    public long getAlarmEndsAt() { return alarmEndsAt; }
    /**
     * Returns the live set; edits through it change state without calling setDirty().
     */
    public Set<BlockPos> getAlarmedBells() { return alarmedBells; }

    public boolean isAlarmActive(long gameTime) {
        // The > 0 test treats both the -1 sentinel and a 0 loaded from a missing key as no alarm.
        return alarmEndsAt > 0 && gameTime < alarmEndsAt;
    }

    public boolean isWaveActive() {
        return strikesRemaining > 0;
    }

    public void startAlarm(long currentDay, long gameTime, long endTime, Set<BlockPos> bells,
                           int strikesPerWave, long secondWaveDelay) {
        // firstRingDay is a day count, while the other times are absolute gameTime ticks.
        this.firstRingDay = currentDay;
        this.alarmEndsAt = endTime;
        this.alarmedBells.clear();
        this.alarmedBells.addAll(bells);
        startWave(gameTime, strikesPerWave);
        // The second wave is scheduled relative to the start: gameTime 1000 with delay 600 gives
        // secondWaveAt 1600.
        this.secondWaveAt = gameTime + secondWaveDelay;
        setDirty();
    }

    /** Starts one wave of strikes, the first due at {@code gameTime}. */
    public void startWave(long gameTime, int strikes) {
        this.strikesRemaining = strikes;
        this.nextStrikeAt = gameTime;
        setDirty();
    }

    /** Consumes a strike and schedules the next one. */
    public void consumeStrike(long gameTime, long strikeInterval) {
        // Clamped at 0, so extra calls never go negative, but nextStrikeAt still moves forward.
        this.strikesRemaining = Math.max(0, strikesRemaining - 1);
        this.nextStrikeAt = gameTime + strikeInterval;
        setDirty();
    }

    public void markSecondWaveStarted() {
        this.secondWaveAt = -1L;
        setDirty();
    }

    /**
     * Marks dirty only when the value actually changes.
     */
    public void resetFirstRingDay() {
        if (firstRingDay != -1L) {
            firstRingDay = -1L;
            setDirty();
        }
    }

    /**
     * firstRingDay is left as is; only resetFirstRingDay() clears it.
     */
    public void clearAlarm() {
        alarmEndsAt = -1L;
        secondWaveAt = -1L;
        strikesRemaining = 0;
        nextStrikeAt = -1L;
        alarmedBells.clear();
        setDirty();
    }
}
