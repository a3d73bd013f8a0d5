package com.example.newwind.event;

import com.example.newwind.config.NewWindConfig;
import com.example.newwind.data.SettlementAlarmData;
import com.mojang.logging.LogUtils;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.block.BellBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import org.slf4j.Logger;

/**
 * New Wind — Settlement Alarm.
 *
 * <p>On a dangerous-moon night (time of day 13000..22000), the village bells
 * near any player within {@link #ALARM_RADIUS} blocks are rung in a wave of
 * {@link #STRIKES_PER_WAVE} strikes. {@link #SECOND_WAVE_DELAY_TICKS} ticks
 * later a second wave rings. The alarm stays active until 1000 ticks after
 * the next dawn. The alarm can also be started directly via
 * {@link #triggerAlarm}.
 *
 * <p>Adult villagers near an alarmed bell without a HOME memory get their
 * bell memory refreshed and show angry particles; those with a HOME memory
 * have the bell memory cleared.
 */
@EventBusSubscriber(modid = "newwind")
public final class SettlementAlarmEventHandler {
    /**
     * Alarm state lives in SettlementAlarmData per level, so each dimension keeps its own
     * firstRingDay and waves.
     */
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Search radius around each player for village bells, and the distance
     * within which villagers react to an alarmed bell.
     */
    public static final int ALARM_RADIUS = 96;

    /**
     * Strikes per wave.
     */
    public static final int STRIKES_PER_WAVE = 5;

    /**
     * Game ticks between consecutive strikes within a wave. 12 ticks ≈ 0.6s.
     */
    public static final long STRIKE_INTERVAL_TICKS = 12L;

    /**
     * Game ticks between the first and second ringing waves. 600 ticks = 30s.
     */
    public static final long SECOND_WAVE_DELAY_TICKS = 600L;

    /**
     * Trigger window: in-game time-of-day (0..23999). The alarm is only
     * scheduled from the tick loop while the time of day lies in
     * [NIGHT_TRIGGER_START, NIGHT_TRIGGER_END).
     */
    private static final long NIGHT_TRIGGER_START = 13000L;
    private static final long NIGHT_TRIGGER_END = 22000L;
    private static final long DAY_LENGTH = 24000L;

    /**
     * Ticks after dawn at which the alarm goes silent again. Measured into the
     * next day: `gameTime + (DAY_LENGTH - timeOfDay) + 1000`.
     */
    private static final long ALARM_END_OFFSET_INTO_DAY = 1000L;

    private SettlementAlarmEventHandler() {
    }

    /**
     * Once-per-night detector and wave scheduler. Runs every server tick and
     * also drives the strikes of active waves, the start of the second wave
     * and the end of the alarm.
     */
    @SubscribeEvent
    public static void onLevelTick(LevelTickEvent.Post event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        if (level.players().isEmpty()) {
            return;
        }
        SettlementAlarmData data = SettlementAlarmData.get(level);
        long gameTime = level.getGameTime();
        long dayTime = level.getDayTime();
        // floorDiv and floorMod keep currentDay and timeOfDay consistent even for a negative
        // dayTime; timeOfDay always lands in 0..23999.
        long currentDay = Math.floorDiv(dayTime, DAY_LENGTH);
        long timeOfDay = Math.floorMod(dayTime, DAY_LENGTH);
        // The window is half-open: 13000 triggers, 22000 does not.
        boolean inWindow = timeOfDay >= NIGHT_TRIGGER_START && timeOfDay < NIGHT_TRIGGER_END;

        // Reset firstRingDay once the alarm conditions no longer hold, unless it already rang today.
        // Inside the window, the first tick of a night that hasn't rung yet
        // schedules the alarm.
        if (inWindow || data.getFirstRingDay() != -1L) {
            // The block also runs outside the window while firstRingDay is set, so turning the
            // config off or leaving the dangerous moon clears an earlier day's marker.
            if (!alarmConditionActive(level)) {
                if (data.getFirstRingDay() != currentDay) data.resetFirstRingDay();
            } else if (inWindow && currentDay != data.getFirstRingDay()) {
                // First time we've seen this night: schedule the alarm.
                Set<BlockPos> bells = collectVillageBells(level);
                // With no bells found, firstRingDay stays unset, so every later tick in the window
                // scans the POIs again until a bell turns up near a player.
                if (!bells.isEmpty()) {
                    // The alarm ends at time of day 1000 on the next day. For example, timeOfDay
                    // 13000 at gameTime G gives G + 11000 + 1000 = G + 12000.
                    long alarmEndsAt = gameTime + (DAY_LENGTH - timeOfDay) + ALARM_END_OFFSET_INTO_DAY;
                    data.startAlarm(currentDay, gameTime, alarmEndsAt, bells, STRIKES_PER_WAVE, SECOND_WAVE_DELAY_TICKS);
                    LOGGER.info("[newwind] settlement alarm: wave 1 scheduled (bells={}, dim={})",
                            bells.size(), level.dimension().location());
                }
            }
        }

        // Play the next strike of the active wave when it is due.
        if (data.isWaveActive() && gameTime >= data.getNextStrikeAt()) {
            // Ring first, then consume, so the strike that makes the wave due is the one heard.
            ringBells(level, data.getAlarmedBells());
            data.consumeStrike(gameTime, STRIKE_INTERVAL_TICKS);
        }
        // This condition is checked every tick. Only markSecondWaveStarted can keep startWave from
        // restarting the wave on each tick after the deadline.
        if (data.getSecondWaveAt() > 0L && gameTime >= data.getSecondWaveAt()) {
            data.startWave(gameTime, STRIKES_PER_WAVE);
            data.markSecondWaveStarted();
            LOGGER.info("[newwind] settlement alarm: wave 2 scheduled (bells={}, dim={})",
                    data.getAlarmedBells().size(), level.dimension().location());
        }

        // Alarm over: clear the state. Checked after the waves so a strike due
        // on the same tick still fires.
        if (data.getAlarmEndsAt() > 0L && gameTime >= data.getAlarmEndsAt()) {
            // Clearing also drops the alarmed bells, so tickVillager stops reacting on the same
            // tick.
            data.clearAlarm();
        }
    }

