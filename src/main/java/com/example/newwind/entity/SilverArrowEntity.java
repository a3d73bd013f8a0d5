/*
 * An arrow projectile whose two spawning constructors add 2.0 to the base damage the parent arrow
 * sets, and whose default pickup item is the mod's silver arrow. The last constructor fills in the
 * registered entity type, so callers only pass level, shooter and stacks.
 */
package com.example.newwind.entity;

import com.example.newwind.registry.ModEntities;
import com.example.newwind.registry.ModItems;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class SilverArrowEntity extends AbstractArrow {

    /**
     * Leaves base damage at the parent's value, unlike the two constructors below that add the
     * bonus.
     */
    public SilverArrowEntity(EntityType<? extends SilverArrowEntity> type, Level level) {
        super(type, level);
    }

    public SilverArrowEntity(EntityType<? extends SilverArrowEntity> type, double x, double y, double z, Level level, ItemStack pickupItemStack, ItemStack firedFromWeapon) {
        super(type, x, y, z, level, pickupItemStack, firedFromWeapon);
        // Adds to whatever base the parent just set; for example, a parent base of 2.0 becomes
        // 4.0.
        this.setBaseDamage(this.getBaseDamage() + 2.0);
    }

    public SilverArrowEntity(EntityType<? extends SilverArrowEntity> type, LivingEntity shooter, Level level, ItemStack pickupItemStack, ItemStack firedFromWeapon) {
        super(type, shooter, level, pickupItemStack, firedFromWeapon);
        this.setBaseDamage(this.getBaseDamage() + 2.0);
    }

    public SilverArrowEntity(Level level, LivingEntity shooter, ItemStack pickupItemStack, ItemStack firedFromWeapon) {
        // Delegates to the shooter constructor, so the +2.0 bonus is applied exactly once.
        this(ModEntities.SILVER_ARROW.get(), shooter, level, pickupItemStack, firedFromWeapon);
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        // Builds a new stack on each call rather than returning a shared instance.
        return new ItemStack(ModItems.SILVER_ARROW.get());
    }
}
