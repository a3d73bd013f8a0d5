// Stand-in for Minecraft's OptionsSubScreen: a screen with an OptionsList that returns to the screen it came from.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.Options;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class OptionsSubScreen extends Screen {
    protected final Screen lastScreen;
    protected final Options options;
    protected OptionsList list;

    public OptionsSubScreen(Screen lastScreen, Options options, Component title) {
        super(title);
        this.lastScreen = lastScreen;
        this.options = options;
        // Made here at width 0; Minecraft makes the list in init.
        this.list = new OptionsList(minecraft, width, this);
    }

    @Override
    protected void init() {
        addRenderableWidget(list);
    }

    @Override
    public void onClose() {
        minecraft.setScreen(lastScreen);
    }
}
