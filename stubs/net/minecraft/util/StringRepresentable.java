// Stand-in for Minecraft's StringRepresentable: values with a serialized name (enum codecs by name).
package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.function.Supplier;

public interface StringRepresentable {
    String getSerializedName();

    static <E extends Enum<E> & StringRepresentable> Codec<E> fromEnum(Supplier<E[]> values) {
        E[] all = values.get();
        // Names only; vanilla accepts compressed ordinals.
        return Codec.STRING.flatXmap(name -> {
            for (E e : all) if (e.getSerializedName().equals(name)) return DataResult.success(e);
            return DataResult.error(() -> "Unknown element name: " + name);
        }, e -> DataResult.success(e.getSerializedName()));
    }

}
