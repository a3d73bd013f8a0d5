// Stand-in for Minecraft's StreamMemberEncoder: an encoder written as a method of the value.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamMemberEncoder<O, T> {
    void encode(T value, O buf);
}
