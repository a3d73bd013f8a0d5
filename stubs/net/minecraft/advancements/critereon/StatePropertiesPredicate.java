// Stand-in for Minecraft's StatePropertiesPredicate: required block state property values.
package net.minecraft.advancements.critereon;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

import java.util.LinkedHashMap;
import java.util.Map;

public record StatePropertiesPredicate(Map<String, String> values) {
    /**
     * A required property that the state lacks is skipped here, so the state still matches;
     * vanilla fails the match when the property is missing.
     */
    public boolean matches(BlockState state) {
        for (Property<?> p : state.getProperties()) {
            String want = values.get(p.getName());
            if (want != null && !want.equals(nameOf(p, state))) return false;
        }
        return true;
    }

    private static <T extends Comparable<T>> String nameOf(Property<T> p, BlockState state) { return p.getName(state.getValue(p)); }

    public static class Builder {
        private final Map<String, String> values = new LinkedHashMap<>();

        public static Builder properties() { return new Builder(); }

        public Builder hasProperty(Property<?> p, String value) { values.put(p.getName(), value); return this; }
        public Builder hasProperty(Property<Integer> p, int value) { return hasProperty(p, Integer.toString(value)); }
        public Builder hasProperty(Property<Boolean> p, boolean value) { return hasProperty(p, Boolean.toString(value)); }
        public <T extends Comparable<T> & net.minecraft.util.StringRepresentable> Builder hasProperty(Property<T> p, T value) { return hasProperty(p, value.getSerializedName()); }

        public java.util.Optional<StatePropertiesPredicate> build() { return java.util.Optional.of(new StatePropertiesPredicate(Map.copyOf(values))); }
    }
}
