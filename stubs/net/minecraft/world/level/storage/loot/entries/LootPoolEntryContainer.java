// Stand-in for Minecraft's LootPoolEntryContainer: one choice in a loot pool, guarded by conditions.
package net.minecraft.world.level.storage.loot.entries;

import com.mojang.serialization.MapCodec;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootPoolEntryContainer {
    protected static final MapCodec<List<LootItemCondition>> CONDITIONS_FIELD =
            LootItemCondition.DIRECT_CODEC.listOf().optionalFieldOf("conditions", List.of());

    protected final List<LootItemCondition> conditions;

    protected LootPoolEntryContainer(List<LootItemCondition> conditions) {
        this.conditions = List.copyOf(conditions);
    }

    public List<LootItemCondition> conditions() { return conditions; }

    public abstract LootPoolEntryType getType();

    protected final boolean canRun(LootContext context) {
        for (LootItemCondition c : conditions) if (!c.test(context)) return false;
        return true;
    }

    /** Adds this entry's stacks when its conditions pass; false when they did not. */
    public abstract boolean expand(LootContext context, Consumer<ItemStack> output);

    public abstract static class Builder<T extends Builder<T>> {
        protected final List<LootItemCondition> conditions = new ArrayList<>();

        @SuppressWarnings("unchecked")
        public T when(LootItemCondition.Builder condition) {
            conditions.add(condition.build());
            return (T) this;
        }

        public AlternativesEntry.Builder otherwise(Builder<?> other) {
            return new AlternativesEntry.Builder(this, other);
        }

        public abstract LootPoolEntryContainer build();
    }
}
