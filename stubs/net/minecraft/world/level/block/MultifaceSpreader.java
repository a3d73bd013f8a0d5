// Stand-in for Minecraft's MultifaceSpreader: the spreading helper of a multiface block (spreading is not simulated).
package net.minecraft.world.level.block;

public class MultifaceSpreader {
    private final MultifaceBlock block;

    public MultifaceSpreader(MultifaceBlock block) { this.block = block; }

    public MultifaceBlock getBlock() { return block; }
}
