/*
 * Server-to-client message that carries the alchemy ingredient definitions and the recipe result
 * ids, so the client's recipe manager matches the server's data pack. AlchemyNetwork builds it on
 * data pack sync and applies it on arrival.
 */
package com.example.newwind.network;

import com.example.newwind.alchemy.AlchemyIngredient;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record AlchemyIngredientsSyncPayload(
        List<AlchemyIngredient> ingredients,
        List<ResourceLocation> recipeIds
) implements CustomPacketPayload {
    public static final Type<AlchemyIngredientsSyncPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("newwind", "sync_alchemy_ingredients"));
    /**
     * Each list is written as a count followed by its elements, ingredients first and ids second;
     * decoding reads them in that same order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, AlchemyIngredientsSyncPayload> STREAM_CODEC =
            StreamCodec.composite(
                    AlchemyIngredient.STREAM_CODEC.apply(ByteBufCodecs.list()),
                    AlchemyIngredientsSyncPayload::ingredients,
                    ResourceLocation.STREAM_CODEC.apply(ByteBufCodecs.list()),
                    AlchemyIngredientsSyncPayload::recipeIds,
                    AlchemyIngredientsSyncPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
