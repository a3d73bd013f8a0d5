package com.example.newwind.event;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockEvent;

/**
 * Iron golems are built with a silver block: placing the head on the reinforced pattern builds the golem
 * ({@link ReinforcedGolemBuilder#trySpawnReinforced}); placing it on the vanilla all-iron pattern fails,
 * the head is not placed, and the player is granted "story/iron_golem_fail".
 */
@EventBusSubscriber(modid = "newwind")
public final class ReinforcedGolemEventHandler {
    private ReinforcedGolemEventHandler() {
    }

    @SubscribeEvent
    public static void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        // Golems are built and advancements granted only on the server.
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        BlockState placed = event.getPlacedBlock();
        // Only golem heads can complete a pattern.
        if (!placed.is(Blocks.CARVED_PUMPKIN) && !placed.is(Blocks.JACK_O_LANTERN)) return;
        // A successful reinforced build ends here. The fail check runs only when no golem was
        // built.
        if (ReinforcedGolemBuilder.trySpawnReinforced(level, event.getPos())) return;
        if (ReinforcedGolemBuilder.tryGrantFailAdvancement(level, event.getPos())) {
            // Cancelling keeps the head from being placed when the vanilla iron pattern was used.
            event.setCanceled(true);
        }
    }

    /** Per-tick hook for iron golems, registered by {@link MobTickRegistrar}. */
    public static void tick(IronGolem golem) {
    }
}
