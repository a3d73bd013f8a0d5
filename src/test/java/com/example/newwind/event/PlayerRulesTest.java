/*
 * Checks the mod's player rules: regeneration only for a well-fed player, knockback only from mob
 * hits, when sleeping is allowed, and the elytra in End item frames. Each test boots the server
 * itself and joins players through join at X, removing them again at its end. Sleep rules are read
 * from the problem on a posted CanPlayerSleepEvent. The elytra swap is driven by posting
 * EntityJoinLevelEvent by hand, with and without the loaded-from-disk flag.
 */
package com.example.newwind.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.newwind.registry.ModItems;
import com.mojang.authlib.GameProfile;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInServer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.CanPlayerSleepEvent;

import org.junit.jupiter.api.Test;

/** Job 27: custom regeneration on player ticks, no knockback from the environment, sleep safety, corrupted elytra in End frames. */
class PlayerRulesTest {
    /**
     * Base x coordinate for the joined players and the bed position, apart from the other tests'
     * areas.
     */
    private static final int X = 12000;

    @Test
    void fedPlayersHealOverTicksAndOnlyHitsFromMobsKnockBack() {
        MinecraftServer server = StandInServer.boot(Path.of(""), Dist.DEDICATED_SERVER);
        ServerPlayer fed = join(server, "fed");
        ServerPlayer hungry = join(server, "hungry");
        fed.setHealth(10.0F);
        hungry.setHealth(10.0F);
        // A food level of 5 is low enough that the hungry player must not regenerate, while the
        // fed one keeps the default food level.
        hungry.getFoodData().setFoodLevel(5);
        // 120 server ticks give the fed player time to heal at least once above 10.
        for (int i = 0; i < 120; i++) StandInServer.tick();
        assertTrue(fed.getHealth() > 10.0F);
        assertEquals(10.0F, hungry.getHealth());

        fed.hurt(fed.damageSources().lava(), 1.0F);
        // Lava damage leaves the player's motion at zero, so there was no knockback.
        assertEquals(Vec3.ZERO, fed.getDeltaMovement());
        // The zombie is only created as the source of the damage and is never added to the level.
        hungry.hurt(hungry.damageSources().mobAttack(EntityType.ZOMBIE.create(server.overworld())), 1.0F);
        assertNotEquals(Vec3.ZERO, hungry.getDeltaMovement());
        server.getPlayerList().remove(fed);
        server.getPlayerList().remove(hungry);
    }

    @Test
    void sleepIsSafeOnlyLitAndShelteredAtNight() {
        MinecraftServer server = StandInServer.boot(Path.of(""), Dist.DEDICATED_SERVER);
        ServerLevel level = server.overworld();
        ServerPlayer player = join(server, "sleeper");
        // Only a position: no bed block is placed, and the event is judged on light, sky and time
        // alone.
        BlockPos bed = new BlockPos(X, 64, 40);
        long time = level.getDayTime();
        level.setDayTime(18000L);
        assertEquals(Player.BedSleepingProblem.NOT_SAFE, sleepProblem(player, bed)); // dark
        // A jack-o'-lantern beside the bed lights the spot, but the bed is still under open sky.
        level.setBlockAndUpdate(bed.offset(1, 0, 0), Blocks.JACK_O_LANTERN.defaultBlockState());
        assertEquals(Player.BedSleepingProblem.NOT_SAFE, sleepProblem(player, bed)); // open sky
        // Glass three blocks above the bed gives shelter while letting light through; null means
        // nothing stops the sleep.
        level.setBlockAndUpdate(bed.above(3), Blocks.GLASS.defaultBlockState());
        assertNull(sleepProblem(player, bed));                                      // under glass
        level.setDayTime(time);
        server.getPlayerList().remove(player);
    }

    @Test
    void endFramesHoldCorruptedElytraOnceWhenTheyFirstJoin() {
        ServerLevel end = StandInServer.boot(Path.of(""), Dist.DEDICATED_SERVER).getLevel(Level.END);
        // The frame starts holding a vanilla elytra, as a generated End frame would.
        ItemFrame generated = EntityType.ITEM_FRAME.create(end);
        generated.setItem(new ItemStack(Items.ELYTRA));
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(generated, end, true)); // a structure's frame joins as loaded from disk
        assertTrue(generated.getItem().is(ModItems.CORRUPTED_ELYTRA.get()));

        ItemFrame placed = EntityType.ITEM_FRAME.create(end);
        // The empty frame's first join is posted without the loaded-from-disk flag, which already
        // counts as its first join.
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(placed, end));
        placed.setItem(new ItemStack(Items.ELYTRA)); // a player's own elytra, put in later
        // The later join as loaded from disk is not a first join any more, so the player's elytra
        // is kept.
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(placed, end, true));
        assertTrue(placed.getItem().is(Items.ELYTRA));
    }

    private static Player.BedSleepingProblem sleepProblem(ServerPlayer player, BlockPos bed) {
        // Posts the event and reads its problem back, which is null when sleeping is allowed.
        return NeoForge.EVENT_BUS.post(new CanPlayerSleepEvent(player, bed, null)).getProblem();
    }

    private static ServerPlayer join(MinecraftServer server, String name) {
        // Each call makes a new player with a random UUID and the given name in the overworld.
        ServerPlayer player = new ServerPlayer(server, server.overworld(), new GameProfile(UUID.randomUUID(), name));
        player.moveTo(X + 0.5, 64, 0.5);
        // Placed through the player list, so the player is ticked by the server like a connected
        // one.
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }
}
