// Stand-in for Minecraft's ColorParticleOption: a particle type with an ARGB colour.
package net.minecraft.core.particles;

public class ColorParticleOption implements ParticleOptions {
    private final ParticleType<ColorParticleOption> type;
    private final int color;

    private ColorParticleOption(ParticleType<ColorParticleOption> type, int color) {
        this.type = type;
        this.color = color;
    }

    public static ColorParticleOption create(ParticleType<ColorParticleOption> type, int color) {
        return new ColorParticleOption(type, color);
    }

    public static ColorParticleOption create(ParticleType<ColorParticleOption> type, float r, float g, float b) {
        // Channels are rounded here, so 0.5 gives 128, while Minecraft floors them, so 0.5 gives
        // 127.
        return new ColorParticleOption(type, 0xFF000000 | (Math.round(r * 255) << 16) | (Math.round(g * 255) << 8) | Math.round(b * 255));
    }

    @Override public ParticleType<ColorParticleOption> getType() { return type; }
    public int getColor() { return color; }
}
