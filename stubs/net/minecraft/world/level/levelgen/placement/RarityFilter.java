// Stand-in for Minecraft's RarityFilter: keeps the position once in {@code chance} tries.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;

public class RarityFilter extends PlacementModifier {
    /**
     * Unlike Minecraft, non-positive chances decode; 0 gives an infinite 1/0, keeping every
     * position.
     */
    public static final MapCodec<RarityFilter> CODEC = Codec.INT.fieldOf("chance").xmap(RarityFilter::new, f -> f.chance);

    private final int chance;

    private RarityFilter(int chance) { this.chance = chance; }

    @Override public String type() { return "minecraft:rarity_filter"; }

    @Override
    public Stream<BlockPos> getPositions(WorldGenLevel level, RandomSource random, BlockPos pos) {
        return random.nextFloat() < 1.0F / chance ? Stream.of(pos) : Stream.empty();
    }
}