    /**
     * Starts the alarm immediately. Only one alarm per day: if
     * {@code firstRingDay} already matches the current day, do nothing. The
     * second wave is then started from {@link #onLevelTick}.
     */
    public static void triggerAlarm(ServerLevel level) {
        // Unlike the tick loop, this path skips the night window and the dangerous-moon check.
        // Only the config and the dimension gate it.
        if (!NewWindConfig.SETTLEMENT_ALARM_ENABLED.get()) {
            return;
        }
        if (!SpawnFilters.isAllowedDimension(level)) {
            return;
        }
        if (level.players().isEmpty()) {
            return;
        }
        SettlementAlarmData data = SettlementAlarmData.get(level);
        long gameTime = level.getGameTime();
        long dayTime = level.getDayTime();
        long currentDay = Math.floorDiv(dayTime, DAY_LENGTH);
        // Same once-per-day rule as the tick loop. A triggered alarm also blocks the scheduled one
        // for that day.
        if (currentDay == data.getFirstRingDay()) {
            // Already rang today.
            return;
        }
        Set<BlockPos> bells = collectVillageBells(level);
        if (bells.isEmpty()) {
            // Nothing to ring; leave firstRingDay untouched so a later
            // trigger can still start the alarm.
            return;
        }
        long timeOfDay = Math.floorMod(dayTime, DAY_LENGTH);
        // When triggered by day, the alarm still runs to 1000 of the next day. For example,
        // timeOfDay 5000 gives G + 19000 + 1000 = G + 20000.
        long alarmEndsAt = gameTime + (DAY_LENGTH - timeOfDay) + ALARM_END_OFFSET_INTO_DAY;
        data.startAlarm(currentDay, gameTime, alarmEndsAt, bells, STRIKES_PER_WAVE, SECOND_WAVE_DELAY_TICKS);
    }

    /**
     * Returns true while the alarm conditions are met: config on, dimension
     * allowed, current moon is dangerous. The caller separately checks the
     * time-of-day window.
     */
    private static boolean alarmConditionActive(ServerLevel level) {
        if (!NewWindConfig.SETTLEMENT_ALARM_ENABLED.get()) {
            return false;
        }
        if (!SpawnFilters.isAllowedDimension(level)) {
            return false;
        }
        return SpawnFilters.isDangerousMoonNight(level);
    }

