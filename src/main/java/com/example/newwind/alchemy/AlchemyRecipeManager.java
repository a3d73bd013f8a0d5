package com.example.newwind.alchemy;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.RandomSource;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

import org.slf4j.Logger;

/**
 * Loaders for {@code data/<ns>/newwind_alchemy/ingredients/*.json} and
 * {@code data/<ns>/newwind_alchemy/recipes/*.json}.
 *
 * <p><b>Match algorithm</b> ({@link #match}):</p>
 * <ol>
 *   <li>Sum every axis value across the cauldron contents.</li>
 *   <li>Walk recipe buckets highest priority first. Return the first whose
 *       mandatory and additional items are present, whose boiling
 *       requirement holds <em>and</em> whose every axis constraint passes.</li>
 * </ol>
 *
 * <p>No preprocessing, no downward closure. Designers who want partials
 * skip them and add another recipe further down the order with looser
 * constraints.</p>
 */
public final class AlchemyRecipeManager {

    /**
     * Shared singleton; matches() reads its ingredient map through this instance rather than
     * through a parameter.
     */
    public static final AlchemyRecipeManager INSTANCE = new AlchemyRecipeManager();

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Gson GSON = new Gson();
    private static final String INGREDIENTS_DIR = "newwind_alchemy/ingredients";
    private static final String RECIPES_DIR = "newwind_alchemy/recipes";

    /** Ingredients indexed by the item they map axes onto. */
    private volatile Map<Item, AlchemyIngredient> ingredients = Map.of();
    /**
     * Recipe buckets — each bucket contains one or more recipes that share
     * the same recipe key. Buckets are sorted by priority desc then by the
     * first entry's source id. Two recipes from <em>different</em> mods with
     * the same key become two entries in the same bucket, so {@link #match}
     * can side-by-side pick one at random. Same-mod duplicates are dropped
     * during load (the first one loaded wins).
     */
    private volatile List<Bucket> recipeBuckets = List.of();
    /** Potion registry ids of every recipe bucket's result. */
    private volatile Set<ResourceLocation> recipeResultIds = Set.of();

    private AlchemyRecipeManager() {}

    public SimpleJsonResourceReloadListener ingredientsListener() {
        return new SimpleJsonResourceReloadListener(GSON, INGREDIENTS_DIR) {
            @Override
            protected void apply(Map<ResourceLocation, JsonElement> entries,
                                 ResourceManager resourceManager,
                                 ProfilerFiller profiler) {
                // Called on each datapack reload, replacing the whole ingredient map.
                loadIngredients(entries);
            }
        };
    }

    public SimpleJsonResourceReloadListener recipesListener() {
        return new SimpleJsonResourceReloadListener(GSON, RECIPES_DIR) {
            @Override
            protected void apply(Map<ResourceLocation, JsonElement> entries,
                                 ResourceManager resourceManager,
                                 ProfilerFiller profiler) {
                // Called on each datapack reload, replacing the buckets and the result-id set
                // together.
                loadRecipes(entries);
            }
        };
    }

    // ---------------------------------------------------------------------
    //  Ingredients
    // ---------------------------------------------------------------------

    private void loadIngredients(Map<ResourceLocation, JsonElement> entries) {
        Map<Item, AlchemyIngredient> next = new HashMap<>();
        for (var e : entries.entrySet()) {
            AlchemyIngredient.CODEC.parse(JsonOps.INSTANCE, e.getValue())
                    .resultOrPartial(err -> LOGGER.error("[newwind alchemy] bad ingredient {}: {}", e.getKey(), err))
                    .ifPresent(ing -> {
                        // Keyed by item, so the entry that comes later in the map's iteration
                        // order overwrites earlier ones for the same item.
                        AlchemyIngredient prev = next.put(ing.item(), ing);
                        if (prev != null) {
                            LOGGER.warn("[newwind alchemy] duplicate ingredient definition for item {} (from {}); later entry wins",
                                    ing.item(), e.getKey());
                        }
                    });
        }
        // Built fully before one volatile write, so readers see either the old map or the complete
        // new one, never a half-filled one.
        this.ingredients = Map.copyOf(next);
        LOGGER.info("[newwind alchemy] loaded {} ingredients", ingredients.size());
    }

