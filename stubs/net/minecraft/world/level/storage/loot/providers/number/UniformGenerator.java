// Stand-in for Minecraft's UniformGenerator: a uniform roll between two numbers.
package net.minecraft.world.level.storage.loot.providers.number;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.world.level.storage.loot.LootContext;

public record UniformGenerator(NumberProvider min, NumberProvider max) implements NumberProvider {
    public static final MapCodec<UniformGenerator> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
            NumberProviders.CODEC.fieldOf("min").forGetter(UniformGenerator::min),
            NumberProviders.CODEC.fieldOf("max").forGetter(UniformGenerator::max)
    ).apply(inst, UniformGenerator::new));

    public static UniformGenerator between(float min, float max) {
        return new UniformGenerator(ConstantValue.exactly(min), ConstantValue.exactly(max));
    }

    @Override
    public float getFloat(LootContext context) {
        float lo = min.getFloat(context);
        // When max is below min this stub returns a value between max and min, while the game
        // returns min.
        return lo + context.getRandom().nextFloat() * (max.getFloat(context) - lo);
    }

    @Override
    public int getInt(LootContext context) {
        int lo = min.getInt(context);
        int hi = max.getInt(context);
        return hi <= lo ? lo : lo + context.getRandom().nextInt(hi - lo + 1);
    }

    @Override
    public LootNumberProviderType getType() { return NumberProviders.UNIFORM; }
}
