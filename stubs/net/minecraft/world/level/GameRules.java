// Stand-in for Minecraft's GameRules: named boolean/int rules with their current values.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

public class GameRules {
    private static final Map<Key<?>, Supplier<? extends Value<?>>> DEFAULTS = new LinkedHashMap<>();

    /**
     * Only three rules exist here, while Minecraft registers many more.
     */
    public static final Key<BooleanValue> RULE_NATURAL_REGENERATION = register("naturalRegeneration", () -> new BooleanValue(true));
    public static final Key<BooleanValue> RULE_DAYLIGHT = register("doDaylightCycle", () -> new BooleanValue(true));
    public static final Key<IntegerValue> RULE_RANDOMTICKING = register("randomTickSpeed", () -> new IntegerValue(3));

    private final Map<Key<?>, Value<?>> rules = new LinkedHashMap<>();

    public GameRules() {
        DEFAULTS.forEach((k, v) -> rules.put(k, v.get()));
    }

    private static <T extends Value<T>> Key<T> register(String name, Supplier<T> factory) {
        Key<T> key = new Key<>(name);
        DEFAULTS.put(key, factory);
        return key;
    }

    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T getRule(Key<T> key) {
        return (T) rules.get(key);
    }

    public boolean getBoolean(Key<BooleanValue> key) {
        return getRule(key).get();
    }

    public int getInt(Key<IntegerValue> key) {
        return getRule(key).get();
    }

    public Map<Key<?>, Value<?>> all() {
        return rules;
    }

    public static final class Key<T extends Value<T>> {
        private final String id;

        Key(String id) { this.id = id; }

        public String getId() { return id; }
        @Override public String toString() { return id; }
    }

    public abstract static class Value<T extends Value<T>> {
        public abstract String serialize();
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;

        public BooleanValue(boolean value) { this.value = value; }

        public boolean get() { return value; }
        /**
         * Ignores the server, unlike Minecraft, whose set also runs the rule's change callback
         * with it.
         */
        public void set(boolean value, @Nullable MinecraftServer server) { this.value = value; }
        @Override public String serialize() { return Boolean.toString(value); }
    }

    public static class IntegerValue extends Value<IntegerValue> {
        private int value;

        public IntegerValue(int value) { this.value = value; }

        public int get() { return value; }
        /**
         * Likewise ignores the server and runs no change callback.
         */
        public void set(int value, @Nullable MinecraftServer server) { this.value = value; }
        @Override public String serialize() { return Integer.toString(value); }
    }
}
