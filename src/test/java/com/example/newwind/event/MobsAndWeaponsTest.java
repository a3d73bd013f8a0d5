/*
 * Boots a dedicated server once and checks the mod's rules for mobs and weapons against its
 * overworld, which all the tests share. Each test places its blocks and mobs at its own x offset
 * from X so that tests do not reach each other's entities. A test then drives the rule under check
 * in one of three ways: direct hurt calls, events posted on the NeoForge bus, or a number of
 * server ticks. It then reads health, held items, effects or the mod's data attachments. Some
 * tests change the day time, the difficulty or the heavy-cavalry chance, and restoreSharedWorld
 * puts those back and discards every entity near the test area.
 */
package com.example.newwind.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.newwind.attachment.ModAttachments;
import com.example.newwind.config.NewWindConfigCache;
import com.example.newwind.entity.ai.goal.ExtendedReachMeleeAttackGoal;
import com.example.newwind.registry.ModEffects;
import com.example.newwind.registry.ModItems;
import com.mojang.authlib.GameProfile;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Illusioner;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.AABB;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInServer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 18 to 23: undead immortality, star loot, weapon swapping, illager spells, slimes, heavy cavalry, golem reach. */
class MobsAndWeaponsTest {
    /**
     * Base x coordinate for every block and mob these tests place; restoreSharedWorld discards
     * entities from X - 50 to X + 150.
     */
    private static final int X = 11_000;
    /**
     * Read once when the class loads, so restoreSharedWorld can undo the 1.0 that the cavalry test
     * writes into the config cache.
     */
    private static final float CAVALRY_CHANCE = NewWindConfigCache.cavalrySpawnChanceHard;
    private static ServerLevel level;
    /**
     * Day time of the shared level before any test ran; the night and day tests overwrite it.
     */
    private static long dayTime;

    @BeforeAll
    static void boot() {
        // The booted server and its overworld are kept for the whole class, so entities and blocks
        // persist from one test to the next.
        level = StandInServer.boot(Path.of(""), Dist.DEDICATED_SERVER).overworld();
        dayTime = level.getDayTime();
    }

    @AfterAll
    static void restoreSharedWorld() {
        level.setDayTime(dayTime);
        level.setDifficulty(Difficulty.NORMAL);
        NewWindConfigCache.cavalrySpawnChanceHard = CAVALRY_CHANCE;
        level.getEntitiesOfClass(Entity.class, new AABB(X - 50, -64, -50, X + 150, 320, 50), e -> true).forEach(Entity::discard);
    }

    /**
     * Mobs stand at y 30 and z 0, and only x varies by dx; for NATURAL spawns a stone block ten
     * blocks above them is set first.
     */
    private static <T extends Mob> T spawn(EntityType<T> type, int dx, MobSpawnType spawnType) {
        if (spawnType == MobSpawnType.NATURAL) level.setBlock(new BlockPos(X + dx, 40, 0), Blocks.STONE.defaultBlockState(), 3); // a cave
        return type.spawn(level, new BlockPos(X + dx, 30, 0), spawnType);
    }

    /**
     * Each loop step advances the whole server by one tick, so every mob in the shared level runs
     * its AI, not just the one under test.
     */
    private static void tick(int n) {
        for (int i = 0; i < n; i++) StandInServer.tick();
    }

