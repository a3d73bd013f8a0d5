// Stand-in for Minecraft's Ingredient: matches stacks by item list or item tag.
package net.minecraft.world.item.crafting;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of(), null);
    private static final Codec<List<Ingredient>> VALUES = RecordCodecBuilder.<Ingredient>create(i -> i.group(
            BuiltInRegistries.ITEM.byNameCodec().optionalFieldOf("item").forGetter(g -> g.stacks.stream().findFirst().map(ItemStack::getItem)),
            TagKey.codec(Registries.ITEM).optionalFieldOf("tag").forGetter(g -> Optional.ofNullable(g.tag))
    ).apply(i, (item, tag) -> tag.map(Ingredient::of).orElseGet(() -> of(item.stream().map(ItemStack::new))))).listOf();
    /** Recipe JSON's form: one {"item": id} or {"tag": id} object, or a list of item objects. */
    public static final Codec<Ingredient> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(Ingredient input, DynamicOps<T> ops, T prefix) {
            // This stub always writes a list. Minecraft writes an ingredient with a single entry
            // as a lone object.
            return VALUES.encode(input.tag != null ? List.of(input) : input.stacks.stream().map(Ingredient::of).toList(), ops, prefix);
        }

        @Override
        public <T> DataResult<Pair<Ingredient, T>> decode(DynamicOps<T> ops, T input) {
            // In a list of two or more entries, a tag entry adds nothing here, because only item
            // stacks are merged. Minecraft keeps tags inside lists.
            return VALUES.parse(ops, ops.getStream(input).isSuccess() ? input : ops.createList(Stream.of(input)))
                    .map(l -> Pair.of(l.size() == 1 ? l.get(0) : of(l.stream().flatMap(g -> g.stacks.stream())), ops.empty()));
        }
    };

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
