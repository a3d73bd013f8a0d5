// Stand-in for Minecraft's CreativeModeTab: title and the items its generator lists (no icon is drawn).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component displayName;
    private final DisplayItemsGenerator displayItemsGenerator;
    private final List<ItemStack> displayItems = new ArrayList<>();

    protected CreativeModeTab(Builder builder) {
        this.displayName = builder.title;
        this.displayItemsGenerator = builder.generator;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Component getDisplayName() {
        return displayName;
    }

    /** Runs the generator, then (as NeoForge does) posts BuildCreativeModeTabContentsEvent for this tab, and keeps what they list. */
    public void buildContents(ItemDisplayParameters parameters) {
        displayItems.clear();
        // The visibility argument is dropped, so every stack goes into this one list and
        // contains() checks that list; Minecraft uses the visibility to sort stacks into the tab's
        // own list and the search list.
        displayItemsGenerator.accept(parameters, (stack, visibility) -> displayItems.add(stack));
        var event = new net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent(this,
                net.minecraft.core.registries.BuiltInRegistries.CREATIVE_MODE_TAB.getResourceKey(this).orElseThrow());
        net.neoforged.fml.loading.StandInServer.getModBus().post(event);
        displayItems.addAll(event.getEntries());
    }

    public Collection<ItemStack> getDisplayItems() {
        return displayItems;
    }

    public boolean contains(ItemStack stack) {
        return displayItems.stream().anyMatch(s -> ItemStack.isSameItemSameComponents(s, stack));
    }

    public enum TabVisibility {
        PARENT_AND_SEARCH_TABS, PARENT_TAB_ONLY, SEARCH_TAB_ONLY
    }

    public record ItemDisplayParameters(FeatureFlagSet enabledFeatures, boolean hasPermissions, HolderLookup.Provider holders) {
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    @FunctionalInterface
    public interface Output {
        void accept(ItemStack stack, TabVisibility visibility);

        default void accept(ItemStack stack) {
            accept(stack, TabVisibility.PARENT_AND_SEARCH_TABS);
        }

        default void accept(ItemLike item, TabVisibility visibility) {
            accept(new ItemStack(item), visibility);
        }

        default void accept(ItemLike item) {
            accept(new ItemStack(item), TabVisibility.PARENT_AND_SEARCH_TABS);
        }

    }

    public static class Builder {
        private Component title = Component.literal("");
        private DisplayItemsGenerator generator = (p, o) -> { };

        public Builder title(Component title) {
            this.title = title;
            return this;
        }

        public Builder icon(Supplier<ItemStack> icon) {
            return this;
        }

        public Builder displayItems(DisplayItemsGenerator generator) {
            this.generator = generator;
            return this;
        }

        public CreativeModeTab build() {
            return new CreativeModeTab(this);
        }
    }
}
