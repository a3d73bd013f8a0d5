// Stand-in for Minecraft's Criterion: a trigger instance an advancement waits for.
package net.minecraft.advancements;

public record Criterion<T>(T triggerInstance) {
}
