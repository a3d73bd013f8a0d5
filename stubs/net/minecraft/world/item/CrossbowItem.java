// Stand-in for Minecraft's CrossbowItem (its type and use time).
package net.minecraft.world.item;

public class CrossbowItem extends Item {
    public CrossbowItem(Properties properties) {
        super(properties);
    }

    /** Vanilla's charge time (25 ticks) plus 3. */
    @Override
    public int getUseDuration(ItemStack stack, net.minecraft.world.entity.LivingEntity entity) {
        // Fixed, unlike Minecraft, where Quick Charge shortens it.
        return 28;
    }
}
