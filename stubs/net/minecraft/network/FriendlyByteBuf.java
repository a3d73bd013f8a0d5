// Stand-in for Minecraft's FriendlyByteBuf: a heap byte buffer (seeded with a copy of the source's readable bytes) with MC helpers.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;
import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.ResourceLocation;

import java.util.UUID;

public class FriendlyByteBuf extends UnpooledHeapByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        super(UnpooledByteBufAllocator.DEFAULT, Math.max(256, source.readableBytes()), Integer.MAX_VALUE);
        writeBytes(source, source.readerIndex(), source.readableBytes());
    }

    public String readUtf() { return ByteBufCodecs.STRING_UTF8.decode(this); }
    /**
     * max is ignored here; Minecraft throws when the string is longer than max.
     */
    public String readUtf(int max) { return readUtf(); }
    public FriendlyByteBuf writeUtf(String s) { ByteBufCodecs.STRING_UTF8.encode(this, s); return this; }
    /**
     * Likewise ignores max.
     */
    public FriendlyByteBuf writeUtf(String s, int max) { return writeUtf(s); }
    public BlockPos readBlockPos() { return BlockPos.of(readLong()); }
    public FriendlyByteBuf writeBlockPos(BlockPos pos) { writeLong(pos.asLong()); return this; }
}
