// Stand-in for Minecraft's ItemAttributeModifiers: attribute bonuses of an item, kept as (attribute id, amount) pairs.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;

public record ItemAttributeModifiers(List<Entry> modifiers, boolean showInTooltip) {
    public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers(List.of(), true);

    public static Builder builder() {
        return new Builder();
    }

    public record Entry(String attribute, double amount) {
    }

    public static class Builder {
        private final List<Entry> entries = new ArrayList<>();

        public Builder add(String attribute, double amount) {
            entries.add(new Entry(attribute, amount));
            return this;
        }

        public ItemAttributeModifiers build() {
            return new ItemAttributeModifiers(List.copyOf(entries), true);
        }
    }
}
