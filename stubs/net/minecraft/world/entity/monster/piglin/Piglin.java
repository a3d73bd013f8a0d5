// Stand-in for Minecraft's Piglin: brain and crossbow charging flag.
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.level.Level;

public class Piglin extends AbstractPiglin {
    private boolean chargingCrossbow;

    public Piglin(EntityType<? extends AbstractPiglin> type, Level level) { super(type, level); defineMaxHealth(16); }
    @SuppressWarnings("unchecked")
    @Override public Brain<Piglin> getBrain() { return (Brain<Piglin>) super.getBrain(); }
    public boolean isChargingCrossbow() { return chargingCrossbow; }
    public void setChargingCrossbow(boolean b) { chargingCrossbow = b; }
}
