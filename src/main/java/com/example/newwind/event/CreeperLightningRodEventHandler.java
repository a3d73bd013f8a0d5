package com.example.newwind.event;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

/**
 * Makes unpowered creepers act as lightning rods: when a lightning bolt that
 * can see the sky joins the level, it is moved onto the nearest unpowered
 * creeper within range that stands at or above the surface.
 */
@EventBusSubscriber(modid = "newwind")
public final class CreeperLightningRodEventHandler {
    /** Horizontal search radius; the squared value is used for distance comparisons. */
    private static final double ATTRACT_RADIUS = 128.0;
    private static final double ATTRACT_RADIUS_SQR = ATTRACT_RADIUS * ATTRACT_RADIUS;

    /**
     * The box reaches 32 blocks above and below the strike.
     */
    private static final double VERTICAL_RADIUS = ATTRACT_RADIUS / 4;

    private CreeperLightningRodEventHandler() {}

    @SubscribeEvent
    public static void onLightningJoin(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof LightningBolt bolt)) return;
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;

        Vec3 origin = bolt.position();
        // Only act on strikes that can see the sky.
        if (!serverLevel.canSeeSky(BlockPos.containing(origin))) return;

        AABB search = new AABB(
                origin.x - ATTRACT_RADIUS, origin.y - VERTICAL_RADIUS, origin.z - ATTRACT_RADIUS,
                origin.x + ATTRACT_RADIUS, origin.y + VERTICAL_RADIUS, origin.z + ATTRACT_RADIUS);

        Creeper target = null;
        // Starting at the squared radius rejects creepers in the corners of the search box, which
        // can lie farther than 128 blocks away. The distance also counts height.
        double bestDistSqr = ATTRACT_RADIUS_SQR;
        for (Creeper creeper : serverLevel.getEntitiesOfClass(
                Creeper.class,
                search,
                c -> !c.isPowered())) {
            double d = creeper.distanceToSqr(origin);
            // The cheap distance test comes before the heightmap lookup, so only creepers that
            // would become the new nearest one pay for it.
            if (d >= bestDistSqr) continue;
            // Require a clear path upward — the lightning should be able to
            // travel from the sky to the creeper without obstruction.
            int surfaceY = serverLevel.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    creeper.getBlockX(), creeper.getBlockZ());
            // The heightmap gives the first free Y above the top solid block, ignoring leaves, so
            // a creeper under leaves still counts. The +1 also accepts a creeper one block below
            // that surface.
            if (creeper.getBlockY() + 1 < surfaceY) continue;
            bestDistSqr = d;
            target = creeper;
        }
        if (target != null) {
            bolt.moveTo(target.getX(), target.getY(), target.getZ());
        }
    }
}
