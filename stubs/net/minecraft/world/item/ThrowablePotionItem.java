// Stand-in for Minecraft's ThrowablePotionItem (splash and lingering potions; throwing is not simulated).
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ThrowablePotionItem extends PotionItem {
    public ThrowablePotionItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Passes without throwing or consuming, unlike Minecraft, which throws the potion.
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }
}
