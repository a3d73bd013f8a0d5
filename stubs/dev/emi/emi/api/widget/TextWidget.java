// Stand-in for EMI's TextWidget: a line of text in a recipe display.
package dev.emi.emi.api.widget;

import net.minecraft.network.chat.Component;

public class TextWidget extends Widget {
    private final Component text;
    private final int color;

    /**
     * The shadow flag is dropped.
     */
    public TextWidget(Component text, int x, int y, int color, boolean shadow) {
        super(x, y);
        this.text = text;
        this.color = color;
    }

    public Component getText() { return text; }
    public int getColor() { return color; }
}
