package com.example.newwind.event;

import java.util.function.Function;
import java.util.function.ObjIntConsumer;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.function.ToIntFunction;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.attachment.AttachmentType;

/**
 * Shared logic for mobs that carry a main-hand weapon plus a stashed secondary ({@code mob.getData(secondaryAttachment)})
 * and swap between melee and ranged items on distance and height thresholds. Per-type settings are passed
 * through a {@link Spec} to {@link #tick}.
 */
public final class WeaponSwapBehavior {
    /**
     * Maximum vertical offset between mob and target for the target to still count as reachable in melee.
     */
    private static final double MELEE_VERTICAL_TOLERANCE = 1.5D;

    /**
     * Static helper only; never instantiated.
     */
    private WeaponSwapBehavior() {
    }

    /**
     * Per-type tuning for {@link #tick}.
     *
     * @param secondaryAttachment the attachment holding the stashed secondary ItemStack.
     * @param cooldownGetter {@code mob -> ticks} reading the post-swap cooldown.
     * @param cooldownSetter {@code (mob, ticks)} writing the remaining cooldown.
     * @param swapToRangedDistance a melee main hand swaps out once the target is farther than this.
     * @param swapToMeleeDistance a ranged main hand swaps out once the target is at most this far away.
     * @param isRanged {@code mobMainHand -> true} when the main-hand item counts as a ranged weapon.
     * @param defaultSecondary {@code mobMainHand -> ItemStack} returns the default stash used when the
     *     attachment is currently empty.
     * @param swapCooldownTicks post-swap cooldown written via {@code cooldownSetter} after each successful swap.
     * @param cooldownStep how many ticks of cooldown elapse per call.
     */
    public record Spec(
            Supplier<AttachmentType<ItemStack>> secondaryAttachment,
            ToIntFunction<Mob> cooldownGetter,
            ObjIntConsumer<Mob> cooldownSetter,
            double swapToRangedDistance,
            double swapToMeleeDistance,
            Predicate<ItemStack> isRanged,
            Function<ItemStack, ItemStack> defaultSecondary,
            int swapCooldownTicks,
            int cooldownStep
    ) {
    }

    /**
     * One tick of swap-state work.
     *
     * <ol>
     *   <li>Count the cooldown down and bail while it is still running.</li>
     *   <li>Resolve/seed the stash attachment so this works even when the mob spawned with a plain mainhand.</li>
     *   <li>Run the distance + height state machine and swap items if a transition is warranted.</li>
     * </ol>
     *
     * <p>Swap action: stash's contents → mainhand (fresh copy), old mainhand → stash (fresh copy). Then write
     * cooldown.
     */
    public static void tick(Mob mob, LivingEntity target, Spec spec) {
        // The target must be non-null, because distanceTo is called on it further down.
        int cd = spec.cooldownGetter().applyAsInt(mob);
        if (cd > 0) {
            // Clamped so a step larger than the remainder lands on 0, e.g. cd 3 with step 5 gives
            // 0. The call that reaches 0 still returns, so swap checks resume on the next call.
            spec.cooldownSetter().accept(mob, Math.max(0, cd - spec.cooldownStep()));
            return;
        }

        ItemStack mainHand = mob.getMainHandItem();
        // Stash bootstrap: the archetype's default stash is used only when this attachment is empty.
        boolean hasRanged = spec.isRanged().test(mainHand);
        ItemStack secondary = mob.getData(spec.secondaryAttachment());
        if (secondary.isEmpty()) {
            // When the default is also empty, the method returns without setting a cooldown, so
            // the lookup is retried on every call.
            secondary = spec.defaultSecondary().apply(mainHand);
            if (secondary.isEmpty()) return; // nothing to swap to.
            // The seeded stash is stored so the default is computed only while the attachment is
            // empty.
            mob.setData(spec.secondaryAttachment(), secondary);
        }

        double distance = mob.distanceTo(target);
        // Compares feet heights, inclusive at 1.5 blocks.
        boolean verticallyReachable = Math.abs(mob.getY() - target.getY()) <= MELEE_VERTICAL_TOLERANCE;
        // Melee weapons swap out the moment the target can't actually be reached melee-wise:
        //   - too far horizontally, OR
        //   - target too far above or below.
        // Ranged weapons swap out for melee once the target is close enough horizontally AND
        // roughly on the same level vertically.
        boolean shouldSwap;
        if (hasRanged) {
            // If swapToMeleeDistance is below swapToRangedDistance, targets between the two
            // distances cause no swap in either direction. Without that gap, only the cooldown
            // limits back-and-forth swapping.
            shouldSwap = distance <= spec.swapToMeleeDistance() && verticallyReachable;
        } else {
            shouldSwap = distance > spec.swapToRangedDistance() || !verticallyReachable;
        }
        if (!shouldSwap) return;

        // mainHand still refers to the old stack after it is replaced here, so it can be stashed
        // on the next line.
        mob.setItemInHand(InteractionHand.MAIN_HAND, secondary.copy());
        mob.setData(spec.secondaryAttachment(), mainHand.copy());
        // The cooldown is only written after an actual swap.
        spec.cooldownSetter().accept(mob, spec.swapCooldownTicks());
    }
}
