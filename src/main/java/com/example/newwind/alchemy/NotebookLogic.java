package com.example.newwind.alchemy;

import com.example.newwind.item.NotebookContents;
import com.example.newwind.registry.ModDataComponents;
import com.example.newwind.registry.ModItems;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Helper for the Alchemist's Notebook item. The Notebook is the player's
 * persistent record of what they've discovered in the alchemy system —
 * which ingredients they've identified, which potions they've partly
 * figured out the recipe for, and which they know fully.
 *
 * <p>Stored in the {@code NOTEBOOK_CONTENTS} data component on
 * {@link ModItems#ALCHEMISTS_NOTEBOOK}. All methods take the live
 * {@link ItemStack} and update its component in place.</p>
 */
public final class NotebookLogic {

    /** Probability that a note also reveals a recipe. */
    private static final float RECIPE_CHANCE = 0.40f;

    /** Extra recipe ids outside the potion recipes; a note reveals them straight as full recipes. */
    public static final Set<ResourceLocation> SPECIAL_RECIPES = Set.of(
            ResourceLocation.fromNamespaceAndPath("newwind", "cauldron/brine_to_salt"),
            ResourceLocation.fromNamespaceAndPath("newwind", "cauldron/brine_oxidize_copper"),
            ResourceLocation.fromNamespaceAndPath("newwind", "cauldron/beetroot_borscht"),
            ResourceLocation.fromNamespaceAndPath("newwind", "cauldron/beetroot_sugar")
    );

    private NotebookLogic() {}

    public static NotebookContents getContents(ItemStack stack) {
        // A stack without the component reads as EMPTY.
        return stack.getOrDefault(ModDataComponents.NOTEBOOK_CONTENTS.get(), NotebookContents.EMPTY);
    }

    public static void setContents(ItemStack stack, NotebookContents contents) {
        // Replaces the whole component. Callers build new contents rather than editing the stored
        // sets.
        stack.set(ModDataComponents.NOTEBOOK_CONTENTS.get(), contents);
    }

    /**
     * Outcome of a single {@link #applyNote} or {@link #recordBrewResult} call.
     */
    public enum Outcome {
        /** At least one new ingredient or recipe was added to the notebook. */
        UPDATED,
        /** Nothing was added — every reachable option was already in the notebook. */
        NOTHING_NEW
    }

    /**
     * Record the result of a single brewing pass into the notebook.
     *
     * <p>Behaviour:</p>
     * <ul>
     *   <li>If {@code matched} is non-null, its result is removed from the
     *       partial recipes and added to the full ones.</li>
     *   <li>If {@code matched} is null → scan {@code usedItems} for
     *       ingredients not yet known and randomly pick one to learn.</li>
     * </ul>
     */
    public static Outcome recordBrewResult(ItemStack notebook,
                                           AlchemyRecipe matched,
                                           List<ItemStack> usedItems,
                                           RandomSource random) {
        NotebookContents current = getContents(notebook);
        // Mutable copies; the stored contents are only replaced through setContents.
        Set<ResourceLocation> known = new HashSet<>(current.knownIngredients());
        Set<ResourceLocation> partial = new HashSet<>(current.partialRecipes());
        Set<ResourceLocation> full = new HashSet<>(current.fullRecipes());
        boolean changed = false;

        if (matched != null) {
            // Recipes are tracked by the potion registry id of their result, the same key used by
            // recipeResultIds.
            ResourceLocation resultId = net.minecraft.core.registries.BuiltInRegistries.POTION.getKey(matched.result().value());
            if (resultId != null) {
                // If the result is already full and not partial, nothing changes and NOTHING_NEW
                // is returned.
                if (partial.remove(resultId)) changed = true;
                if (full.add(resultId)) changed = true;
            }
        } else {
            List<ResourceLocation> candidates = new ArrayList<>();
            for (ItemStack stack : usedItems) {
                if (stack.isEmpty()) continue;
                ResourceLocation id = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(stack.getItem());
                if (id == null) continue;
                // An item in several stacks is added once per stack, which weights the pick. With
                // two stacks of X and one of Y, X is chosen 2/3 of the time.
                if (!ingredientIds().contains(id)) continue;
                if (known.contains(id)) continue;
                candidates.add(id);
            }
            if (!candidates.isEmpty()) {
                // At most one ingredient is learned per failed brew.
                ResourceLocation pick = candidates.get(random.nextInt(candidates.size()));
                known.add(pick);
                changed = true;
            }
        }

        // The notebook is only rewritten when something was actually added.
        if (!changed) return Outcome.NOTHING_NEW;
        setContents(notebook, new NotebookContents(known, partial, full));
        return Outcome.UPDATED;
    }

    /**
     * Roll for one note and apply it in place.
     *
     * <p>Each note reveals one unknown ingredient, if any is left. In
     * addition, 40 % of the time it also reveals a recipe: evenly split
     * between <em>identifying</em> a partial recipe (partial → full) and
     * <em>learning</em> a fresh one (unknown → partial, or straight to full
     * for {@link #SPECIAL_RECIPES}).</p>
     */
    public static Outcome applyNote(ItemStack notebook, RandomSource random) {
        NotebookContents current = getContents(notebook);
        Set<ResourceLocation> allIngredients = ingredientIds();
        Set<ResourceLocation> allRecipes = recipeIds();

        Set<ResourceLocation> known = new HashSet<>(current.knownIngredients());
        Set<ResourceLocation> partial = new HashSet<>(current.partialRecipes());
        Set<ResourceLocation> full = new HashSet<>(current.fullRecipes());
        boolean changed = false;

        Set<ResourceLocation> unknownIng = new HashSet<>(allIngredients);
        unknownIng.removeAll(known);

        // The ingredient reveal happens before and independently of the recipe roll.
        if (!unknownIng.isEmpty()) {
            // Reveal a new ingredient.
            known.add(pickRandom(unknownIng, random));
            changed = true;
        }

        // 40% of the time the note also reveals a recipe.
        if (random.nextFloat() < RECIPE_CHANCE) {
            // 50/50 between "identify a partial" and "learn a fresh recipe".
            boolean upgrade = !partial.isEmpty() && random.nextBoolean();
            if (upgrade) {
                ResourceLocation pick = pickRandom(partial, random);
                partial.remove(pick);
                full.add(pick);
                changed = true;
            } else {
                // Learn a fresh recipe — candidate pool is the full recipe set
                // plus SPECIAL_RECIPES, minus everything the player already
                // has. SPECIAL_RECIPES land directly in full; regular
                // recipes become partial.
                Set<ResourceLocation> combinedUnknown = new HashSet<>(allRecipes);
                combinedUnknown.removeAll(partial);
                combinedUnknown.removeAll(full);
                // Special ids only ever enter full, so checking full alone is enough to know which
                // are still unknown.
                for (ResourceLocation specialId : SPECIAL_RECIPES) {
                    if (!full.contains(specialId)) combinedUnknown.add(specialId);
                }
                if (!combinedUnknown.isEmpty()) {
                    ResourceLocation pick = pickRandom(combinedUnknown, random);
                    // Specials skip the partial stage.
                    if (SPECIAL_RECIPES.contains(pick)) {
                        full.add(pick);
                    } else {
                        partial.add(pick);
                    }
                    changed = true;
                } else if (!partial.isEmpty()) {
                    // Everything's known as a partial already — graduate one to full.
                    ResourceLocation pick = pickRandom(partial, random);
                    partial.remove(pick);
                    full.add(pick);
                    changed = true;
                }
            }
        }

        if (!changed) return Outcome.NOTHING_NEW;
        setContents(notebook, new NotebookContents(known, partial, full));
        return Outcome.UPDATED;
    }

    /** Whether a notebook with {@code contents} can still give the player something new. */
    public static boolean canLearnMore(NotebookContents contents) {
        // Mirrors applyNote's pools: any unknown ingredient, any partial, any unknown recipe
        // result, or any special not yet full.
        for (Item item : AlchemyRecipeManager.INSTANCE.ingredients().keySet()) {
            ResourceLocation id = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(item);
            if (id != null && !contents.knownIngredients().contains(id)) return true;
        }
        if (!contents.partialRecipes().isEmpty()) return true;
        // Uses recipeResultIds, which is also filled by acceptSyncedRecipeIds, rather than the
        // loaded buckets.
        for (ResourceLocation id : AlchemyRecipeManager.INSTANCE.recipeResultIds()) {
            if (!contents.partialRecipes().contains(id) && !contents.fullRecipes().contains(id)) return true;
        }
        for (ResourceLocation id : SPECIAL_RECIPES) {
            if (!contents.fullRecipes().contains(id)) return true;
        }
        return false;
    }

    private static Set<ResourceLocation> ingredientIds() {
        Set<ResourceLocation> out = new HashSet<>();
        for (Item item : AlchemyRecipeManager.INSTANCE.ingredients().keySet()) {
            ResourceLocation id = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(item);
            if (id != null) out.add(id);
        }
        return out;
    }

    /**
     * Built from bucket representatives via recipes(), so it follows the locally loaded buckets.
     */
    private static Set<ResourceLocation> recipeIds() {
        Set<ResourceLocation> out = new HashSet<>();
        for (AlchemyRecipe recipe : AlchemyRecipeManager.INSTANCE.recipes()) {
            ResourceLocation id = net.minecraft.core.registries.BuiltInRegistries.POTION.getKey(recipe.result().value());
            if (id != null) out.add(id);
        }
        return out;
    }

    /**
     * Fully complete the notebook — populate the data component with every
     * known ingredient and recipe, with zero partials.
     */
    public static void completeNotebook(ItemStack notebook) {
        // Every recipe and special goes straight to full, leaving no partials.
        Set<ResourceLocation> full = new HashSet<>(recipeIds());
        full.addAll(SPECIAL_RECIPES);
        setContents(notebook, new NotebookContents(
                ingredientIds(),
                Set.of(),
                full
        ));
    }

    /**
     * Wipe the notebook clean — empty known/partial/full sets.
     */
    public static void clearNotebook(ItemStack notebook) {
        setContents(notebook, NotebookContents.EMPTY);
    }

    /**
     * Award the {@code story/complete_notebook} advancement if {@code notebook}
     * is a fully-populated Alchemist's Notebook held by a server player.
     */
    public static void tryAwardComplete(ItemStack notebook, Player player) {
        if (!(player instanceof ServerPlayer serverPlayer)) return;
        if (!notebook.is(ModItems.ALCHEMISTS_NOTEBOOK.get())) return;
        NotebookContents c = getContents(notebook);
        int totalIngredients = AlchemyRecipeManager.INSTANCE.ingredients().size();
        // Counts are compared, not membership, so any ids held in the notebook count toward these
        // totals.
        int totalRecipes = recipeIds().size() + SPECIAL_RECIPES.size();
        if (c.knownIngredients().size() < totalIngredients) return;
        if (c.fullRecipes().size() < totalRecipes) return;
        MinecraftServer server = serverPlayer.server;
        if (server == null) return;
        // Returns null when no advancement with this id is loaded. In that case nothing is
        // awarded.
        var holder = server.getAdvancements().get(
                ResourceLocation.fromNamespaceAndPath("newwind", "story/complete_notebook"));
        if (holder != null) {
            // The criterion name has to match the one declared in the advancement.
            serverPlayer.getAdvancements().award(holder, "complete");
        }
    }

    private static <T extends Comparable<T>> T pickRandom(Set<T> from, RandomSource random) {
        List<T> sorted = new ArrayList<>(from);
        // Sorting makes the choice depend only on the set's contents and the random source, not on
        // HashSet iteration order. Callers must pass a non-empty set.
        sorted.sort(Comparable::compareTo);
        return sorted.get(random.nextInt(sorted.size()));
    }
}