    // ---------------------------------------------------------------------
    //  Recipes
    // ---------------------------------------------------------------------

    private void loadRecipes(Map<ResourceLocation, JsonElement> entries) {
        // Group by recipe key so that two recipes from DIFFERENT mods with
        // the same key end up in the same bucket (matched side-by-side),
        // while same-mod duplicates are dropped.
        Map<AlchemyRecipe.RecipeKey, List<RecipeEntry>> grouped = new HashMap<>();
        for (var e : entries.entrySet()) {
            ResourceLocation id = e.getKey();
            AlchemyRecipe.CODEC.parse(JsonOps.INSTANCE, e.getValue())
                    .resultOrPartial(err -> LOGGER.error("[newwind alchemy] bad recipe {}: {}", id, err))
                    .ifPresent(recipe -> {
                        AlchemyRecipe.RecipeKey key = recipe.key();
                        List<RecipeEntry> bucket = grouped.computeIfAbsent(key, k -> new ArrayList<>());
                        // Within a single bucket, skip same-mod duplicates
                        // (the first one loaded wins). Different-mod
                        // entries always survive.
                        String namespace = id.getNamespace();
                        // Clashes are judged by namespace alone, so any second recipe with this
                        // key from the same namespace is dropped. Which one counts as "first"
                        // follows the iteration order of entries.
                        boolean clashWithinMod = bucket.stream()
                                .anyMatch(prev -> prev.sourceId.getNamespace().equals(namespace));
                        if (clashWithinMod) {
                            LOGGER.warn("[newwind alchemy] {} duplicates an existing recipe from the same mod with identical constraints; skipping",
                                    id);
                            return;
                        }
                        bucket.add(new RecipeEntry(id, recipe));
                    });
        }

        List<Bucket> next = new ArrayList<>(grouped.size());
        for (List<RecipeEntry> list : grouped.values()) {
            // Within a bucket, sort deterministically by source id.
            list.sort(Comparator.comparing((RecipeEntry r) -> r.sourceId.toString()));
            next.add(new Bucket(list));
        }
        // Buckets sorted by priority desc, then first-source-id for stable ordering.
        next.sort(Comparator
                .comparingInt((Bucket b) -> -b.priority())
                .thenComparing(b -> b.entries.get(0).sourceId.toString()));
        // Every bucket holds at least one entry. A list is only non-empty-checked by the clash
        // test after its first add, so entries.get(0) is always valid here and in match().
        this.recipeBuckets = List.copyOf(next);

        Set<ResourceLocation> resultIds = new HashSet<>();
        for (Bucket b : next) {
            // Only the representative's result is recorded. Results of other entries in the same
            // bucket are not added.
            ResourceLocation resultId = BuiltInRegistries.POTION.getKey(b.entries.get(0).recipe.result().value());
            // A result missing from the potion registry is left out of the set rather than stored
            // as null.
            if (resultId != null) resultIds.add(resultId);
        }
        this.recipeResultIds = Set.copyOf(resultIds);

        LOGGER.info("[newwind alchemy] loaded {} recipe buckets ({} total entries)",
                recipeBuckets.size(),
                recipeBuckets.stream().mapToInt(b -> b.entries.size()).sum());
    }

    // ---------------------------------------------------------------------
    //  Accessors
    // ---------------------------------------------------------------------

    public Map<Item, AlchemyIngredient> ingredients() { return ingredients; }

    public Set<ResourceLocation> recipeResultIds() { return recipeResultIds; }

    /**
     * Replace the ingredient map wholesale with a synced ingredient list.
     */
    public void acceptSyncedIngredients(List<AlchemyIngredient> synced) {
        // Later duplicates of an item overwrite earlier ones, as in loadIngredients.
        Map<Item, AlchemyIngredient> next = new HashMap<>(synced.size());
        for (AlchemyIngredient ing : synced) next.put(ing.item(), ing);
        this.ingredients = Map.copyOf(next);
    }

    /** Replace the recipe result-id set with a synced id list. */
    public void acceptSyncedRecipeIds(List<ResourceLocation> synced) {
        // Only the id set is replaced. recipeBuckets keeps whatever was last loaded locally.
        this.recipeResultIds = Set.copyOf(synced);
    }
    /** Recipe list backing {@link #recipeBuckets} — one entry per bucket, side-by-side pick happens in {@link #match}. */
    public List<AlchemyRecipe> recipes() {
        // One recipe per bucket, the representative. Alternates in a bucket are only reachable
        // through match().
        List<AlchemyRecipe> all = new ArrayList<>(recipeBuckets.size());
        for (Bucket b : recipeBuckets) all.add(b.entries.get(0).recipe);
        return List.copyOf(all);
    }

