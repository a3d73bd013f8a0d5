/*
 * Hooks the client's add-layers event to append extra render layers to vanilla mob renderers.
 * onAddLayers fans out to three helpers. Each helper looks up the renderer for an entity type and
 * adds a layer only when it is a LivingEntityRenderer; otherwise it logs a warning and returns, so
 * the remaining registrations still run. Vindicator and illusioner receive both the
 * secondary-weapon layer and the potion-in-hand layer; evoker receives only the potion layer.
 */
package com.example.newwind.client.render;

import com.mojang.logging.LogUtils;

import java.util.function.Predicate;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.CrossedArmsItemLayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraft.world.entity.npc.Villager;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

import org.slf4j.Logger;

/**
 * Wires up the extra render layers: the secondary-weapon layer for
 * skeletons, piglins and illagers, a potion-in-hand layer for vindicator,
 * evoker and illusioner, and a crossed-arms held-item layer for villagers.
 */
public final class SecondaryWeaponLayerRegistrar {

    private static final Logger LOGGER = LogUtils.getLogger();

    private SecondaryWeaponLayerRegistrar() {}

    /**
     * Each call appends new layer instances, so invoking it twice against the same renderers would
     * add every layer twice.
     */
    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        attach(event, EntityType.SKELETON, "skeleton");
        attach(event, EntityType.STRAY, "stray");
        attach(event, EntityType.WITHER_SKELETON, "wither_skeleton");
        attach(event, EntityType.PIGLIN, "piglin");
        attach(event, EntityType.PIGLIN_BRUTE, "piglin_brute");
        attach(event, EntityType.ZOMBIFIED_PIGLIN, "zombified_piglin");
        attach(event, EntityType.PILLAGER, "pillager");
        attach(event, EntityType.VINDICATOR, "vindicator");
        attach(event, EntityType.ILLUSIONER, "illusioner");

        // Each predicate tells when vanilla already renders the illager's held item.
        attachPotionLayer(event, EntityType.VINDICATOR, "vindicator", Mob::isAggressive);
        // The method reference needs the concrete illager type: isCastingSpell exists on
        // SpellcasterIllager, which evoker and illusioner extend. The illusioner lambda ORs both
        // conditions.
        attachPotionLayer(event, EntityType.EVOKER, "evoker", SpellcasterIllager::isCastingSpell);
        attachPotionLayer(event, EntityType.ILLUSIONER, "illusioner",
                e -> e.isAggressive() || e.isCastingSpell());

        attachVillagerCrossedArmsLayer(event);
    }

    @SuppressWarnings("unchecked")
    private static void attachVillagerCrossedArmsLayer(EntityRenderersEvent.AddLayers event) {
        // Follows the same lookup, type-check and warn pattern as attach, but adds vanilla
        // CrossedArmsItemLayer, which also takes the context's ItemInHandRenderer.
        EntityRenderer<? super Villager> renderer =
                event.getRenderer(EntityType.VILLAGER);
        if (renderer == null) {
            LOGGER.warn("[NewWind/VillagerHand] no renderer for villager");
            return;
        }
        if (renderer instanceof LivingEntityRenderer<?, ?> livingRenderer) {
            // Generic types are erased, so this cast is not checked at runtime; it only gives the
            // renderer the villager model type that CrossedArmsItemLayer's signature requires.
            LivingEntityRenderer<Villager, net.minecraft.client.model.VillagerModel<Villager>> r =
                    (LivingEntityRenderer<Villager, net.minecraft.client.model.VillagerModel<Villager>>) livingRenderer;
            r.addLayer(new CrossedArmsItemLayer<>(r, event.getContext().getItemInHandRenderer()));
        } else {
            LOGGER.warn("[NewWind/VillagerHand] renderer for villager not LivingEntityRenderer: {}",
                    renderer.getClass().getName());
        }
    }

    /**
     * The raw LivingEntityRenderer lets the layer be added without reconciling the renderer's
     * model generics with SecondaryWeaponLayer's T extends Mob bound. name appears only in log
     * messages.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T extends Mob> void attach(
            EntityRenderersEvent.AddLayers event,
            EntityType<T> type,
            String name
    ) {
        EntityRenderer<? super T> renderer = event.getRenderer(type);
        // A null renderer means none is registered for the type; the type is logged and skipped.
        if (renderer == null) {
            LOGGER.warn("[NewWind/SecondaryWeapon] no renderer for {}", name);
            return;
        }
        if (renderer instanceof LivingEntityRenderer livingRenderer) {
            livingRenderer.addLayer(new SecondaryWeaponLayer<>(livingRenderer));
        } else {
            LOGGER.warn("[NewWind/SecondaryWeapon] renderer for {} not LivingEntityRenderer: {}",
                    name, renderer.getClass().getName());
        }
    }

    /**
     * Same pattern as attach. The predicate is passed unchanged to IllagerPotionInHandLayer
     * together with the context's ItemInHandRenderer.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T extends AbstractIllager> void attachPotionLayer(
            EntityRenderersEvent.AddLayers event,
            EntityType<T> type,
            String name,
            Predicate<T> vanillaWouldRender
    ) {
        EntityRenderer<? super T> renderer = event.getRenderer(type);
        if (renderer == null) {
            LOGGER.warn("[NewWind/PotionInHand] no renderer for {}", name);
            return;
        }
        if (renderer instanceof LivingEntityRenderer livingRenderer) {
            livingRenderer.addLayer(new IllagerPotionInHandLayer<>(livingRenderer,
                    event.getContext().getItemInHandRenderer(),
                    vanillaWouldRender));
        } else {
            LOGGER.warn("[NewWind/PotionInHand] renderer for {} not LivingEntityRenderer: {}",
                    name, renderer.getClass().getName());
        }
    }
}
