/*
 * Defines where the registry picker gets its choices, with three sources: entity types, biomes and
 * dimensions. Entity types and their tags come from the built-in registry. Biomes come from the
 * registry access of the current client connection, and dimensions from the levels the connection
 * reports. Each list is rebuilt and sorted by ResourceLocation's natural order on every call. Only
 * the entity source supplies display names, and the dimension source never offers tags.
 */
package com.example.newwind.client.config;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/**
 * Supplies the entry and tag ids a registry picker can offer.
 */
public interface PickerSource {

    List<ResourceLocation> entryIds();
    List<ResourceLocation> tagIds();

    /** null when the entry has no display name. */
    @Nullable
    Component displayName(ResourceLocation id);

    /**
     * Holds no state, so one instance is shared.
     */
    PickerSource ENTITY = new EntityTypeSource();

    final class EntityTypeSource implements PickerSource {
        @Override
        public List<ResourceLocation> entryIds() {
            return BuiltInRegistries.ENTITY_TYPE.keySet().stream()
                    .sorted().toList();
        }

        @Override
        public List<ResourceLocation> tagIds() {
            return BuiltInRegistries.ENTITY_TYPE.getTagNames()
                    .map(TagKey::location).sorted().toList();
        }

        @Override
        @Nullable
        public Component displayName(ResourceLocation id) {
            var type = BuiltInRegistries.ENTITY_TYPE.get(id);
            // A null lookup yields no name, and the picker then shows the bare id.
            return type == null ? null : type.getDescription();
        }
    }

    final class Biome implements PickerSource {
        @Override
        public List<ResourceLocation> entryIds() {
            var reg = biomeRegistry();
            return reg == null ? Collections.emptyList() : reg.keySet().stream().sorted().toList();
        }

        @Override
        public List<ResourceLocation> tagIds() {
            var reg = biomeRegistry();
            return reg == null ? Collections.emptyList()
                    : reg.getTagNames().map(TagKey::location).sorted().toList();
        }

        @Override @Nullable
        public Component displayName(ResourceLocation id) { return null; }

        @Nullable
        private static Registry<net.minecraft.world.level.biome.Biome> biomeRegistry() {
            // getConnection is null outside a world, for example on the title screen, and the
            // biome list is then empty.
            var conn = Minecraft.getInstance().getConnection();
            if (conn == null) return null;
            try {
                // registryOrThrow throws when the registry is absent; the catch below turns that
                // into an empty list.
                return conn.registryAccess().registryOrThrow(Registries.BIOME);
            } catch (Throwable t) {
                // registry unavailable: the picker offers no biomes
                return null;
            }
        }
    }

    final class Dimension implements PickerSource {
        @Override
        public List<ResourceLocation> entryIds() {
            // Without a connection there are no dimensions to offer, so the list is empty.
            var conn = Minecraft.getInstance().getConnection();
            if (conn == null) return Collections.emptyList();
            return conn.levels().stream()
                    .map(key -> key.location()).sorted().toList();
        }

        @Override
        public List<ResourceLocation> tagIds() { return Collections.emptyList(); }

        @Override @Nullable
        public Component displayName(ResourceLocation id) { return null; }
    }

}
