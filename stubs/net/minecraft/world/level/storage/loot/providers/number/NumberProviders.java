// Stand-in for Minecraft's NumberProviders: number provider types by id and their codec.
package net.minecraft.world.level.storage.loot.providers.number;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.function.Supplier;
import net.minecraft.world.level.storage.loot.LootTypeDispatch;

/**
 * Only constant and uniform are registered in this stub, while the game registers more types.
 */
public final class NumberProviders {
    private static final LootTypeDispatch<NumberProvider> TYPES = new LootTypeDispatch<>("type", n -> n.getType().id());
    public static final Codec<NumberProvider> CODEC = TYPES.codec;
    public static final LootNumberProviderType CONSTANT = register("minecraft:constant", () -> ConstantValue.CODEC);
    public static final LootNumberProviderType UNIFORM = register("minecraft:uniform", () -> UniformGenerator.CODEC);

    private NumberProviders() {}

    public static LootNumberProviderType register(String id, Supplier<MapCodec<? extends NumberProvider>> codec) {
        TYPES.register(id, codec);
        return new LootNumberProviderType(id);
    }
}
