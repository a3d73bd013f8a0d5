/*
 * Boots the server, then checks that an armorer villager and a wandering trader offer items from
 * the mod. The offers are read through getOffers, and offers matches only on an offer's result
 * item.
 */
package com.example.newwind.event;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.newwind.registry.ModItems;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.Item;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInServer;

import org.junit.jupiter.api.Test;

/** Job 25: the trade events posted at server start fill the villagers' and the wandering trader's offers. */
class TradesTest {

    @Test
    void armorerAndTraderOfferTheModsGoods() {
        MinecraftServer server = StandInServer.boot(Path.of(""), Dist.DEDICATED_SERVER);
        Villager armorer = EntityType.VILLAGER.create(server.overworld());
        // Profession level 3, so the villager's offers come from levels above the novice tier.
        armorer.setVillagerData(new VillagerData(VillagerProfession.ARMORER, 3));
        assertTrue(offers(armorer, ModItems.SILVER_SWORD.get()));

        AbstractVillager trader = EntityType.WANDERING_TRADER.create(server.overworld());
        assertTrue(offers(trader, ModItems.SALT_POWDER.get()));
        assertTrue(offers(trader, ModItems.FLOWER_SEEDS.get()));
    }

    private static boolean offers(AbstractVillager merchant, Item item) {
        // Only the result stack of each offer is compared; the cost items are not looked at.
        return merchant.getOffers().stream().anyMatch(o -> o.getResult().is(item));
    }
}
