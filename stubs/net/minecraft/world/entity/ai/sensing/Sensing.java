// Stand-in for Minecraft's Sensing: line of sight is the mob's plain check (same level).
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class Sensing {
    private final Mob mob;

    public Sensing(Mob mob) { this.mob = mob; }
    public boolean hasLineOfSight(Entity entity) { return mob.hasLineOfSight(entity); }
    /**
     * Empty here; the real tick clears a per-tick line-of-sight cache.
     */
    public void tick() { }
}
