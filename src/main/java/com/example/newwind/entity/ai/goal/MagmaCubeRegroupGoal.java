package com.example.newwind.entity.ai.goal;

import com.example.newwind.event.MagmaMergeManager;

import java.util.EnumSet;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.phys.Vec3;

/**
 * Steers a magma cube shard toward its group's gathering point while {@link MagmaMergeManager} gathers the group.
 */
public class MagmaCubeRegroupGoal extends Goal {
    private final MagmaCube cube;

    public MagmaCubeRegroupGoal(MagmaCube cube) {
        this.cube = cube;
        // MOVE and JUMP keep other movement and jumping goals from running while the cube
        // regroups.
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        // Both checks are needed: a gathering cube without a target point has nowhere to go.
        return MagmaMergeManager.isGathering(cube) && MagmaMergeManager.gatherTarget(cube) != null;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        // The direction is recomputed every tick so it follows the gathering point.
        return true;
    }

    @Override
    public void tick() {
        Vec3 target = MagmaMergeManager.gatherTarget(cube);
        // The target can vanish between canUse and a later tick, so tick checks again.
        if (target == null) return;
        double dx = target.x - cube.getX();
        double dz = target.z - cube.getZ();
        // atan2 measures from +x, while yaw 0 faces +z, hence the −90. A target due +z (dx 0, dz
        // 1) gives 90° − 90° = yaw 0.
        cube.setYRot((float) (Mth.atan2(dz, dx) * Mth.RAD_TO_DEG) - 90.0F);
        // The slime move control turns the cube back to its own direction and hops that way, so it is given this one
        if (cube.getMoveControl() instanceof Slime.SlimeMoveControl control) control.setDirection(cube.getYRot(), false);
        cube.getMoveControl().setWantedPosition(target.x, target.y, target.z, 1.0);
    }
}