    /**
     * Positions of bell blocks at vanilla `MEETING` POIs within
     * {@link #ALARM_RADIUS} of any player.
     */
    private static Set<BlockPos> collectVillageBells(ServerLevel level) {
        Set<BlockPos> bells = new HashSet<>();
        PoiManager poi = level.getPoiManager();
        for (ServerPlayer player : level.players()) {
            // getInSquare searches a square. Corners reach farther than the spherical ALARM_RADIUS
            // used in isNearAlarmedBell. Overlapping players' squares are merged by the set.
            poi.getInSquare(holder -> holder.is(PoiTypes.MEETING), player.blockPosition(), ALARM_RADIUS, PoiManager.Occupancy.ANY)
                    .forEach(record -> {
                        BlockPos pos = record.getPos();
                        BlockState state = level.getBlockState(pos);
                        // A MEETING record can outlive its block, so only positions that still
                        // hold a bell are kept.
                        if (state.getBlock() instanceof BellBlock) {
                            // immutable() gives the set a fixed key that cannot change after it is
                            // stored.
                            bells.add(pos.immutable());
                        }
                    });
        }
        return bells;
    }

    /**
     * Ring every alarmed bell via the vanilla `attemptToRing`. If the position
     * is not loaded or no longer holds a bell, fall back to a raw `playSound`
     * so the strike is still heard at that position.
     */
    private static void ringBells(ServerLevel level, Set<BlockPos> bells) {
        for (BlockPos pos : bells) {
            // isLoaded is checked before getBlockState, so an unloaded position falls through to
            // the sound.
            if (level.isLoaded(pos)) {
                BlockState state = level.getBlockState(pos);
                if (state.getBlock() instanceof BellBlock bell) {
                    bell.attemptToRing(level, pos, null);
                    continue;
                }
            }
            // The fallback plays at volume 2.0, louder than a normal sound. It is only heard by
            // players near the position.
            level.playSound(null, pos, SoundEvents.BELL_BLOCK, SoundSource.BLOCKS, 2.0F, 1.0F);
        }
    }

    /**
     * Per-tick villager reaction while the alarm is active.
     *
     * <ol>
     *   <li>Skip baby villagers.</li>
     *   <li>Skip villagers farther than {@link #ALARM_RADIUS} from every
     *       alarmed bell.</li>
     *   <li>Villagers with a HOME memory get {@code HEARD_BELL_TIME}
     *       cleared and are otherwise left alone.</li>
     * </ol>
     *
     * Any other villager gets {@code HEARD_BELL_TIME} set to the current
     * tick, an entity event broadcast, and occasionally an angry particle.
     */
    public static void tickVillager(Villager villager) {
        if (villager.isBaby()) {
            return;
        }
        if (!(villager.level() instanceof ServerLevel level)) {
            return;
        }
        SettlementAlarmData data = SettlementAlarmData.get(level);
        // Returns early on every tick outside an alarm, before the per-bell distance loop.
        if (!data.isAlarmActive(level.getGameTime())) {
            return;
        }
        if (!isNearAlarmedBell(villager, data)) {
            return;
        }
        Brain<?> brain = villager.getBrain();
        // Housed villagers have the bell memory erased every tick while in range, so they never
        // keep it from this alarm.
        if (brain.getMemory(MemoryModuleType.HOME).isPresent()) {
            brain.eraseMemory(MemoryModuleType.HEARD_BELL_TIME);
            return;
        }
        // Refresh the bell memory every tick so the villager keeps reacting
        // to the bell for the whole alarm.
        brain.setMemory(MemoryModuleType.HEARD_BELL_TIME, level.getGameTime());
        level.broadcastEntityEvent(villager, (byte) 42);
        // Occasional angry-villager particle as a visible panic signal.
        if (villager.getRandom().nextFloat() < 0.25F) {
            level.sendParticles(ParticleTypes.ANGRY_VILLAGER, villager.getX(), villager.getEyeY() + 0.6,
                    villager.getZ(), 1, 0.1, 0.05, 0.1, 0.0);
        }
    }

    /**
     * Is any alarmed bell within {@link #ALARM_RADIUS} of the villager?
     */
    private static boolean isNearAlarmedBell(Villager villager, SettlementAlarmData data) {
        if (data.getAlarmedBells().isEmpty()) {
            return false;
        }
        // Squared distances avoid a sqrt per bell. The bell centre (+0.5) is measured against the
        // villager's feet.
        double r2 = (double) ALARM_RADIUS * ALARM_RADIUS;
        double vx = villager.getX();
        double vy = villager.getY();
        double vz = villager.getZ();
        for (BlockPos bell : data.getAlarmedBells()) {
            double dx = bell.getX() + 0.5D - vx;
            double dy = bell.getY() + 0.5D - vy;
            double dz = bell.getZ() + 0.5D - vz;
            if (dx * dx + dy * dy + dz * dz <= r2) {
                return true;
            }
        }
        return false;
    }
}
