// Stand-in for Minecraft's OptionsList: rows of one or two widgets on an options screen.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.options.OptionsSubScreen;
import net.minecraft.network.chat.Component;

public class OptionsList extends AbstractWidget {
    private final List<List<AbstractWidget>> rows = new ArrayList<>();

    /**
     * The minecraft and screen arguments are ignored and the height stays zero, while Minecraft's
     * list takes its height and top from the screen's layout.
     */
    public OptionsList(Minecraft minecraft, int width, OptionsSubScreen screen) {
        super(0, 0, width, 0, Component.empty());
    }

    public void addSmall(AbstractWidget left, AbstractWidget right) {
        List<AbstractWidget> row = new ArrayList<>();
        row.add(left);
        if (right != null) row.add(right);
        rows.add(row);
    }

    public List<List<AbstractWidget>> rows() { return rows; }

    public void clearEntries() { rows.clear(); }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (List<AbstractWidget> row : rows) {
            for (AbstractWidget w : row) w.render(graphics, mouseX, mouseY, partialTick);
        }
    }
}
