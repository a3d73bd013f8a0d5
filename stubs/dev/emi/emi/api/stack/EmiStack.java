// Stand-in for EMI's EmiStack: one item stack as an ingredient.
package dev.emi.emi.api.stack;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/**
 * A concrete class holding one ItemStack; EMI's EmiStack is abstract.
 */
public class EmiStack implements EmiIngredient {
    public static final EmiStack EMPTY = new EmiStack(ItemStack.EMPTY);

    private final ItemStack stack;

    private EmiStack(ItemStack stack) {
        this.stack = stack;
    }

    public static EmiStack of(ItemStack stack) {
        return stack.isEmpty() ? EMPTY : new EmiStack(stack.copy());
    }

    public static EmiStack of(ItemLike item) {
        return of(new ItemStack(item));
    }

    public ItemStack getItemStack() { return stack.copy(); }

    public long getAmount() { return stack.getCount(); }

    @Override
    public boolean isEmpty() { return stack.isEmpty(); }

    @Override
    public List<EmiStack> getEmiStacks() { return List.of(this); }

    @Override
    public String toString() { return "EmiStack[" + stack + "]"; }
}
