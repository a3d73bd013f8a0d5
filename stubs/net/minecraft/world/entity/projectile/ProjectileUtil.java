// Stand-in for Minecraft's ProjectileUtil: the arrow-making helper the mod calls.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class ProjectileUtil {
    private ProjectileUtil() { }

    public static AbstractArrow getMobArrow(LivingEntity shooter, ItemStack arrowStack, float velocity, @Nullable ItemStack weapon) {
        ArrowItem item = arrowStack.getItem() instanceof ArrowItem a ? a : (ArrowItem) Items.ARROW;
        AbstractArrow arrow = item.createArrow(shooter.level(), arrowStack, shooter, weapon);
        arrow.setBaseDamageFromMob(velocity);
        return arrow;
    }
}
