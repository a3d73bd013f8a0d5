// Stand-in for Minecraft's client singleton: holds the client level, player, open screen and hit result; tasks run at once.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static Minecraft instance;

    public ClientLevel level;
    public LocalPlayer player;
    public Screen screen;
    public HitResult hitResult;
    public final Options options = new Options();
    public final Font font = new Font();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private Entity cameraEntity;
    private int guiWidth = 427;
    private int guiHeight = 240;

    public static synchronized Minecraft getInstance() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /**
     * A null screen stays null here; the game opens the title screen when no level is loaded.
     */
    public void setScreen(Screen screen) {
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        if (screen != null) screen.init(this, guiWidth, guiHeight);
    }

    /**
     * Runs the task at once on the calling thread; the game queues it when called from another
     * thread.
     */
    public void execute(Runnable task) {
        task.run();
    }

    public ItemRenderer getItemRenderer() { return itemRenderer; }

    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }

    public BlockColors getBlockColors() { return RegisterColorHandlersEvent.Block.getBlockColors(); }

    public Entity getCameraEntity() { return cameraEntity != null ? cameraEntity : player; }

    public ClientPacketListener getConnection() {
        return player == null ? null : player.connection;
    }
}
