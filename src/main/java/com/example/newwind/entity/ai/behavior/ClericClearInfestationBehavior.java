/*
 * A work-time cleric behavior that finds the closest active or dormant incubator point of interest
 * within 64 blocks, walks to it and replaces the block with air. It moves through three phases.
 * SEEK_BLOCK walks to the block. If monsters are within 5 blocks of the block or the walk stalls,
 * SEEK_BELL walks to the meeting point. Once within 4 blocks of the bell, REMOTE_EXORCISM waits
 * 100 ticks and removes the block from there. Phase methods call stop directly; stop nulls
 * targetPos, so canStillUse fails on the next check and the framework ends the run.
 * nextAllowedScan and blacklistedPois persist across runs and gate later searches.
 */
package com.example.newwind.entity.ai.behavior;

import com.example.newwind.attachment.ModAttachments;
import com.example.newwind.entity.ai.StallDetector;
import com.example.newwind.registry.ModPois;
import com.google.common.collect.ImmutableMap;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.behavior.BlockPosTracker;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

public class ClericClearInfestationBehavior extends Behavior<Villager> {
    
    /**
     * Radius in blocks for both the incubator search and the fallback meeting-point search.
     */
    private static final int POI_RADIUS = 64;
    /**
     * Stall grows by 20 per stalled sample, so it first exceeds 60 at 80, after four consecutive
     * stalled 20-tick windows.
     */
    private static final int STALL_THRESHOLD = 60; // Shorter threshold (3 seconds) before changing plans
    /**
     * Counted down once per tick while in REMOTE_EXORCISM.
     */
    private static final int REMOTE_WAIT = 100;    // 5 seconds for the exorcism to finish
    
    private enum Phase { SEEK_BLOCK, SEEK_BELL, REMOTE_EXORCISM }
    private Phase phase;
    private BlockPos targetPos; 
    private BlockPos bellPos;
    /**
     * Shared by SEEK_BLOCK and SEEK_BELL; it is reset on the switch, so the bell walk starts from
     * zero stall.
     */
    private final StallDetector stall = new StallDetector(0.25D); // sqrt -> 0.5 blocks
    private int remoteTimer;
    /**
     * Game time before which no new run may start. It is pushed forward by 100 ticks after an
     * empty search, 200 when the target vanished, 40 after a dead end and 1200 after a removal.
     */
    private long nextAllowedScan = 0;
    /**
     * Monster scans run only every 20 ticks. start zeroes this, so the first SEEK_BLOCK tick
     * decrements to -1 and scans at once.
     */
    private int dangerScanCooldown = 0;
    private boolean cachedTooDangerous = false;
    /**
     * Incubator positions excluded from the search; nothing in this class removes entries.
     */
    private final Set<BlockPos> blacklistedPois = new HashSet<>();

    public ClericClearInfestationBehavior() {
        // With this constructor a run lasts at most 1200 ticks before the framework ends it.
        super(ImmutableMap.of(), 1200); // a run long enough for the walk, STALL_THRESHOLD and REMOTE_WAIT
    }

    @Override
    protected boolean checkExtraStartConditions(ServerLevel level, Villager owner) {
        long gameTime = level.getGameTime();
        if (gameTime < nextAllowedScan) return false;
        if (owner.getVillagerData().getProfession() != VillagerProfession.CLERIC) return false;

        // Only while the cleric is working
        if (!owner.getBrain().isActive(Activity.WORK)) return false;

        // Don't seek incubators while waiting to heal
        if (owner.getData(ModAttachments.CLERIC_HEALING_READY.get())) return false;

        // Closest incubator of either kind that is not blacklisted; Occupancy.ANY ignores whether
        // the point is claimed.
        Optional<BlockPos> poi = level.getPoiManager().findClosest(
            holder -> holder.is(ModPois.ACTIVE_INCUBATOR_POI.getKey()) ||
                     holder.is(ModPois.DORMANT_INCUBATOR_POI.getKey()),
            pos -> !blacklistedPois.contains(pos), 
            owner.blockPosition(), POI_RADIUS, PoiManager.Occupancy.ANY
        );
        if (poi.isPresent()) { 
            this.targetPos = poi.get(); 
            return true; 
        }
        
        // Only a failed search sets the 100-tick delay; a found target returns at once.
        nextAllowedScan = gameTime + 100; 
        return false;
    }

