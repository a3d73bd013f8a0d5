package com.example.newwind.client;

import com.example.newwind.alchemy.AlchemyIngredient;
import com.example.newwind.alchemy.AlchemyRecipeManager;
import com.example.newwind.alchemy.NotebookLogic;
import com.example.newwind.item.NotebookContents;
import com.example.newwind.registry.ModItems;

import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.IItemDecorator;
import net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/**
 * Marks known alchemy ingredients in the inventory with a {@code !} and unknown ingredients
 * with a {@code ?}. Two surfaces:
 * <ul>
 *   <li>An {@link IItemDecorator} on every item to render the {@code !} / {@code ?} glyph.</li>
 *   <li>An {@link ItemTooltipEvent} to append axis lines, or an "unknown" line if the ingredient
 *   is not yet known.</li>
 * </ul>
 */
@EventBusSubscriber(modid = "newwind", value = Dist.CLIENT)
public final class AlchemyIngredientHintHandler {

    /**
     * Opaque white in ARGB.
     */
    private static final int COLOR = 0xFFFFFFFF;

    private AlchemyIngredientHintHandler() {}

    /**
     * Decorates every item — only items recognized by {@link AlchemyRecipeManager}, or a
     * notebook/notes pair during a drag, get a marker drawn.
     */
    public static void onRegisterDecorations(RegisterItemDecorationsEvent event) {
        IItemDecorator decorator = (g2d, font, stack, x, y) -> {
            // Notebook ↔ alchemy_notes item drag: when the mouse carries an alchemists_notebook
            // and the hovered slot has alchemy_notes (or the reverse), mark `?` on the slot if the
            // notebook can still learn more. This takes precedence over the ingredient markers below.
            ItemStack carried = carried();
            // Whichever of the two stacks is the notebook is the one checked. The notes stack
            // itself is never inspected.
            ItemStack targetHint = carried.is(ModItems.ALCHEMISTS_NOTEBOOK.get())
                    && stack.is(ModItems.ALCHEMY_NOTES.get())
                    ? carried
                    : carried.is(ModItems.ALCHEMY_NOTES.get())
                            && stack.is(ModItems.ALCHEMISTS_NOTEBOOK.get())
                            ? stack
                            : ItemStack.EMPTY;
            if (!targetHint.isEmpty()) {
                if (NotebookLogic.canLearnMore(NotebookLogic.getContents(targetHint))) {
                    drawHint(g2d, font, x, y, "?");
                }
                // Returns even when nothing was drawn, so a notebook/notes pairing always
                // suppresses the ingredient marker for that slot.
                return false;
            }

            NotebookContents notebook = activeNotebook();
            // Without a notebook on the cursor or in the offhand, no ingredient markers are drawn
            // at all.
            if (notebook == null) return false;
            Map<Item, ?> ingredients = AlchemyRecipeManager.INSTANCE.ingredients();
            if (!ingredients.containsKey(stack.getItem())) return false;
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
            boolean known = notebook.knownIngredients().contains(id);
            drawHint(g2d, font, x, y, known ? "!" : "?");
            return false;
        };
        // Every item gets the decorator, and filtering happens on each draw against the ingredient
        // map current at render time.
        for (Item item : BuiltInRegistries.ITEM) {
            event.register(item, decorator);
        }
    }

    /** Returns the {@link ItemStack} the player is holding with the mouse, or empty. */
    private static ItemStack carried() {
        Minecraft mc = Minecraft.getInstance();
        // Outside container screens there is no cursor stack, so this returns EMPTY.
        if (mc.player == null || !(mc.screen instanceof AbstractContainerScreen)) return ItemStack.EMPTY;
        return mc.player.containerMenu.getCarried();
    }

    /** Draw a bobbing white glyph with a shadow at the top-left of an item slot. */
    private static void drawHint(GuiGraphics g, Font font, int x, int y, String glyph) {
        // Bob up and down by one pixel over time.
        float bob = Mth.cos(Util.getMillis() / 200f) * 1f;
        g.pose().pushPose();
        // Sit in the top-left corner of the slot, just at the very edge.
        g.pose().translate(x + 1f, y - 1f + bob, 200f);
        g.drawString(font, glyph, 0, 0, COLOR, true);
        g.pose().popPose();
    }

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        NotebookContents notebook = activeNotebook();
        // Uses the same gating as the markers, so tooltips change only while a notebook is carried
        // or in the offhand.
        if (notebook == null) return;
        AlchemyIngredient def = AlchemyRecipeManager.INSTANCE.ingredients().get(event.getItemStack().getItem());
        if (def == null) return;
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(event.getItemStack().getItem());
        // For an unknown ingredient the axis values stay hidden.
        if (!notebook.knownIngredients().contains(id)) {
            event.getToolTip().add(Component.translatable("tooltip.newwind.alchemy_ingredient.unknown")
                    .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
            return;
        }
        if (def.axes().isEmpty()) {
            event.getToolTip().add(Component.translatable("emi.newwind.alchemy.ingredient.no_axes")
                    .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
            return;
        }
        for (var e : def.axes().entrySet()) {
            String sign = e.getValue() >= 0 ? "+" : "";
            String path = e.getKey().id().getPath();
            // Capitalises the first letter of the axis path. For example, path "heat" with value 3
            // shows "Heat +3".
            event.getToolTip().add(Component.literal(Character.toUpperCase(path.charAt(0)) + path.substring(1) + " " + sign + e.getValue())
                    .withStyle(ChatFormatting.GRAY));
        }
    }

    /** Returns the active notebook contents (from the carried item or offhand). Null if none. */
    private static NotebookContents activeNotebook() {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null) return null;
        // A notebook on the cursor takes precedence over one in the offhand.
        if (mc.screen instanceof AbstractContainerScreen) {
            ItemStack carried = player.containerMenu.getCarried();
            if (carried.is(ModItems.ALCHEMISTS_NOTEBOOK.get())) return NotebookLogic.getContents(carried);
        }
        ItemStack offhand = player.getOffhandItem();
        if (offhand.is(ModItems.ALCHEMISTS_NOTEBOOK.get())) return NotebookLogic.getContents(offhand);
        return null;
    }
}
