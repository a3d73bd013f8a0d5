// Stand-in for Minecraft's AttributeMap: an entity's attribute instances, created on first access.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Holder;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new HashMap<>();

    /**
     * Creates any attribute here; Minecraft gives null for one the entity's supplier lacks.
     */
    public AttributeInstance getInstance(Holder<Attribute> attribute) {
        return instances.computeIfAbsent(attribute.value(), a -> new AttributeInstance(attribute));
    }
    public double getValue(Holder<Attribute> attribute) { return getInstance(attribute).getValue(); }
}
