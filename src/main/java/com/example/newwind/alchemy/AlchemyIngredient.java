/*
 * Pairs an item with integer amounts on each alchemy axis, with a Codec for data files and a
 * StreamCodec for network packets; in data files axes is an object keyed by axis id, e.g.
 * {"newwind:aer": 2}.
 */
package com.example.newwind.alchemy;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.Item;

public record AlchemyIngredient(Item item, Map<AlchemyAxis, Integer> axes) {

    public static final Codec<AlchemyIngredient> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            BuiltInRegistries.ITEM.byNameCodec().fieldOf("item").forGetter(AlchemyIngredient::item),
            Codec.unboundedMap(AlchemyAxis.CODEC, Codec.INT).fieldOf("axes").forGetter(AlchemyIngredient::axes)
    ).apply(inst, AlchemyIngredient::new));

    /**
     * Sends the item as a registry entry and the axis map as pairs of axis id and var-int,
     * decoding into a new HashMap.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, AlchemyIngredient> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.registry(Registries.ITEM),
            AlchemyIngredient::item,
            ByteBufCodecs.map(HashMap::new, AlchemyAxis.STREAM_CODEC, ByteBufCodecs.VAR_INT),
            AlchemyIngredient::axes,
            AlchemyIngredient::new
    );
}
