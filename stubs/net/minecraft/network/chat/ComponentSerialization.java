// Stand-in for Minecraft's ComponentSerialization: a component's JSON form, reduced to "text" or "translate" and a "#RRGGBB" "color".
package net.minecraft.network.chat;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;

public final class ComponentSerialization {
    public static final Codec<Component> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            Codec.STRING.optionalFieldOf("translate").forGetter(c -> Optional.ofNullable(((MutableComponent) c).getKey())),
            Codec.STRING.optionalFieldOf("text").forGetter(c -> ((MutableComponent) c).getKey() == null ? Optional.of(c.getString()) : Optional.empty()),
            Codec.STRING.optionalFieldOf("color").forGetter(c -> Optional.ofNullable(c.getStyle().getColor()).map(TextColor::serialize))
    ).apply(inst, (key, text, color) -> {
        MutableComponent c = key.map(Component::translatable).orElseGet(() -> Component.literal(text.orElse("")));
        // Only "#RRGGBB" is parsed; Minecraft also accepts colour names.
        return color.map(hex -> c.withStyle(Style.EMPTY.withColor(Integer.parseInt(hex.substring(1), 16)))).orElse(c);
    }));

    private ComponentSerialization() {}
}
