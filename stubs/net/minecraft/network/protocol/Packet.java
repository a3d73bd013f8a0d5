// Stand-in for Minecraft's Packet: a message to a packet listener (sending is recorded by the host, not transmitted).
package net.minecraft.network.protocol;

public interface Packet<T> {
}
