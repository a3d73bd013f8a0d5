// Stand-in for Minecraft's ByteTag.
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    private final byte data;

    private ByteTag(byte data) { this.data = data; }

    public static final ByteTag ZERO = new ByteTag((byte) 0);
    public static final ByteTag ONE = new ByteTag((byte) 1);

    /**
     * Minecraft caches these, but this allocates.
     */
    public static ByteTag valueOf(byte data) { return new ByteTag(data); }
    public static ByteTag valueOf(boolean data) { return data ? ONE : ZERO; }

    @Override protected Number value() { return data; }
    @Override public byte getId() { return TAG_BYTE; }
}
