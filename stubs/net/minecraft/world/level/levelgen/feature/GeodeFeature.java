// Stand-in for Minecraft's GeodeFeature: a hollow sphere with a shell of the configured block.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.configurations.GeodeConfiguration;

public class GeodeFeature extends Feature<GeodeConfiguration> {
    public GeodeFeature(Codec<GeodeConfiguration> codec) {
        super(codec);
    }

    /**
     * Fills a plain sphere, shell on the outermost block layer and inner within; Minecraft's geode
     * builds noise-shaped layered shells.
     */
    @Override
    public boolean place(FeaturePlaceContext<GeodeConfiguration> ctx) {
        WorldGenLevel level = ctx.level();
        GeodeConfiguration cfg = ctx.config();
        int r = cfg.radius;
        for (int x = -r; x <= r; x++)
            for (int y = -r; y <= r; y++)
                for (int z = -r; z <= r; z++) {
                    double d = Math.sqrt(x * x + y * y + z * z);
                    if (d > r) continue;
                    BlockPos p = ctx.origin().offset(x, y, z);
                    level.setBlock(p, (d > r - 1 ? cfg.shell : cfg.inner).defaultBlockState(), 2);
                }
        return true;
    }
}
