// Stand-in for Minecraft's LootItemConditionalFunction: a loot function that runs only when its conditions pass.
package net.minecraft.world.level.storage.loot.functions;

import com.mojang.serialization.MapCodec;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootItemConditionalFunction implements LootItemFunction {
    protected static final MapCodec<List<LootItemCondition>> CONDITIONS_FIELD =
            LootItemCondition.DIRECT_CODEC.listOf().optionalFieldOf("conditions", List.of());

    protected final List<LootItemCondition> predicates;

    protected LootItemConditionalFunction(List<LootItemCondition> predicates) {
        this.predicates = List.copyOf(predicates);
    }

    public List<LootItemCondition> predicates() { return predicates; }

    protected abstract ItemStack run(ItemStack stack, LootContext context);

    @Override
    public final ItemStack apply(ItemStack stack, LootContext context) {
        for (LootItemCondition c : predicates) if (!c.test(context)) return stack;
        return run(stack, context);
    }

    public abstract static class Builder<T extends Builder<T>> implements LootItemFunction.Builder {
        protected final List<LootItemCondition> conditions = new ArrayList<>();

        @SuppressWarnings("unchecked")
        public T when(LootItemCondition.Builder condition) {
            conditions.add(condition.build());
            return (T) this;
        }
    }
}
