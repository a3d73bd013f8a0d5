// Stand-in for Minecraft's Font: text metrics with a fixed 6-pixel advance per character (no glyphs are drawn).
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        return text == null ? 0 : text.length() * 6;
    }

    public int width(Component text) {
        return text == null ? 0 : width(text.getString());
    }
}
