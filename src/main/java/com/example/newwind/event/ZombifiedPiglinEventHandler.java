/*
 * Server-side handlers give each zombified piglin a custom crossbow attack goal and a secondary
 * weapon stored in the SECONDARY_WEAPON attachment. They carry that weapon over when a piglin
 * converts, and sometimes drop it on death. The HIGH-priority join handler runs first for fresh
 * spawns. The normal-priority one then adds the goal and fills the slot only if it is still empty.
 * tick hands the mob to WeaponSwapBehavior with one shared spec, and per-mob swap cooldowns live
 * in a weak map.
 */
package com.example.newwind.event;

import com.example.newwind.attachment.ModAttachments;
import com.example.newwind.entity.ai.goal.ZombifiedPiglinCrossbowAttackGoal;
import com.example.newwind.registry.ModEffects;
import com.example.newwind.util.NewWindEntityTags;

import java.util.WeakHashMap;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingConversionEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

@EventBusSubscriber(modid = "newwind")
public final class ZombifiedPiglinEventHandler {

    /** Runs as a new piglin joins the level, after its own spawn setup has put its default golden sword in its hand. */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onNewSpawnJoin(EntityJoinLevelEvent event) {
        // Mobs loaded from a save keep their saved equipment; only new spawns on the server get
        // their hands rearranged.
        if (event.getLevel().isClientSide() || event.loadedFromDisk()) return;

        if (event.getEntity() instanceof ZombifiedPiglin piglin) {

            ItemStack mainHand = piglin.getMainHandItem();

            // Whatever was in hand (usually the sword) becomes the stored weapon, and a fresh
            // crossbow takes the main hand.
            if (!(mainHand.getItem() instanceof CrossbowItem)) {
                piglin.setData(ModAttachments.SECONDARY_WEAPON, mainHand.copy());
                piglin.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.CROSSBOW));
            } else {
                // Already holding a crossbow, so a golden sword is stored as the backup.
                piglin.setData(ModAttachments.SECONDARY_WEAPON, new ItemStack(Items.GOLDEN_SWORD));
            }
        }
    }

    /**
     * Normal priority runs after onNewSpawnJoin for the same event, so the emptiness check below
     * sees any weapon stored there.
     */
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) return;

        if (event.getEntity() instanceof ZombifiedPiglin piglin) {
            // Checked first so a repeated join for the same mob adds the goal only once.
            boolean hasCustomCrossbowGoal = piglin.goalSelector.getAvailableGoals().stream()
                    .anyMatch(w -> w.getGoal() instanceof ZombifiedPiglinCrossbowAttackGoal);

            if (!hasCustomCrossbowGoal) {
                piglin.goalSelector.addGoal(1, new ZombifiedPiglinCrossbowAttackGoal(piglin));
            }

            // Covers mobs that onNewSpawnJoin skipped, such as those loaded from disk: a crossbow
            // in hand stores a golden sword, and anything else stores a crossbow.
            if (piglin.getData(ModAttachments.SECONDARY_WEAPON).isEmpty()) {
                boolean hasCrossbow = piglin.getMainHandItem().getItem() instanceof CrossbowItem;
                piglin.setData(ModAttachments.SECONDARY_WEAPON, new ItemStack(hasCrossbow ? Items.GOLDEN_SWORD : Items.CROSSBOW));
            }
        }
    }

    @SubscribeEvent
    public static void onConversion(LivingConversionEvent.Post event) {
        if (event.getEntity() instanceof Piglin piglin) {
            if (event.getOutcome() instanceof ZombifiedPiglin zombified) {
                ItemStack secondary = piglin.getData(ModAttachments.SECONDARY_WEAPON);
                // An empty stack is not copied, so the new mob's own slot is left unchanged.
                if (!secondary.isEmpty()) {
                    zombified.setData(ModAttachments.SECONDARY_WEAPON, secondary.copy());
                }
            }
        }
    }

    /**
     * Remaining swap cooldown per mob; a mob with no entry reads as 0, and weak keys let entries
     * go with their mobs.
     */
    private static final WeakHashMap<Mob, Integer> SWAP_COOLDOWN = new WeakHashMap<>();

    /**
     * The fallback factory stores the opposite of the main-hand item: a crossbow in hand yields a
     * golden sword, and anything else yields a crossbow.
     */
    private static final WeaponSwapBehavior.Spec SPEC = new WeaponSwapBehavior.Spec(
            () -> ModAttachments.SECONDARY_WEAPON.get(),
            mob -> SWAP_COOLDOWN.getOrDefault(mob, 0),
            (mob, cd) -> {
                // Zero or below deletes the entry, so the map only holds mobs still cooling down.
                if (cd <= 0) SWAP_COOLDOWN.remove(mob);
                else SWAP_COOLDOWN.put(mob, cd);
            },
            5.0, 4.0,
            main -> main.getItem() instanceof CrossbowItem,
            main -> new ItemStack(main.getItem() instanceof CrossbowItem ? Items.GOLDEN_SWORD : Items.CROSSBOW),
            40, 10
    );

    public static void tick(ZombifiedPiglin piglin) {
        LivingEntity target = piglin.getTarget();

        if (target == null) {
            return;
        }

        // A target under the peace effect stops swapping unless this mob carries the peace-broken
        // tag.
        if (target.hasEffect(ModEffects.SCENT_OF_ETERNAL_PEACE) && !piglin.getTags().contains(NewWindEntityTags.PEACE_BROKEN)) {
            return;
        }

        WeaponSwapBehavior.tick(piglin, target, SPEC);
    }

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        if (event.getEntity() instanceof ZombifiedPiglin piglin) {
            ItemStack secondaryWeapon = piglin.getData(ModAttachments.SECONDARY_WEAPON);

            // Drops with an 8.5% chance, and only when a weapon is stored.
            if (!secondaryWeapon.isEmpty() && piglin.getRandom().nextFloat() <= 0.085F) {
                int maxDamage = secondaryWeapon.getMaxDamage();

                // Items that cannot be damaged report 0 and skip this step, which also keeps
                // nextInt from getting a bound of 0.
                if (maxDamage > 1) {
                    // Yields 1 to maxDamage-1, so the drop is worn but never broken; a max of 465
                    // gives 1 to 464.
                    int randomDamage = piglin.getRandom().nextInt(maxDamage - 1) + 1;
                    secondaryWeapon.setDamageValue(randomDamage);
                }

                ItemEntity itemEntity = new ItemEntity(piglin.level(), piglin.getX(), piglin.getY(), piglin.getZ(), secondaryWeapon);
                itemEntity.setDefaultPickUpDelay();
                event.getDrops().add(itemEntity);
            }
        }
    }
}
