/*
 * Makes a pathfinding mob run from lit aromatic candles near it. On every fifth tick, canUse scans
 * the blocks around the mob. The first lit candle whose reach contains the mob causes a path to be
 * built away from that candle, and the path is kept in a field. start then clears the mob's
 * target, walks that path at speed 1.2 and emits panic sparks on the server. The goal keeps
 * running until navigation reports it is done.
 */
package com.example.newwind.entity.ai.goal;

import com.example.newwind.registry.ModBlocks;
import com.example.newwind.util.NewWindParticles;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.level.block.CandleBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public class CandleAvoidanceGoal extends Goal {
    private final PathfinderMob mob;
    private Path path;

    public CandleAvoidanceGoal(PathfinderMob mob) {
        this.mob = mob;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        // The scan reads 21×9×21 = 3969 block states, so it runs only when tickCount is a multiple
        // of 5.
        if (mob.tickCount % 5 != 0) return false;

        BlockPos mobPos = mob.blockPosition();
        Iterable<BlockPos> blocks = BlockPos.betweenClosed(mobPos.offset(-10, -4, -10), mobPos.offset(10, 4, 10));
        
        for (BlockPos pos : blocks) {
            BlockState state = mob.level().getBlockState(pos);
            if (state.getBlock() == ModBlocks.AROMATIC_CANDLE.get() && state.hasProperty(CandleBlock.LIT) && state.getValue(CandleBlock.LIT)) {
                int candles = state.getValue(CandleBlock.CANDLES);
                // Reach grows by 2 blocks per candle in the block: 1 candle gives 4, and 4 candles
                // give 10, which equals the horizontal scan reach.
                double radius = 2.0 + candles * 2.0;
                
                if (mob.distanceToSqr(Vec3.atCenterOf(pos)) < radius * radius) {
                    // The target is dropped as soon as the mob is inside any candle's reach, even
                    // if no flee position is found afterwards.
                    mob.setTarget(null);
                    Vec3 avoidTarget = DefaultRandomPos.getPosAway(mob, 16, 7, Vec3.atBottomCenterOf(pos));
                    if (avoidTarget != null) {
                        this.path = mob.getNavigation().createPath(avoidTarget.x, avoidTarget.y, avoidTarget.z, 0);
                        // Only the first in-range candle that yields a flee position is used; if
                        // pathing to it fails, no other candle is tried.
                        return this.path != null;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean canContinueToUse() {
        return !this.mob.getNavigation().isDone();
    }

    @Override
    public void start() {
        this.mob.setTarget(null);
        this.mob.getNavigation().moveTo(this.path, 1.2D);
        if (mob.level() instanceof ServerLevel serverLevel) {
            NewWindParticles.emitPanicSparks(serverLevel, mob);
        }
    }
}
