// Stand-in for NeoForge's VillagerTradingManager: posts the villager and wandering-trader trade events and keeps their lists.
package net.neoforged.neoforge.common;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.entity.npc.VillagerTrades.ItemListing;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;
import net.neoforged.neoforge.event.village.WandererTradesEvent;

public final class VillagerTradingManager {
    private VillagerTradingManager() {}

    /** Rebuilds every trade list from the events (server start and reload). */
    public static void loadTrades() {
        VillagerTrades.TRADES.clear();
        VillagerProfession.NONE.name(); // the vanilla professions register when their class loads
        for (VillagerProfession profession : BuiltInRegistries.VILLAGER_PROFESSION) {
            Int2ObjectMap<List<ItemListing>> trades = new Int2ObjectOpenHashMap<>();
            // The level lists start empty, so the vanilla trades are lost, unlike NeoForge, which
            // fills each event with a copy of the vanilla trades before posting it.
            for (int level = 1; level <= 5; level++) trades.put(level, new ArrayList<>());
            NeoForge.EVENT_BUS.post(new VillagerTradesEvent(trades, profession));
            Int2ObjectMap<ItemListing[]> out = new Int2ObjectOpenHashMap<>();
            trades.forEach((level, list) -> out.put((int) level, list.toArray(new ItemListing[0])));
            VillagerTrades.TRADES.put(profession, out);
        }
        // These wandering-trader lists also start empty here rather than with the vanilla offers.
        List<ItemListing> generic = new ArrayList<>();
        List<ItemListing> rare = new ArrayList<>();
        NeoForge.EVENT_BUS.post(new WandererTradesEvent(generic, rare));
        VillagerTrades.WANDERING_TRADER_TRADES.put(1, generic.toArray(new ItemListing[0]));
        VillagerTrades.WANDERING_TRADER_TRADES.put(2, rare.toArray(new ItemListing[0]));
    }
}
