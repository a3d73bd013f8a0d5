// Stand-in for Mojang's RenderSystem: nothing is drawn; the shader fog settings are taken and dropped.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.shaders.FogShape;

public final class RenderSystem {
    private RenderSystem() {}

    public static void setShaderFogStart(float start) { }
    public static void setShaderFogEnd(float end) { }
    public static void setShaderFogShape(FogShape shape) { }
}
