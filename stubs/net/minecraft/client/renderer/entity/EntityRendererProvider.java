// Stand-in for Minecraft's EntityRendererProvider: makes an entity renderer from the render context.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        private final ItemRenderer itemRenderer;
        private final ItemInHandRenderer itemInHandRenderer;

        public Context() {
            this(Minecraft.getInstance().getItemRenderer());
        }

        public Context(ItemRenderer itemRenderer) {
            this.itemRenderer = itemRenderer;
            // Each Context builds its own ItemInHandRenderer, while Minecraft's Context is handed
            // the client's shared one.
            this.itemInHandRenderer = new ItemInHandRenderer(itemRenderer);
        }

        public ItemRenderer getItemRenderer() { return itemRenderer; }
        public ItemInHandRenderer getItemInHandRenderer() { return itemInHandRenderer; }
    }
}
