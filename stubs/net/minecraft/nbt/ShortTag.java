// Stand-in for Minecraft's ShortTag.
package net.minecraft.nbt;

public class ShortTag extends NumericTag {
    private final short data;

    private ShortTag(short data) { this.data = data; }

    /**
     * Always a new tag; Minecraft's ShortTag reuses cached tags for small values.
     */
    public static ShortTag valueOf(short data) { return new ShortTag(data); }

    @Override protected Number value() { return data; }
    @Override public byte getId() { return TAG_SHORT; }
}
