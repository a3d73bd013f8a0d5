package com.example.newwind.event;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.phys.Vec3;

/**
 * Tracks groups of magma cubes produced by a split. Each group goes through three
 * phases:
 *
 * <ol>
 *   <li><b>Aggro</b> — for a short window after the split nothing happens.</li>
 *   <li><b>Gather</b> — members walk toward the group centroid until they are all
 *       close together (or the deadline passes).</li>
 *   <li><b>Coalesce</b> — members are pulled onto an open merge spot, then the
 *       largest one survives and is regrown toward the original parent's size
 *       (see {@link SlimeLikeBehavior#beginRebirthGrowth}).</li>
 * </ol>
 *
 * <p>Each shard weighs 1 and the survivor regrows by {@code weight / slots},
 * capped at 1. A group disbands when a member strays too far from the centroid
 * or when no open merge spot is found by the deadline.
 */
public final class MagmaMergeManager {
    /** Ticks after a split before the group starts gathering. */
    private static final int AGGRO_TICKS = 60;

    /** Ticks the group may gather before it forces a merge attempt or disbands. */
    private static final int GATHER_TIMEOUT = 320;
    /** Ticks members are pulled toward the merge point before the rebirth. */
    private static final int COALESCE_TICKS = 18;
    /** A member counts as arrived once within this distance of the centroid. */
    private static final double MERGE_RADIUS = 1.5;
    /** Members farther than this from the centroid while gathering disband the group. */
    private static final double GIVE_UP_RADIUS = 16.0;
    /** Largest ring radius searched around the centroid for an open merge spot. */
    private static final int SPOT_SEARCH_RADIUS = 3;
    /** Delay before searching for a merge spot again after a failed search. */
    private static final int SPOT_RETRY_TICKS = 10;

    private MagmaMergeManager() {
    }

    enum Phase {
        AGGRO,
        GATHER,
        COALESCE
    }

    /** One split batch plus whatever gathering state it is currently in. */
    static final class Group {
        final int targetSize;
        final int slots;
        final long createdGameTime;
        /** member → the weight it contributes toward the rebirth. */
        final Map<MagmaCube, Float> members = new IdentityHashMap<>();
        Group parent;
        /** Chained child batches (a member that split again while this group was unresolved). */
        int pendingSubgroups;

        Phase phase = Phase.AGGRO;
        /**
         * -1 until the group enters GATHER; spotRetryAt starts at 0, so the first spot search runs
         * at once.
         */
        long deadline = -1L;
        long coalesceUntil = -1L;
        long spotRetryAt;
        Vec3 mergePoint;
        boolean resolved;
        /**
         * MIN_VALUE ensures the first tick always updates the group.
         */
        long lastTickGameTime = Long.MIN_VALUE;

        Group(int targetSize, int slots, long now) {
            this.targetSize = targetSize;
            // At least 1 slot, so the rebirth fraction weight / slots never divides by zero.
            this.slots = Math.max(1, slots);
            this.createdGameTime = now;
        }

        boolean gathering() {
            return !this.resolved && (this.phase == Phase.GATHER || this.phase == Phase.COALESCE);
        }
    }

    private static final Map<MagmaCube, Group> MEMBER_GROUP = new IdentityHashMap<>();

    /** Starts a new group for the shards of a split. */
    static void onSplit(MagmaCube parent, List<MagmaCube> children) {
        // An empty split creates no group and leaves the parent's own membership untouched.
        if (children.isEmpty()) {
            return;
        }
        long now = parent.level().getGameTime();
        // The target is the parent's size and each child weighs 1. For example, 4 children with
        // all 4 merging give 4 / 4 = full regrowth.
        Group group = new Group(parent.getSize(), children.size(), now);
        for (MagmaCube child : children) {
            MEMBER_GROUP.put(child, group);
            group.members.put(child, 1f);
        }
        // A cube that splits again while its own group is still unresolved: the
        // re-split replaces it, and its eventual rebirth rejoins that group.
        Group parentGroup = MEMBER_GROUP.remove(parent);
        if (parentGroup != null && !parentGroup.resolved) {
            parentGroup.members.remove(parent);
            // Decremented again when this child group is reborn or disbands, so the parent never
            // waits forever.
            parentGroup.pendingSubgroups++;
            group.parent = parentGroup;
        }
    }

    /** Removes a cube from its group, so the group never waits on it. */
    static void onLeave(MagmaCube cube) {
        Group group = MEMBER_GROUP.remove(cube);
        if (group != null) {
            group.members.remove(cube);
        }
    }

