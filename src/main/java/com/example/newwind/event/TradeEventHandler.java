/*
 * Adds the mod's silver and salt trades to the armorer, weaponsmith, fletcher and butcher trade
 * pools when villager trades are built. Fixed trades use BasicItemListing, while the three records
 * roll a random price, a random weapon, or whether to offer at all each time getOffer is called
 * with the trader's RandomSource.
 */
package com.example.newwind.event;

import com.example.newwind.registry.ModItems;

import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.BasicItemListing;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;

import org.jetbrains.annotations.Nullable;

@EventBusSubscriber(modid = "newwind")
public class TradeEventHandler {
    @SubscribeEvent
    public static void onVillagerTrades(VillagerTradesEvent event) {
        // --- 盔甲匠 ---
        if (event.getType() == VillagerProfession.ARMORER) {
            // getTrades() is keyed by villager level 1 to 5, and the null check skips a level with
            // no list; at level 2 the villager buys 4 silver ingots for 1 emerald, with 12 uses
            // and 10 xp.
            List<VillagerTrades.ItemListing> apprenticeTrades = event.getTrades().get(2);
            if (apprenticeTrades != null) {
                apprenticeTrades.add(new BasicItemListing(
                        new ItemStack(ModItems.SILVER_INGOT.get(), 4),
                        new ItemStack(Items.EMERALD, 1),
                        12, 10, 0.05f
                ));
            }

            // Level 3 gets two fixed offers, 14 emeralds for a silver sword or for a silver axe,
            // each with 3 uses and 20 xp.
            List<VillagerTrades.ItemListing> journeymanTrades = event.getTrades().get(3);
            if (journeymanTrades != null) {
                journeymanTrades.add(new BasicItemListing(
                        new ItemStack(Items.EMERALD, 14),
                        new ItemStack(ModItems.SILVER_SWORD.get()),
                        3, 20, 0.05f
                ));
                journeymanTrades.add(new BasicItemListing(
                        new ItemStack(Items.EMERALD, 14),
                        new ItemStack(ModItems.SILVER_AXE.get()),
                        3, 20, 0.05f
                ));
            }
        }

        // --- 武器匠（第 3 级：老手） ---
        if (event.getType() == VillagerProfession.WEAPONSMITH) {
            List<VillagerTrades.ItemListing> level3Trades = event.getTrades().get(3);
            if (level3Trades != null) {
                // The price rolls 14 to 21 emeralds, with 3 uses and 10 xp; the weapon is chosen
                // per offer.
                level3Trades.add(new RandomSilverWeaponListing(14, 21, 3, 10, 0.05f));
            }
        }

        // --- 制箭师（第 5 级：大师） ---
        if (event.getType() == VillagerProfession.FLETCHER) {
            List<VillagerTrades.ItemListing> level5Trades = event.getTrades().get(5);
            if (level5Trades != null) {
                // The arguments after chance mean 10 emeralds for 8 silver arrows, 3 uses and 30
                // xp.
                level5Trades.add(new ChanceSilverArrowListing(
                        0.5f, // 50% 出售概率
                        10, 8, 3, 30, 0.05f
                ));
            }
        }

        // --- 屠夫 ---
        if (event.getType() == VillagerProfession.BUTCHER) {
            List<VillagerTrades.ItemListing> expertTrades = event.getTrades().get(4);
            if (expertTrades != null) {
                // Level 4: one salt powder for 8 to 16 emeralds, with 4 uses and 15 xp.
                expertTrades.add(new RandomCostSaltListing(
                        8, 16, 4, 15, 0.05f
                ));
            }
        }
    }

    // ======================== 自定义 ItemListing ========================

    /**
     * 随机花费银武器出售（minCost ~ maxCost 绿宝石随机定价，二选一：剑/斧）
     */
    private record RandomSilverWeaponListing(
            int minCost, int maxCost, int maxUses, int xp, float priceMultiplier
    ) implements VillagerTrades.ItemListing {
        @Nullable
        @Override
        public MerchantOffer getOffer(Entity trader, RandomSource random) {
            // nextInt's bound is maxCost - minCost + 1, so the cost spans minCost to maxCost
            // inclusive: for 14 and 21 it is 14 + 0..7. If maxCost is below minCost, the bound is
            // not positive and nextInt rejects it.
            int cost = minCost + random.nextInt(maxCost - minCost + 1);
            // 随机选择剑或斧
            final Item weapon;
            // The boolean is drawn after the cost, from the same RandomSource, giving a roughly
            // even split between sword and axe.
            if (random.nextBoolean()) {
                weapon = ModItems.SILVER_SWORD.get();
            } else {
                weapon = ModItems.SILVER_AXE.get();
            }
            return new MerchantOffer(
                    new ItemCost(Items.EMERALD, cost),
                    new ItemStack(weapon),
                    maxUses, xp, priceMultiplier
            );
        }
    }

    /**
     * 概率出售银箭（仅在按 chance 概率通过时返回报价）
     */
    private record ChanceSilverArrowListing(
            float chance, int emeraldCost, int arrowCount, int maxUses, int xp, float priceMultiplier
    ) implements VillagerTrades.ItemListing {
        @Nullable
        @Override
        public MerchantOffer getOffer(Entity trader, RandomSource random) {
            // nextFloat lies in [0, 1), so with chance 0.5 the offer is made when the roll is at
            // most 0.5, about half the time; with chance 1 it is always made.
            if (random.nextFloat() > chance) {
                return null; // 本次不提供银箭交易
            }
            return new MerchantOffer(
                    new ItemCost(Items.EMERALD, emeraldCost),
                    new ItemStack(ModItems.SILVER_ARROW.get(), arrowCount),
                    maxUses, xp, priceMultiplier
            );
        }
    }

    /**
     * 以随机数量的绿宝石（minCost ~ maxCost，含两端）出售单个盐粉。
     */
    private record RandomCostSaltListing(
            int minCost, int maxCost, int maxUses, int xp, float priceMultiplier
    ) implements VillagerTrades.ItemListing {
        @Nullable
        @Override
        public MerchantOffer getOffer(Entity trader, RandomSource random) {
            // Uses the same inclusive range as the weapon listing: 8 and 16 give 8 + 0..8
            // emeralds.
            int cost = minCost + random.nextInt(maxCost - minCost + 1);
            return new MerchantOffer(
                    new ItemCost(Items.EMERALD, cost),
                    new ItemStack(ModItems.SALT_POWDER.get(), 1),
                    maxUses, xp, priceMultiplier
            );
        }
    }
}
