// Stand-in helper (no Minecraft counterpart): a type-keyed codec registry shared by loot conditions, functions, entries and number providers.
package net.minecraft.world.level.storage.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Supplier;

public final class LootTypeDispatch<E> {
    private final Map<String, Supplier<MapCodec<? extends E>>> types = new ConcurrentHashMap<>();
    public final Codec<E> codec;

    /** {@code key} is the JSON field naming the type; {@code typeOf} gives an element's type id. */
    public LootTypeDispatch(String key, Function<E, String> typeOf) {
        Codec<String> ids = Codec.STRING.comapFlatMap(id -> {
            String full = id.contains(":") ? id : "minecraft:" + id;
            return types.containsKey(full) ? DataResult.success(full) : DataResult.error(() -> "Unknown loot type: " + id);
        }, id -> id);
        this.codec = ids.dispatch(key, typeOf, id -> types.get(id).get());
    }

    /** The codec is fetched when first used, so element classes may refer back to this registry. */
    public void register(String id, Supplier<MapCodec<? extends E>> codec) {
        types.put(id, codec);
    }
}