    /**
     * Per-cube tick: pulls coalescing members toward the merge point and advances
     * the cube's group at most once per game tick.
     */
    public static void tick(MagmaCube cube) {
        Group group = MEMBER_GROUP.get(cube);
        if (group == null || group.resolved) {
            return;
        }
        if (cube.level() instanceof ServerLevel level) {
            // While coalescing, ease the cube horizontally toward the merge point.
            if (group.phase == Phase.COALESCE && group.mergePoint != null) {
                Vec3 c = group.mergePoint;
                // Horizontal speed is halved while vertical speed is kept, so falling still works.
                // Each tick closes 35% of the gap: 2 blocks off leaves 1.3, and after the 18
                // coalesce ticks about 0.001.
                cube.setDeltaMovement(cube.getDeltaMovement().multiply(0.5, 1.0, 0.5));
                cube.setPos(
                        Mth.lerp(0.35, cube.getX(), c.x),
                        cube.getY(),
                        Mth.lerp(0.35, cube.getZ(), c.z));
            }
            // Every member ticks the group; only the first one per game tick updates it.
            long now = level.getGameTime();
            if (group.lastTickGameTime == now) {
                return;
            }
            group.lastTickGameTime = now;
            update(group, level, now);
        }
    }

    /** True while the cube's group is gathering or coalescing. */
    public static boolean isGathering(MagmaCube cube) {
        Group group = MEMBER_GROUP.get(cube);
        return group != null && group.gathering();
    }

    /** Where a gathering member should walk, or {@code null} when it is not gathering. */
    public static Vec3 gatherTarget(MagmaCube cube) {
        Group group = MEMBER_GROUP.get(cube);
        if (group == null || !group.gathering()) {
            return null;
        }
        // Before a merge spot is chosen, members walk to the live centroid.
        return group.phase == Phase.COALESCE && group.mergePoint != null ? group.mergePoint : centroid(group);
    }

    // ------------------------------------------------------------------ lifecycle

    private static void update(Group group, ServerLevel level, long now) {
        // Dead or removed members are pruned before every check, so the centroid and counts cover
        // only live cubes.
        group.members.keySet().removeIf(c -> !c.isAlive() || c.isRemoved());

        switch (group.phase) {
            case AGGRO -> {
                // 60 ticks of aggro, then 320 ticks of gathering before the deadline.
                if (now - group.createdGameTime >= AGGRO_TICKS) {
                    group.phase = Phase.GATHER;
                    group.deadline = now + GATHER_TIMEOUT;
                }
            }
            case GATHER -> {
                if (group.members.isEmpty()) {
                    // No members left: resolve once no re-split subgroups are pending.
                    if (group.pendingSubgroups == 0) {
                        disband(group);
                    }
                    return;
                }
                Vec3 center = centroid(group);
                boolean scattered = false;
                boolean allClose = true;
                for (MagmaCube member : group.members.keySet()) {
                    double d2 = member.position().distanceToSqr(center);
                    // Squared distances: 16² = 256 to scatter, 1.5² = 2.25 to count as close.
                    if (d2 > GIVE_UP_RADIUS * GIVE_UP_RADIUS) {
                        scattered = true;
                    }
                    if (d2 > MERGE_RADIUS * MERGE_RADIUS) {
                        allClose = false;
                    }
                }
                boolean timedOut = now >= group.deadline;
                // Scattering disbands only before the deadline; after it a merge is attempted
                // regardless.
                if (scattered && !timedOut) {
                    disband(group); // a member wandered too far from the group
                    return;
                }
                // Wait for re-split subgroups to rebirth and rejoin before merging.
                if (group.pendingSubgroups > 0 && !timedOut) {
                    return;
                }
                // Without a timeout, at least two members must be close. After the deadline even
                // one survivor is reborn: 1 of 4 slots gives fraction 0.25.
                if ((group.members.size() >= 2 && allClose) || timedOut) {
                    // Throttles failed spot searches to one per 10 ticks.
                    if (now < group.spotRetryAt) {
                        return;
                    }
                    // The spot must fit the full target size, not the current shard size.
                    Vec3 spot = findOpenMergePoint(level, center, group.targetSize);
                    if (spot != null) {
                        group.mergePoint = spot;
                        group.phase = Phase.COALESCE;
                        group.coalesceUntil = now + COALESCE_TICKS;
                    } else if (timedOut) {
                        // No spot can hold the reborn cube by the deadline: give up.
                        disband(group);
                    } else {
                        // No open spot right now: search again shortly.
                        group.spotRetryAt = now + SPOT_RETRY_TICKS;
                    }
                }
            }
            // Coalescing no longer checks scatter or the deadline; it always runs out its 18
            // ticks.
            case COALESCE -> {
                if (group.members.isEmpty()) {
                    disband(group);
                    return;
                }
                if (now >= group.coalesceUntil) {
                    rebirth(group, level);
                }
            }
        }
    }

