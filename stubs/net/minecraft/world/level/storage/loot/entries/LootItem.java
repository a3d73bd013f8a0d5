// Stand-in for Minecraft's LootItem: an entry that drops one of an item.
package net.minecraft.world.level.storage.loot.entries;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class LootItem extends LootPoolSingletonContainer {
    /**
     * No weight or quality fields; Minecraft reads both, defaulting to 1 and 0.
     */
    public static final MapCodec<LootItem> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
            BuiltInRegistries.ITEM.byNameCodec().fieldOf("name").forGetter(LootItem::getItem),
            CONDITIONS_FIELD.forGetter(LootPoolEntryContainer::conditions),
            FUNCTIONS_FIELD.forGetter(LootPoolSingletonContainer::functions)
    ).apply(inst, LootItem::new));

    private final Item item;

    LootItem(Item item, List<LootItemCondition> conditions, List<LootItemFunction> functions) {
        super(conditions, functions);
        this.item = item;
    }

    public Item getItem() { return item; }

    public static Builder lootTableItem(ItemLike item) {
        return new Builder(item.asItem());
    }

    @Override
    public LootPoolEntryType getType() { return LootPoolEntries.ITEM; }

    @Override
    protected ItemStack createItemStack(LootContext context) {
        return new ItemStack(item);
    }

    public static class Builder extends LootPoolSingletonContainer.Builder<Builder> {
        private final Item item;

        Builder(Item item) { this.item = item; }

        @Override
        public LootPoolEntryContainer build() { return new LootItem(item, conditions, functions); }
    }
}
