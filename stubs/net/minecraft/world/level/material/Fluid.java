// Stand-in for Minecraft's Fluid: owns its fluid state definition; tags read through BuiltInRegistries.FLUID.
package net.minecraft.world.level.material;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public abstract class Fluid {
    protected final StateDefinition<Fluid, FluidState> stateDefinition;
    private FluidState defaultFluidState;
    private Holder.Reference<Fluid> holder;

    protected Fluid() {
        StateDefinition.Builder<Fluid, FluidState> builder = new StateDefinition.Builder<>(this);
        createFluidStateDefinition(builder);
        this.stateDefinition = builder.create(FluidState::new);
        registerDefaultState(stateDefinition.any());
    }

    protected void createFluidStateDefinition(StateDefinition.Builder<Fluid, FluidState> builder) {}

    protected final void registerDefaultState(FluidState state) { this.defaultFluidState = state; }
    public final FluidState defaultFluidState() { return defaultFluidState; }
    public StateDefinition<Fluid, FluidState> getStateDefinition() { return stateDefinition; }

    public abstract Item getBucket();
    public abstract int getTickDelay(LevelReader level);
    public abstract boolean isSource(FluidState state);
    public abstract int getAmount(FluidState state);
    protected abstract BlockState createLegacyBlock(FluidState state);

    /** A scheduled fluid tick at {@code pos} (flowing fluids spread). */
    protected void tick(net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, FluidState state) {}

    protected boolean isEmpty() { return false; }
    protected boolean isRandomlyTicking() { return false; }
    public boolean isSame(Fluid fluid) { return fluid == this; }

    public boolean is(TagKey<Fluid> tag) { return BuiltInRegistries.FLUID.wrapAsHolder(this).is(tag); }

    /**
     * Looks the holder up on first call and throws IllegalStateException for an unregistered
     * fluid, whereas Minecraft's Fluid creates its intrusive registry holder when it is
     * constructed.
     */
    public Holder.Reference<Fluid> builtInRegistryHolder() {
        if (holder == null) {
            holder = BuiltInRegistries.FLUID.getResourceKey(this).flatMap(BuiltInRegistries.FLUID::getHolder)
                    .orElseThrow(() -> new IllegalStateException("Fluid is not registered: " + this));
        }
        return holder;
    }

    @Override
    public String toString() {
        return BuiltInRegistries.FLUID.getResourceKey(this).map(k -> k.location().toString()).orElse(getClass().getSimpleName());
    }
}
