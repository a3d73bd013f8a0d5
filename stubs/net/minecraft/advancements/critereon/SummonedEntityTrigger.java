// Stand-in for Minecraft's SummonedEntityTrigger: counts triggers (no data-driven advancement uses it here).
package net.minecraft.advancements.critereon;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import java.util.concurrent.atomic.AtomicInteger;

public class SummonedEntityTrigger {
    private final AtomicInteger fired = new AtomicInteger();

    /**
     * Only counts calls.
     */
    public void trigger(ServerPlayer player, Entity entity) { fired.incrementAndGet(); }

}
