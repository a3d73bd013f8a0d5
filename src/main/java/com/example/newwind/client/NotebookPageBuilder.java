/*
 * Turns a notebook's contents into the ordered list of book pages: a cover with three counts, two
 * hint pages when the notebook is empty, ingredient pages, partial-recipe pages, and then one page
 * per full recipe. Each id set is first copied into a TreeSet, so pages always come out in
 * ResourceLocation order whatever order the set iterates in. Ingredient axes and recipes are read
 * from AlchemyRecipeManager.INSTANCE at build time, so the pages reflect whatever data the manager
 * holds then. Centering measures text with the client font, so building needs an initialised
 * Minecraft client.
 */
package com.example.newwind.client;

import com.example.newwind.alchemy.AlchemyAxis;
import com.example.newwind.alchemy.AlchemyIngredient;
import com.example.newwind.alchemy.AlchemyRecipe;
import com.example.newwind.alchemy.AlchemyRecipeManager;
import com.example.newwind.alchemy.NotebookLogic;
import com.example.newwind.item.NotebookContents;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;

/**
 * Builds the {@link Component} pages shown in the Alchemist's Notebook viewer (vanilla
 * {@code BookViewScreen}) from a {@link NotebookContents}.
 *
 * <p>Pages are a cover page, two hint pages when the notebook is empty, then an
 * "Ingredients" section, a partial-recipes section and one page per full recipe.
 * Sections with nothing to show are omitted. All text is built from translation keys.
 */
public final class NotebookPageBuilder {

    /** Ingredient entries per page. */
    private static final int INGREDIENT_SLOTS_PER_PAGE = 2;
    /** Partial recipe entries per page. */
    private static final int PARTIAL_SLOTS_PER_PAGE = 4;

    /**
     * Approximate usable text width of a book page line in pixels, used to estimate the
     * leading-space padding in {@link #centered(Component)}.
     */
    private static final int PAGE_TEXT_WIDTH = 114;

    /**
     * A divider line under titles; its width is measured by centered like any other text.
     */
    private static final String RULE = "─────────";

    /**
     * Only static builders are used, so the class is never instantiated.
     */
    private NotebookPageBuilder() {}

    /** Builds every page for the given notebook contents. */
    public static List<Component> build(NotebookContents contents) {
        // The cover always comes first, even for an empty notebook.
        List<Component> pages = new ArrayList<>();
        pages.add(cover(contents));

        // Empty notebook → two pages explaining how to fill it.
        if (contents.isEmpty()) {
            // The hint pages come straight after the cover and before any section pages.
            pages.addAll(emptyHintPages());
        }

        // Each section is added only when its set is non-empty, so a section with nothing to show
        // adds no header page.
        if (!contents.knownIngredients().isEmpty()) {
            pages.addAll(ingredientPages(sorted(contents.knownIngredients())));
        }
        if (!contents.partialRecipes().isEmpty()) {
            pages.addAll(partialRecipePages(sorted(contents.partialRecipes())));
        }
        if (!contents.fullRecipes().isEmpty()) {
            // One page per full recipe.
            for (ResourceLocation id : sorted(contents.fullRecipes())) {
                // Special recipes are routed inside fullRecipePage, so they still sort together
                // with the normal recipes.
                pages.add(fullRecipePage(id));
            }
        }
        return pages;
    }

    // ── Cover ──────────────────────────────────────────────────────────────────

    /** Title plus counts of known ingredients, partial recipes and full recipes. */
    private static Component cover(NotebookContents c) {
        // A page is a single component, with line breaks written as literal newlines inside it.
        MutableComponent page = Component.empty();
        page.append("\n"); // blank line above the title
        page.append(centered(Component.translatable("item.newwind.alchemists_notebook")
                .withStyle(ChatFormatting.BOLD, ChatFormatting.DARK_PURPLE)));
        page.append("\n");
        page.append(centered(Component.literal(RULE).withStyle(ChatFormatting.DARK_GRAY)));
        page.append("\n\n");
        // The count is passed as a translation argument, so the language file decides where it
        // appears in the line.
        appendCountLine(page, "item.newwind.alchemists_notebook.tooltip.ingredients",
                c.knownIngredients().size(), ChatFormatting.DARK_GREEN);
        appendCountLine(page, "item.newwind.alchemists_notebook.tooltip.partial_recipes",
                c.partialRecipes().size(), ChatFormatting.GOLD);
        appendCountLine(page, "item.newwind.alchemists_notebook.tooltip.full_recipes",
                c.fullRecipes().size(), ChatFormatting.DARK_AQUA);
        return page;
    }

