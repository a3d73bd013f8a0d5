// Stand-in for Minecraft's InventoryChangeTrigger: "has these items" criteria (datagen unlock conditions).
package net.minecraft.advancements.critereon;

import net.minecraft.advancements.Criterion;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

import java.util.Arrays;
import java.util.List;

public class InventoryChangeTrigger {
    public record TriggerInstance(List<Item> items, TagKey<Item> tag) {
        public static Criterion<TriggerInstance> hasItems(ItemLike... items) {
            return new Criterion<>(new TriggerInstance(Arrays.stream(items).map(ItemLike::asItem).toList(), null));
        }
    }
}
