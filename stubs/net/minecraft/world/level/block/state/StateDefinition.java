// Stand-in for Minecraft's StateDefinition: builds every combination of property values as a state.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S extends StateHolder<O, S>> {
    private final O owner;
    private final Map<String, Property<?>> properties;
    private final List<S> states;

    private StateDefinition(O owner, Factory<O, S> factory, Map<String, Property<?>> properties) {
        this.owner = owner;
        this.properties = properties;
        List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (Property<?> p : properties.values()) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> c : combos) {
                for (Comparable<?> v : p.getPossibleValues()) {
                    Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(c);
                    m.put(p, v);
                    next.add(m);
                }
            }
            combos = next;
        }
        Map<Map<Property<?>, Comparable<?>>, S> byValues = new HashMap<>();
        List<S> list = new ArrayList<>();
        for (Map<Property<?>, Comparable<?>> c : combos) {
            S s = factory.create(owner, c);
            s.siblings = byValues;
            byValues.put(c, s);
            list.add(s);
        }
        this.states = List.copyOf(list);
    }

    public List<S> getPossibleStates() { return states; }
    public S any() { return states.get(0); }
    public O getOwner() { return owner; }
    public Collection<Property<?>> getProperties() { return properties.values(); }
    public Property<?> getProperty(String name) { return properties.get(name); }

    @Override
    public String toString() { return "StateDefinition{" + owner + ", " + properties.keySet() + "}"; }

    public interface Factory<O, S> {
        S create(O owner, Map<Property<?>, Comparable<?>> values);
    }

    public static class Builder<O, S extends StateHolder<O, S>> {
        private final O owner;
        private final Map<String, Property<?>> properties = new TreeMap<>();

        public Builder(O owner) { this.owner = owner; }

        public Builder<O, S> add(Property<?>... props) {
            for (Property<?> p : props) {
                // Only a duplicate name is rejected here, whereas Minecraft's builder also rejects
                // property or value names that fail its name pattern and any property with fewer
                // than two possible values.
                if (properties.containsKey(p.getName())) throw new IllegalArgumentException(owner + " has duplicate property " + p);
                properties.put(p.getName(), p);
            }
            return this;
        }

        public StateDefinition<O, S> create(Factory<O, S> factory) {
            return new StateDefinition<>(owner, factory, new LinkedHashMap<>(properties));
        }
    }
}
