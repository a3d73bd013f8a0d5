// Stand-in for NeoForge's ModConfigSpec: typed config values backed by a night-config TOML file.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, ValueSpec> sections;
    private CommentedConfig config;
    private Path file;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, ValueSpec> sections) {
        this.values = values;
        this.sections = sections;
        values.forEach(v -> v.owner = this);
    }

    @Override
    public synchronized void load(Path file) {
        this.file = file;
        CommentedConfig read = null;
        if (Files.exists(file)) {
            try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                read = TomlFormat.instance().createParser().parse(r);
            } catch (IOException | RuntimeException e) {
                read = null;
            }
        }
        CommentedConfig out = TomlFormat.newConfig(LinkedHashMap::new);
        boolean changed = read == null;
        for (ConfigValue<?> v : values) {
            Object raw = read == null ? null : read.get(v.path);
            if (raw == null || !v.spec.test(raw)) {
                raw = v.spec.getDefault();
                changed = true;
            }
            out.set(v.path, raw);
        }
        this.config = out;
        values.forEach(ConfigValue::clearCache);
        if (changed) save();
    }

    @Override
    public synchronized void save() {
        if (config == null || file == null) return;
        sections.forEach((path, s) -> {
            if (s.getComment() != null) config.setComment(path, s.getComment());
        });
        for (ConfigValue<?> v : values) { if (v.spec.getComment() != null) config.setComment(v.path, v.spec.getComment()); }
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
            try (Writer w = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) { TomlFormat.instance().createWriter().write(config, w); }
        } catch (IOException e) {
            throw new RuntimeException("Cannot write config " + file, e);
        }
    }

    @Override
    public boolean isLoaded() { return config != null; }

    /** The config values by path (sections are sub-configs). */
    public UnmodifiableConfig getValues() {
        Config c = Config.inMemory();
        values.forEach(v -> c.set(v.path, v));
        return c;
    }

    public String getLevelComment(List<String> path) { ValueSpec s = sections.get(path); return s == null ? null : s.getComment(); }
    public String getLevelTranslationKey(List<String> path) { ValueSpec s = sections.get(path); return s == null ? null : s.getTranslationKey(); }

    /** The value specs by path (sections are sub-configs). */
    public UnmodifiableConfig getSpec() {
        Config c = Config.inMemory();
        values.forEach(v -> c.set(v.path, v.spec));
        return c;
    }

    public static class Builder {
        private final List<String> current = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, ValueSpec> sections = new LinkedHashMap<>();
        private String comment;
        private String translation;
        private boolean worldRestart;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder translation(String key) {
            translation = key;
            return this;
        }

        /**
         * The flag here is only cleared by the next value or section and never reaches a
         * ValueSpec, unlike NeoForge, whose specs report it through needsWorldRestart.
         */
        public Builder worldRestart() {
            worldRestart = true;
            return this;
        }

        public Builder push(String name) { return push(Arrays.asList(name.split("\\."))); }

        public Builder push(List<String> names) {
            current.addAll(names);
            sections.put(List.copyOf(current), new ValueSpec(comment, translation, null, o -> true, Object.class));
            clearPending();
            return this;
        }

        public Builder pop() { return pop(1); }

        public Builder pop(int count) {
            for (int i = 0; i < count; i++) current.remove(current.size() - 1);
            return this;
        }

        private void clearPending() {
            comment = null;
            translation = null;
            worldRestart = false;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            clearPending();
            return value;
        }

        private List<String> pathOf(String name) {
            List<String> p = new ArrayList<>(current);
            p.addAll(Arrays.asList(name.split("\\.")));
            return List.copyOf(p);
        }

        private ValueSpec spec(Supplier<?> def, Predicate<Object> test, Class<?> type) {
            return new ValueSpec(comment, translation, def, test, type);
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            Class<?> type = defaultValue.getClass();
            return supplied(path, () -> defaultValue, o -> o != null && type.isInstance(o));
        }

        public <T> ConfigValue<T> define(String path, T defaultValue, Predicate<Object> validator) {
            return supplied(path, () -> defaultValue, validator);
        }

        public <T> ConfigValue<T> define(String path, Supplier<T> defaultSupplier, Predicate<Object> validator) {
            return supplied(path, defaultSupplier, validator);
        }

        private <T> ConfigValue<T> supplied(String path, Supplier<T> defaultSupplier, Predicate<Object> validator) {
            return add(new ConfigValue<>(pathOf(path), spec(defaultSupplier, validator, Object.class)));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(pathOf(path), spec(() -> defaultValue, o -> o instanceof Boolean, Boolean.class)));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(pathOf(path), spec(() -> defaultValue,
                    o -> o instanceof Number n && n.longValue() == n.doubleValue() && n.longValue() >= min && n.longValue() <= max, Integer.class)));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(pathOf(path), spec(() -> defaultValue,
                    o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max, Double.class)));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            Class<V> type = defaultValue.getDeclaringClass();
            return add(new EnumValue<>(pathOf(path), spec(defaultValue::name, o -> EnumValue.parse(type, o) != null, type), type));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return list(path, defaultValue, elementValidator, false);
        }

        /**
         * The new-element supplier is ignored in this stub, while NeoForge keeps it on the list
         * spec for config screens.
         */
        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Supplier<T> newElement, Predicate<Object> elementValidator) {
            return list(path, defaultValue, elementValidator, false);
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return list(path, defaultValue, elementValidator, true);
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue, Supplier<T> newElement, Predicate<Object> elementValidator) {
            return list(path, defaultValue, elementValidator, true);
        }

        private <T> ConfigValue<List<? extends T>> list(String path, List<? extends T> def, Predicate<Object> element, boolean allowEmpty) {
            ListValueSpec s = new ListValueSpec(comment, translation, () -> new ArrayList<>(def), element, allowEmpty);
            return add(new ConfigValue<>(pathOf(path), s));
        }

        public ModConfigSpec build() { return new ModConfigSpec(List.copyOf(values), sections); }
    }

    public static class ValueSpec {
        private final String comment;
        private final String translationKey;
        private final Supplier<?> defaultSupplier;
        private final Predicate<Object> validator;

        /**
         * The class argument is dropped here, whereas NeoForge keeps it on the spec and returns it
         * from getClazz.
         */
        ValueSpec(String comment, String translationKey, Supplier<?> defaultSupplier, Predicate<Object> validator, Class<?> clazz) {
            this.comment = comment;
            this.translationKey = translationKey;
            this.defaultSupplier = defaultSupplier;
            this.validator = validator;
        }

        public String getComment() { return comment; }
        public String getTranslationKey() { return translationKey; }
        public Object getDefault() { return defaultSupplier == null ? null : defaultSupplier.get(); }
        public boolean test(Object value) { return validator.test(value); }
    }

    public static class ListValueSpec extends ValueSpec {
        private final Predicate<Object> elementValidator;

        ListValueSpec(String comment, String translationKey, Supplier<?> def, Predicate<Object> elementValidator, boolean allowEmpty) {
            super(comment, translationKey, def,
                    o -> o instanceof List<?> l && (allowEmpty || !l.isEmpty()) && l.stream().allMatch(elementValidator), List.class);
            this.elementValidator = elementValidator;
        }

    }

    public static class ConfigValue<T> implements Supplier<T> {
        final List<String> path;
        final ValueSpec spec;
        ModConfigSpec owner;
        private T cached;

        ConfigValue(List<String> path, ValueSpec spec) {
            this.path = path;
            this.spec = spec;
        }

        public List<String> getPath() { return path; }
        public ValueSpec getSpec() { return spec; }

        @SuppressWarnings("unchecked")
        public T getDefault() { return convert(spec.getDefault()); }

        @Override
        public T get() {
            // Before load this returns the default, unlike NeoForge, which throws
            // IllegalStateException when a value is read before its config is loaded.
            if (owner == null || owner.config == null) return getDefault();
            T c = cached;
            if (c == null) {
                Object raw = owner.config.get(path);
                c = cached = convert(raw == null ? spec.getDefault() : raw);
            }
            return c;
        }

        @SuppressWarnings("unchecked")
        T convert(Object raw) { return (T) raw; }

        public void set(T value) {
            if (owner == null || owner.config == null) throw new IllegalStateException("Config " + path + " is not loaded");
            owner.config.set(path, unconvert(value));
            cached = null;
        }

        Object unconvert(T value) { return value instanceof List<?> l ? new ArrayList<>(l) : value; }
        public void save() { if (owner != null) owner.save(); }
        public void clearCache() { cached = null; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> implements java.util.function.BooleanSupplier {
        BooleanValue(List<String> path, ValueSpec spec) { super(path, spec); }
        @Override
        public boolean getAsBoolean() { return get(); }
    }

    public static class IntValue extends ConfigValue<Integer> implements java.util.function.IntSupplier {
        IntValue(List<String> path, ValueSpec spec) { super(path, spec); }
        @Override
        Integer convert(Object raw) { return ((Number) raw).intValue(); }
        @Override
        public int getAsInt() { return get(); }
    }

    public static class DoubleValue extends ConfigValue<Double> implements java.util.function.DoubleSupplier {
        DoubleValue(List<String> path, ValueSpec spec) { super(path, spec); }
        @Override
        Double convert(Object raw) { return ((Number) raw).doubleValue(); }
        @Override
        public double getAsDouble() { return get(); }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        private final Class<T> type;

        EnumValue(List<String> path, ValueSpec spec, Class<T> type) {
            super(path, spec);
            this.type = type;
        }

        static <E extends Enum<E>> E parse(Class<E> type, Object raw) {
            if (type.isInstance(raw)) return type.cast(raw);
            if (!(raw instanceof String s)) return null;
            for (E e : type.getEnumConstants()) { if (e.name().equalsIgnoreCase(s)) return e; }
            return null;
        }

        @Override
        T convert(Object raw) { return parse(type, raw); }
        @Override
        Object unconvert(T value) { return value.name(); }
    }
}
