// Stand-in for Minecraft's Enchantment (data-driven in 1.21): description, max level and a map of effect components.
package net.minecraft.world.item.enchantment;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;

public class Enchantment {
    /** The fields of an enchantment's data that the stand-in keeps (the rest of vanilla's form is read past). */
    public static final Codec<Enchantment> DIRECT_CODEC = RecordCodecBuilder.create(inst -> inst.group(
            ComponentSerialization.CODEC.fieldOf("description").forGetter(Enchantment::description),
            Codec.INT.fieldOf("max_level").forGetter(Enchantment::getMaxLevel)
    ).apply(inst, (description, maxLevel) -> new Enchantment(description, maxLevel, DataComponentMap.EMPTY)));

    private final Component description;
    private final int maxLevel;
    private final DataComponentMap effects;

    public Enchantment(Component description, int maxLevel, DataComponentMap effects) {
        this.description = description;
        this.maxLevel = maxLevel;
        this.effects = effects;
    }

    public Component description() {
        return description;
    }

    public DataComponentMap effects() {
        return effects;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    /**
     * Always empty after DIRECT_CODEC, which drops the data's effects; Minecraft reads them.
     */
    public <T> List<T> getEffects(DataComponentType<List<T>> type) {
        return effects.getOrDefault(type, List.of());
    }
}
