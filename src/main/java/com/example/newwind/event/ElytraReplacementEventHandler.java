package com.example.newwind.event;

import com.example.newwind.registry.ModItems;

import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

/**
 * Listens for entities being spawned and replaces elytra items inside item frames
 * with Corrupted Elytra when the item frame is in the End dimension.
 */
@EventBusSubscriber(modid = "newwind")
public class ElytraReplacementEventHandler {

    /**
     * When an entity joins the world, if it is an item frame containing an elytra
     * and the frame is in the End, swap the contents with a Corrupted Elytra.
     */
    @SubscribeEvent
    public static void onItemFrameJoin(EntityJoinLevelEvent event) {
        // Only process server-side
        if (event.getLevel().isClientSide()) return;

        // Glow item frames extend ItemFrame, so they are handled too. The replacement is a new
        // single stack, so the original elytra's damage, enchantments and name are not kept.
        if (event.getEntity() instanceof ItemFrame itemFrame) {
            // The tag is added before the elytra check, so empty End frames are marked as well.
            Level level = event.getLevel();

            // Check if the item frame is in the End dimension
            if (level.dimension() != Level.END) return;

            // Each frame is looked at once, when it first joins: a generated End frame joins as loaded
            // from disk, and the tag keeps an elytra put into a frame later from being replaced on a load
            if (!itemFrame.addTag("newwind_elytra_checked")) return;

            // Check if the item frame contains an Elytra
            if (!itemFrame.getItem().is(Items.ELYTRA)) return;

            // Replace with Corrupted Elytra
            itemFrame.setItem(new ItemStack(ModItems.CORRUPTED_ELYTRA.get()));
        }
    }
}
