// Stand-in for Minecraft's LootPoolSingletonContainer: an entry that makes one stack and runs its functions on it.
package net.minecraft.world.level.storage.loot.entries;

import com.mojang.serialization.MapCodec;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctions;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootPoolSingletonContainer extends LootPoolEntryContainer {
    protected static final MapCodec<List<LootItemFunction>> FUNCTIONS_FIELD =
            LootItemFunctions.CODEC.listOf().optionalFieldOf("functions", List.of());

    protected final List<LootItemFunction> functions;

    protected LootPoolSingletonContainer(List<LootItemCondition> conditions, List<LootItemFunction> functions) {
        super(conditions);
        this.functions = List.copyOf(functions);
    }

    public List<LootItemFunction> functions() { return functions; }

    protected abstract ItemStack createItemStack(LootContext context);

    /**
     * This stub makes one stack at once, runs the functions on it and emits it, with no weight or
     * quality, while the game passes a weighted entry to its pool and splits oversized stacks when
     * the entry is later turned into items.
     */
    @Override
    public boolean expand(LootContext context, Consumer<ItemStack> output) {
        if (!canRun(context)) return false;
        ItemStack stack = createItemStack(context);
        for (LootItemFunction f : functions) stack = f.apply(stack, context);
        if (!stack.isEmpty()) output.accept(stack);
        return true;
    }

    public abstract static class Builder<T extends Builder<T>> extends LootPoolEntryContainer.Builder<T> {
        protected final List<LootItemFunction> functions = new ArrayList<>();

        @SuppressWarnings("unchecked")
        public T apply(LootItemFunction.Builder function) {
            functions.add(function.build());
            return (T) this;
        }
    }
}
