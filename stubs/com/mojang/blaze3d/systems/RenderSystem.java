// Stand-in for Mojang's RenderSystem: nothing is drawn; the shader fog settings are kept so they can be read back.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.shaders.FogShape;

public final class RenderSystem {
    private static float shaderFogStart;
    private static float shaderFogEnd = 1.0F;
    private static FogShape shaderFogShape = FogShape.SPHERE;

    private RenderSystem() {}

    public static void setShaderFogStart(float start) { shaderFogStart = start; }
    public static void setShaderFogEnd(float end) { shaderFogEnd = end; }
    public static void setShaderFogShape(FogShape shape) { shaderFogShape = shape; }
}
