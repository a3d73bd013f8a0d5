// Stand-in for Minecraft's Util: clock and small helpers.
package net.minecraft;

import java.util.List;
import java.util.function.Consumer;
import net.minecraft.util.RandomSource;

public final class Util {
    private Util() {}

    public static long getMillis() { return System.nanoTime() / 1_000_000L; }

    public static <T> T make(T object, Consumer<? super T> init) {
        init.accept(object);
        return object;
    }

    public static <T> T getRandom(List<T> list, RandomSource random) { return list.get(random.nextInt(list.size())); }
}
