// Stand-in for Minecraft's Raid: centre, wave counter, the raiders of each wave and the spawning of a wave (one pillager a group).
package net.minecraft.world.entity.raid;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;

public class Raid {
    private final int id;
    private final ServerLevel level;
    private BlockPos center;
    private int groupsSpawned;
    private final Map<Integer, Set<Raider>> groupRaiders = new HashMap<>();

    public Raid(int id, ServerLevel level, BlockPos center) {
        this.id = id;
        this.level = level;
        this.center = center;
    }

    public BlockPos getCenter() { return center; }
    public int getGroupsSpawned() { return groupsSpawned; }

    /**
     * fresh is ignored here; the game uses it to add the raider's health to the raid's total
     * health.
     */
    public boolean addWaveMob(int wave, Raider raider, boolean fresh) {
        Set<Raider> set = groupRaiders.computeIfAbsent(wave, w -> new HashSet<>());
        if (!set.add(raider)) return false;
        raider.setCurrentRaid(this);
        raider.setWave(wave);
        return true;
    }

    /** As the game's raid tick spawns a wave: its raiders join as wave groupsSpawned + 1, and only then is the group counted. */
    public void spawnGroup(BlockPos pos) {
        joinRaid(groupsSpawned + 1, EntityType.PILLAGER.create(level), pos, false);
        groupsSpawned++;
    }

    /** Registers the raider with its wave, then (a fresh one) places, finalizes and adds it: its join event sees the wave. */
    public void joinRaid(int wave, Raider raider, @Nullable BlockPos pos, boolean isRecruited) {
        if (!addWaveMob(wave, raider, true)) return;
        raider.setCanJoinRaid(true);
        if (isRecruited || pos == null) return;
        raider.setPos(pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5);
        FinalizeSpawnEvent event = NeoForge.EVENT_BUS.post(new FinalizeSpawnEvent(raider, level, raider.getX(), raider.getY(), raider.getZ(), level.getCurrentDifficultyAt(pos), MobSpawnType.EVENT));
        if (!event.isCanceled()) raider.finalizeSpawn(level, event.getDifficulty(), MobSpawnType.EVENT, null);
        level.addFreshEntityWithPassengers(raider);
    }
}
