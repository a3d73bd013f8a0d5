/*
 * Opens a read-only book screen for a notebook stack. It reads the stack's contents through
 * NotebookLogic, builds the pages with NotebookPageBuilder and shows them in vanilla's
 * BookViewScreen.
 */
package com.example.newwind.client;

import com.example.newwind.alchemy.NotebookLogic;
import com.example.newwind.item.NotebookContents;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** Read-only view of unlocked notebook contents using vanilla's {@link BookViewScreen}. */
public final class NotebookScreenOpener {

	private NotebookScreenOpener() {}

	public static void open(ItemStack notebook) {
		NotebookContents contents = NotebookLogic.getContents(notebook);
		List<Component> pages = NotebookPageBuilder.build(contents);
		// BookViewScreen only displays the pages, so nothing the player does here changes the
		// notebook.
		Minecraft.getInstance().setScreen(new BookViewScreen(
				new BookViewScreen.BookAccess(pages)));
	}
}
