// Stand-in for Minecraft's CauldronBlock: the empty cauldron.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.cauldron.CauldronInteraction;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Unlike Minecraft, this cauldron never fills from rain, snow or dripstone.
 */
public class CauldronBlock extends AbstractCauldronBlock {
    public static final MapCodec<CauldronBlock> CODEC = simpleCodec(CauldronBlock::new);

    public CauldronBlock(BlockBehaviour.Properties properties) {
        super(properties, CauldronInteraction.EMPTY);
    }

    @Override
    protected MapCodec<? extends AbstractCauldronBlock> codec() { return CODEC; }

    @Override
    public boolean isFull(BlockState state) { return false; }
}