    /**
     * The two hint pages for an empty notebook: a section header each, then two gray body
     * texts, the lead-in ones in italics.
     */
    private static List<Component> emptyHintPages() {
        // sectionHeader returns a new mutable component each call, so the two pages can be
        // appended to independently.
        MutableComponent first = sectionHeader("item.newwind.alchemists_notebook.empty_page.title");
        first.append(Component.translatable("item.newwind.alchemists_notebook.empty_page.intro")
                .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        first.append("\n\n");
        first.append(Component.translatable("item.newwind.alchemists_notebook.empty_page.method_notes")
                .withStyle(ChatFormatting.DARK_GRAY));
        MutableComponent second = sectionHeader("item.newwind.alchemists_notebook.empty_page.title_continued");
        second.append(Component.translatable("item.newwind.alchemists_notebook.empty_page.method_cauldron")
                .withStyle(ChatFormatting.DARK_GRAY));
        second.append("\n\n");
        second.append(Component.translatable("item.newwind.alchemists_notebook.empty_page.failure_note")
                .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        // List.of is immutable, which is fine because build only copies these pages into its own
        // list with addAll.
        return List.of(first, second);
    }

    private static void appendCountLine(MutableComponent page, String key, int count,
                                        ChatFormatting color) {
        // Every count line ends with a newline, so the three lines on the cover stack one under
        // another.
        page.append(Component.translatable(key, count).withStyle(color));
        page.append("\n");
    }

    // ── Ingredient axes ────────────────────────────────────────────────────────

    private static List<Component> ingredientPages(List<ResourceLocation> ingredientIds) {
        List<Component> pages = new ArrayList<>();
        int i = 0;
        // Packs ingredients with axes up to two per page and gives each axisless ingredient a page
        // to itself. Example: sorted ids a, b, c, d, e, where only b has no axes, give the pages
        // [a], [b], [c, d], [e], because the inner loop stops at b and resumes after it.
        while (i < ingredientIds.size()) {
            ResourceLocation first = ingredientIds.get(i);
            if (isAxisless(first)) {
                // An ingredient without axes gets a page to itself.
                MutableComponent page = sectionHeader("notebook.section.ingredients");
                page.append(ingredientEntry(first));
                pages.add(page);
                i++;
            } else {
                MutableComponent page = sectionHeader("notebook.section.ingredients");
                int slot = 0;
                while (i < ingredientIds.size() && slot < INGREDIENT_SLOTS_PER_PAGE
                        && !isAxisless(ingredientIds.get(i))) {
                    // Every entry already ends with a newline, so this extra one leaves a blank
                    // line between the two entries on a page.
                    if (slot > 0) page.append("\n");
                    page.append(ingredientEntry(ingredientIds.get(i)));
                    i++;
                    slot++;
                }
                pages.add(page);
            }
        }
        return pages;
    }

    /**
     * A missing definition counts the same as empty axes. This must match the check in
     * ingredientEntry, or an entry could show "no axes" while being packed with others.
     */
    private static boolean isAxisless(ResourceLocation id) {
        // The item registry falls back to its default item (air) for an unknown id instead of
        // returning null, so item is never null here or in ingredientEntry.
        Item item = BuiltInRegistries.ITEM.get(id);
        AlchemyIngredient def = AlchemyRecipeManager.INSTANCE.ingredients().get(item);
        return def == null || def.axes().isEmpty();
    }

    private static Component ingredientEntry(ResourceLocation id) {
        Item item = BuiltInRegistries.ITEM.get(id);
        AlchemyIngredient def = AlchemyRecipeManager.INSTANCE.ingredients().get(item);
        MutableComponent entry = Component.empty();
        entry.append(Component.literal("◆ ").withStyle(ChatFormatting.DARK_GREEN));
        entry.append(item.getDescription().copy()
                .withStyle(ChatFormatting.BLACK, ChatFormatting.BOLD));
        entry.append("\n");
        if (def == null || def.axes().isEmpty()) {
            entry.append(Component.literal("  "));
            entry.append(Component.translatable("emi.newwind.alchemy.ingredient.no_axes")
                    .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
            entry.append("\n");
        } else {
            for (Map.Entry<AlchemyAxis, Integer> e : def.axes().entrySet()) {
                // Non-negative values get an explicit "+", while negative ones already carry "-"
                // from their string form. For example, 3 gives "+3", 0 gives "+0" and -2 gives
                // "-2".
                String sign = e.getValue() >= 0 ? "+" : "";
                // The label is the axis id's path with only its first letter upper-cased. For
                // example, "some_axis" gives "Some_axis".
                entry.append(Component.literal("  " + capitalize(e.getKey().id().getPath())
                        + " " + sign + e.getValue()).withStyle(ChatFormatting.DARK_GRAY));
                entry.append("\n");
            }
        }
        return entry;
    }

    // ── Partial recipes → potions ──────────────────────────────────────────────

    private static List<Component> partialRecipePages(List<ResourceLocation> potionIds) {
        List<Component> pages = new ArrayList<>();
        int i = 0;
        // Splits the partial recipes into chunks of four per page: 9 ids give pages of 4, 4 and 1.
        // Each entry ends with its own newline, so no separator is added between entries.
        while (i < potionIds.size()) {
            MutableComponent page = sectionHeader("notebook.section.partial");
            int slot = 0;
            while (i < potionIds.size() && slot < PARTIAL_SLOTS_PER_PAGE) {
                page.append(partialRecipeEntry(potionIds.get(i)));
                i++;
                slot++;
            }
            pages.add(page);
        }
        return pages;
    }

    private static Component partialRecipeEntry(ResourceLocation potionId) {
        // findRecipe returns null when no recipe produces this potion; the water line then shows
        // "?".
        AlchemyRecipe recipe = findRecipe(potionId);
        MutableComponent line = Component.empty();
        line.append(Component.literal("• ").withStyle(ChatFormatting.GOLD));
        line.append(potionName(potionId).copy().withStyle(ChatFormatting.BLACK, ChatFormatting.BOLD));
        line.append("\n  ");
        line.append(recipe != null ? boilingLabel(recipe.requiresBoiling())
                : Component.literal("?").withStyle(ChatFormatting.DARK_GRAY));
        line.append("\n");
        return line;
    }

    // ── Full recipes ───────────────────────────────────────────────────────────

    private static Component fullRecipePage(ResourceLocation potionId) {
        // Special recipes are checked before the normal recipe lookup, so an id in SPECIAL_RECIPES
        // always gets the translation-key page, even if a normal recipe has the same result.
        if (NotebookLogic.SPECIAL_RECIPES.contains(potionId)) {
            return specialRecipePage(potionId);
        }
        AlchemyRecipe recipe = findRecipe(potionId);
        MutableComponent page = Component.empty();
        page.append(Component.literal("✦ ").withStyle(ChatFormatting.DARK_AQUA));
        page.append(potionName(potionId).copy().withStyle(ChatFormatting.BLACK, ChatFormatting.BOLD));
        page.append("\n\n");
        // With no matching recipe, the page stops at the name and a "?" placeholder.
        if (recipe == null) {
            page.append(Component.literal("?").withStyle(ChatFormatting.DARK_GRAY));
            return page;
        }
        // The starred line for the required item appears only when the recipe names one.
        if (recipe.mandatoryItem().isPresent()) {
            page.append(Component.literal("★ ").withStyle(ChatFormatting.BLACK, ChatFormatting.BOLD));
            page.append(recipe.mandatoryItem().get().getDescription().copy()
                    .withStyle(ChatFormatting.BLACK, ChatFormatting.BOLD));
            page.append("\n");
        }
        page.append(Component.translatable("notebook.full.water_label")
                .withStyle(ChatFormatting.DARK_GRAY));
        page.append(" ");
        page.append(boilingLabel(recipe.requiresBoiling()));
        page.append("\n\n");
        // Constraints are listed in the order the recipe returns them, using the same sign and
        // capitalisation rules as ingredient axes.
        for (AlchemyRecipe.AxisConstraint c : recipe.constraints()) {
            String sign = c.value() >= 0 ? "+" : "";
            page.append(Component.literal(capitalize(c.axis().id().getPath())
                    + " " + sign + c.value()).withStyle(ChatFormatting.BLACK));
            page.append("\n");
        }
        return page;
    }

    /**
     * Page for a special cauldron recipe: its title and a detail line, both from
     * per-recipe translation keys.
     */
    private static Component specialRecipePage(ResourceLocation id) {
        // String.replace removes every "cauldron/" in the path, not just a leading one. For
        // example, "cauldron/foo" gives the keys newwind.cauldron_recipe.foo and
        // newwind.cauldron_recipe.foo.detail.
        String slug = id.getPath().replace("cauldron/", "");
        MutableComponent page = Component.empty();
        page.append(Component.literal("✦ ").withStyle(ChatFormatting.DARK_AQUA));
        page.append(Component.translatable("newwind.cauldron_recipe." + slug)
                .withStyle(ChatFormatting.BLACK, ChatFormatting.BOLD));
        page.append("\n");
        page.append(Component.translatable("newwind.cauldron_recipe." + slug + ".detail")
                .withStyle(ChatFormatting.BLACK));
        return page;
    }

    /**
     * Maps the three states of the requirement: true gives boiling in red, false gives cold in
     * blue, and an empty Optional gives any water in gray.
     */
    private static Component boilingLabel(Optional<Boolean> boilingRequirement) {
        return boilingRequirement.map(b -> b
                        ? Component.translatable("notebook.water.boiling")
                                .withStyle(ChatFormatting.DARK_RED, ChatFormatting.BOLD)
                        : Component.translatable("notebook.water.cold")
                                .withStyle(ChatFormatting.DARK_BLUE, ChatFormatting.BOLD))
                .orElse(Component.translatable("notebook.water.any")
                        .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.BOLD));
    }

    // ── Helpers ────────────────────────────────────────────────────────────────

    /** A section page's header: title and rule centered like the cover page's. */
    private static MutableComponent sectionHeader(String titleKey) {
        // Uses the same title-and-rule layout as the cover, without its leading blank line.
        MutableComponent header = Component.empty();
        header.append(centered(Component.translatable(titleKey)
                .withStyle(ChatFormatting.BOLD, ChatFormatting.DARK_PURPLE)));
        header.append("\n");
        header.append(centered(Component.literal(RULE).withStyle(ChatFormatting.DARK_GRAY)));
        header.append("\n\n");
        return header;
    }

    /** Display name of the potion with this id, or the id itself if no such potion exists. */
    private static Component potionName(ResourceLocation potionId) {
        Potion potion = BuiltInRegistries.POTION.get(potionId);
        // The null check covers an id with no registered potion, falling back to the raw id text.
        if (potion == null) return Component.literal(potionId.toString());
        // Builds a throwaway potion stack so the name matches the potion item's hover name.
        return PotionContents.createItemStack(Items.POTION,
                BuiltInRegistries.POTION.wrapAsHolder(potion)).getHoverName();
    }

    /**
     * Scans every recipe for each lookup, and the first recipe whose result matches wins. Since
     * this runs once per partial or full entry, the cost grows with recipes times entries.
     */
    private static AlchemyRecipe findRecipe(ResourceLocation potionId) {
        for (AlchemyRecipe r : AlchemyRecipeManager.INSTANCE.recipes()) {
            // The result is a holder; getKey maps its value back to the registry id used for
            // comparison.
            ResourceLocation rid = BuiltInRegistries.POTION.getKey(r.result().value());
            if (potionId.equals(rid)) return r;
        }
        return null;
    }

    private static List<ResourceLocation> sorted(Set<ResourceLocation> set) {
        // TreeSet orders ids by ResourceLocation's natural order, namespace first and then path.
        // Nothing is lost, because the input is already a set.
        return new ArrayList<>(new TreeSet<>(set));
    }

    /**
     * Horizontally centers a line within the book's text area by prepending space-width
     * padding. Vanilla {@code BookViewScreen} has no centering API (it always left-aligns),
     * so this emulates it; widths are measured with the client font. Only leading padding
     * is added.
     */
    private static MutableComponent centered(Component inner) {
        Font font = Minecraft.getInstance().font;
        int textWidth = font.width(inner);
        // Example: a 60-pixel title gives (114 - 60) / 2 = 27 pixels of padding; with a 4-pixel
        // space that is 6 spaces, or 24 pixels, since integer division rounds down. Text wider
        // than 114 pixels gets no padding.
        int leftPad = Math.max(0, (PAGE_TEXT_WIDTH - textWidth) / 2);
        int spaceWidth = font.width(" ");
        // Guards the division in case the font reports a zero-width space.
        int spaces = spaceWidth > 0 ? leftPad / spaceWidth : 0;
        MutableComponent line = Component.empty();
        for (int i = 0; i < spaces; i++) line.append(" ");
        line.append(inner);
        return line;
    }

    private static String capitalize(String s) {
        // charAt(0) throws on an empty string, so every caller must pass a non-empty axis path.
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
