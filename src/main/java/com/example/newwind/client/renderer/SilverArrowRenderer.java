/*
 * Draws the silver arrow entity through the vanilla arrow renderer and changes only the texture it
 * uses.
 */
package com.example.newwind.client.renderer;

import com.example.newwind.entity.SilverArrowEntity;

import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Silver arrow uses the vanilla arrow projectile render path with its own texture.
 */
@OnlyIn(Dist.CLIENT)
public class SilverArrowRenderer extends ArrowRenderer<SilverArrowEntity> {

    /**
     * The texture location is built once in the newwind namespace and shared by every arrow.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "newwind", "textures/entity/projectiles/silver_arrow.png");

    public SilverArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(SilverArrowEntity entity) {
        // The same texture is returned for every arrow, whatever the entity's state.
        return TEXTURE;
    }
}
