package com.example.newwind.event;

import com.example.newwind.registry.ModEntities;
import com.example.newwind.registry.ModItems;

import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

/**
 * Applies the silver weapon bonus: silver arrows, and attacks with the
 * silver sword, silver axe or mace in the main hand, deal +50% damage
 * against entities with the vanilla {@link EntityTypeTags#UNDEAD} tag.
 */
@EventBusSubscriber(modid = "newwind")
public final class SilverDamageEventHandler {
    /**
     * Extra damage multiplier applied to undead targets when struck by a
     * silver weapon. 1.5× = +50%.
     */
    private static final float SILVER_DAMAGE_MULTIPLIER = 1.5F;

    private SilverDamageEventHandler() {
    }

    @SubscribeEvent
    public static void onLivingDamagePre(LivingDamageEvent.Pre event) {
        LivingEntity target = event.getEntity();
        // Damage is only adjusted on the server.
        if (target.level().isClientSide()) return;
        // The tag test comes first, so non-undead targets never reach the weapon checks.
        if (!target.getType().is(EntityTypeTags.UNDEAD)) return;

        if (isSilverSource(event)) {
            // This scales the damage as already modified by earlier handlers. For example, 8
            // becomes 12.
            event.setNewDamage(event.getNewDamage() * SILVER_DAMAGE_MULTIPLIER);
        }
    }

    /**
     * Returns true if the damage comes from a silver arrow, or from a direct hit by a
     * living attacker holding a silver sword, silver axe or mace in the main hand.
     */
    private static boolean isSilverSource(LivingDamageEvent.Pre event) {
        // For arrow hits, the direct entity is the arrow, not the shooter.
        Entity projectile = event.getSource().getDirectEntity();
        boolean isSilverArrow =
                projectile != null && projectile.getType() == ModEntities.SILVER_ARROW.get();
        if (isSilverArrow) return true;

        // isDirect excludes projectiles, so shooting a plain arrow while holding a silver sword
        // gets no bonus.
        if (event.getSource().getEntity() instanceof LivingEntity attacker && event.getSource().isDirect()) {
            Item weapon = attacker.getMainHandItem().getItem();
            return weapon == ModItems.SILVER_SWORD.get()
                    || weapon == ModItems.SILVER_AXE.get()
                    || weapon == Items.MACE;
        }
        return false;
    }
}
