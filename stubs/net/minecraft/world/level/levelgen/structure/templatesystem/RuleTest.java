// Stand-in for Minecraft's RuleTest: a test on a block state (only tag tests exist here).
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.Codec;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public abstract class RuleTest {
    /**
     * Every predicate_type decodes as a tag match here.
     */
    public static final Codec<RuleTest> CODEC = Codec.STRING.dispatch("predicate_type", t -> "minecraft:tag_match",
            type -> TagKey.codec(Registries.BLOCK).fieldOf("tag").xmap(TagMatchTest::new, t -> ((TagMatchTest) t).tag()));

    public abstract boolean test(BlockState state, RandomSource random);
}
