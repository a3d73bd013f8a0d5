package com.example.newwind.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.MultifaceBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Infection spores: faintly glowing spore patches that the active incubator lays on the
 * faces of infected ground. They behave like {@link InfectionVineBlock} (faces,
 * {@code PERSISTENT}, {@code WATERLOGGED}, withering without an incubator).
 */
public class InfectionSporesBlock extends InfectionVineBlock {
    /**
     * Its own codec, so decoding yields spores rather than plain vines. All behaviour is
     * inherited.
     */
    public static final MapCodec<InfectionSporesBlock> CODEC = simpleCodec(InfectionSporesBlock::new);

    public InfectionSporesBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends MultifaceBlock> codec() {
        // Overrides the inherited codec, which would build an InfectionVineBlock.
        return CODEC;
    }
}
