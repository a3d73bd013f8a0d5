// Stand-in for Minecraft's Pillager: crossbow charging flag.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Minecraft's pillager spawns holding a crossbow; this stub gives it none.
 */
public class Pillager extends AbstractIllager {
    private boolean chargingCrossbow;

    public Pillager(EntityType<? extends Pillager> type, Level level) { super(type, level); defineMaxHealth(24); }
    public boolean isChargingCrossbow() { return chargingCrossbow; }
    public void setChargingCrossbow(boolean b) { chargingCrossbow = b; }
}
