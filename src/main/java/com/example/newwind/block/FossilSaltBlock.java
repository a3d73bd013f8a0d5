package com.example.newwind.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Fossil salt: the salt rock that lines brine geysers ({@code BrineGeyserFeature}) and that
 * source brine above a dripstone tip crystallises into ({@link BrineLiquidBlock}).
 * A plain full block; its loot table yields salt powder.
 */
public class FossilSaltBlock extends Block {
    /**
     * No behaviour of its own. Changing the salt yield means editing the loot table, not this
     * class.
     */
    public FossilSaltBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
