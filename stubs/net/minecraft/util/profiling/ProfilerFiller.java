// Stand-in for Minecraft's ProfilerFiller: profiling sections are ignored.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    default void startTick() {}
    default void push(String name) {}
    default void pop() {}
}
