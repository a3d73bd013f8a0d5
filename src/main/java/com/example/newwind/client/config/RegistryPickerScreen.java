/*
 * A searchable picker that shows a source's entry ids followed by its tag ids. The screen stacks a
 * title, a search box, a scrolling list and Add/Cancel buttons. Each edit of the search text
 * re-filters the list through Filter. Clicking a row records it in selected and enables Add. Add
 * formats the id, passes it to the callback and reopens the parent; Cancel reopens the parent
 * without calling back.
 */
package com.example.newwind.client.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Searchable list for choosing a registry entry or tag id; the chosen id
 * ("#" prefixed for tags) is passed to the confirm callback.
 */
public class RegistryPickerScreen extends Screen {
    private static final int MARGIN = 8;
    private static final int SEARCH_WIDTH = 300;
    private static final int SEARCH_HEIGHT = 20;
    private static final int BUTTON_WIDTH = 150;
    private static final int BUTTON_HEIGHT = 20;
    /**
     * Pixel height of every list row.
     */
    private static final int ROW_HEIGHT = 14;

    private final Screen parent;
    private final PickerSource source;
    private final Consumer<String> onConfirm;
    /**
     * All candidates, entries first and then tags. It is filled once and never changed by
     * filtering.
     */
    private final List<Candidate> all = new ArrayList<>();

    /**
     * Stays null until a row is clicked and is cleared again when a filter hides that row.
     */
    @Nullable
    private Candidate selected;
    private EditBox searchBox;
    private EntryList entryList;
    private Button addButton;

    public RegistryPickerScreen(Screen parent, Component title, PickerSource source, Consumer<String> onConfirm) {
        super(title);
        this.parent = parent;
        this.source = source;
        this.onConfirm = onConfirm;
    }

    @Override
    protected void init() {
        // init runs again on every resize. The guard stops candidates from being added twice while
        // the widgets are rebuilt.
        if (all.isEmpty()) {
            for (var id : source.entryIds()) {
                all.add(new Candidate(id, false, source.displayName(id)));
            }
            for (var id : source.tagIds()) {
                all.add(new Candidate(id, true, null));
            }
        }

        int titleArea = 20;
        int searchY = titleArea + MARGIN;
        int listTop = searchY + SEARCH_HEIGHT + MARGIN;
        // With a 240 px tall window: listTop = 20 + 8 + 20 + 8 = 56, listBottom = 240 − 8 − 20 − 8
        // = 204, and listHeight = 148. The buttons then sit at y = 212.
        int listBottom = this.height - MARGIN - BUTTON_HEIGHT - MARGIN;
        // On a very short window the list keeps a minimum height of 40 px.
        int listHeight = Math.max(40, listBottom - listTop);

        searchBox = new EditBox(font, this.width / 2 - SEARCH_WIDTH / 2, searchY, SEARCH_WIDTH, SEARCH_HEIGHT,
                Component.translatable("newwind.picker.search"));
        searchBox.setHint(Component.translatable("newwind.picker.search.hint").withStyle(ChatFormatting.DARK_GRAY));
        searchBox.setMaxLength(128);
        // Re-filters on every text change.
        searchBox.setResponder(ignored -> applyFilter());
        addRenderableWidget(searchBox);

        entryList = new EntryList(this.minecraft, this.width, listHeight, listTop, ROW_HEIGHT);
        addRenderableWidget(entryList);

        int buttonsY = listBottom + MARGIN;
        // Add sits left of centre and Cancel right of it, with an 8 px gap between them.
        addButton = Button.builder(Component.translatable("newwind.picker.add"), b -> confirm())
                .bounds(this.width / 2 - BUTTON_WIDTH - 4, buttonsY, BUTTON_WIDTH, BUTTON_HEIGHT).build();
        addButton.active = false; // inactive until a row is selected
        addRenderableWidget(addButton);
        addRenderableWidget(Button.builder(CommonComponents.GUI_CANCEL, b -> this.onClose())
                .bounds(this.width / 2 + 4, buttonsY, BUTTON_WIDTH, BUTTON_HEIGHT).build());

        setInitialFocus(searchBox);
        // Runs last because it needs entryList and addButton to exist. It fills the list and sets
        // the Add button's state. After a resize, a selection that still matches the filter keeps
        // Add enabled.
        applyFilter();
    }

    @Override
    public void render(GuiGraphics gfx, int mouseX, int mouseY, float partial) {
        super.render(gfx, mouseX, mouseY, partial);
        gfx.drawCenteredString(this.font, this.title, this.width / 2, MARGIN, 0xFFFFFFFF);
        // The source returned nothing, for example biomes or dimensions while no world is
        // connected.
        if (all.isEmpty()) {
            gfx.drawCenteredString(this.font, Component.translatable("newwind.picker.empty_source"), this.width / 2, this.height / 2, 0xFFAAAAAA);
        }
    }

