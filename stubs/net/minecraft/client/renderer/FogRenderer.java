// Stand-in for Minecraft's FogRenderer (only its FogMode is used).
package net.minecraft.client.renderer;

public class FogRenderer {
    public enum FogMode {
        FOG_SKY, FOG_TERRAIN
    }
}
