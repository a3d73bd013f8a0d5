// Stand-in for Minecraft's TagKey: a registry key plus a tag id.
package net.minecraft.tags;

import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.Optional;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        // A new record each call; Minecraft interns TagKeys, so equal keys there are also the same
        // object.
        return new TagKey<>(registry, location);
    }

    public static <T> Codec<TagKey<T>> codec(ResourceKey<? extends Registry<T>> registry) {
        return ResourceLocation.CODEC.xmap(id -> create(registry, id), TagKey::location);
    }

    /** The "#namespace:path" form. */

    public boolean isFor(ResourceKey<? extends Registry<?>> other) {
        return registry.equals(other);
    }

    @SuppressWarnings("unchecked")
    public <E> Optional<TagKey<E>> cast(ResourceKey<? extends Registry<E>> other) {
        return isFor(other) ? Optional.of((TagKey<E>) this) : Optional.empty();
    }

    @Override public String toString() { return "TagKey[" + registry.location() + " / " + location + "]"; }
}
