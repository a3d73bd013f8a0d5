/*
 * Tests infected undead, incubators, infection blocks and the healing-potion cure on the overworld
 * of a booted dedicated server. Each test works at its own place along the x axis, X plus an
 * offset. It lays the ground it needs with floor and changes day time or config values only for as
 * long as it needs them, then puts them back. It also removes the blocks or entities it placed, so
 * that tests sharing the level do not see each other's leftovers.
 */
package com.example.newwind;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.newwind.attachment.ModAttachments;
import com.example.newwind.block.InfectionGrassBlock;
import com.example.newwind.blockentity.InfectionBlockEntity;
import com.example.newwind.config.NewWindConfigCache;
import com.example.newwind.registry.ModBlocks;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInServer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;

import org.junit.jupiter.api.Test;

/** Jobs 14 to 17: infected undead, incubators, infection blocks and the healing-potion cure. */
class InfectionTest {
    /**
     * Base x coordinate; the tests use offsets of 0, 300, 600, 900 and 1200 from it to keep their
     * areas apart.
     */
    private static final int X = 30_000;

    /**
     * Each call boots again through StandInServer and returns its overworld.
     */
    private static ServerLevel level() {
        return StandInServer.boot(Path.of(""), Dist.DEDICATED_SERVER).overworld();
    }

    private static void floor(ServerLevel level, BlockPos center, int r, BlockState state) {
        // Fills a square of side 2r + 1 one block below center. Example: r = 2 covers 5 x 5 = 25
        // blocks at y - 1.
        BlockPos.betweenClosed(center.offset(-r, -1, -r), center.offset(r, -1, r)).forEach(p -> level.setBlockAndUpdate(p, state));
    }

