// Stand-in for Minecraft's Piglin: brain, crossbow charging flag, and an adult's spawn weapon.
package net.minecraft.world.entity.monster.piglin;

import javax.annotation.Nullable;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class Piglin extends AbstractPiglin {
    private boolean chargingCrossbow;

    public Piglin(EntityType<? extends AbstractPiglin> type, Level level) { super(type, level); defineMaxHealth(16); }
    @SuppressWarnings("unchecked")
    @Override public Brain<Piglin> getBrain() { return (Brain<Piglin>) super.getBrain(); }
    public boolean isChargingCrossbow() { return chargingCrossbow; }
    public void setChargingCrossbow(boolean b) { chargingCrossbow = b; }

    /** The spawn setup gives an adult a crossbow or a golden sword. */
    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData groupData) {
        // The game also makes 20% of non-structure spawns babies and may give armour; this stub
        // only hands an adult the weapon.
        if (!isBaby()) setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(getRandom().nextFloat() < 0.5F ? Items.CROSSBOW : Items.GOLDEN_SWORD));
        return super.finalizeSpawn(level, difficulty, spawnType, groupData);
    }
}
