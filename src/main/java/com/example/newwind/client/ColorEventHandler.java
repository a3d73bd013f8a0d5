package com.example.newwind.client;

import com.example.newwind.block.BeetrootCauldronBlock;
import com.example.newwind.blockentity.PotionCauldronBlockEntity;
import com.example.newwind.registry.ModBlocks;

import net.minecraft.client.renderer.BiomeColors;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;

/**
 * Custom block tint colors for the cauldron variants:
 *
 * <ul>
 *   <li>{@code brine_cauldron} uses a fixed tint.</li>
 *   <li>{@code boiling_water_cauldron} and {@code alchemy_cauldron} use
 *       {@link BiomeColors#getAverageWaterColor}, like vanilla water.</li>
 *   <li>{@code potion_cauldron} uses the color of the potion it currently holds.</li>
 *   <li>{@code beetroot_cauldron} is tinted by its phase and beetroot count.</li>
 * </ul>
 *
 * <p>Client only — {@link RegisterColorHandlersEvent} is a client-side event.
 */
@OnlyIn(Dist.CLIENT)
public class ColorEventHandler {
    /** Beetroot cauldron tint in the raw phase. */
    private static final int RAW_TINT    = 0x3F76E4;
    /** Beetroot cauldron tint in the sugar phase: white, no hue shift. */
    private static final int SUGAR_TINT  = 0xFFFFFF;
    /** Beetroot cauldron tint when the state has no phase. */
    private static final int FALLBACK    = 0xFFFFFF;

    // Tints for the beetroot cauldron's mashed phase, one per beetroot
    // count, getting darker as the count rises.
    private static final int MASHED_TINT_COUNT_1 = 0xB54A5D;
    /**
     * Each step is darker than the one before, so keep the order when editing.
     */
    private static final int MASHED_TINT_COUNT_2 = 0xA02D42;
    private static final int MASHED_TINT_COUNT_3 = 0x8A1127;
    private static final int MASHED_TINT_COUNT_4 = 0x6B0C1F;
    private static final int MASHED_TINT_COUNT_5 = 0x4C0816;

    /** Picks one of the 5 mashed-paste tints for a given beetroot count. */
    private static int mashedTintFor(int beetrootCount) {
        // Counts 0 and above 5 reach the default branch and show the count-3 tint.
        return switch (beetrootCount) {
            case 1 -> MASHED_TINT_COUNT_1;
            case 2 -> MASHED_TINT_COUNT_2;
            case 3 -> MASHED_TINT_COUNT_3;
            case 4 -> MASHED_TINT_COUNT_4;
            case 5 -> MASHED_TINT_COUNT_5;
            // Counts outside 1..5 use the middle tint.
            default -> MASHED_TINT_COUNT_3;
        };
    }

    /** Default water colour, used when there is no level or position to sample. */
    private static final int VANILLA_WATER_FALLBACK = 0x3F76E4;

    /**
     * Block tint lambdas can be called with a null level and position, so every handler below
     * either ignores them or checks them.
     */
    @SubscribeEvent
    public static void registerBlockColors(RegisterColorHandlersEvent.Block event) {
        // ── Brine cauldron ────────────────────────────────────────────────────
        // Fixed tint, independent of the biome.
        event.register(
                (BlockState state, BlockAndTintGetter level, BlockPos pos, int tintIndex) -> 0xDFE6E8,
                ModBlocks.BRINE_CAULDRON.get()
        );

        // ── Boiling water cauldron ────────────────────────────────────────────
        event.register(
                (BlockState state, BlockAndTintGetter level, BlockPos pos, int tintIndex) ->
                        biomeWaterTint(level, pos),
                ModBlocks.BOILING_WATER_CAULDRON.get()
        );

        // ── Beetroot cauldron ─────────────────────────────────────────────────
        // One tint per phase; the mashed phase darkens with the beetroot count.
        event.register(
                (BlockState state, BlockAndTintGetter level, BlockPos pos, int tintIndex) -> {
                    // Also covers a state from a block without PHASE, which is shown white.
                    if (state == null || !state.hasProperty(BeetrootCauldronBlock.PHASE)) {
                        return FALLBACK;
                    }
                    // There is no default branch, so a new phase value needs a case here or this
                    // stops compiling.
                    return switch (state.getValue(BeetrootCauldronBlock.PHASE)) {
                        case RAW -> RAW_TINT;
                        // BEETROOT_COUNT is read only in the mashed phase. Any value is safe
                        // because mashedTintFor has a default.
                        case MASHED -> mashedTintFor(state.getValue(BeetrootCauldronBlock.BEETROOT_COUNT));
                        case SUGAR -> SUGAR_TINT;
                    };
                },
                ModBlocks.BEETROOT_CAULDRON.get()
        );

        // ── Alchemy cauldron ──────────────────────────────────────────────────
        event.register(
                (BlockState state, BlockAndTintGetter level, BlockPos pos, int tintIndex) ->
                        biomeWaterTint(level, pos),
                ModBlocks.ALCHEMY_CAULDRON.get()
        );

        // ── Potion cauldron ───────────────────────────────────────────────────
        event.register(
                (BlockState state, BlockAndTintGetter level, BlockPos pos, int tintIndex) -> {
                    // With no level or position there is no block entity to read, so plain water
                    // colour is shown.
                    if (level == null || pos == null) return VANILLA_WATER_FALLBACK;
                    BlockEntity be = level.getBlockEntity(pos);
                    if (be instanceof PotionCauldronBlockEntity pcbe) {
                        PotionContents contents = pcbe.getContents();
                        // Identity check against the shared EMPTY instance. Only contents other
                        // than that instance are coloured.
                        if (contents != PotionContents.EMPTY) {
                            // Sets the alpha byte, e.g. RGB 0x385DC6 becomes 0xFF385DC6.
                            return 0xFF000000 | contents.getColor(); // force fully opaque
                        }
                    }
                    return VANILLA_WATER_FALLBACK;
                },
                ModBlocks.POTION_CAULDRON.get()
        );
    }

    /**
     * Shared by the boiling-water and alchemy cauldrons, so both follow the biome water colour the
     * same way.
     */
    private static int biomeWaterTint(BlockAndTintGetter level, BlockPos pos) {
        if (level == null || pos == null) {
            return VANILLA_WATER_FALLBACK;
        }
        return BiomeColors.getAverageWaterColor(level, pos);
    }
}
