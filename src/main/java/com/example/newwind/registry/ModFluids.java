/*
 * Defines brine as a fluid type plus a source and a flowing fluid, tied together by one shared
 * Properties object that also links the brine block and bucket. Both fluids read the
 * infinite-brine config setting each time the game asks whether flowing brine can form a new
 * source, so a change to the setting applies without re-registering.
 */
package com.example.newwind.registry;

import com.example.newwind.config.NewWindConfig;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.neoforged.neoforge.common.SoundActions;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModFluids {
    public static final DeferredRegister<FluidType> FLUID_TYPES = DeferredRegister.create(NeoForgeRegistries.Keys.FLUID_TYPES, "newwind");
    public static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(BuiltInRegistries.FLUID, "newwind");

    /**
     * Brine allows swimming, drowning and boats like water, but does not count as hydrating, and
     * the zero fall distance modifier cancels fall damage when landing in it.
     */
    public static final Supplier<FluidType> BRINE_TYPE = FLUID_TYPES.register("brine", () -> new FluidType(FluidType.Properties.create()
            .descriptionId("fluid.newwind.brine")
            .fallDistanceModifier(0F)
            .canExtinguish(true)
            .canSwim(true)
            .canDrown(true)
            .supportsBoating(true)
            .canHydrate(false)
            .density(1100) // Slightly heavier
            .viscosity(1100) // Thicker
            .sound(SoundActions.BUCKET_FILL, SoundEvents.BUCKET_FILL)
            .sound(SoundActions.BUCKET_EMPTY, SoundEvents.BUCKET_EMPTY)
            .sound(SoundActions.FLUID_VAPORIZE, SoundEvents.FIRE_EXTINGUISH)));

    /**
     * The qualified ModFluids.BRINE_PROPERTIES is read only when the registry runs this supplier,
     * after static initialisation has set it; a bare simple name here would be an illegal forward
     * reference.
     */
    public static final Supplier<FlowingFluid> SOURCE_BRINE = FLUIDS.register("brine", () -> new BaseFlowingFluid.Source(ModFluids.BRINE_PROPERTIES) {
        @Override
        public boolean canConvertToSource(FluidState state, Level level, BlockPos pos) {
            return NewWindConfig.INFINITE_BRINE.get();
        }
    });

    public static final Supplier<FlowingFluid> FLOWING_BRINE = FLUIDS.register("flowing_brine", () -> new BaseFlowingFluid.Flowing(ModFluids.BRINE_PROPERTIES) {
        @Override
        public boolean canConvertToSource(FluidState state, Level level, BlockPos pos) {
            return NewWindConfig.INFINITE_BRINE.get();
        }
    });

    /**
     * The block and bucket are passed as suppliers, so ModBlocks and ModItems need not be
     * registered when this class initialises.
     */
    public static final BaseFlowingFluid.Properties BRINE_PROPERTIES = new BaseFlowingFluid.Properties(BRINE_TYPE, SOURCE_BRINE, FLOWING_BRINE)
            .block(() -> ModBlocks.BRINE_BLOCK.get())
            .bucket(() -> ModItems.BRINE_BUCKET.get());
}
