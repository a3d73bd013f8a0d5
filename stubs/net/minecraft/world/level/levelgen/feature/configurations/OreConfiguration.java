// Stand-in for Minecraft's OreConfiguration: which states an ore vein replaces, and how big it is.
package net.minecraft.world.level.levelgen.feature.configurations;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.RuleTest;

public class OreConfiguration implements FeatureConfiguration {
    /**
     * No range checks here; Minecraft bounds size to 0–64 and the discard chance to 0–1.
     */
    public static final Codec<OreConfiguration> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            TargetBlockState.CODEC.listOf().fieldOf("targets").forGetter((OreConfiguration c) -> c.targetStates),
            Codec.INT.fieldOf("size").forGetter((OreConfiguration c) -> c.size),
            Codec.FLOAT.optionalFieldOf("discard_chance_on_air_exposure", 0.0F).forGetter((OreConfiguration c) -> c.discardChanceOnAirExposure)
    ).apply(inst, OreConfiguration::new));

    public final List<TargetBlockState> targetStates;
    public final int size;
    public final float discardChanceOnAirExposure;

    public OreConfiguration(List<TargetBlockState> targets, int size, float discardChance) {
        this.targetStates = List.copyOf(targets);
        this.size = size;
        this.discardChanceOnAirExposure = discardChance;
    }

    public OreConfiguration(List<TargetBlockState> targets, int size) {
        this(targets, size, 0.0F);
    }

    public static TargetBlockState target(RuleTest target, BlockState state) {
        return new TargetBlockState(target, state);
    }

    public static class TargetBlockState {
        /**
         * Only the block name round-trips, decoding to its default state; Minecraft's codec keeps
         * state properties.
         */
        public static final Codec<TargetBlockState> CODEC = RecordCodecBuilder.create(inst -> inst.group(
                RuleTest.CODEC.fieldOf("target").forGetter((TargetBlockState t) -> t.target),
                BuiltInRegistries.BLOCK.byNameCodec().fieldOf("Name").codec().fieldOf("state").forGetter((TargetBlockState t) -> t.state.getBlock())
        ).apply(inst, (rule, block) -> new TargetBlockState(rule, block.defaultBlockState())));

        public final RuleTest target;
        public final BlockState state;

        TargetBlockState(RuleTest target, BlockState state) {
            this.target = target;
            this.state = state;
        }
    }
}
