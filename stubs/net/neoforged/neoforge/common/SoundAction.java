// Stand-in for NeoForge's SoundAction: key of one sound a FluidType plays.
package net.neoforged.neoforge.common;

public record SoundAction(String name) {
}