    @Override
    protected void start(ServerLevel level, Villager owner, long gameTime) {
        // Per-run state is reset here, but nextAllowedScan and the blacklist carry over.
        this.phase = Phase.SEEK_BLOCK;
        
        stall.reset(owner.position());
        this.remoteTimer = 0;
        this.bellPos = null;
        this.dangerScanCooldown = 0;
        this.cachedTooDangerous = false;
        
        owner.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(targetPos, 0.6f, 1));
    }

    @Override
    protected boolean canStillUse(ServerLevel level, Villager owner, long gameTime) {
        // Any internal stop call nulls targetPos, so this is how a phase ends the run.
        return targetPos != null && owner.getBrain().isActive(Activity.WORK);
    }

    @Override
    protected void tick(ServerLevel level, Villager owner, long gameTime) {
        if (targetPos == null) { stop(level, owner, gameTime); return; }
        
        if (owner.getVillagerXp() == 0) {
            owner.setVillagerXp(1);
        }
        // Refreshes the last-worked-at-POI memory with the current time on every tick of the run.
        owner.getBrain().setMemory(MemoryModuleType.LAST_WORKED_AT_POI, gameTime);

        switch (phase) {
            case SEEK_BLOCK -> tickSeekBlock(level, owner);
            case SEEK_BELL -> tickSeekBell(level, owner);
            case REMOTE_EXORCISM -> tickRemoteExorcism(level, owner);
        }
    }

    @Override
    protected void stop(ServerLevel level, Villager owner, long gameTime) {
        this.targetPos = null;
        this.bellPos = null;
        owner.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
        owner.getBrain().eraseMemory(MemoryModuleType.LOOK_TARGET);
    }

    /**
     * Walks toward the incubator, removes it on arrival, and otherwise falls back to the bell when
     * the area is dangerous or the walk stalls.
     */
    private void tickSeekBlock(ServerLevel sl, Villager cleric) {
        // First verify block still exists before doing anything
        if (isTargetGone(sl)) {
            // The block was broken or replaced, so skip searching for 200 ticks.
            nextAllowedScan = sl.getGameTime() + 200; // Wait 10 seconds before looking again
            stop(sl, cleric, 0);
            return;
        }

        cleric.getBrain().setMemory(MemoryModuleType.LOOK_TARGET, new BlockPosTracker(targetPos));

        // Horizontal distance to the block center, with a vertical tolerance
        double dx = cleric.getX() - (targetPos.getX() + 0.5);
        // Measured from the block's bottom face, not its center, and taken as an absolute value so
        // above and below count the same.
        double dy = Math.abs(cleric.getY() - targetPos.getY());
        double dz = cleric.getZ() - (targetPos.getZ() + 0.5);
        double distSqrXZ = dx * dx + dz * dz;
        
        // Arrival means within 2 blocks horizontally and 4.5 vertically. For example, dx=1.5 and
        // dz=1.2 give 2.25+1.44=3.69, which is at most 4.0 and counts as arrived.
        if (distSqrXZ <= 4.0 && dy <= 4.5) {
            destroyTarget(sl);
            stop(sl, cleric, 0);
            return;
        }

        // Throttled danger check (it scans for monsters)
        if (--dangerScanCooldown <= 0) {
            // The unit block box grown by 5 on every side gives an 11x11x11 region around the
            // incubator.
            AABB boundingBox = new AABB(targetPos).inflate(5.0);
            List<Monster> monsters = sl.getEntitiesOfClass(Monster.class, boundingBox);
            // Any Monster in range counts; the cached flag then holds for the next 20 ticks.
            cachedTooDangerous = !monsters.isEmpty();
            dangerScanCooldown = 20;
        }

        // Rewrites the walk target only if it is missing or points elsewhere, which restores it if
        // something else replaced it.
        ensureWalkTarget(cleric, targetPos);
        // The return value is ignored; stall() is read on the next line instead.
        stall.tickAndGetStall(cleric.position());

        if (cachedTooDangerous || stall.stall() > STALL_THRESHOLD) {
            // Starts the bell walk's stall count from zero, so SEEK_BLOCK's stall does not carry
            // over.
            stall.reset(cleric.position());
            this.phase = Phase.SEEK_BELL;
            cleric.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);

            Optional<GlobalPos> meeting = cleric.getBrain().getMemory(MemoryModuleType.MEETING_POINT);
            // A meeting-point memory from another dimension is ignored and falls through to the
            // search.
            if (meeting.isPresent() && meeting.get().dimension().equals(sl.dimension())) {
                this.bellPos = meeting.get().pos();
                cleric.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(bellPos, 0.6f, 1));
            } else {
                // Fallback is the closest meeting POI within 64 blocks of the cleric.
                Optional<BlockPos> bellPoi = sl.getPoiManager().findClosest(
                    holder -> holder.is(PoiTypes.MEETING), 
                    cleric.blockPosition(), POI_RADIUS, PoiManager.Occupancy.ANY
                );
                if (bellPoi.isPresent()) {
                    this.bellPos = bellPoi.get();
                    cleric.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(bellPos, 0.6f, 1));
                } else {
                    // Dead end: no bell, path blocked. Blacklist it to prevent infinite loop.
                    blacklistedPois.add(targetPos);
                    // A short lockout, so the cleric soon tries the next incubator.
                    nextAllowedScan = sl.getGameTime() + 40; // 2 second lockout
                    stop(sl, cleric, 0);
                }
            }
        }
    }

    /**
     * Walks to the bell and switches to REMOTE_EXORCISM within 4 blocks horizontally; there is no
     * vertical check here.
     */
    private void tickSeekBell(ServerLevel sl, Villager cleric) {
        if (bellPos == null) { stop(sl, cleric, 0); return; }
        cleric.getBrain().setMemory(MemoryModuleType.LOOK_TARGET, new BlockPosTracker(bellPos));

        double dx = cleric.getX() - (bellPos.getX() + 0.5);
        double dz = cleric.getZ() - (bellPos.getZ() + 0.5);
        if (dx * dx + dz * dz <= 16.0) { // 4 * 4
            this.phase = Phase.REMOTE_EXORCISM;
            // Counts down 100 ticks in the next phase.
            this.remoteTimer = REMOTE_WAIT;
            cleric.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
        } else {
            ensureWalkTarget(cleric, bellPos);
            stall.tickAndGetStall(cleric.position());
            // If the bell cannot be reached, the incubator is blacklisted (not the bell) and the
            // run ends.
            if (stall.stall() > STALL_THRESHOLD) {
                blacklistedPois.add(targetPos);
                nextAllowedScan = sl.getGameTime() + 40;
                stop(sl, cleric, 0);
            }
        }
    }

    /**
     * Waits REMOTE_WAIT ticks near the bell, emitting particles, then removes the incubator from
     * afar.
     */
    private void tickRemoteExorcism(ServerLevel sl, Villager cleric) {
        cleric.getBrain().setMemory(MemoryModuleType.LOOK_TARGET, new BlockPosTracker(targetPos));

        // The check runs before the decrement on values 100 down to 1, so bursts fire at 100, 90,
        // ..., 10: ten in total.
        if (remoteTimer % 10 == 0) {
            sl.sendParticles(ParticleTypes.ENCHANT, cleric.getX(), cleric.getY() + 2.0, cleric.getZ(), 5, 0.2, 0.2, 0.2, 0.1);
        }

        if (--remoteTimer <= 0) {
            // Checks again because the block may have been removed during the wait.
            if (!isTargetGone(sl)) destroyTarget(sl);
            stop(sl, cleric, 0);
        }
    }

    /**
     * Writes a walk target at speed 0.6 with close-enough distance 1, but only when the current
     * one differs.
     */
    private static void ensureWalkTarget(Villager cleric, BlockPos dest) {
        Optional<WalkTarget> wt = cleric.getBrain().getMemory(MemoryModuleType.WALK_TARGET);
        if (wt.isEmpty() || !wt.get().getTarget().currentBlockPosition().equals(dest)) {
            cleric.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(dest, 0.6f, 1));
        }
    }

    /**
     * True once the block at targetPos is neither incubator, whatever replaced it.
     */
    private boolean isTargetGone(ServerLevel sl) {
        net.minecraft.world.level.block.state.BlockState state = sl.getBlockState(targetPos);
        return !state.is(com.example.newwind.registry.ModBlocks.ACTIVE_INCUBATOR.get()) && 
               !state.is(com.example.newwind.registry.ModBlocks.DORMANT_INCUBATOR.get());
    }

    private void destroyTarget(ServerLevel sl) {
        // UPDATE_ALL notifies neighbors and clients of the removal.
        sl.setBlock(targetPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        sl.playSound(null, targetPos.getX() + 0.5, targetPos.getY() + 0.5, targetPos.getZ() + 0.5, 
            SoundEvents.ZOMBIE_VILLAGER_CURE, SoundSource.NEUTRAL, 1.0f, 1.0f);
        sl.sendParticles(ParticleTypes.HAPPY_VILLAGER, targetPos.getX() + 0.5, targetPos.getY() + 1.0, targetPos.getZ() + 0.5, 16, 0.5, 0.5, 0.5, 0.05);
        // This 1200-tick delay applies to both the direct and the remote removal paths.
        nextAllowedScan = sl.getGameTime() + 1200; // Wait 1 minute before looking for another one
    }
}