    /**
     * The zombie is added to the world first; only then is the IS_INFECTED attachment set to true.
     */
    private static Zombie infectedZombie(ServerLevel level, BlockPos pos) {
        Zombie zombie = EntityType.ZOMBIE.create(level);
        zombie.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 0, 0);
        level.addFreshEntity(zombie);
        zombie.setData(ModAttachments.IS_INFECTED.get(), true);
        return zombie;
    }

    @Test
    void infectedZombieDeathLeavesDormantIncubator() {
        ServerLevel level = level();
        BlockPos pos = new BlockPos(X, 64, 0);
        floor(level, pos, 2, Blocks.STONE.defaultBlockState());
        BlockPos killed = pos.offset(10, 0, 0); // /kill leaves none
        floor(level, killed, 2, Blocks.STONE.defaultBlockState());
        // Saves the current day time so it can be restored once both zombies have died at 18000.
        long time = level.getDayTime();
        level.setDayTime(18000);
        // 1000 fire damage kills the zombie outright; this death is expected to leave a dormant
        // incubator at pos.
        infectedZombie(level, pos).hurt(level.damageSources().inFire(), 1000);
        // Same death, but from genericKill damage, at a second spot 10 blocks away.
        infectedZombie(level, killed).hurt(level.damageSources().genericKill(), 1000);
        level.setDayTime(time);
        assertTrue(level.getBlockState(pos).is(ModBlocks.DORMANT_INCUBATOR.get()));
        assertTrue(level.getBlockState(killed).isAir());
        // Removes the incubator so that it cannot reach the later tests' blocks.
        level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
    }

    @Test
    void activeIncubatorAtNightInfectsShippedGroundAndSpawnsUndead() {
        ServerLevel level = level();
        BlockPos pos = new BlockPos(X + 300, 64, 0);
        floor(level, pos, 12, Blocks.GRASS_BLOCK.defaultBlockState());
        long time = level.getDayTime();
        // Saves the configured spawn chance so that the finally block can restore it.
        float chance = NewWindConfigCache.incubatorSpawnChance;
        level.setDayTime(18000);
        // A chance of 1 makes each spawn roll succeed, so 600 ticks are enough to expect undead.
        NewWindConfigCache.incubatorSpawnChance = 1F;
        level.setBlockAndUpdate(pos, ModBlocks.ACTIVE_INCUBATOR.get().defaultBlockState());
        // try/finally restores the block, the time and the chance even if a tick throws.
        try {
            for (int i = 0; i < 600; i++) StandInServer.tick();
        } finally {
            level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
            level.setDayTime(time);
            NewWindConfigCache.incubatorSpawnChance = chance;
        }
        // Counts infection blocks across the 25 x 25 = 625 ground blocks one below pos.
        long infected = BlockPos.betweenClosedStream(pos.offset(-12, -1, -12), pos.offset(12, -1, 12))
                .filter(p -> level.getBlockState(p).is(ModBlocks.INFECTION_BLOCK.get())).count();
        // More than 20 of the 625 ground blocks must have turned.
        assertTrue(infected > 20, "infection blocks: " + infected);
        // Looks for undead mobs in the incubator's box grown by 16 blocks in each direction.
        var undead = level.getEntitiesOfClass(Mob.class, new AABB(pos).inflate(16), m -> m.getType().is(EntityTypeTags.UNDEAD));
        assertFalse(undead.isEmpty());
        // Discards the undead so that they do not wander into other tests.
        undead.forEach(Mob::discard);
    }

    @Test
    void brambleFlowerGrowingOverGroundEndsOnBramble() {
        ServerLevel level = level();
        BlockPos flower = new BlockPos(X + 900, 64, 0);
        floor(level, flower, 1, Blocks.STONE.defaultBlockState());
        level.setBlockAndUpdate(flower.below(), ModBlocks.INFECTION_BRAMBLE.get().defaultBlockState());
        level.setBlockAndUpdate(flower.above(), Blocks.STONE.defaultBlockState()); // no room upward: it grows sideways
        level.setBlockAndUpdate(flower, ModBlocks.INFECTION_BRAMBLE_FLOWER.get().defaultBlockState());
        // Stops once the flower has left its starting block, or after at most 100 random ticks.
        for (int i = 0; i < 100 && level.getBlockState(flower).is(ModBlocks.INFECTION_BRAMBLE_FLOWER.get()); i++) {
            level.getBlockState(flower).randomTick(level, flower, level.random);
        }
        // Searches the 3 x 2 x 3 box at the flower's height and one above it; orElseThrow fails
        // the test if the flower is gone.
        BlockPos grown = BlockPos.betweenClosedStream(flower.offset(-1, 0, -1), flower.offset(1, 1, 1))
                .filter(p -> level.getBlockState(p).is(ModBlocks.INFECTION_BRAMBLE_FLOWER.get())).findFirst().orElseThrow().immutable();
        // Survival is checked before cleanup, because the cleanup removes the flower's support.
        boolean survives = level.getBlockState(grown).canSurvive(level, grown);
        // Clears the whole 3 x 3 x 3 box, including the stone floor and the bramble below.
        BlockPos.betweenClosed(flower.offset(-1, -1, -1), flower.offset(1, 1, 1)).forEach(p -> level.removeBlock(p, false));
        // Asserting after cleanup means a failure still leaves the area empty.
        assertTrue(survives, "flower at " + grown + " on its support");
    }

    @Test
    void brokenTipOfPersistentGrassStaysPersistent() {
        ServerLevel level = level();
        BlockPos base = new BlockPos(X + 1200, 64, 0);
        level.setBlockAndUpdate(base.below(), Blocks.STONE.defaultBlockState());
        // Persistent infection grass placed on stone, with nothing above it.
        level.setBlockAndUpdate(base, ModBlocks.INFECTION_GRASS.get().defaultBlockState().setValue(InfectionGrassBlock.PERSISTENT, true));
        // Random ticks until a block appears above base, at most 500 of them.
        for (int i = 0; i < 500 && level.getBlockState(base.above()).isAir(); i++) level.getBlockState(base).randomTick(level, base, level.random);
        // Once it has grown upward, the lower block has to be the plant block.
        assertTrue(level.getBlockState(base).is(ModBlocks.INFECTION_GRASS_PLANT.get()));
        // Breaks the upper block, with no drops.
        level.destroyBlock(base.above(), false);
        // The state is captured before the blocks are removed, and asserted on after the cleanup.
        BlockState tip = level.getBlockState(base);
        level.removeBlock(base, false);
        level.removeBlock(base.below(), false);
        // The remaining block must turn back into infection grass and keep PERSISTENT set to true.
        assertTrue(tip.is(ModBlocks.INFECTION_GRASS.get()));
        assertTrue(tip.getValue(InfectionGrassBlock.PERSISTENT));
    }

    @Test
    void infectionBlockRevertsWithoutIncubatorAndHealingPotionCures() {
        ServerLevel level = level();
        BlockPos pos = new BlockPos(X + 600, 64, 0);
        // The incubator sits 40 blocks west of pos and one block up.
        BlockPos incubator = pos.above().offset(-40, 0, 0);
        BlockState infection = ModBlocks.INFECTION_BLOCK.get().defaultBlockState();
        level.setBlockAndUpdate(pos, infection);
        ((InfectionBlockEntity) level.getBlockEntity(pos)).setOriginalState(Blocks.DIRT.defaultBlockState());

        level.setBlockAndUpdate(incubator, ModBlocks.DORMANT_INCUBATOR.get().defaultBlockState()); // in reach: stays
        // The incubator is within reach, so this random tick must leave the infection in place.
        infection.randomTick(level, pos, level.random);
        assertTrue(level.getBlockState(pos).is(ModBlocks.INFECTION_BLOCK.get()));
        level.setBlockAndUpdate(incubator, Blocks.AIR.defaultBlockState());
        // With the incubator gone, a random tick must restore the stored original state, dirt.
        infection.randomTick(level, pos, level.random);
        assertTrue(level.getBlockState(pos).is(Blocks.DIRT));

        // a thrown healing potion restores the ground within two blocks of the hit, not beyond
        BlockPos hit = pos.offset(10, 0, 0);
        // Infection at the hit point and two and three blocks west of it, each remembering grass
        // as its original state.
        for (BlockPos p : new BlockPos[] {hit, hit.offset(-2, 0, 0), hit.offset(-3, 0, 0)}) {
            level.setBlockAndUpdate(p, infection);
            ((InfectionBlockEntity) level.getBlockEntity(p)).setOriginalState(Blocks.GRASS_BLOCK.defaultBlockState());
        }
        // The potion is never added to the world; it exists only to carry the splash healing item.
        ThrownPotion potion = new ThrownPotion(EntityType.POTION, level);
        ItemStack stack = new ItemStack(Items.SPLASH_POTION);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(Potions.HEALING));
        potion.setItem(stack);
        // Posting the impact event directly runs the mod's handler without the potion having to
        // fly.
        NeoForge.EVENT_BUS.post(new ProjectileImpactEvent(potion, new BlockHitResult(Vec3.atCenterOf(hit), Direction.UP, hit, false)));
        assertTrue(level.getBlockState(hit).is(Blocks.GRASS_BLOCK));
        assertTrue(level.getBlockState(hit.offset(-2, 0, 0)).is(Blocks.GRASS_BLOCK));
        // Three blocks from the hit is out of range, so the block must still be the unchanged
        // infection state.
        assertEquals(infection, level.getBlockState(hit.offset(-3, 0, 0)));
    }
}
