// Stand-in for Minecraft's Options: the client options the mod reads.
package net.minecraft.client;

public class Options {
    private final OptionInstance<GraphicsStatus> graphicsMode = new OptionInstance<>(GraphicsStatus.FANCY);
    private final OptionInstance<ParticleStatus> particles = new OptionInstance<>(ParticleStatus.ALL);

    public OptionInstance<GraphicsStatus> graphicsMode() { return graphicsMode; }
    public OptionInstance<ParticleStatus> particles() { return particles; }
}
