package com.example.newwind.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Red salt block: a plain full block of red rock salt (the material of the salt lamp).
 * Its loot table yields salt powder.
 */
public class RedSaltBlock extends Block {
    /**
     * All behaviour comes from the properties and the loot table; this class adds nothing to
     * Block.
     */
    public RedSaltBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
