/*
 * Adds the mod's offers to the wandering trader's pools when the trades event fires. The generic
 * pool gets a salt-powder buy, a salt-powder sell and a flower-seed listing. The rare pool gets
 * DEAD_MANS_EYE_ITEM, a chance-gated star fragment and ALCHEMY_NOTES. Fixed offers use
 * BasicItemListing, while the lambda and FlowerSeedListing build each offer in getOffer, drawing
 * on getRandomFragment or a random count.
 */
package com.example.newwind.event;

import com.example.newwind.registry.ModItems;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.BasicItemListing;
import net.neoforged.neoforge.event.village.WandererTradesEvent;

import org.jetbrains.annotations.Nullable;

/**
 * Injects custom wandering-trader trades.
 */
@EventBusSubscriber(modid = "newwind")
public class WandererTradeEventHandler {

    /**
     * Adds generic + rare custom listings to wandering trader pools.
     */
    @SubscribeEvent
    public static void onWandererTrades(WandererTradesEvent event) {

        // Generic pool
        event.getGenericTrades().add(new BasicItemListing(
                new ItemStack(Items.EMERALD, 6),
                new ItemStack(ModItems.SALT_POWDER.get()), // output
                5, 1, 0.05f              // maxUses, xp, priceMultiplier
        ));

        // This reverses the trade above: one salt powder sells for 3 emeralds, half its 6-emerald
        // buy price, with 4 uses instead of 5.
        event.getGenericTrades().add(new BasicItemListing(
                new ItemStack(ModItems.SALT_POWDER.get()),  // input
                new ItemStack(Items.EMERALD, 3),      // output
                4, 1, 0.05f
        ));


        event.getRareTrades().add(new BasicItemListing(
                new ItemStack(Items.EMERALD, 18),
                new ItemStack(ModItems.DEAD_MANS_EYE_ITEM.get(), 1),
                1, 1, 0.05f
        ));

        // The arguments are cost 4, maxUses 5 and priceMultiplier 0.05; the seed count is rolled
        // separately each time getOffer builds an offer.
        event.getGenericTrades().add(new FlowerSeedListing(4, 5, 0.05f)); // cost=4emerald, out=1~4seed
        event.getRareTrades().add(((trader, rand) -> {
            // An offer is made only when nextFloat is at most 0.05, about 1 roll in 20; the other
            // rolls return null and yield no fragment offer.
            if (rand.nextFloat() <= 0.05f) {
                return new MerchantOffer(
                        new ItemCost(Items.EMERALD, 30),
                        new ItemStack(getRandomFragment(rand)),
                        1,   // maxUses
                        1,   // villagerXp
                        0.05f // priceMultiplier
                );
            }
            return null;
        }));

                    event.getRareTrades().add(new BasicItemListing(
                            new ItemStack(Items.EMERALD, 12),
                            new ItemStack(ModItems.ALCHEMY_NOTES.get(), 1),
                            1,
                            2,
                            0.05f
                    ));




    }

    static Item getRandomFragment(RandomSource rand) {
        // nextInt(4) yields 0-3, so each of the four fragments has a 1 in 4 chance, with default
        // covering 3.
        return switch (rand.nextInt(4)) {
            case 0 -> ModItems.STAR_FRAGMENT_TOP.get();
            case 1 -> ModItems.STAR_FRAGMENT_BOTTOM.get();
            case 2 -> ModItems.STAR_FRAGMENT_LEFT.get();
            default -> ModItems.STAR_FRAGMENT_RIGHT.get();
        };
    }

    /** Random flower-seed trade used for the trader's generic offers. */
    private record FlowerSeedListing(int cost, int maxUses, float priceMultiplier)
            implements VillagerTrades.ItemListing {
        @Nullable
        @Override
        public MerchantOffer getOffer(Entity trader, RandomSource rand) {
            // nextInt(4) is 0-3, so count is 1-4 seeds, fixed once the offer is built.
            int count = rand.nextInt(4) + 1;
            return new MerchantOffer(
                    new ItemCost(Items.EMERALD, cost),
                    new ItemStack(ModItems.FLOWER_SEEDS.get(), count),
                    maxUses, 1, priceMultiplier);
        }
    }
}
