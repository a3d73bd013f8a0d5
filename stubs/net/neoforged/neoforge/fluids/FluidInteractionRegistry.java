// Stand-in for NeoForge's FluidInteractionRegistry: what a fluid becomes when it touches another fluid type.
package net.neoforged.neoforge.fluids;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.common.NeoForgeMod;

public final class FluidInteractionRegistry {
    private static final Map<FluidType, List<InteractionInformation>> INTERACTIONS = new HashMap<>();

    private FluidInteractionRegistry() {
    }

    public static synchronized void addInteraction(FluidType source, InteractionInformation interaction) {
        INTERACTIONS.computeIfAbsent(source, k -> new ArrayList<>()).add(interaction);
    }

    public static synchronized List<InteractionInformation> getInteractions(FluidType source) {
        return List.copyOf(INTERACTIONS.getOrDefault(source, List.of()));
    }

    /** The FluidType of a fluid: mod fluids carry one; vanilla water/lava map to NeoForge's types. */
    public static FluidType typeOf(Fluid fluid) {
        if (fluid instanceof BaseFlowingFluid f) return f.getFluidType();
        if (fluid == Fluids.WATER || fluid == Fluids.FLOWING_WATER) return NeoForgeMod.WATER_TYPE.value();
        if (fluid == Fluids.LAVA || fluid == Fluids.FLOWING_LAVA) return NeoForgeMod.LAVA_TYPE.value();
        return NeoForgeMod.EMPTY_TYPE.value();
    }

    /** Applies the first interaction whose other fluid touches the fluid at pos; true when the block was replaced. */
    public static boolean canInteract(Level level, BlockPos pos) {
        FluidState state = level.getFluidState(pos);
        if (state.isEmpty()) return false;
        for (InteractionInformation info : getInteractions(typeOf(state.getType()))) {
            for (Direction dir : Direction.values()) {
                if (dir == Direction.DOWN) continue;
                BlockPos other = pos.relative(dir);
                if (typeOf(level.getFluidState(other).getType()) == info.type()) {
                    level.setBlockAndUpdate(pos, info.getState().apply(state));
                    level.levelEvent(1501, pos, 0);
                    return true;
                }
            }
        }
        return false;
    }

    public record InteractionInformation(FluidType type, Function<FluidState, BlockState> getState) {
        public InteractionInformation(FluidType type, BlockState state) { this(type, fluidState -> state); }
    }
}