    /** Merges all members into the largest one and regrows it toward the group's target size. */
    private static void rebirth(Group group, ServerLevel level) {
        // The host is the largest member; ties go to whichever comes first in map iteration order.
        float weight = 0f;
        MagmaCube host = null;
        for (Map.Entry<MagmaCube, Float> e : group.members.entrySet()) {
            weight += e.getValue();
            if (host == null || e.getKey().getSize() > host.getSize()) {
                host = e.getKey();
            }
        }
        // Only reached with no members, which update already excludes before calling this.
        if (host == null) {
            group.resolved = true;
            return;
        }
        // For example, 3 of 4 shards give 0.75. A rejoined host weighs its fraction, so a 2-slot
        // parent with one shard plus that host gets (1 + 0.75) / 2 = 0.875.
        float fraction = Math.min(1f, weight / group.slots);
        Vec3 center = group.mergePoint != null ? group.mergePoint : centroid(group);

        List<MagmaCube> absorbed = new ArrayList<>();
        for (MagmaCube member : group.members.keySet()) {
            // Mappings are dropped before discarding, so the absorbed cubes leave no stale group
            // behind.
            MEMBER_GROUP.remove(member);
            if (member != host) {
                absorbed.add(member);
            }
        }
        group.members.clear();

        // Only x and z move to the merge point; the host keeps its height.
        host.setPos(center.x, host.getY(), center.z);
        for (MagmaCube member : absorbed) {
            member.discard();
        }
        playCoalesceFx(level, center, host);
        SlimeLikeBehavior.beginRebirthGrowth(host, group.targetSize, fraction);

        group.resolved = true;
        Group parent = group.parent;
        if (parent != null && !parent.resolved) {
            parent.pendingSubgroups = Math.max(0, parent.pendingSubgroups - 1);
            // The reborn host takes the re-split cube's place in the parent group, weighted by its
            // own fraction.
            MEMBER_GROUP.put(host, parent);
            parent.members.put(host, fraction);
        }
    }

    /** Releases every member from the group without merging. */
    private static void disband(Group group) {
        for (MagmaCube member : group.members.keySet()) {
            MEMBER_GROUP.remove(member);
        }
        group.members.clear();
        group.resolved = true;
        // Disbanding also releases the parent's wait on this subgroup.
        if (group.parent != null && !group.parent.resolved) {
            group.parent.pendingSubgroups = Math.max(0, group.parent.pendingSubgroups - 1);
        }
    }

    // ------------------------------------------------------------------ placement

    /** Centre first, then growing square rings, each checked up to two blocks higher. */
    private static Vec3 findOpenMergePoint(ServerLevel level, Vec3 c, int size) {
        // The centre is tried only at its own height. Ring r has 8r cells, each tried at 0–2
        // blocks up, so at most 1 + (8 + 16 + 24) × 3 = 145 checks.
        if (SlimeLikeBehavior.fitsForSizeBlocksOnly(level, size, c.x, c.y, c.z)) {
            return c;
        }
        for (int r = 1; r <= SPOT_SEARCH_RADIUS; r++) {
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != r) {
                        continue; // outer ring only — inner rings were already rejected
                    }
                    for (int dy = 0; dy <= 2; dy++) {
                        if (SlimeLikeBehavior.fitsForSizeBlocksOnly(
                                level, size, c.x + dx, c.y + dy, c.z + dz)) {
                            return new Vec3(c.x + dx, c.y + dy, c.z + dz);
                        }
                    }
                }
            }
        }
        return null;
    }

    private static Vec3 centroid(Group group) {
        double x = 0;
        double y = 0;
        double z = 0;
        int n = 0;
        for (MagmaCube member : group.members.keySet()) {
            x += member.getX();
            y += member.getY();
            z += member.getZ();
            n++;
        }
        if (n == 0) {
            // An empty group yields the origin; update disbands or returns before using it for an
            // empty group.
            return Vec3.ZERO;
        }
        return new Vec3(x / n, y / n, z / n);
    }

    private static void playCoalesceFx(ServerLevel level, Vec3 center, MagmaCube host) {
        level.sendParticles(ParticleTypes.LAVA, center.x, center.y + 0.3, center.z,
                8, host.getBbWidth() * 0.3, host.getBbHeight() * 0.3, host.getBbWidth() * 0.3, 0);
    }
}
