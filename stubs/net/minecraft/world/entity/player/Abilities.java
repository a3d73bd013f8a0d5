// Stand-in for Minecraft's Abilities.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable;
    public boolean flying;
    public boolean mayfly;
    public boolean instabuild;
    public boolean mayBuild = true;
    /**
     * No speed getters or setters here.
     */
    private float flyingSpeed = 0.05F;
    private float walkingSpeed = 0.1F;

}
