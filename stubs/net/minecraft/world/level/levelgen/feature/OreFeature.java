// Stand-in for Minecraft's OreFeature: replaces matching blocks in a small random blob around the origin.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;

public class OreFeature extends Feature<OreConfiguration> {
    public OreFeature(Codec<OreConfiguration> codec) {
        super(codec);
    }

    /**
     * Tries size spots in the 3x3x3 cube round the origin, ignoring the air-exposure discard
     * chance that Minecraft's size-scaled blob honours.
     */
    @Override
    public boolean place(FeaturePlaceContext<OreConfiguration> ctx) {
        WorldGenLevel level = ctx.level();
        RandomSource random = ctx.random();
        boolean placed = false;
        for (int i = 0; i < ctx.config().size; i++) {
            BlockPos p = ctx.origin().offset(random.nextInt(3) - 1, random.nextInt(3) - 1, random.nextInt(3) - 1);
            BlockState current = level.getBlockState(p);
            for (OreConfiguration.TargetBlockState t : ctx.config().targetStates) {
                if (t.target.test(current, random)) {
                    level.setBlock(p, t.state, 2);
                    placed = true;
                    break;
                }
            }
        }
        return placed;
    }
}
