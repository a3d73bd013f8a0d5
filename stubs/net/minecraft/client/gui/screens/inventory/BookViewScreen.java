// Stand-in for Minecraft's BookViewScreen: the screen of a book's pages (nothing is drawn).
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class BookViewScreen extends Screen {
    public record BookAccess(List<Component> pages) {
    }

    /**
     * The pages are ignored here.
     */
    public BookViewScreen(BookAccess bookAccess) {
        super(Component.empty());
    }
}
