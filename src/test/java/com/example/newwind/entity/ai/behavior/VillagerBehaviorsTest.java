/*
 * Runs villager and golem behaviours by ticking the server, so the brains and goal selectors the
 * game builds do the work. Each test gets a level with a stone floor around its own base, far
 * along x and offset in z from the others. villager gives a villager a profession and a job site
 * at its own position; work and run set the time of day for a span of ticks, then restore it and
 * discard the mobs even when ticking fails. withOddId picks mobs whose goal selectors run their
 * full tick on odd tick counts.
 */
package com.example.newwind.entity.ai.behavior;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.newwind.attachment.ModAttachments;
import com.example.newwind.registry.ModBlocks;

import java.nio.file.Path;
import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInServer;

import org.junit.jupiter.api.Test;

/** Jobs 17, 23 and 24: the cleric and fisherman behaviours, run by the brain the game builds, and the village goals. */
class VillagerBehaviorsTest {
    /**
     * Base x for every test; each test adds its own offset of 0, 200, 400, 600 or 800.
     */
    private static final int X = 40_000;

    private static ServerLevel level(BlockPos base) {
        ServerLevel level = StandInServer.boot(Path.of(""), Dist.DEDICATED_SERVER).overworld();
        // A 33 by 33 stone floor one block below base, from 16 blocks to either side.
        BlockPos.betweenClosed(base.offset(-16, -1, -16), base.offset(16, -1, 16))
                .forEach(p -> level.setBlockAndUpdate(p, Blocks.STONE.defaultBlockState()));
        return level;
    }

