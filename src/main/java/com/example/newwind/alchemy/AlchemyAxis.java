/*
 * Defines a closed set of alchemy axes, each identified by a newwind ResourceLocation and stored
 * in BY_ID as it is created. Both codecs resolve ids through BY_ID, so only the three constants
 * here can be decoded.
 */
package com.example.newwind.alchemy;

import com.example.newwind.NewWind;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import io.netty.buffer.ByteBuf;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

public final class AlchemyAxis {
    /**
     * Declared above the constants because static fields initialize in source order and register
     * writes into this map; LinkedHashMap keeps values() in registration order AER, ARCANA, MORS.
     */
    private static final Map<ResourceLocation, AlchemyAxis> BY_ID = new LinkedHashMap<>();

    public static final AlchemyAxis AER = register("aer");
    public static final AlchemyAxis ARCANA = register("arcana");
    public static final AlchemyAxis MORS = register("mors");

    public static final Codec<AlchemyAxis> CODEC = ResourceLocation.CODEC.flatXmap(
            rl -> {
                AlchemyAxis axis = BY_ID.get(rl);
                // An id missing from BY_ID, e.g. newwind:ignis, makes decoding fail with this
                // message.
                return axis != null ? DataResult.success(axis) :
                        DataResult.error(() -> "Unknown alchemy axis: " + rl);
            },
            axis -> DataResult.success(axis.id)
    );

    public static final StreamCodec<ByteBuf, AlchemyAxis> STREAM_CODEC = ResourceLocation.STREAM_CODEC.map(BY_ID::get, AlchemyAxis::id);

    private final ResourceLocation id;
    private final String translationKey;

    private AlchemyAxis(ResourceLocation id) {
        this.id = id;
        // For newwind:mors this gives alchemy.axis.newwind.mors.
        this.translationKey = "alchemy.axis." + id.getNamespace() + "." + id.getPath();
    }

    public ResourceLocation id() { return id; }
    public String translationKey() { return translationKey; }

    public static Collection<AlchemyAxis> values() { return BY_ID.values(); }

    private static AlchemyAxis register(String path) {
        AlchemyAxis axis = new AlchemyAxis(ResourceLocation.fromNamespaceAndPath(NewWind.MODID, path));
        BY_ID.put(axis.id, axis);
        return axis;
    }

    @Override
    public String toString() { return id.toString(); }
}
