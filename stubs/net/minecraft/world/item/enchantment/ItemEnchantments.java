// Stand-in for Minecraft's ItemEnchantments: enchantment holder -> level, kept in a stack's data component.
package net.minecraft.world.item.enchantment;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.Holder;

public final class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());
    private final Map<Holder<Enchantment>, Integer> levels;

    private ItemEnchantments(Map<Holder<Enchantment>, Integer> levels) {
        this.levels = levels;
    }

    private static Holder<Enchantment> find(Map<Holder<Enchantment>, Integer> map, Holder<Enchantment> holder) {
        for (Holder<Enchantment> h : map.keySet()) {
            // Two holders bound to the same enchantment count as one key here, unlike Minecraft's
            // map, which matches holders by equality only.
            if (h.equals(holder) || h.value() == holder.value()) return h;
        }
        return null;
    }

    public int getLevel(Holder<Enchantment> holder) {
        Holder<Enchantment> h = find(levels, holder);
        return h == null ? 0 : levels.get(h);
    }

    public Set<Holder<Enchantment>> keySet() {
        return Collections.unmodifiableSet(levels.keySet());
    }

    public Set<Map.Entry<Holder<Enchantment>, Integer>> entrySet() {
        return Collections.unmodifiableMap(levels).entrySet();
    }

    public int size() {
        return levels.size();
    }

    public boolean isEmpty() {
        return levels.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemEnchantments e && e.levels.equals(levels);
    }

    @Override
    public int hashCode() {
        return levels.hashCode();
    }

    @Override
    public String toString() {
        return "ItemEnchantments" + levels;
    }

    public static class Mutable {
        private final Map<Holder<Enchantment>, Integer> levels = new LinkedHashMap<>();

        public Mutable(ItemEnchantments from) {
            levels.putAll(from.levels);
        }

        public void set(Holder<Enchantment> holder, int level) {
            Holder<Enchantment> existing = find(levels, holder);
            if (existing != null) levels.remove(existing);
            if (level > 0) levels.put(holder, Math.min(level, 255));
        }

        public void upgrade(Holder<Enchantment> holder, int level) {
            if (level > getLevel(holder)) set(holder, level);
        }

        public int getLevel(Holder<Enchantment> holder) {
            Holder<Enchantment> h = find(levels, holder);
            return h == null ? 0 : levels.get(h);
        }

        public Set<Holder<Enchantment>> keySet() {
            return levels.keySet();
        }

        public ItemEnchantments toImmutable() {
            return new ItemEnchantments(Collections.unmodifiableMap(new LinkedHashMap<>(levels)));
        }
    }
}
