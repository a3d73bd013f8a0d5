/*
 * Renders entities on a client boot and checks the renderer setup: the extra layers on the
 * vindicator renderer, the vanilla crossed-arms layer still on the villager renderer, and the
 * renderer chosen for silver arrows. It then renders a vindicator holding a potion and reads the
 * model parts' visibility afterwards, so the drinking pose is checked as the render pass leaves
 * it.
 */
package com.example.newwind.client.render;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.newwind.client.renderer.SilverArrowRenderer;
import com.example.newwind.registry.ModEntities;
import com.mojang.blaze3d.vertex.PoseStack;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.IllagerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.CrossedArmsItemLayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInServer;

import org.junit.jupiter.api.Test;

/** Job 31: the layers the registrar adds, the kept renderers, and the illager drinking pose. */
class IllagerLayersClientTest {

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void vindicatorCarriesThePotionLayerAndDrinksWithFreeArms() {
        StandInServer.boot(Path.of(""), Dist.CLIENT);
        ServerLevel level = StandInServer.getServer().overworld();
        EntityRenderDispatcher dispatcher = Minecraft.getInstance().getEntityRenderDispatcher();

        Vindicator vindicator = EntityType.VINDICATOR.create(level);
        // A raw renderer type lets render be called with the vindicator without generic bounds,
        // which is why unchecked and rawtypes warnings are suppressed.
        LivingEntityRenderer renderer = (LivingEntityRenderer) dispatcher.getRenderer(vindicator);
        assertTrue(renderer.getLayers().stream().anyMatch(IllagerPotionInHandLayer.class::isInstance));
        assertTrue(renderer.getLayers().stream().anyMatch(SecondaryWeaponLayer.class::isInstance));
        // The villager renderer still carries the vanilla crossed-arms item layer.
        assertTrue(((LivingEntityRenderer<?, ?>) dispatcher.getRenderer(EntityType.VILLAGER.create(level))).getLayers()
                .stream().anyMatch(CrossedArmsItemLayer.class::isInstance));
        assertInstanceOf(SilverArrowRenderer.class, dispatcher.getRenderer(ModEntities.SILVER_ARROW.get().create(level)));

        // A healing potion in the main hand.
        vindicator.setItemInHand(InteractionHand.MAIN_HAND, PotionContents.createItemStack(Items.POTION, Potions.HEALING));
        // Renders with a buffer source that returns null for every render type and packed light 0;
        // the pass sets up the model's pose, which the asserts then read.
        renderer.render(vindicator, 0.0F, 0.0F, new PoseStack(), type -> null, 0);
        ModelPart root = ((IllagerModel<?>) renderer.getModel()).root();
        // The crossed arms part is hidden while both separate arms are shown.
        assertFalse(root.getChild("arms").visible);
        assertTrue(root.getChild("right_arm").visible && root.getChild("left_arm").visible);
    }
}
