package com.example.newwind.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Sent to the server when the player right-clicks alchemy notes onto an Alchemist's Notebook
 * (or the other way round) in their inventory. Carries the clicked inventory slot; the server
 * transcribes as many notes from the stack as the notebook can still take.
 */
public record AbsorbNotesPayload(int invSlot) implements CustomPacketPayload {
    /**
     * The newwind:absorb_notes id must be the same on client and server.
     */
    public static final Type<AbsorbNotesPayload> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("newwind", "absorb_notes"));
    /**
     * Single VarInt for the slot index. The server range-checks it before use.
     */
    public static final StreamCodec<ByteBuf, AbsorbNotesPayload> STREAM_CODEC =
        ByteBufCodecs.VAR_INT.map(AbsorbNotesPayload::new, AbsorbNotesPayload::invSlot);
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
