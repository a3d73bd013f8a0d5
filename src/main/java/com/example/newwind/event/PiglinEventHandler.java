package com.example.newwind.event;

import com.example.newwind.attachment.ModAttachments;
import com.example.newwind.registry.ModEffects;
import com.example.newwind.util.NewWindEntityTags;

import java.util.WeakHashMap;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

/**
 * Piglin event handler.
 *
 *  - Gives every piglin a secondary weapon (crossbow or golden sword).
 *  - Mid-fight weapon swap: crossbow ↔ golden sword at 5m / 4m via the
 *    shared {@link WeaponSwapBehavior}, skipped against targets under
 *    Scent of Eternal Peace unless the peace was broken.
 *  - Killed piglins have an 8.5% chance to drop their secondary weapon.
 */
@EventBusSubscriber(modid = "newwind")
public class PiglinEventHandler {

    // =========================================================================
    // Secondary Weapon Initialization
    // =========================================================================

    /** Runs as a new piglin joins the level, after its own spawn setup has put its default weapon in its hand. */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onNewSpawnJoin(EntityJoinLevelEvent event) {
        // Skipped for entities loaded from disk, so a reloaded piglin keeps its stored secondary
        // weapon and its current main hand.
        if (event.getLevel().isClientSide() || event.loadedFromDisk()) return;
        if (event.getEntity() instanceof Piglin piglin) {
            ItemStack mainHand = piglin.getMainHandItem();
            // Any main hand that is not a crossbow, even an empty one, is stored as the secondary
            // weapon, and the piglin is given a crossbow.
            if (!(mainHand.getItem() instanceof CrossbowItem)) {
                piglin.setData(ModAttachments.SECONDARY_WEAPON, mainHand.copy());
                piglin.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.CROSSBOW));
            } else {
                piglin.setData(ModAttachments.SECONDARY_WEAPON, new ItemStack(Items.GOLDEN_SWORD));
            }
        }
    }

    /**
     * Runs at normal priority, after onNewSpawnJoin. If an empty main hand was stored as the
     * secondary above, this replaces it with a golden sword. It also fills in a secondary for
     * piglins loaded from disk without one, always picking the opposite of the main hand.
     */
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) return;
        if (event.getEntity() instanceof Piglin piglin
                && piglin.getData(ModAttachments.SECONDARY_WEAPON).isEmpty()) {
            boolean hasCrossbow = piglin.getMainHandItem().getItem() instanceof CrossbowItem;
            piglin.setData(ModAttachments.SECONDARY_WEAPON, new ItemStack(
                    hasCrossbow ? Items.GOLDEN_SWORD : Items.CROSSBOW));
        }
    }

    // =========================================================================
    // Secondary Weapon Swapping (delegated to WeaponSwapBehavior)
    // =========================================================================

    private static final WeakHashMap<Mob, Integer> SWAP_COOLDOWN =
            new WeakHashMap<>();

    /**
     * The cooldown setter removes the entry at 0 or below, so the map only holds piglins with an
     * active cooldown. The getter treats a missing entry as 0.
     */
    private static final WeaponSwapBehavior.Spec PIGLIN_SPEC = new WeaponSwapBehavior.Spec(
            ModAttachments.SECONDARY_WEAPON::get,
            m -> SWAP_COOLDOWN.getOrDefault(m, 0),
            (m, v) -> { if (v <= 0) SWAP_COOLDOWN.remove(m); else SWAP_COOLDOWN.put(m, v); },
            /* swapToRangedDistance */ 5.0,
            /* swapToMeleeDistance  */ 4.0,
            mainHand -> mainHand.getItem() instanceof CrossbowItem,
            mainHand -> new ItemStack(
                    mainHand.getItem() instanceof CrossbowItem ? Items.GOLDEN_SWORD : Items.CROSSBOW),
            /* swapCooldownTicks */ 40,   // 2 s
            /* cooldownStep      */ 10);  // 0.5 s

    public static void tick(Piglin piglin) {
        LivingEntity target = piglin.getTarget();
        // Without a target there is nothing to range against, so no swap happens.
        if (target == null) return;

        // Leave targets under Scent of Eternal Peace alone unless this piglin's
        // peace was broken.
        if (target.hasEffect(ModEffects.SCENT_OF_ETERNAL_PEACE)) {
            // A piglin tagged PEACE_BROKEN keeps swapping against a target under the peace effect.
            if (!piglin.getTags().contains(NewWindEntityTags.PEACE_BROKEN)) {
                return;
            }
        }

        WeaponSwapBehavior.tick(piglin, target, PIGLIN_SPEC);
    }

    // =========================================================================
    // Secondary Weapon Drops
    // =========================================================================

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof Piglin piglin)) return;

        ItemStack secondaryWeapon = piglin.getData(ModAttachments.SECONDARY_WEAPON);

        if (!secondaryWeapon.isEmpty()) {
            // 8.5% chance to drop the stored secondary weapon, randomly damaged.
            float dropChance = 0.085f;
            // nextFloat returns a value in [0, 1), so this passes about 8.5% of the time.
            if (piglin.getRandom().nextFloat() <= dropChance) {
                int maxDamage = secondaryWeapon.getMaxDamage();
                // This guard keeps nextInt's bound positive; with maxDamage 1 the bound would be
                // 0.
                if (maxDamage > 1) {
                    // The result is in the range 1 to maxDamage - 1, so the drop is always worn
                    // but never broken. For maxDamage 32 it is between 1 and 31.
                    int randomDamage = piglin.getRandom().nextInt(maxDamage - 1) + 1;
                    secondaryWeapon.setDamageValue(randomDamage);
                }
                ItemEntity drop = new ItemEntity(piglin.level(), piglin.getX(), piglin.getY(), piglin.getZ(), secondaryWeapon);
                drop.setDefaultPickUpDelay();
                event.getDrops().add(drop);
            }
        }
    }
}
