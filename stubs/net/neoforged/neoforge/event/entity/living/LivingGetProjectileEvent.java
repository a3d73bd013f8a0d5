// Stand-in for NeoForge's LivingGetProjectileEvent: lets listeners choose the ammo a ranged weapon uses.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class LivingGetProjectileEvent extends LivingEvent {
    private ItemStack projectileItemStack;

    /**
     * The weapon is dropped here; NeoForge's event returns it from getProjectileWeaponItemStack.
     */
    public LivingGetProjectileEvent(LivingEntity entity, ItemStack projectileWeaponItemStack, ItemStack ammo) {
        super(entity);
        this.projectileItemStack = ammo;
    }

    public ItemStack getProjectileItemStack() { return projectileItemStack; }
    public void setProjectileItemStack(ItemStack projectileItemStack) { this.projectileItemStack = projectileItemStack; }
}