    private void applyFilter() {
        String q = searchBox.getValue().trim();
        var f = Filter.parse(q);
        // Each call filters the full candidate list from scratch, so deleting text brings rows
        // back.
        entryList.replace(all.stream().filter(f::matches).toList());
        // discard selection if filtered out
        if (selected != null && entryList.children().stream().noneMatch(r -> r.candidate.equals(selected))) {
            selected = null;
        }
        addButton.active = selected != null;
    }

    private void confirm() {
        if (selected == null) return;
        // An entry such as minecraft:zombie gives "minecraft:zombie", and a tag gives its id
        // prefixed with "#".
        String value = (selected.isTag ? "#" : "") + selected.id.toString();
        onConfirm.accept(value);
        // The callback runs before the parent is shown again, so the parent rebuilds with the new
        // value.
        if (minecraft != null) minecraft.setScreen(parent);
    }

    @Override
    public void onClose() {
        // Cancel and Escape both leave without calling the callback.
        if (minecraft != null) minecraft.setScreen(parent);
    }

    // ───── filter

    private record Candidate(ResourceLocation id, boolean isTag, @Nullable Component displayName) {
        String displayString() {
            return isTag ? "#" + id : id.toString();
        }
    }

    private record Filter(Mode mode, String text) {
        enum Mode {TAG, NAMESPACE, TEXT}

        static Filter parse(String q) {
            if (q.isEmpty()) return new Filter(Mode.TEXT, "");
            char c = q.charAt(0);
            String rest = q.substring(1).toLowerCase(Locale.ROOT);
            return switch (c) {
                case '#' -> new Filter(Mode.TAG, rest);
                case '@' -> new Filter(Mode.NAMESPACE, rest);
                default -> new Filter(Mode.TEXT, q.toLowerCase(Locale.ROOT));
            };
        }

        boolean matches(Candidate c) {
            return switch (mode) {
                // TAG is the only mode that lists tags. It matches on the full id, and empty text
                // lists every tag.
                case TAG -> c.isTag && (text.isEmpty() || c.id.toString().contains(text));
                // Matches on the namespace alone. An empty text matches every entry, because any
                // string contains "".
                case NAMESPACE -> !c.isTag && c.id.getNamespace().contains(text);
                // Tags are hidden in this mode. An entry matches when either its id or its
                // lowercased display name contains the text.
                case TEXT -> {
                    if (c.isTag) yield false;
                    if (text.isEmpty()) yield true;
                    if (c.id.toString().contains(text)) yield true;
                    var dn = c.displayName;
                    yield dn != null && dn.getString().toLowerCase(Locale.ROOT).contains(text);
                }
            };
        }
    }

    // ───── list widget

    private class EntryList extends ObjectSelectionList<EntryList.Row> {
        EntryList(Minecraft mc, int w, int h, int top, int itemH) {
            super(mc, w, h, top, itemH);
        }

        @Override
        public int getRowWidth() {
            // Rows are at most 500 px wide and stay 20 px clear of each side on narrow windows.
            return Math.min(500, RegistryPickerScreen.this.width - 40);
        }

        @Override
        protected int getScrollbarPosition() {
            // Puts the scrollbar 4 px right of the centred rows.
            return RegistryPickerScreen.this.width / 2 + getRowWidth() / 2 + 4;
        }

        void replace(List<Candidate> filtered) {
            clearEntries();
            // Rows are rebuilt in the filtered order, which keeps entries before tags.
            for (var c : filtered) addEntry(new Row(c));
        }

        class Row extends ObjectSelectionList.Entry<Row> {
            final Candidate candidate;

            Row(Candidate c) {
                this.candidate = c;
            }

            @Override
            public Component getNarration() {
                return Component.literal(candidate.displayString());
            }

            @Override
            public boolean mouseClicked(double mx, double my, int button) {
                // Any mouse button selects the row. The selection is mirrored into the screen and
                // Add is enabled, since applyFilter only runs on text changes.
                setSelected(this);
                RegistryPickerScreen.this.selected = candidate;
                RegistryPickerScreen.this.addButton.active = true;
                return true;
            }

            @Override
            public void render(GuiGraphics gfx, int idx, int top, int left, int rowW, int rowH,
                               int mouseX, int mouseY, boolean hovering, float partial) {
                String id = candidate.displayString();
                // Tags are drawn in a different colour from entries so the two kinds can be told
                // apart.
                int color = candidate.isTag ? 0xFFFFC54D : 0xFFFFFFFF;
                gfx.drawString(RegistryPickerScreen.this.font, id, left + 4, top + 2, color, false);
                var dn = candidate.displayName;
                if (dn != null) {
                    int idWidth = RegistryPickerScreen.this.font.width(id);
                    // The display name starts 8 px after the measured width of the id text.
                    gfx.drawString(RegistryPickerScreen.this.font, dn.getString(), left + 4 + idWidth + 8, top + 2, 0xFF888888, false);
                }
            }
        }
    }
}
