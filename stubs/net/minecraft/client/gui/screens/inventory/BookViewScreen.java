// Stand-in for Minecraft's BookViewScreen: shows a book's pages one at a time.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class BookViewScreen extends Screen {
    public record BookAccess(List<Component> pages) {

    }

    private BookAccess bookAccess;
    private int currentPage;

    public BookViewScreen(BookAccess bookAccess) {
        super(Component.empty());
        this.bookAccess = bookAccess;
    }



}
