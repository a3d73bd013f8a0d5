// Stand-in for EMI's EmiIngredient: a set of acceptable stacks (one stack, a list, or an item tag).
package dev.emi.emi.api.stack;

import java.util.ArrayList;
import java.util.List;

import dev.emi.emi.api.render.EmiRenderable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface EmiIngredient extends EmiRenderable {
    List<EmiStack> getEmiStacks();

    default boolean isEmpty() {
        return getEmiStacks().isEmpty();
    }

    /**
     * Always builds a new flattened ingredient, even for empty or one-element lists, unlike EMI.
     */
    static EmiIngredient of(List<? extends EmiIngredient> list) {
        List<EmiStack> stacks = new ArrayList<>();
        for (EmiIngredient i : list) stacks.addAll(i.getEmiStacks());
        List<EmiStack> copy = List.copyOf(stacks);
        return () -> copy;
    }

    // The items in the tag, looked up when asked (tags are bound when data packs load).
    static EmiIngredient of(TagKey<Item> tag) {
        return () -> {
            List<EmiStack> stacks = new ArrayList<>();
            for (Item item : BuiltInRegistries.ITEM) {
                ItemStack stack = new ItemStack(item);
                if (stack.is(tag)) stacks.add(EmiStack.of(stack));
            }
            return stacks;
        };
    }
}
