package com.example.newwind.block;

import net.minecraft.world.level.block.CandleBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Aromatic candle: a vanilla-style candle (1-4 {@link CandleBlock#CANDLES}, lit through
 * {@link CandleBlock#LIT}). While lit its scent repels hostile mobs
 * ({@code CandleAvoidanceGoal}) and keeps phantoms from players ({@code CandleProtectionUtil})
 * within 2 + 2 x candles blocks; every state of it is an {@code aromatic_candle_poi}.
 */
public class AromaticCandleBlock extends CandleBlock {
    /**
     * Placement, lighting and candle count all come unchanged from CandleBlock.
     */
    public AromaticCandleBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
