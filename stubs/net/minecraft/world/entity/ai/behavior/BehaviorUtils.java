// Stand-in for Minecraft's BehaviorUtils: the helpers the mod calls (throwing an item towards a position).
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class BehaviorUtils {
    public static void throwItem(LivingEntity thrower, ItemStack stack, Vec3 target) {
        throwItem(thrower, stack, target, new Vec3(0.3F, 0.3F, 0.3F), 0.3F);
    }

    public static void throwItem(LivingEntity thrower, ItemStack stack, Vec3 target, Vec3 speed, float yOffset) {
        double y = thrower.getEyeY() - yOffset;
        // No thrower is recorded on the item here, unlike Minecraft, which sets it.
        ItemEntity item = new ItemEntity(thrower.level(), thrower.getX(), y, thrower.getZ(), stack);
        Vec3 dir = target.subtract(thrower.position());
        dir = dir.lengthSqr() < 1.0E-6 ? Vec3.ZERO : dir.normalize();
        item.setDeltaMovement(dir.multiply(speed.x, speed.y, speed.z));
        item.setDefaultPickUpDelay();
        thrower.level().addFreshEntity(item);
    }
}
