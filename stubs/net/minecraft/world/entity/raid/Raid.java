// Stand-in for Minecraft's Raid: centre, wave counter and the raiders of each wave.
package net.minecraft.world.entity.raid;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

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

    public boolean addWaveMob(int wave, Raider raider, boolean fresh) {
        Set<Raider> set = groupRaiders.computeIfAbsent(wave, w -> new HashSet<>());
        if (!set.add(raider)) return false;
        raider.setCurrentRaid(this);
        raider.setWave(wave);
        return true;
    }
}