    @Test
    void undeadSurviveALethalHitAtNightUntilASilverSwordHits() {
        // 18000 is night in the vanilla day cycle, and the immortality under test applies only at
        // night.
        level.setDayTime(18000);
        Zombie zombie = spawn(EntityType.ZOMBIE, 0, MobSpawnType.COMMAND);
        Mob attacker = spawn(EntityType.VINDICATOR, 2, MobSpawnType.COMMAND);
        // 100 damage is far above a zombie's health, so staying alive shows that the lethal hit
        // was cancelled.
        zombie.hurt(level.damageSources().mobAttack(attacker), 100);
        assertTrue(zombie.isAlive());
        zombie.hurt(level.damageSources().mobAttack(attacker), 100);
        // A second lethal hit does not kill either; health is pinned at exactly 1.0 instead.
        assertEquals(1.0F, zombie.getHealth());

        // With the silver sword in the attacker's main hand, the same 100-damage hit now ends the
        // immortality.
        attacker.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(ModItems.SILVER_SWORD.get()));
        zombie.hurt(level.damageSources().mobAttack(attacker), 100);
        assertFalse(zombie.isAlive());
    }

    @Test
    void immortalUndeadRecoversAfterTheConfiguredTicks() {
        level.setDayTime(18000);
        Zombie zombie = spawn(EntityType.ZOMBIE, 12, MobSpawnType.COMMAND);
        // The generic lethal hit is survived and starts the immortality timer that the ticks below
        // run down.
        zombie.hurt(level.damageSources().generic(), 100);
        tick(NewWindConfigCache.immortalityDurationTicks + 2); // the goal starts on the next full goal tick
        assertTrue(zombie.getData(ModAttachments.UNDEAD_IMMORTALITY_TIMER) <= 0); // -1 when a tick between full ticks ran after 0
        // When the timer runs out, the marker effect is also removed from the zombie.
        assertFalse(zombie.hasEffect(ModEffects.UNDEAD_IMMORTALITY_MARKER));
    }

    @Test
    void bigSlimeShrinksThroughAGapItCannotFit() {
        BlockPos floor = new BlockPos(X + 140, 29, 0);
        // Stone floor from two blocks behind the slime to ten blocks ahead, spanning z -1 to 2, so
        // the slime's path to the target stays on solid ground.
        BlockPos.betweenClosed(floor.offset(-2, 0, -1), floor.offset(10, 0, 2)).forEach(p -> level.setBlockAndUpdate(p, Blocks.STONE.defaultBlockState()));
        for (int x = 2; x <= 8; x++) for (int y = 1; y <= 3; y++) { // a two-block gap between walls
            level.setBlockAndUpdate(floor.offset(x, y, -1), Blocks.STONE.defaultBlockState());
            level.setBlockAndUpdate(floor.offset(x, y, 2), Blocks.STONE.defaultBlockState());
        }
        Slime slime = EntityType.SLIME.create(level);
        slime.setSize(4, true);
        // Placed at z 1.0, on the line between the two open columns z 0 and z 1, in front of the
        // walls that begin two blocks ahead.
        slime.moveTo(floor.getX() + 0.5, 30, 1.0, 0, 0);
        level.addFreshEntity(slime);
        Zombie target = spawn(EntityType.ZOMBIE, 150, MobSpawnType.COMMAND);
        // The target stands at floor + 10.5, past the end of the walls at floor + 8, so the slime
        // must pass through the gap to reach it.
        target.moveTo(floor.getX() + 10.5, 30, 1.0);
        slime.setTarget(target);
        tick(100);
        // One shrink step only: size 4 drops to 3 within 100 ticks.
        assertEquals(3, slime.getSize());
    }

    /**
     * Five zombies at night, each with one exception that still lets a 100-damage hit kill: Dead
     * Man's Poison, a silver arrow, an iron golem, fire, and daytime.
     */
    @Test
    void immortalityBypassesAndDeadMansPoison() {
        level.setDayTime(18000);
        Zombie poisoned = spawn(EntityType.ZOMBIE, 4, MobSpawnType.COMMAND);
        poisoned.addEffect(new MobEffectInstance(ModEffects.DEAD_MANS_POISON, 200));
        poisoned.hurt(level.damageSources().generic(), 100);
        assertFalse(poisoned.isAlive());

        Mob shooter = spawn(EntityType.SKELETON, 5, MobSpawnType.COMMAND);
        Zombie shot = spawn(EntityType.ZOMBIE, 7, MobSpawnType.COMMAND);
        // The silver arrow entity becomes the direct source of the damage below and the skeleton
        // its cause, so the check reads the projectile rather than the shooter's held item.
        Entity arrow = ((ArrowItem) ModItems.SILVER_ARROW.get()).createArrow(level, new ItemStack(ModItems.SILVER_ARROW.get()), shooter, null);
        shot.hurt(level.damageSources().source(DamageTypes.MOB_ATTACK, arrow, shooter), 100);
        assertFalse(shot.isAlive());

        IronGolem golem = spawn(EntityType.IRON_GOLEM, 6, MobSpawnType.COMMAND);
        Zombie byGolem = spawn(EntityType.ZOMBIE, 8, MobSpawnType.COMMAND);
        byGolem.hurt(level.damageSources().mobAttack(golem), 100);
        assertFalse(byGolem.isAlive());

        Zombie burning = spawn(EntityType.ZOMBIE, 9, MobSpawnType.COMMAND);
        // Burning for five seconds is enough to let the generic lethal hit through.
        burning.igniteForSeconds(5);
        burning.hurt(level.damageSources().generic(), 100);
        assertFalse(burning.isAlive());

        // 6000 is midday, and at this time the immortality does not apply at all.
        level.setDayTime(6000);
        Zombie byDay = spawn(EntityType.ZOMBIE, 10, MobSpawnType.COMMAND);
        byDay.hurt(level.damageSources().generic(), 100);
        assertFalse(byDay.isAlive());
    }

    @Test
    void chestRollsCarryStarFragmentsAndNotes() {
        // Each roll keeps the matching item's own identity, compared against the mod's top star
        // fragment.
        assertTrue(roll("chests/ruined_portal").stream().anyMatch(s -> s.getItem() == ModItems.STAR_FRAGMENT_TOP.get()));
        assertTrue(roll("chests/stronghold_library").stream().anyMatch(s -> s.is(ModItems.ALCHEMY_NOTES.get())));
        // No mod item and nothing else comes from the simple dungeon id, even across all 300
        // rolls.
        assertTrue(roll("chests/simple_dungeon").isEmpty());
    }

    private static List<ItemStack> roll(String table) {
        // An empty parameter map and a luck of 0; the only input that differs between the three
        // checks is the queried table id set on the context.
        LootContext context = new LootContext.Builder(new LootParams(level, Map.of(), 0))
                .withQueriedLootTableId(ResourceLocation.withDefaultNamespace(table)).create(java.util.Optional.empty());
        List<ItemStack> out = new java.util.ArrayList<>();
        // 300 rolls of the empty table are joined in one list, so an entry with a small chance
        // still shows up at least once for the anyMatch checks.
        for (int i = 0; i < 300; i++) out.addAll(LootTable.EMPTY.getRandomItems(context));
        return out;
    }

    @Test
    void zombifiedPiglinSwapsCrossbowAndSwordByRangeAndKeepsBoth() {
        // NATURAL spawn type, unlike the COMMAND spawns of most other mobs here, which also puts a
        // stone block above the piglin.
        ZombifiedPiglin piglin = spawn(EntityType.ZOMBIFIED_PIGLIN, 20, MobSpawnType.NATURAL);
        Mob target = spawn(EntityType.VILLAGER, 30, MobSpawnType.COMMAND);
        // Invulnerable so the villager outlives 60 ticks of crossbow fire and stays a valid
        // target.
        target.setInvulnerable(true);
        piglin.setTarget(target);
        tick(60); // charges and fires
        // At the spawn distance of ten blocks, the crossbow is the weapon in hand.
        assertTrue(piglin.getMainHandItem().is(Items.CROSSBOW));

        // Two blocks away the piglin should change to its sword; the loop stops as soon as it
        // does, or after 60 ticks.
        target.moveTo(piglin.getX() + 2, piglin.getY(), piglin.getZ());
        for (int i = 0; i < 60 && !piglin.getMainHandItem().is(Items.GOLDEN_SWORD); i++) tick(1);
        // The crossbow that was put away is kept in the SECONDARY_WEAPON attachment, not dropped.
        assertTrue(piglin.getData(ModAttachments.SECONDARY_WEAPON).is(Items.CROSSBOW));

        target.moveTo(piglin.getX() + 10, piglin.getY(), piglin.getZ());
        tick(20); // the swap cooldown holds the sword
        assertTrue(piglin.getMainHandItem().is(Items.GOLDEN_SWORD));
        tick(40);
        // After 60 ticks in all at ten blocks, the swap back has happened, and the two weapons
        // have changed places between hand and attachment.
        assertTrue(piglin.getMainHandItem().is(Items.CROSSBOW));
        assertTrue(piglin.getData(ModAttachments.SECONDARY_WEAPON).is(Items.GOLDEN_SWORD));
    }

    @Test
    void evokerDispelsWeaknessAndIllusionerMakesAClone() {
        Mob evoker = spawn(EntityType.EVOKER, 40, MobSpawnType.COMMAND);
        // 2000 ticks of weakness far outlasts the 100 ticks below, so only the evoker's own spell
        // can clear it in time.
        evoker.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 2000));
        tick(100); // a 40-tick warmup, counted every tick, after canUse on a full goal tick
        assertFalse(evoker.hasEffect(MobEffects.WEAKNESS));

        Illusioner illusioner = spawn(EntityType.ILLUSIONER, 50, MobSpawnType.COMMAND);
        Zombie target = spawn(EntityType.ZOMBIE, 60, MobSpawnType.COMMAND);
        // The zombie is kept alive so the illusioner's attack, and with it the clone spell,
        // continues through all 100 ticks.
        target.setInvulnerable(true);
        illusioner.setTarget(target);
        tick(100);
        // A clone is any illusioner within 24 blocks whose ILLUSIONER_CLONE flag is true; the
        // original does not carry that flag.
        assertTrue(level.getEntitiesOfClass(Illusioner.class, illusioner.getBoundingBox().inflate(24),
                e -> e.getData(ModAttachments.ILLUSIONER_CLONE.get())).size() > 0);

        // a vindicator spawned in a woodland mansion becomes its one illusioner
        Structure mansion = level.registryAccess().registryOrThrow(Registries.STRUCTURE).get(BuiltinStructures.WOODLAND_MANSION);
        BlockPos hall = new BlockPos(X + 120, 30, 0);
        // Registers a woodland mansion start on the chunk holding the hall, with a box from X +
        // 112 to X + 127, y 0 to 60 and z 0 to 15, so STRUCTURE spawns there count as inside it.
        level.getChunk(hall).setStartForStructure(mansion, new StructureStart(mansion, new ChunkPos(hall), new BoundingBox(X + 112, 0, 0, X + 127, 60, 15)));
        spawn(EntityType.VINDICATOR, 120, MobSpawnType.STRUCTURE);
        // A second STRUCTURE vindicator in the same mansion stays a vindicator, so the box ends up
        // with one of each kind.
        spawn(EntityType.VINDICATOR, 121, MobSpawnType.STRUCTURE);
        // One block wider in x and z than the bounding box, so the entity query covers the last
        // block column of the mansion box.
        AABB inMansion = new AABB(X + 112, 0, 0, X + 128, 60, 16);
        assertEquals(1, level.getEntitiesOfClass(Illusioner.class, inMansion, e -> true).size());
        assertEquals(1, level.getEntitiesOfClass(Vindicator.class, inMansion, e -> true).size());
    }

    @Test
    void raidGainsAnIllusionerAtWaveFour() {
        BlockPos center = new BlockPos(X + 140, 30, 0);
        // A raid with id 1 centred at center; spawnGroup is called directly, without a raid
        // ticking.
        Raid raid = new Raid(1, level, center);
        AABB around = new AABB(center).inflate(16);
        for (int wave = 1; wave <= 3; wave++) {
            raid.spawnGroup(center);
            // Waves one to three add no illusioner within 16 blocks of the centre.
            assertTrue(level.getEntitiesOfClass(Illusioner.class, around, e -> true).isEmpty(), "no illusioner in wave " + wave);
        }
        raid.spawnGroup(center);
        List<Illusioner> extra = level.getEntitiesOfClass(Illusioner.class, around, e -> true);
        // Raiders are discarded before the assertions, so a failed check does not leave the wave
        // standing in the shared world.
        level.getEntitiesOfClass(Raider.class, around, e -> true).forEach(Entity::discard);
        assertEquals(1, extra.size());
        // The one illusioner that appears is marked as belonging to wave four.
        assertEquals(4, extra.get(0).getWave());
    }

    @Test
    void hardSpawnBecomesHeavyCavalryWithAShield() {
        // A chance of 1.0 makes every eligible spawn heavy cavalry, so the Normal case below fails
        // only because of difficulty.
        NewWindConfigCache.cavalrySpawnChanceHard = 1.0F;
        level.setDifficulty(Difficulty.NORMAL);
        assertFalse(spawn(EntityType.ZOMBIE, 70, MobSpawnType.NATURAL).getData(ModAttachments.IS_HEAVY_CAVALRY.get()));

        level.setDifficulty(Difficulty.HARD);
        Zombie cavalry = spawn(EntityType.ZOMBIE, 72, MobSpawnType.NATURAL);
        assertTrue(cavalry.getData(ModAttachments.IS_HEAVY_CAVALRY.get()));
        assertTrue(cavalry.getOffhandItem().is(Items.SHIELD));
        // Every armour slot and the main hand are filled, on top of the shield in the off hand.
        for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET, EquipmentSlot.MAINHAND}) {
            assertFalse(cavalry.getItemBySlot(slot).isEmpty());
        }
        IronGolem golem = spawn(EntityType.IRON_GOLEM, 74, MobSpawnType.COMMAND);
        // Invulnerable so the golem survives as a target while the cavalry raises its shield.
        golem.setInvulnerable(true);
        cavalry.setTarget(golem);
        tick(2); // the shield goal raises the shield
        assertTrue(cavalry.isUsingItem());
        ItemStack sword = spawn(EntityType.SKELETON, 76, MobSpawnType.NATURAL).getMainHandItem(); // its own bow came first
        assertTrue(sword.is(Items.IRON_SWORD) || sword.is(Items.IRON_AXE));
        // Set back here so later tests in the class spawn on Normal; restoreSharedWorld repeats
        // this in case an assertion stopped the test early.
        level.setDifficulty(Difficulty.NORMAL);
    }

    @Test
    void golemHitsAZombieABlockAndAHalfAway() {
        IronGolem golem = spawn(EntityType.IRON_GOLEM, 80, MobSpawnType.COMMAND);
        Zombie zombie = spawn(EntityType.ZOMBIE, 80, MobSpawnType.COMMAND);
        // An iron golem is 1.4 wide and a zombie 0.6, so 0.7 + 1.5 + 0.3 = 2.5 between centres
        // leaves exactly 1.5 blocks between the two hitboxes.
        zombie.moveTo(golem.getX() + 0.7 + 1.5 + 0.3, golem.getY(), golem.getZ());
        golem.setTarget(zombie);
        Goal reach = golem.goalSelector.getAvailableGoals().stream().map(WrappedGoal::getGoal)
                .filter(g -> g instanceof ExtendedReachMeleeAttackGoal).findFirst().orElseThrow();
        // The goal is started and ticked by hand, so one goal tick decides the hit and no server
        // tick moves either mob.
        reach.start();
        reach.tick();
        // The zombie's last attacker being the golem shows that the hit reached across the gap.
        assertEquals(golem, zombie.getLastHurtByMob());
    }

    @Test
    void silverBonusNeedsASilverArrowOrADirectHit() {
        // Daytime keeps night immortality from changing either zombie's damage.
        level.setDayTime(6000);
        Mob archer = spawn(EntityType.SKELETON, 160, MobSpawnType.COMMAND);
        archer.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(ModItems.SILVER_SWORD.get()));
        Zombie shot = spawn(EntityType.ZOMBIE, 162, MobSpawnType.COMMAND);
        Zombie struck = spawn(EntityType.ZOMBIE, 164, MobSpawnType.COMMAND);
        // A plain vanilla arrow, shot by the same skeleton that holds the silver sword, so only
        // the kind of hit differs.
        Entity arrow = ((ArrowItem) Items.ARROW).createArrow(level, new ItemStack(Items.ARROW), archer, null);
        shot.hurt(level.damageSources().source(DamageTypes.MOB_ATTACK, arrow, archer), 4);
        struck.hurt(level.damageSources().mobAttack(archer), 4);
        // If the arrow costs one zombie h health, the direct sword hit must cost the other 1.5 h,
        // within 0.01.
        assertEquals(1.5F * (shot.getMaxHealth() - shot.getHealth()), struck.getMaxHealth() - struck.getHealth(), 0.01F);
    }

    @Test
    void goldenToolDropsEveryItemOfTheBlock() {
        // A player built for the event only and never added to the player list; it just needs to
        // hold the golden pickaxe.
        ServerPlayer miner = new ServerPlayer(level.getServer(), level, new GameProfile(UUID.randomUUID(), "miner"));
        miner.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.GOLDEN_PICKAXE));
        BlockPos pos = new BlockPos(X + 170, 30, 0);
        // A single candle block with three candles in it, so the expected drops add up to 3.
        BlockState candles = Blocks.CANDLE.defaultBlockState().setValue(BlockStateProperties.CANDLES, 3);
        level.setBlockAndUpdate(pos, candles);
        // The break event is posted directly, not run through a real block break, so the drops
        // come from the mod's handler.
        NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, candles, miner));
        List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1), e -> true);
        // Drop counts within one block of the candle are summed, so three stacks of 1 pass the
        // check just as one stack of 3 does.
        assertEquals(3, drops.stream().mapToInt(e -> e.getItem().getCount()).sum());
    }

    @Test
    void aReloadedMobGetsThePeaceGoalAgain() {
        Zombie first = spawn(EntityType.ZOMBIE, 180, MobSpawnType.COMMAND);
        // A fresh zombie built by create and not spawned, so it has only the goals the join
        // handler gives it.
        Zombie reloaded = EntityType.ZOMBIE.create(level);
        first.getTags().forEach(reloaded::addTag); // a save and load keeps the entity's tags, not its goals
        reloaded.moveTo(first.getX(), first.getY(), first.getZ());
        // The last argument marks this join as loaded from disk, like an entity read back from a
        // save.
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(reloaded, level, true));
        // Equal goal counts mean the handler added the missing goal again from the copied tags.
        assertEquals(first.goalSelector.getAvailableGoals().size(), reloaded.goalSelector.getAvailableGoals().size());
    }

    @Test
    void magmaShardsHopTogetherAndMerge() {
        BlockPos floor = new BlockPos(X + 190, 29, 0);
        // A stone floor of 17 by 17 blocks, so the shards land on solid ground and stay within the
        // query area.
        BlockPos.betweenClosed(floor.offset(-8, 0, -8), floor.offset(8, 0, 8)).forEach(p -> level.setBlockAndUpdate(p, Blocks.STONE.defaultBlockState()));
        MagmaCube cube = EntityType.MAGMA_CUBE.create(level);
        cube.setSize(4, true);
        cube.moveTo(floor.getX() + 0.5, 30, 0.5, 0, 0);
        level.addFreshEntity(cube);
        // 1000 damage of genericKill kills the size-4 cube outright, and its death makes the
        // shards.
        cube.hurt(level.damageSources().genericKill(), 1000);
        // 20 ticks let the shards spawn and fall before they are counted.
        tick(20);
        AABB area = new AABB(floor).inflate(8, 4, 8);
        List<MagmaCube> shards = level.getEntitiesOfClass(MagmaCube.class, area, e -> true);
        // Even-numbered shards go to -3.5 and odd ones to 4.5, eight blocks apart, so coming
        // together takes real movement.
        for (int i = 0; i < shards.size(); i++) shards.get(i).moveTo(floor.getX() + (i % 2 == 0 ? -3.5 : 4.5), 30, 0.5); // spread along x
        tick(150); // past the aggro window, the shards gather along x and coalesce
        // One magma cube left in the area means all the shards merged.
        assertEquals(1, level.getEntitiesOfClass(MagmaCube.class, area, e -> true).size());
    }
}
