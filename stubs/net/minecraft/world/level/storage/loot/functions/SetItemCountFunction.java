// Stand-in for Minecraft's SetItemCountFunction: sets the stack size to a rolled number.
package net.minecraft.world.level.storage.loot.functions;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraft.world.level.storage.loot.providers.number.NumberProviders;

public class SetItemCountFunction extends LootItemConditionalFunction {
    public static final MapCodec<SetItemCountFunction> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
            CONDITIONS_FIELD.forGetter(LootItemConditionalFunction::predicates),
            NumberProviders.CODEC.fieldOf("count").forGetter((SetItemCountFunction f) -> f.value)
    ).apply(inst, SetItemCountFunction::new));

    private final NumberProvider value;

    SetItemCountFunction(List<LootItemCondition> conditions, NumberProvider value) {
        super(conditions);
        this.value = value;
    }

    public static Builder setCount(NumberProvider value) {
        return new Builder(value);
    }

    @Override
    public LootItemFunctionType getType() { return LootItemFunctions.SET_COUNT; }

    /**
     * This stub always replaces the count with the roll, while the game also has an "add" field
     * that, when true, adds the roll to the current count.
     */
    @Override
    protected ItemStack run(ItemStack stack, LootContext context) {
        stack.setCount(value.getInt(context));
        return stack;
    }

    public static class Builder extends LootItemConditionalFunction.Builder<Builder> {
        private final NumberProvider value;

        Builder(NumberProvider value) { this.value = value; }

        @Override
        public LootItemFunction build() { return new SetItemCountFunction(conditions, value); }
    }
}
