// Stand-in for Minecraft's LootItemFunctions: loot function types by id and their codec.
package net.minecraft.world.level.storage.loot.functions;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.function.Supplier;
import net.minecraft.world.level.storage.loot.LootTypeDispatch;

/**
 * Only three function types are registered in this stub, while the game registers many more.
 */
public final class LootItemFunctions {
    private static final LootTypeDispatch<LootItemFunction> TYPES = new LootTypeDispatch<>("function", f -> f.getType().id());
    public static final Codec<LootItemFunction> CODEC = TYPES.codec;
    public static final LootItemFunctionType SET_COUNT = register("minecraft:set_count", () -> SetItemCountFunction.CODEC);
    public static final LootItemFunctionType APPLY_BONUS = register("minecraft:apply_bonus", () -> ApplyBonusCount.CODEC);
    public static final LootItemFunctionType EXPLOSION_DECAY = register("minecraft:explosion_decay", () -> ApplyExplosionDecay.CODEC);

    private LootItemFunctions() {}

    public static LootItemFunctionType register(String id, Supplier<MapCodec<? extends LootItemFunction>> codec) {
        TYPES.register(id, codec);
        return new LootItemFunctionType(id);
    }
}
