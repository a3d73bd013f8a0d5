// Stand-in for Minecraft's ObjectSelectionList: a scrolling list of rows with one selected row.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class ObjectSelectionList<E extends ObjectSelectionList.Entry<E>> extends AbstractWidget {
    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        public abstract void render(GuiGraphics graphics, int index, int top, int left, int width, int height,
                                    int mouseX, int mouseY, boolean hovering, float partialTick);

        public abstract Component getNarration();
    }

    protected final Minecraft minecraft;
    protected final int itemHeight;
    private final List<E> children = new ArrayList<>();
    private E selected;

    public ObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.empty());
        this.minecraft = minecraft;
        this.itemHeight = itemHeight;
    }

    public List<E> children() { return children; }

    protected int addEntry(E entry) {
        children.add(entry);
        return children.size() - 1;
    }

    protected void clearEntries() {
        children.clear();
        selected = null;
    }

    public void setSelected(E entry) { this.selected = entry; }
    public E getSelected() { return selected; }

    public int getRowWidth() { return 220; }

    protected int getScrollbarPosition() { return width / 2 + 124; }

    public int getRowLeft() { return getX() + width / 2 - getRowWidth() / 2 + 2; }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Rows are placed with no scroll offset and every row is passed hovering false, unlike
        // Minecraft, which shifts rows by the scroll amount and checks whether the mouse is over
        // each row.
        for (int i = 0; i < children.size(); i++) {
            int top = getY() + 4 + i * itemHeight;
            children.get(i).render(graphics, i, top, getRowLeft(), getRowWidth(), itemHeight - 4,
                    mouseX, mouseY, false, partialTick);
        }
    }
}
