// Stand-in for Minecraft's GuiEventListener: a GUI element that takes mouse and key input.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean mouseClicked(double mouseX, double mouseY, int button) { return false; }
    default boolean charTyped(char codePoint, int modifiers) { return false; }
    /**
     * Abstract in Minecraft; this default ignores focus.
     */
    default void setFocused(boolean focused) {}
    default boolean isFocused() { return false; }
}
