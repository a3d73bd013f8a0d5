// Stand-in for Minecraft's PoiManager: an in-memory index of points of interest (kept up to date by the level on block changes).
package net.minecraft.world.entity.ai.village.poi;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.state.BlockState;

public class PoiManager {
    private final Map<BlockPos, PoiRecord> records = new HashMap<>();

    @javax.annotation.Nullable private final net.minecraft.server.level.ServerLevel level;

    public PoiManager() { this(null); }
    public PoiManager(@javax.annotation.Nullable net.minecraft.server.level.ServerLevel level) { this.level = level; }

    /**
     * Silently replaces any record already at this position; Minecraft reports a data mismatch
     * when a position is registered again with another type.
     */
    public void add(BlockPos pos, Holder<PoiType> type) { records.put(pos.immutable(), new PoiRecord(pos, type)); }
    /**
     * A position with no record is ignored silently; Minecraft logs a data mismatch.
     */
    public void remove(BlockPos pos) { records.remove(pos); }

    /** Keeps the index in step with a block change, as the level reports it. */
    public void onBlockStateChange(BlockPos pos, BlockState oldState, BlockState newState) {
        Optional<Holder<PoiType>> before = PoiTypes.forState(oldState), after = PoiTypes.forState(newState);
        if (before.equals(after) && (after.isEmpty() || records.containsKey(pos))) return;
        remove(pos);
        after.ifPresent(t -> add(pos, t));
    }

    public Stream<PoiRecord> getInSquare(Predicate<Holder<PoiType>> type, BlockPos pos, int radius, Occupancy occupancy) {
        // Also limits Y to the radius; Minecraft's square test checks only X and Z, so this can
        // drop records far above or below.
        return records.values().stream().filter(r -> type.test(r.getPoiType()) && occupancy.test.test(r)
                && Math.abs(r.getPos().getX() - pos.getX()) <= radius && Math.abs(r.getPos().getY() - pos.getY()) <= radius
                && Math.abs(r.getPos().getZ() - pos.getZ()) <= radius);
    }

    public Stream<PoiRecord> getInRange(Predicate<Holder<PoiType>> type, BlockPos pos, int radius, Occupancy occupancy) {
        long r2 = (long) radius * radius;
        return getInSquare(type, pos, radius, occupancy).filter(r -> r.getPos().distSqr(pos) <= r2);
    }

    public Stream<BlockPos> findAll(Predicate<Holder<PoiType>> type, Predicate<BlockPos> posFilter, BlockPos pos, int radius, Occupancy occupancy) {
        return getInRange(type, pos, radius, occupancy).map(PoiRecord::getPos).filter(posFilter);
    }

    public Optional<BlockPos> find(Predicate<Holder<PoiType>> type, Predicate<BlockPos> posFilter, BlockPos pos, int radius, Occupancy occupancy) {
        return findAll(type, posFilter, pos, radius, occupancy).findFirst();
    }

    public Optional<BlockPos> findClosest(Predicate<Holder<PoiType>> type, BlockPos pos, int radius, Occupancy occupancy) {
        return findClosest(type, p -> true, pos, radius, occupancy);
    }

    public Optional<BlockPos> findClosest(Predicate<Holder<PoiType>> type, Predicate<BlockPos> posFilter, BlockPos pos, int radius, Occupancy occupancy) {
        return findAll(type, posFilter, pos, radius, occupancy).min(Comparator.comparingDouble(p -> p.distSqr(pos)));
    }

    public enum Occupancy {
        HAS_SPACE(PoiRecord::hasSpace), IS_OCCUPIED(PoiRecord::isOccupied), ANY(r -> true);
        public final Predicate<? super PoiRecord> test;
        Occupancy(Predicate<? super PoiRecord> test) { this.test = test; }
    }
}
