// Stand-in for NeoForge's RegisterColorHandlersEvent: block colour handlers go into the event's BlockColors.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.color.block.BlockColor;
import net.minecraft.client.color.block.BlockColors;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class RegisterColorHandlersEvent extends Event implements IModBusEvent {
    public static class Block extends RegisterColorHandlersEvent {
        private static BlockColors blockColors = new BlockColors();

        public Block(BlockColors blockColors) {
            Block.blockColors = blockColors;
        }

        /** The block colours the client boot registered into (what Minecraft.getBlockColors hands out). */
        public static BlockColors getBlockColors() { return blockColors; }

        public void register(BlockColor blockColor, net.minecraft.world.level.block.Block... blocks) {
            blockColors.register(blockColor, blocks);
        }
    }
}
