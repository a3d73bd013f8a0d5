// Stand-in for Minecraft's LavaCauldronBlock.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.cauldron.CauldronInteraction;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Lacks Minecraft's entityInside override, so entities inside take no lava damage.
 */
public class LavaCauldronBlock extends AbstractCauldronBlock {
    public static final MapCodec<LavaCauldronBlock> CODEC = simpleCodec(LavaCauldronBlock::new);

    public LavaCauldronBlock(BlockBehaviour.Properties properties) {
        super(properties, CauldronInteraction.LAVA);
    }

    @Override
    protected MapCodec<? extends AbstractCauldronBlock> codec() { return CODEC; }

    @Override
    protected double getContentHeight(BlockState state) { return 0.9375; }

    @Override
    public boolean isFull(BlockState state) { return true; }
}
