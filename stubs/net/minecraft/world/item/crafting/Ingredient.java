// Stand-in for Minecraft's Ingredient: matches stacks by item list or item tag.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of(), null);

    private final List<ItemStack> stacks;
    private final TagKey<Item> tag;

    private Ingredient(List<ItemStack> stacks, TagKey<Item> tag) {
        this.stacks = stacks;
        this.tag = tag;
    }

    public static Ingredient of(ItemLike... items) {
        return of(Arrays.stream(items).map(ItemStack::new));
    }

    public static Ingredient of(ItemStack... stacks) {
        return of(Arrays.stream(stacks));
    }

    public static Ingredient of(Stream<ItemStack> stacks) {
        List<ItemStack> list = stacks.filter(s -> !s.isEmpty()).toList();
        return list.isEmpty() ? EMPTY : new Ingredient(list, null);
    }

    public static Ingredient of(TagKey<Item> tag) {
        return new Ingredient(List.of(), tag);
    }

    @Override
    public boolean test(ItemStack stack) {
        if (stack == null) return false;
        if (tag != null) return stack.is(tag);
        if (stacks.isEmpty()) return stack.isEmpty();
        for (ItemStack s : stacks) if (stack.is(s.getItem())) return true;
        return false;
    }

    public ItemStack[] getItems() {
        if (tag == null) return stacks.toArray(ItemStack[]::new);
        return BuiltInRegistries.ITEM.getTag(tag)
                .map(set -> set.stream().map(Holder::value).map(ItemStack::new).toArray(ItemStack[]::new))
                .orElse(new ItemStack[0]);
    }

    public boolean isEmpty() {
        return tag == null && stacks.isEmpty();
    }
}
