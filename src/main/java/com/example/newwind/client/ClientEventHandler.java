/*
 * Binds renderers on the client at registration time: an entity renderer for the silver arrow, and
 * block entity renderers for the beetroot cauldron, alchemy cauldron and active incubator. Each
 * constructor reference is a factory the game calls with a renderer context.
 */
package com.example.newwind.client;

import com.example.newwind.client.renderer.ActiveIncubatorRenderer;
import com.example.newwind.client.renderer.AlchemyCauldronRenderer;
import com.example.newwind.client.renderer.BeetrootCauldronRenderer;
import com.example.newwind.client.renderer.SilverArrowRenderer;
import com.example.newwind.registry.ModBlockEntities;
import com.example.newwind.registry.ModEntities;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/**
 * Registering on the MOD bus with Dist.CLIENT only keeps these renderer classes from loading on a
 * dedicated server.
 */
@EventBusSubscriber(modid = "newwind", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientEventHandler {
    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.SILVER_ARROW.get(), SilverArrowRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.BEETROOT_CAULDRON.get(), BeetrootCauldronRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.ALCHEMY_CAULDRON.get(), AlchemyCauldronRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.ACTIVE_INCUBATOR.get(), ActiveIncubatorRenderer::new);
    }
}