    /**
     * Try to match the current cauldron state against the registry.
     * Buckets are walked highest-priority first. Within a bucket, if
     * multiple recipes (from different mods) share identical constraints,
     * one is picked uniformly at random using {@code random}.
     *
     * @param random RNG supplied by the caller; used only for side-by-side
     *               tie-breaks.
     */
    public Optional<AlchemyRecipe> match(BrewingState state, RandomSource random) {
        // Sums are computed once and shared by every bucket checked, so matches() must not modify
        // this map.
        Map<AlchemyAxis, Integer> sums = state.computeAxisSums(ingredients);
        // The volatile field is read once here. A reload during the loop does not change the list
        // being walked.
        for (Bucket bucket : recipeBuckets) {
            AlchemyRecipe representative = bucket.entries.get(0).recipe;
            // Only the representative is tested. Other entries are picked on the strength of
            // sharing its recipe key.
            if (!matches(representative, state, sums)) continue;
            if (bucket.entries.size() == 1) return Optional.of(representative);
            // The random source is used only for buckets with more than one entry. For example,
            // with 3 entries each is returned with chance 1/3.
            int pick = random.nextInt(bucket.entries.size());
            return Optional.of(bucket.entries.get(pick).recipe);
        }
        return Optional.empty();
    }

    private static boolean matches(AlchemyRecipe recipe, BrewingState state,
                                   Map<AlchemyAxis, Integer> sums) {
        // An absent mandatory item means no requirement.
        if (recipe.mandatoryItem().isPresent()
                && !state.containsItem(recipe.mandatoryItem().get())) {
            return false;
        }

        // Brew-time consumption: additionalItems are consumed from the cauldron
        // during the brew, removing their axis contribution from the sum before
        // recipe.axes constraints are evaluated. Check presence first, then
        // compute an effective sum that reflects what will actually be left.
        for (Item costItem : recipe.additionalItems()) {
            // Presence only: one stack of the item is enough, whatever its count.
            if (!state.containsItem(costItem)) return false;
        }

        // Heat check: if the recipe states a boiling requirement, the
        // cauldron's boiling state has to equal it.
        if (recipe.requiresBoiling().isPresent()
                && state.boiling() != recipe.requiresBoiling().get()) {
            // An absent boiling requirement accepts both states.
            return false;
        }

        // Copied only when there are cost items, so the shared sums map is left untouched.
        Map<AlchemyAxis, Integer> effectiveSums = sums;
        if (!recipe.additionalItems().isEmpty()) {
            effectiveSums = new HashMap<>(sums);
            Map<Item, AlchemyIngredient> ingMap = INSTANCE.ingredients;
            for (Item costItem : recipe.additionalItems()) {
                AlchemyIngredient def = ingMap.get(costItem);
                // Cost items with no ingredient definition subtract nothing.
                if (def == null) continue;
                for (var e : def.axes().entrySet()) {
                    // Each cost item is subtracted once, however many stacks of it are present.
                    // Example: FIRE sum 5, cost item FIRE 2, so the effective value is 3.
                    effectiveSums.merge(e.getKey(), -e.getValue(), Integer::sum);
                }
            }
        }

        // Nether Wart in the cauldron switches the constraint check to its
        // softened form.
        boolean softened = state.containsItem(Items.NETHER_WART);
        for (AlchemyRecipe.AxisConstraint constraint : recipe.constraints()) {
            // An axis no ingredient contributed counts as 0.
            int actual = effectiveSums.getOrDefault(constraint.axis(), 0);
            if (!constraint.isSatisfiedBy(actual, softened)) return false;
        }
        return true;
    }

    private record RecipeEntry(ResourceLocation sourceId, AlchemyRecipe recipe) {}

    private record Bucket(List<RecipeEntry> entries) {
        /**
         * A bucket's priority is its representative's priority.
         */
        int priority() { return entries.get(0).recipe.priority(); }
    }

}
