// Stand-in for Minecraft's UseItemGoal: puts the item in the main hand and uses it while the predicate holds.
package net.minecraft.world.entity.ai.goal;

import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;

public class UseItemGoal<T extends Mob> extends Goal {
    private final T mob;
    public final ItemStack item;
    private final Predicate<? super T> canUseSelector;
    @Nullable private final SoundEvent finishUsingSound;

    public UseItemGoal(T mob, ItemStack item, @Nullable SoundEvent finishUsingSound, Predicate<? super T> canUseSelector) {
        this.mob = mob;
        this.item = item;
        this.finishUsingSound = finishUsingSound;
        this.canUseSelector = canUseSelector;
    }

    @Override public boolean canUse() { return canUseSelector.test(mob); }
    @Override public boolean canContinueToUse() { return mob.isUsingItem(); }
    @Override public void start() { mob.setItemSlot(net.minecraft.world.entity.EquipmentSlot.MAINHAND, item.copy()); mob.startUsingItem(InteractionHand.MAIN_HAND); }
    @Override
    public void stop() {
        mob.setItemSlot(net.minecraft.world.entity.EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        // Pitch is fixed at 1.0 here; Minecraft plays the finish sound at a random pitch between
        // 0.9 and 1.1.
        if (finishUsingSound != null) mob.playSound(finishUsingSound, 1.0F, 1.0F);
    }
}
