// Stand-in for Minecraft's SuspiciousStewEffects: effects a suspicious stew gives.
package net.minecraft.world.item.component;

import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;

public record SuspiciousStewEffects(List<Entry> effects) {
    public static final SuspiciousStewEffects EMPTY = new SuspiciousStewEffects(List.of());

    public record Entry(Holder<MobEffect> effect, int duration) {
    }
}
