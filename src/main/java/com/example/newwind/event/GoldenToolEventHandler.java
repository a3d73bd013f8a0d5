package com.example.newwind.event;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockEvent;

@EventBusSubscriber(modid = "newwind")
public final class GoldenToolEventHandler {
    private GoldenToolEventHandler() {}

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof Level level) || level.isClientSide()) return;
        Player player = event.getPlayer();
        // Creative players are left to vanilla handling.
        if (player.isCreative()) return;

        ItemStack tool = player.getMainHandItem();
        Item item = tool.getItem();
        // Only the main hand counts. A golden tool in the off hand does nothing here.
        if (item != Items.GOLDEN_PICKAXE && item != Items.GOLDEN_AXE
                && item != Items.GOLDEN_SHOVEL && item != Items.GOLDEN_SWORD
                && item != Items.GOLDEN_HOE) return;

        BlockState state = event.getState();
        Item blockItem = state.getBlock().asItem();
        // Only convert drops that are actual items (air and non-items are skipped).
        if (blockItem == Items.AIR) return;
        // Skip unbreakable blocks.
        if (state.getDestroySpeed(level, event.getPos()) < 0.0F) return;
        // Leave blocks with block entities to vanilla handling.
        if (state.getBlock() instanceof EntityBlock) return;

        // A block holding several items (a double slab, candles, sea pickles, snow layers) drops them all.
        int count = state.hasProperty(BlockStateProperties.SLAB_TYPE) && state.getValue(BlockStateProperties.SLAB_TYPE) == SlabType.DOUBLE ? 2
                : state.hasProperty(BlockStateProperties.CANDLES) ? state.getValue(BlockStateProperties.CANDLES)
                : state.hasProperty(BlockStateProperties.PICKLES) ? state.getValue(BlockStateProperties.PICKLES)
                : state.hasProperty(BlockStateProperties.LAYERS) ? state.getValue(BlockStateProperties.LAYERS) : 1;

        // Take over the drop entirely; the block gives no XP.
        event.setCanceled(true);
        // Cancelling also stops vanilla from removing the block, so it is removed here. The
        // block's fluid state is left in place, so a waterlogged block leaves its water.
        level.removeBlock(event.getPos(), false);
        // One durability point per block. The tool may break here; the drop item was already
        // chosen above.
        tool.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
        // The drop is always the block's own item, ignoring loot tables. For example, three
        // candles drop a stack of 3 and a double slab drops 2 slabs.
        ItemEntity drop = new ItemEntity(
                level,
                event.getPos().getX() + 0.5,
                event.getPos().getY() + 0.5,
                event.getPos().getZ() + 0.5,
                new ItemStack(blockItem, count));
        level.addFreshEntity(drop);
    }
}
