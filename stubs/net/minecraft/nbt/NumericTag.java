// Stand-in for Minecraft's NumericTag: a number tag (byte/short/int/long/float/double).
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    protected abstract Number value();

    public long getAsLong() { return value().longValue(); }
    public int getAsInt() { return value().intValue(); }
    public byte getAsByte() { return value().byteValue(); }
    public double getAsDouble() { return value().doubleValue(); }
    public float getAsFloat() { return value().floatValue(); }
    public Number getAsNumber() { return value(); }

    @Override public Tag copy() { return this; }
    @Override public String getAsString() { return String.valueOf(value()); }
    @Override public String toString() { return getAsString(); }
    @Override public boolean equals(Object o) { return o != null && o.getClass() == getClass() && ((NumericTag) o).value().equals(value()); }
    @Override public int hashCode() { return value().hashCode(); }
}
