/*
 * Defines a crafting rule that salts food. One salt powder plus one unsalted food item, in any
 * slots of any grid, yields a single copy of that food. The copy is flagged as salted and has one
 * more nutrition and two more saturation. matches checks the grid, assemble builds the result from
 * a copy of the food stack, and getRemainingItems decides what stays in each slot. getIngredients
 * and getResultItem only feed the recipe book display.
 */
package com.example.newwind.recipe;

import com.example.newwind.registry.ModDataComponents;
import com.example.newwind.registry.ModItems;
import com.example.newwind.registry.ModRecipeSerializers;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class SaltingRecipe extends CustomRecipe {

    /**
     * Recipe book ingredient list; it stays null until the first getIngredients call builds it and
     * is never rebuilt afterwards.
     */
    private NonNullList<Ingredient> ingredientCache;

    public SaltingRecipe(CraftingBookCategory category) {
        super(category);
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        int saltCount = 0;
        int foodCount = 0;
        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            if (!stack.isEmpty()) {
                if (stack.is(ModItems.SALT_POWDER.get())) {
                    saltCount++;
                } else if (stack.has(DataComponents.FOOD)) {
                    // A food that already carries the salted flag rejects the whole grid, so an
                    // item cannot be salted twice.
                    if (stack.has(ModDataComponents.IS_SALTED.get())) return false;
                    foodCount++;
                } else {
                    // Any non-empty item that is neither salt nor food rejects the grid outright.
                    return false;
                }
            }
        }
        // Counts are per slot, not per item, so a stack of five beef in one slot counts as one
        // food; two salt slots or two food slots fail.
        return saltCount == 1 && foodCount == 1;
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        ItemStack food = ItemStack.EMPTY;
        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            // Salt is excluded explicitly in case the salt item has a food component itself; the
            // first matching slot is taken, and matches already guarantees it is the only food.
            if (!stack.isEmpty() && stack.has(DataComponents.FOOD) && !stack.is(ModItems.SALT_POWDER.get())) {
                food = stack.copy();
                break;
            }
        }
        // The result is empty when the grid holds no food, for example when matches has not
        // passed.
        if (food.isEmpty()) return ItemStack.EMPTY;
        // The copy keeps the source stack's count, so it is cut to one; a stack of five beef
        // yields one salted beef per craft.
        food.setCount(1);
        food.set(ModDataComponents.IS_SALTED.get(), true);
        FoodProperties oldProps = food.get(DataComponents.FOOD);
        if (oldProps != null) {
            // Example: nutrition 4 and saturation 2.4 become 5 and 4.4, and the remaining fields
            // are carried over unchanged.
            FoodProperties newProps = new FoodProperties(
                    oldProps.nutrition() + 1,
                    oldProps.saturation() + 2.0F,
                    oldProps.canAlwaysEat(),
                    oldProps.eatSeconds(),
                    oldProps.usingConvertsTo(),
                    oldProps.effects()
            );
            food.set(DataComponents.FOOD, newProps);
        }
        return food;
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // Returning true lets the recipe fit any grid, including the two-by-two inventory grid.
        return true;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return ModRecipeSerializers.SALTING_RECIPE.get();
    }

    @Override
    public boolean isSpecial() {
        // Because the recipe is not special, the recipe book lists it using getIngredients and
        // getResultItem.
        return false;
    }

    // Sample output shown in the recipe book: salted cooked beef
    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        // A fixed display stack; the real output, with its changed food values, comes only from
        // assemble.
        ItemStack stack = new ItemStack(Items.COOKED_BEEF);
        stack.set(ModDataComponents.IS_SALTED.get(), true);
        return stack;
    }

    @Override
    public NonNullList<Ingredient> getIngredients() {
        if (this.ingredientCache == null) {
            // Scans every registered item on the first call, so the list reflects the registry
            // contents at that moment; each item's default stack is tested for a food component.
            ItemStack[] allFoods = BuiltInRegistries.ITEM.stream()
                .filter(item -> item != ModItems.SALT_POWDER.get())
                .map(ItemStack::new)
                .filter(stack -> stack.has(DataComponents.FOOD))
                .toArray(ItemStack[]::new);
            NonNullList<Ingredient> list = NonNullList.create();
            // Salt comes first and the food ingredient second, the same one-of-each shape that
            // matches demands.
            list.add(Ingredient.of(new ItemLike[]{ModItems.SALT_POWDER.get()}));
            list.add(Ingredient.of(allFoods));
            this.ingredientCache = list;
        }
        return this.ingredientCache;
    }

    @Override
    public NonNullList<ItemStack> getRemainingItems(CraftingInput input) {
        // Slots start empty, so salt slots and any slot not set below leave nothing behind.
        NonNullList<ItemStack> result = NonNullList.withSize(input.size(), ItemStack.EMPTY);
        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            if (!stack.isEmpty() && !stack.is(ModItems.SALT_POWDER.get())) {
                FoodProperties food = stack.get(DataComponents.FOOD);
                // Foods that convert into another item when eaten leave no crafting remainder
                if (food != null && food.usingConvertsTo().isPresent()) {
                    continue;
                }
                // Other foods put the item's crafting remainder, if it has one, back into the same
                // slot.
                ItemStack remainder = stack.getCraftingRemainingItem();
                if (!remainder.isEmpty()) {
                    result.set(i, remainder);
                }
            }
        }
        return result;
    }
}
