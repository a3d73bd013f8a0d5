// Stand-in for Minecraft's EditBox: a text field with a max length and a responder called on every change.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Component hint;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public String getValue() { return value; }

    public void setValue(String text) {
        String next = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (next.equals(value)) return;
        value = next;
        if (responder != null) responder.accept(value);
    }

    public void insertText(String text) {
        setValue(value + text);
    }

    /**
     * Appends any character at the end while active, even when unfocused; vanilla needs focus,
     * inserts at the cursor and drops disallowed characters.
     */
    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        if (!isActive()) return false;
        insertText(String.valueOf(codePoint));
        return true;
    }

    public void setMaxLength(int length) {
        this.maxLength = length;
        if (value.length() > length) setValue(value.substring(0, length));
    }

    public void setHint(Component hint) { this.hint = hint; }
    public void setResponder(Consumer<String> responder) { this.responder = responder; }
}
