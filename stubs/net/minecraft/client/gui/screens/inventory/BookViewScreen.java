// Stand-in for Minecraft's BookViewScreen: shows a book's pages one at a time.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class BookViewScreen extends Screen {
    public record BookAccess(List<Component> pages) {
        public int getPageCount() { return pages.size(); }

        public Component getPage(int page) {
            return page >= 0 && page < pages.size() ? pages.get(page) : Component.empty();
        }
    }

    private BookAccess bookAccess;
    private int currentPage;

    public BookViewScreen(BookAccess bookAccess) {
        super(Component.empty());
        this.bookAccess = bookAccess;
    }

    public BookAccess getBookAccess() { return bookAccess; }
    public int getCurrentPage() { return currentPage; }

    public boolean setPage(int page) {
        int clamped = Math.max(0, Math.min(page, bookAccess.getPageCount() - 1));
        if (clamped == currentPage) return false;
        currentPage = clamped;
        return true;
    }

    public void pageForward() { setPage(currentPage + 1); }
    public void pageBack() { setPage(currentPage - 1); }
}
