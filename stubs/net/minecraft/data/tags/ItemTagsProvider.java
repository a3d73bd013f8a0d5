// Stand-in for Minecraft's ItemTagsProvider: item tags, with copy() from the block tags of the same run.
package net.minecraft.data.tags;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.tags.TagBuilder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

import java.util.concurrent.CompletableFuture;

public abstract class ItemTagsProvider extends IntrinsicHolderTagsProvider<Item> {
    private final CompletableFuture<TagLookup<Block>> blockTags;

    public ItemTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, CompletableFuture<TagLookup<Block>> blockTags,
                            String modId, ExistingFileHelper existingFileHelper) {
        super(output, Registries.ITEM, lookupProvider, item -> BuiltInRegistries.ITEM.getResourceKey(item)
                .orElseThrow(() -> new IllegalStateException("Unregistered item " + item)), modId, existingFileHelper);
        this.blockTags = blockTags;
    }

    /** Copies the entries of a block tag (from the block tags provider) into an item tag. */
    protected void copy(TagKey<Block> blockTag, TagKey<Item> itemTag) {
        TagBuilder target = getOrCreateRawBuilder(itemTag);
        // A block tag the block provider never built is skipped silently, whereas Minecraft fails
        // with an IllegalStateException for a missing block tag.
        blockTags.join().apply(blockTag).ifPresent(src -> {
            for (String e : src.entries()) {
                if (e.startsWith("#")) target.addTag(net.minecraft.resources.ResourceLocation.parse(e.substring(1)));
                else target.addElement(net.minecraft.resources.ResourceLocation.parse(e));
            }
        });
    }
}
