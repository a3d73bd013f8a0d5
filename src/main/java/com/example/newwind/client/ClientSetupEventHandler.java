/*
 * Sets up the brine fluid and the config screen on the client through three independent static
 * handlers that share no state. onClientSetup moves both brine fluids onto the translucent render
 * layer. registerConfigScreen attaches a factory to the mod container, so the Mods menu's Config
 * button builds a NeoForge ConfigurationScreen whose sections are NWSection instances.
 * onRegisterClientExtensions binds textures, a tint and fixed fog settings to the brine fluid
 * type. None of the methods carries an event annotation, so each acts only once it has been hooked
 * to its event or called with the mod container.
 */
package com.example.newwind.client;

import com.example.newwind.client.config.NewWindConfigScreens;
import com.example.newwind.registry.ModFluids;
import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.joml.Vector3f;

/**
 * Client-side setup: config screen registration (user-facing settings),
 * fluid render layer registration and brine's client fluid extensions.
 */
public class ClientSetupEventHandler {

    /** Register client-only setup work that runs once on startup. */
    public static void onClientSetup(FMLClientSetupEvent event) {
        // FMLClientSetupEvent handlers can run in parallel with other mods' setup, so the
        // render-layer changes are queued to run on the main thread.
        event.enqueueWork(() -> {
            // The source and flowing forms are separate fluids, so both need the translucent
            // layer; leaving one out renders that form without translucency.
            ItemBlockRenderTypes.setRenderLayer(ModFluids.SOURCE_BRINE.get(), RenderType.translucent());
            ItemBlockRenderTypes.setRenderLayer(ModFluids.FLOWING_BRINE.get(), RenderType.translucent());
        });
    }

    /** Register config screen in Mods → Config menu (user-facing settings). */
    public static void registerConfigScreen(ModContainer modContainer) {
        // The factory lambda runs each time the screen is opened, and the parent is the screen it
        // returns to on close. NewWindClientCommands.openConfigScreen builds the same
        // ConfigurationScreen with the same NWSection factory, so a change to the section type
        // belongs in both places.
        modContainer.registerExtensionPoint(
                IConfigScreenFactory.class,
                (mc, parent) -> new ConfigurationScreen(
                        modContainer,
                        parent,
                        (screen, type, config, title) ->
                                new NewWindConfigScreens.NWSection(
                                        screen,
                                        type,
                                        config,
                                        title
                                )
                )
        );
    }

    /** Register custom fluid overlay + fog colour for brine. */
    public static void onRegisterClientExtensions(RegisterClientExtensionsEvent event) {
        // The anonymous extensions object applies only to the fluid type given as the second
        // argument, BRINE_TYPE, and so covers both brine fluids that use that type.
        event.registerFluidType(
                new IClientFluidTypeExtensions() {
                    // Paths are atlas locations in the newwind namespace, so they resolve to
                    // textures under textures/block of the mod's resources.
                    private static final ResourceLocation BRINE_STILL =
                            ResourceLocation.fromNamespaceAndPath("newwind", "block/brine_still");
                    private static final ResourceLocation BRINE_FLOW =
                            ResourceLocation.fromNamespaceAndPath("newwind", "block/brine_flow");

                    @Override public ResourceLocation getStillTexture() { return BRINE_STILL; }
                    @Override public ResourceLocation getFlowingTexture() { return BRINE_FLOW; }
                    // The value is ARGB: the FF alpha byte keeps the tint fully opaque, and the
                    // RGB part matches the fixed brine cauldron tint in ColorEventHandler.
                    @Override public int getTintColor() { return 0xFFDFE6E8; }

                    // Every parameter is ignored, including the incoming fluidFogColor, so the fog
                    // colour inside brine stays the same whatever the biome, time of day or
                    // darkening. The components are RGB in the 0 to 1 range.
                    @Override
                    public Vector3f modifyFogColor(
                            Camera camera,
                            float partialTick,
                            ClientLevel level,
                            int renderDistance,
                            float darkenWorldAmount,
                            Vector3f fluidFogColor
                    ) {
                        // Pale milky fog when inside brine
                        return new Vector3f(0.92f, 0.93f, 0.88f);
                    }

                    // The computed near and far distances and the fog mode are ignored, so every
                    // fog pass inside brine uses a start of 0.5 and an end of 14 blocks. SPHERE
                    // measures distance radially from the camera, not as a cylinder.
                    @Override
                    public void modifyFogRender(
                            Camera camera,
                            FogRenderer.FogMode mode,
                            float renderDistance,
                            float partialTick,
                            float nearDistance,
                            float farDistance,
                            FogShape shape
                    ) {
                        RenderSystem.setShaderFogStart(0.5f);
                        RenderSystem.setShaderFogEnd(14.0f);
                        RenderSystem.setShaderFogShape(FogShape.SPHERE);
                    }
                },
                ModFluids.BRINE_TYPE.get()
        );
    }
}
