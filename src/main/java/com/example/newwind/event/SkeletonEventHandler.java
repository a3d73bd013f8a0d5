package com.example.newwind.event;

import com.example.newwind.attachment.ModAttachments;
import com.example.newwind.registry.ModEffects;
import com.example.newwind.util.NewWindEntityTags;

import java.util.function.Function;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * Skeleton behaviour tweaks:
 * <p>
 *   1. Skeletons target villagers, and villagers avoid skeletons.
 *   2. Skeletons keep a bow in the main hand with a melee weapon parked in
 *      {@link ModAttachments#SECONDARY_WEAPON}; {@link WeaponSwapBehavior}
 *      swaps the two depending on the distance to the target, with a
 *      40-tick swap cooldown.
 *   3. Skeletons don't damage each other.
 *   4. The secondary weapon can drop on death.
 * </p>
 */
@EventBusSubscriber(modid = "newwind")
public class SkeletonEventHandler {

    /**
     * Runs on every join, including chunk reloads, so each addition below is guarded against
     * duplicates.
     */
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) return;

        if (event.getEntity() instanceof AbstractSkeleton skeleton) {
            // Target villagers
            boolean hasTargetGoal = skeleton.targetSelector.getAvailableGoals().stream()
                    .anyMatch(w -> w.getGoal() instanceof TargetVillagersGoal);
            if (!hasTargetGoal) {
                skeleton.targetSelector.addGoal(3,
                        new TargetVillagersGoal(skeleton));
            }
            AttributeInstance followRange = skeleton.getAttribute(Attributes.FOLLOW_RANGE);
            if (followRange != null) {
                // Reapplied on every join. Any other base value set on the skeleton is
                // overwritten.
                followRange.setBaseValue(32.0);
            }

            // Bow-wielding skeletons without a secondary weapon get a stone
            // sword so the swap behaviour has something to use in melee.
            if (skeleton.getData(ModAttachments.SECONDARY_WEAPON).isEmpty()
                    && skeleton.getMainHandItem().getItem() instanceof BowItem) {
                skeleton.setData(ModAttachments.SECONDARY_WEAPON, new ItemStack(Items.STONE_SWORD));
            }
        }

        // Villagers avoid skeletons
        if (event.getEntity() instanceof Villager villager) {
            // Any existing AvoidEntityGoal counts, not just one for skeletons.
            boolean hasAvoidGoal = villager.goalSelector.getAvailableGoals().stream()
                    .anyMatch(wrapped -> wrapped.getGoal() instanceof AvoidEntityGoal);
            if (!hasAvoidGoal) {
                // Flee from skeletons within 16 blocks, at 0.8 walk speed and 0.85 sprint speed.
                villager.goalSelector.addGoal(1,
                        new AvoidEntityGoal(villager, AbstractSkeleton.class, 16.0F, 0.8, 0.85));
            }
        }
    }

    /**
     * Skeleton-vs-skeleton friendly fire: cancel any damage whose source
     * entity is a skeleton when the target is a skeleton too.
     */
    @SubscribeEvent
    public static void onSkeletonFriendlyFire(LivingIncomingDamageEvent event) {
        if (!(event.getEntity() instanceof AbstractSkeleton)) {
            return;
        }
        // getEntity is the shooter, so skeleton arrows are cancelled too.
        if (event.getSource().getEntity() instanceof AbstractSkeleton) {
            event.setCanceled(true);
        }
    }

    /**
     * Normalises spawn gear so the bow sits in the main hand and the melee weapon is in the
     * attachment.
     */
    @SubscribeEvent
    public static void onFinalizeSpawn(FinalizeSpawnEvent event) {
        if (!(event.getEntity() instanceof AbstractSkeleton skeleton)) return;

        // Skeletons tagged to keep clear gear are left untouched.
        if (skeleton.getTags().contains(NewWindEntityTags.CLEAR_GEAR)) {
            return;
        }

        ItemStack mainHand = skeleton.getMainHandItem();
        if (!(mainHand.getItem() instanceof BowItem)) {
            // Non-bow main hand: store it as the secondary weapon and put a
            // bow into the main hand.
            skeleton.setData(ModAttachments.SECONDARY_WEAPON, mainHand.copy());
            skeleton.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BOW));
        } else {
            // Bow already in main hand: provide a sword so the swap
            // behaviour can function.
            skeleton.setData(ModAttachments.SECONDARY_WEAPON, new ItemStack(Items.STONE_SWORD));
        }
    }

    /** Villager-targeting goal, identifiable by type so it is added only once. */
    private static final class TargetVillagersGoal extends NearestAttackableTargetGoal<Villager> {
        private TargetVillagersGoal(AbstractSkeleton skeleton) {
            super(skeleton, Villager.class, true);
        }
    }

    /**
     * Per-mob swap cooldown. The `WeakHashMap` lets the GC reclaim removed
     * entities without explicit cleanup.
     */
    private static final java.util.WeakHashMap<Mob, Integer> SWAP_COOLDOWN =
            new java.util.WeakHashMap<>();

    /**
     * Skeletons only get a stone sword as default secondary when the main
     * hand is a bow; otherwise the default is empty.
     */
    private static final Function<ItemStack, ItemStack> SKELETON_DEFAULT_SECONDARY = mainHand ->
            (mainHand.getItem() instanceof BowItem) ? new ItemStack(Items.STONE_SWORD) : ItemStack.EMPTY;

    /**
     * Spec for regular skeletons: thresholds 4 and 3 blocks, 40-tick swap
     * cooldown.
     */
    private static final WeaponSwapBehavior.Spec NORMAL_SKELETON_SPEC = new WeaponSwapBehavior.Spec(
            ModAttachments.SECONDARY_WEAPON::get,
            m -> SWAP_COOLDOWN.getOrDefault(m, 0),
            (m, v) -> {
                // Entries at zero are removed, so only mobs still cooling down stay in the map.
                if (v <= 0) {
                    SWAP_COOLDOWN.remove(m);
                } else {
                    SWAP_COOLDOWN.put(m, v);
                }
            },
            4.0, 3.0,
            mainHand -> mainHand.getItem() instanceof BowItem,
            SKELETON_DEFAULT_SECONDARY,
            40,
            10
    );

    /**
     * Spec for {@link WitherSkeleton}: thresholds 12 and 9 blocks, same
     * 40-tick swap cooldown as the regular skeleton.
     */
    private static final WeaponSwapBehavior.Spec WITHER_SKELETON_SPEC = new WeaponSwapBehavior.Spec(
            ModAttachments.SECONDARY_WEAPON::get,
            m -> SWAP_COOLDOWN.getOrDefault(m, 0),
            (m, v) -> {
                if (v <= 0) {
                    SWAP_COOLDOWN.remove(m);
                } else {
                    SWAP_COOLDOWN.put(m, v);
                }
            },
            12.0, 9.0,
            mainHand -> mainHand.getItem() instanceof BowItem,
            SKELETON_DEFAULT_SECONDARY,
            40,
            10
    );

    /**
     * Per-tick skeleton update: drops skeleton targets, then drives the
     * dual-weapon swap for skeletons / wither skeletons.
     */
    public static void tick(AbstractSkeleton skeleton) {
        // Skeletons never keep another skeleton as target.
        if (skeleton.getTarget() instanceof AbstractSkeleton) {
            // The last attacker is also cleared so retaliation does not pick the skeleton right
            // back up.
            skeleton.setTarget(null);
            skeleton.setLastHurtByMob(null);
        }
        // This check comes after the target reset, so CLEAR_GEAR skeletons still drop skeleton
        // targets.
        if (skeleton.getTags().contains(NewWindEntityTags.CLEAR_GEAR)) return;
        LivingEntity target = skeleton.getTarget();
        if (target == null) return;
        // Scent of Eternal Peace: no weapon swap against targets with the
        // effect unless this skeleton is tagged as peace-broken.
        if (target.hasEffect(ModEffects.SCENT_OF_ETERNAL_PEACE)
                && !skeleton.getTags().contains(NewWindEntityTags.PEACE_BROKEN)) return;

        boolean isWither = skeleton instanceof WitherSkeleton;
        WeaponSwapBehavior.Spec spec = isWither ? WITHER_SKELETON_SPEC : NORMAL_SKELETON_SPEC;
        WeaponSwapBehavior.tick(skeleton, target, spec);
    }

    // ===== Drop =====

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof AbstractSkeleton skeleton)) return;
        ItemStack secondaryWeapon = skeleton.getData(ModAttachments.SECONDARY_WEAPON);
        if (secondaryWeapon.isEmpty()) return;

        // 8.5% chance to drop the secondary weapon, with random wear.
        float dropChance = 0.085f;
        // The drop happens only when the roll is at most 0.085.
        if (skeleton.getRandom().nextFloat() > dropChance) return;

        int maxDamage = secondaryWeapon.getMaxDamage();
        // Stacks with max damage of 0 or 1 drop without added wear.
        if (maxDamage > 1) {
            // Damage falls in 1..maxDamage-1, so the item is never pristine and never at its last
            // point. For a stone sword with 131 max damage, that is 1..130.
            secondaryWeapon.setDamageValue(skeleton.getRandom().nextInt(maxDamage - 1) + 1);
        }
        ItemEntity drop = new ItemEntity(skeleton.level(), skeleton.getX(), skeleton.getY(), skeleton.getZ(), secondaryWeapon);
        drop.setDefaultPickUpDelay();
        event.getDrops().add(drop);
    }
}