    private static Villager villager(ServerLevel level, BlockPos pos, VillagerProfession profession) {
        Villager v = EntityType.VILLAGER.create(level);
        v.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 0, 0);
        level.addFreshEntity(v);
        v.setVillagerData(new VillagerData(profession, 1)); // the brain is rebuilt for the new profession
        // JOB_SITE is set after the profession change, so it lands on the rebuilt brain; the job
        // site is the villager's own position.
        v.getBrain().setMemory(MemoryModuleType.JOB_SITE, GlobalPos.of(level.dimension(), pos));
        return v;
    }

    /** Ticks the server during working hours, then puts the time back and removes the mobs. */
    private static void work(ServerLevel level, int ticks, Mob... mobs) {
        // Day time 3000 is the working hours these tests use.
        run(level, 3000, ticks, mobs);
    }

    private static void run(ServerLevel level, long dayTime, int ticks, Mob... mobs) {
        // The old time is kept so the finally block can put it back.
        long time = level.getDayTime();
        level.setDayTime(dayTime);
        try {
            for (int i = 0; i < ticks; i++) StandInServer.tick();
        } finally {
            level.setDayTime(time);
            for (Mob m : mobs) m.discard();
        }
    }

    /** A mob whose id is odd: the goal selector's full tick falls on its odd tick counts. */
    private static <T extends Mob> T withOddId(EntityType<T> type, ServerLevel level, BlockPos pos) {
        T mob = type.create(level);
        // Consecutive creations take consecutive ids, so when the first id is even the second is
        // odd; for example 42 gives 43. The first mob is never added to the level.
        if (mob.getId() % 2 == 0) mob = type.create(level);
        mob.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 0, 0);
        level.addFreshEntity(mob);
        return mob;
    }

    @Test
    void clericClearsIncubatorAndHealsWhileFishermanWorks() {
        BlockPos base = new BlockPos(X, 64, 0);
        ServerLevel level = level(base);
        BlockPos incubator = base.offset(6, 0, 0);
        level.setBlockAndUpdate(incubator, ModBlocks.DORMANT_INCUBATOR.get().defaultBlockState());
        // A 5 by 5 pool in the floor, from 8 to 12 blocks west and south of base.
        BlockPos.betweenClosed(base.offset(-12, -1, 8), base.offset(-8, -1, 12))
                .forEach(p -> level.setBlockAndUpdate(p, Blocks.WATER.defaultBlockState()));

        Villager cleric = villager(level, base, VillagerProfession.CLERIC);
        Villager patient = villager(level, base.offset(0, 0, -10), VillagerProfession.NONE); // walks to the cleric
        patient.setHealth(5);
        Villager fisherman = villager(level, base.offset(-4, 0, 4), VillagerProfession.FISHERMAN);
        work(level, 200, cleric, patient, fisherman);

        assertTrue(level.getBlockState(incubator).isAir());
        // The patient, set to 5 health, must be back at full health after 200 ticks.
        assertEquals(patient.getMaxHealth(), patient.getHealth());
        assertTrue(fisherman.getMainHandItem().is(Items.FISHING_ROD));
        assertTrue(fisherman.getBrain().hasMemoryValue(MemoryModuleType.LAST_WORKED_AT_POI));
    }

    @Test
    void fishermenCatchCodInTheirHours() {
        BlockPos base = new BlockPos(X + 400, 64, 0);
        ServerLevel level = level(base);
        BlockPos.betweenClosed(base.offset(2, -1, -2), base.offset(6, -1, 2))
                .forEach(p -> level.setBlockAndUpdate(p, Blocks.WATER.defaultBlockState()));
        Villager[] fishermen = new Villager[4];
        // Four fishermen in a row two blocks west of base, on z offsets 0 to 3.
        for (int i = 0; i < fishermen.length; i++) fishermen[i] = villager(level, base.offset(-2, 0, i), VillagerProfession.FISHERMAN);
        work(level, 1900, fishermen); // three casts of FISH_INTERVAL each, a cod at half of them

        int cod = 0;
        for (Villager f : fishermen) cod += f.getInventory().countItem(Items.COD);
        // At least one cod across all four.
        assertTrue(cod > 0);
    }

    @Test
    void goalsStartOnMobsWithAnOddId() {
        BlockPos base = new BlockPos(X + 600, 64, 0);
        ServerLevel level = level(base);
        Villager[] eaters = new Villager[4];
        for (int i = 0; i < eaters.length; i++) {
            eaters[i] = withOddId(EntityType.VILLAGER, level, base.offset(i * 2, 0, 0));
            // One bread for each.
            eaters[i].getInventory().addItem(new ItemStack(Items.BREAD));
        }
        run(level, 13000, 1000, eaters); // at rest: a 4% chance every 20 ticks
        // Passes when any one of the four has eaten.
        assertTrue(Arrays.stream(eaters).anyMatch(v -> v.getData(ModAttachments.VILLAGER_HAS_EATEN)));

        Villager smith = villager(level, base.offset(0, 0, 6), VillagerProfession.WEAPONSMITH);
        IronGolem golem = withOddId(EntityType.IRON_GOLEM, level, base.offset(3, 0, 6));
        // 40 health is under the golem's maximum, so healing has room.
        golem.setHealth(40);
        run(level, 3000, 200, smith, golem);
        // 65 is 40 plus 25 of healing within the 200 ticks.
        assertEquals(65, golem.getHealth());
    }

    @Test
    void guardedIncubatorIsExorcisedFromTheMeetingPoint() {
        BlockPos base = new BlockPos(X + 200, 64, 0);
        ServerLevel level = level(base);
        BlockPos incubator = base.offset(10, 0, 0);
        level.setBlockAndUpdate(incubator, ModBlocks.DORMANT_INCUBATOR.get().defaultBlockState());
        // A zombie with no AI, two blocks east of the incubator, stands still as its guard.
        Zombie guard = EntityType.ZOMBIE.create(level);
        guard.setNoAi(true);
        guard.moveTo(incubator.getX() + 2.5, incubator.getY(), incubator.getZ() + 0.5, 0, 0);
        level.addFreshEntity(guard);

        Villager cleric = villager(level, base, VillagerProfession.CLERIC);
        cleric.getBrain().eraseMemory(MemoryModuleType.JOB_SITE); // no healing session, only the exorcism
        // Meeting point 6 blocks west of base, so reaching it moves the cleric's x below base.
        cleric.getBrain().setMemory(MemoryModuleType.MEETING_POINT, GlobalPos.of(level.dimension(), base.offset(-6, 0, 0)));
        work(level, 300, cleric);
        guard.discard();

        // The cleric's x must end below base minus 1.
        assertTrue(cleric.getX() < base.getX() - 1, "went to the meeting point");
        assertTrue(level.getBlockState(incubator).isAir());
    }

    @Test
    void stuckPatientGivesUpOnTheClericForItsCooldown() {
        BlockPos base = new BlockPos(X + 800, 64, 0);
        ServerLevel level = level(base);
        Villager cleric = villager(level, base, VillagerProfession.CLERIC);
        cleric.getBrain().eraseMemory(MemoryModuleType.JOB_SITE); // no session of its own: it stays ready
        cleric.setData(ModAttachments.CLERIC_HEALING_READY.get(), true);
        Villager patient = villager(level, base.offset(0, 0, -12), VillagerProfession.NONE);
        patient.setHealth(5);
        Vec3 stuck = patient.position();
        // Time is set by hand rather than through work, because the loop checks the patient after
        // every tick.
        long time = level.getDayTime();
        level.setDayTime(3000);
        boolean sought = false;
        int walkingAfterGivingUp = 0;
        try {
            for (int i = 0; i < 600; i++) { // the give-up after 80 stalled ticks, then its 600-tick cooldown
                StandInServer.tick();
                // The patient is pinned back to its start after each tick, so it never reaches the
                // cleric.
                patient.moveTo(stuck.x, stuck.y, stuck.z, 0, 0); // held as behind a wall (the stand-in walks through blocks)
                boolean walking = patient.getBrain().hasMemoryValue(MemoryModuleType.WALK_TARGET);
                // A walk target in the first 20 ticks shows it set out; ticks 20 to 99 are not
                // checked, leaving room for the give-up after 80 stalled ticks.
                if (i < 20) sought |= walking;
                else if (i >= 100 && walking) walkingAfterGivingUp++;
            }
        } finally {
            level.setDayTime(time);
            cleric.discard();
            patient.discard();
        }
        assertTrue(sought);
        // From tick 100 to 599, inside the cooldown, it never takes a walk target again.
        assertEquals(0, walkingAfterGivingUp);
    }
}
