/*
 * Three sets of resource ids: known ingredients, partial recipes and full recipes. The persisted
 * form stores each set as a list under an optional key that defaults to empty. The network form
 * writes each set as a collection and decodes it into a HashSet. Both codecs build the record with
 * the same field order.
 */
package com.example.newwind.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

public record NotebookContents(
        Set<ResourceLocation> knownIngredients,
        Set<ResourceLocation> partialRecipes,
        Set<ResourceLocation> fullRecipes
) {
    /**
     * Built from immutable Set.of, so its sets cannot be changed.
     */
    public static final NotebookContents EMPTY = new NotebookContents(Set.of(), Set.of(), Set.of());

    /**
     * A missing key reads as an empty list; duplicates collapse when converted, so ["a","a","b"]
     * becomes two entries.
     */
    public static final Codec<NotebookContents> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            Codec.list(ResourceLocation.CODEC).optionalFieldOf("known_ingredients", List.of())
                    .xmap(NotebookContents::toSet, NotebookContents::toList)
                    .forGetter(NotebookContents::knownIngredients),
            Codec.list(ResourceLocation.CODEC).optionalFieldOf("partial_recipes", List.of())
                    .xmap(NotebookContents::toSet, NotebookContents::toList)
                    .forGetter(NotebookContents::partialRecipes),
            Codec.list(ResourceLocation.CODEC).optionalFieldOf("full_recipes", List.of())
                    .xmap(NotebookContents::toSet, NotebookContents::toList)
                    .forGetter(NotebookContents::fullRecipes)
    ).apply(inst, NotebookContents::new));

    /**
     * Pairs must follow the constructor order known, partial, full, or the sets would be swapped
     * on decode.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, NotebookContents> STREAM_CODEC = StreamCodec.composite(
            setCodec(), NotebookContents::knownIngredients,
            setCodec(), NotebookContents::partialRecipes,
            setCodec(), NotebookContents::fullRecipes,
            NotebookContents::new
    );

    /**
     * Builds a new codec on each call; decoding gives a mutable HashSet.
     */
    private static StreamCodec<RegistryFriendlyByteBuf, Set<ResourceLocation>> setCodec() {
        return ByteBufCodecs.collection(HashSet::new, ResourceLocation.STREAM_CODEC);
    }

    public boolean isEmpty() {
        return knownIngredients.isEmpty() && partialRecipes.isEmpty() && fullRecipes.isEmpty();
    }

    /**
     * Zero exactly when isEmpty is true, since each set size counts once.
     */
    public int totalEntries() {
        return knownIngredients.size() + partialRecipes.size() + fullRecipes.size();
    }

    private static Set<ResourceLocation> toSet(List<ResourceLocation> list) {
        return new HashSet<>(list);
    }

    private static List<ResourceLocation> toList(Set<ResourceLocation> set) {
        // The written order follows set iteration, so it is not stable between saves; List.copyOf
        // throws on a null element.
        return List.copyOf(set);
    }
}
