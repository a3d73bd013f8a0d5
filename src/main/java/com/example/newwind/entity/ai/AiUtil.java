package com.example.newwind.entity.ai;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Small static helpers shared by mob AI goals. Holds no state of its own.
 */
public final class AiUtil {

    private AiUtil() {}

    /**
     * A fixed id lets raiseFollowRange find its own modifier, so repeated calls never stack.
     */
    private static final ResourceLocation FOLLOW_RANGE_FLOOR_ID =
            ResourceLocation.fromNamespaceAndPath("newwind", "follow_range_floor");

    /**
     * Raises the mob's follow range to at least {@code min} by adding a transient
     * ADD_VALUE modifier. Skips if the mod's modifier is already present; no-op if
     * the mob's base follow range already reaches that far.
     */
    public static void raiseFollowRange(LivingEntity entity, double min) {
        net.minecraft.world.entity.ai.attributes.AttributeInstance attr =
                entity.getAttribute(net.minecraft.world.entity.ai.attributes.Attributes.FOLLOW_RANGE);
        if (attr == null) return;
        // Once the modifier exists, a later call with a larger min is ignored; the first floor
        // stays in place.
        if (attr.getModifier(FOLLOW_RANGE_FLOOR_ID) != null) return;
        // Measured against the base value only, so other modifiers are not counted. Example: base
        // 16, min 32 adds +16.
        double deficit = min - attr.getBaseValue();
        if (deficit <= 0) return;
        attr.addTransientModifier(new net.minecraft.world.entity.ai.attributes.AttributeModifier(
                FOLLOW_RANGE_FLOOR_ID, deficit,
                net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADD_VALUE));
    }

    /** One "swallow" drink sound at the user's position. */
    public static void playDrinkSound(LivingEntity user, RandomSource rng, float volume) {
        // Pitch is random in [0.8, 1.2). A null player means every nearby player hears it.
        user.level().playSound(null, user.blockPosition(),
                SoundEvents.GENERIC_DRINK, SoundSource.HOSTILE, volume, 0.8F + rng.nextFloat() * 0.4F);
    }

    /**
     * Drives a swallow "throb": plays a {@link #playDrinkSound drink sound} whenever
     * {@code ticksRemaining} is a positive multiple of {@code period}. Returns
     * {@code true} if a sound was played this tick.
     */
    public static boolean throbDrinkSound(LivingEntity user, RandomSource rng, int ticksRemaining,
                                          int period, float volume) {
        // Returns early on a period below 1, which also keeps the modulo from dividing by zero.
        if (ticksRemaining <= 0 || period < 1) return false;
        // With a countdown and period 4, the sound plays at 8 and 4 but not at 0.
        if (ticksRemaining % period != 0) return false;
        playDrinkSound(user, rng, volume);
        return true;
    }

    /**
     * Swaps the mob into a drinkable potion: snapshots the held item, stops current
     * use, places {@code potion} in {@code hand}, and starts using it. Returns the
     * snapshot (copied) so the caller can {@link #restoreFromBackup restore} it
     * when the goal stops.
     */
    public static ItemStack swapToPotion(
            net.minecraft.world.entity.Mob mob, net.minecraft.world.InteractionHand hand, ItemStack potion) {
        // The copy must be taken before setItemInHand overwrites the slot.
        ItemStack backup = mob.getItemInHand(hand).copy();
        // Stops any current use first, so startUsingItem starts fresh on the potion.
        if (mob.isUsingItem()) mob.stopUsingItem();
        mob.setItemInHand(hand, potion);
        mob.startUsingItem(hand);
        return backup;
    }

    /**
     * Undoes {@link #swapToPotion}: stops use and puts {@code backup} back. An empty
     * backup is not written back.
     */
    public static void restoreFromBackup(
            net.minecraft.world.entity.Mob mob, net.minecraft.world.InteractionHand hand, ItemStack backup) {
        if (mob.isUsingItem()) mob.stopUsingItem();
        // If the hand was empty before the swap, whatever is in it now stays there.
        if (!backup.isEmpty()) mob.setItemInHand(hand, backup);
    }

    /** Ticks since the entity last took damage from a mob, or {@link Integer#MAX_VALUE} if unknown. */
    public static int ticksSinceLastHurt(LivingEntity entity) {
        int stamp = entity.getLastHurtByMobTimestamp();
        // A timestamp of 0 or less is treated as "never hurt by a mob".
        if (stamp <= 0) return Integer.MAX_VALUE;
        int diff = entity.tickCount - stamp;
        // A stamp ahead of tickCount gives a negative difference, which is reported as unknown.
        return diff < 0 ? Integer.MAX_VALUE : diff;
    }

    /** Was the entity hit by a mob within the last {@code window} ticks? */
    public static boolean recentlyHurt(LivingEntity entity, int window) {
        // An unknown result is MAX_VALUE, which is never below any int window, so it never counts
        // as recent.
        return ticksSinceLastHurt(entity) < window;
    }

    /** Moves {@code fleer} toward a position ~{@code radius} blocks away from
     *  {@code threatPos}. Returns {@code false} if no position was found or the nav
     *  wouldn't accept the path. */
    public static boolean fleeAwayFrom(PathfinderMob fleer, Vec3 threatPos, int radius, int vertical, double speed) {
        Vec3 fleeTarget = DefaultRandomPos.getPosAway(fleer, radius, vertical, threatPos);
        // getPosAway can return null when no spot away from the threat is found.
        if (fleeTarget == null) return false;
        return fleer.getNavigation().moveTo(fleeTarget.x, fleeTarget.y, fleeTarget.z, speed);
    }

    /** Convenience overload: flee away from a specific entity. */
    public static boolean fleeAwayFrom(PathfinderMob fleer, Entity threat, int radius, int vertical, double speed) {
        return fleeAwayFrom(fleer, threat.position(), radius, vertical, speed);
    }

    /**
     * Nearby entities of class {@code type} within {@code radius} that pass
     * {@code filter}. Inflates the origin's bounding box (radius around the
     * <em>edge</em>, not the entity center) and queries the level with it.
     */
    public static <T extends Entity> List<T> nearby(
            LivingEntity origin, Class<T> type, double radius, Predicate<? super T> filter) {
        // inflate grows the box by radius on every axis, so it is a cube and its corners lie
        // farther than radius.
        AABB box = origin.getBoundingBox().inflate(radius);
        return origin.level().getEntitiesOfClass(type, box, filter);
    }

    /** Plays {@code sound} at the entity's position with hostile attribution. */
    public static void playAt(LivingEntity at, SoundEvent sound, float volume, float pitch) {
        at.level().playSound(null, at.blockPosition(),
                sound, SoundSource.HOSTILE, volume, pitch);
    }
}
