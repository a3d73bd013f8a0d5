// Stand-in for Minecraft's TallGrassBlock (short grass and fern).
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Unlike Minecraft's, this class is not bonemealable.
 */
public class TallGrassBlock extends BushBlock {
    public static final MapCodec<TallGrassBlock> CODEC = simpleCodec(TallGrassBlock::new);

    public TallGrassBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<TallGrassBlock> codec() { return CODEC; }
}
