// Stand-in for Minecraft's TagsProvider: collects tag builders in addTags and writes data/<ns>/tags/<registry>/<tag>.json.
package net.minecraft.data.tags;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagBuilder;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

public abstract class TagsProvider<T> implements DataProvider {
    protected final PackOutput.PathProvider pathProvider;
    protected final ResourceKey<? extends Registry<T>> registryKey;
    protected final String modId;
    protected final ExistingFileHelper existingFileHelper;
    protected final Map<ResourceLocation, TagBuilder> builders = new LinkedHashMap<>();
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private boolean collected;

    protected TagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey, CompletableFuture<HolderLookup.Provider> lookupProvider,
                           String modId, ExistingFileHelper existingFileHelper) {
        this.pathProvider = output.createRegistryTagsPathProvider(registryKey);
        this.registryKey = registryKey;
        this.lookupProvider = lookupProvider;
        this.modId = modId;
        this.existingFileHelper = existingFileHelper;
    }

    protected abstract void addTags(HolderLookup.Provider provider);

    protected TagAppender<T> tag(TagKey<T> tag) { return new TagAppender<>(getOrCreateRawBuilder(tag), modId); }

    protected TagBuilder getOrCreateRawBuilder(TagKey<T> tag) { return builders.computeIfAbsent(tag.location(), id -> TagBuilder.create()); }

    /** Runs addTags once and returns what it built, by tag id. */
    public Map<ResourceLocation, TagBuilder> collectTags() {
        if (!collected) {
            collected = true;
            addTags(lookupProvider.join());
        }
        return builders;
    }

    public CompletableFuture<TagLookup<T>> contentsGetter() {
        return CompletableFuture.supplyAsync(() -> {
            Map<ResourceLocation, TagBuilder> tags = collectTags();
            return tag -> Optional.ofNullable(tags.get(tag.location()));
        });
    }

    /**
     * Tags are written without checking that their referenced elements or tags exist, unlike
     * Minecraft, which fails the run and lists the missing references.
     */
    @Override public CompletableFuture<?> run(CachedOutput output) {
        return CompletableFuture.allOf(collectTags().entrySet().stream()
                .map(e -> DataProvider.saveStable(output, e.getValue().toJson(), pathProvider.json(e.getKey())))
                .toArray(CompletableFuture[]::new));
    }

    @Override public String getName() { return "Tags for " + registryKey.location() + " mod id " + modId; }

    @FunctionalInterface
    public interface TagLookup<T> {
        Optional<TagBuilder> apply(TagKey<T> tag);

        default boolean contains(TagKey<T> tag) { return apply(tag).isPresent(); }
    }

    public static class TagAppender<T> {
        protected final TagBuilder builder;
        protected final String modId;

        protected TagAppender(TagBuilder builder, String modId) {
            this.builder = builder;
            this.modId = modId;
        }

        public TagAppender<T> add(ResourceKey<T> key) { builder.addElement(key.location()); return this; }
        @SafeVarargs
        public final TagAppender<T> add(ResourceKey<T>... keys) { for (ResourceKey<T> k : keys) add(k); return this; }
        public TagAppender<T> addOptional(ResourceLocation id) { builder.addOptionalElement(id); return this; }
        public TagAppender<T> addTag(TagKey<T> tag) { builder.addTag(tag.location()); return this; }
        public TagAppender<T> addOptionalTag(ResourceLocation id) { builder.addOptionalTag(id); return this; }
        public TagAppender<T> addOptionalTag(TagKey<T> tag) { return addOptionalTag(tag.location()); }
        public TagAppender<T> replace() { return replace(true); }
        public TagAppender<T> replace(boolean value) { builder.replace(value); return this; }
        @SafeVarargs
        public final TagAppender<T> addTags(TagKey<T>... tags) { for (TagKey<T> t : tags) addTag(t); return this; }
    }
}
