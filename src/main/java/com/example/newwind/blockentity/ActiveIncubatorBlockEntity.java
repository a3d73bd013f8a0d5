/*
 * Drives an incubator block that, on the server, spreads an infection over the surrounding terrain
 * in four phases and spawns undead mobs on the infected ground near it. serverTick advances one
 * shared tickCounter, and the ambient sound, spread and spawn schedules are each a modulus of it;
 * the spread step only runs in low light. Phase 0 grows a ragged sphere one radius per step, phase
 * 1 sends tentacle cursors outward that infect swept volumes, phase 2 decorates the recorded
 * infected blocks once, and phase 3 slowly grows tall grass columns. Finished tentacle paths are
 * kept as trails whose launch ticks are re-rolled now and then and sent to clients in the update
 * tag, which is the same NBT saveAdditional writes. tryInfectBlock is the only place that places
 * infection blocks; it records each one for phase 2 and hands the replaced state to the
 * InfectionBlockEntity.
 */
package com.example.newwind.blockentity;

import com.example.newwind.attachment.ModAttachments;
import com.example.newwind.block.InfectionGrassBlock;
import com.example.newwind.block.InfectionGrassPlantBlock;
import com.example.newwind.block.InfectionVineBlock;
import com.example.newwind.block.ShortInfectionGrassBlock;
import com.example.newwind.config.NewWindConfigCache;
import com.example.newwind.registry.ModBlockEntities;
import com.example.newwind.registry.ModBlocks;
import com.example.newwind.registry.ModTags;
import com.example.newwind.util.NewWindEntityTags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.MultifaceBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ActiveIncubatorBlockEntity extends BlockEntity {
    
    /**
     * These accessors read the config cache on every call instead of copying values into fields,
     * so a changed setting applies to existing incubators on their next tick.
     */
    private static int spawnInterval() { return NewWindConfigCache.incubatorSpawnInterval; }
    private static int spreadInterval() { return NewWindConfigCache.incubatorSpreadInterval; }
    private static float spawnChance() { return NewWindConfigCache.incubatorSpawnChance; }
    private static int mobCap() { return NewWindConfigCache.incubatorMobCap; }
    private static int maxBlobRadius() { return NewWindConfigCache.incubatorMaxBlobRadius; }
    private static double maxTentacleReach() { return NewWindConfigCache.incubatorMaxTentacleReach; }
    /**
     * Filter for the mob cap: only mobs whose type is in the undead tag count towards it, so other
     * mobs standing nearby never block spawning.
     */
    private static final Predicate<Mob> IS_UNDEAD = e -> e.getType().is(EntityTypeTags.UNDEAD);
    
    /**
     * Single clock for every schedule in serverTick; it is saved, so intervals keep their phase
     * across reloads instead of restarting at zero.
     */
    private int tickCounter = 0;
    /**
     * Counts mobs actually added to the world; it is written to NBT, and nothing in this class
     * reads it back to make decisions.
     */
    private int successfulSpawnTotal = 0;
    
    /**
     * 0 grows the blob, 1 runs tentacles, 2 decorates once, 3 grows grass;
     * tickInfectionProgression only ever moves it forward by one.
     */
    private int infectionPhase = 0;
    /**
     * Next radius the phase 0 blob will fill; it runs from 0 up to maxBlobRadius() inclusive
     * before phase 1 begins.
     */
    private int currentBlobRadius = 0;
    
    /**
     * Tentacles still to launch in phase 1, and the game-tick countdown to the next launch,
     * reduced by the spread interval each progression step.
     */
    private int tentaclesToSpawn = 0;
    private int ticksUntilNextTentacle = 0;

    /**
     * -1 means the phase 3 grass budget has not been rolled yet; once rolled it only counts down
     * on successful placements.
     */
    private int grassSpawnBudget = -1;
    
    /**
     * Cursors still walking; each is removed one progression step after it reports finished, and
     * its trail is then moved into tentacleTrails.
     */
    private final List<TentacleCursor> activeTentacles = new ArrayList<>();
    /**
     * Unused launch directions, consumed from the front by spawnSegmentedTentacle; whatever is
     * left is cleared when phase 1 ends.
     */
    private final List<Vec3> allocatedDirections = new ArrayList<>();
    /**
     * Every block turned into infection during phases 0 and 1; phase 2 reads it to place borders
     * and sprouts, then empties it.
     */
    private final Set<BlockPos> infectedPositions = new HashSet<>();
    
    /**
     * Finished tentacle paths, the data clients receive for pulse effects; it grows during phase 1
     * and is never trimmed here.
     */
    private final List<TentacleTrail> tentacleTrails = new ArrayList<>();

    /**
     * Ticks left before tickPulseLaunch re-rolls launch ticks; it is not saved, so after a reload
     * the first roll happens on the next eligible tick.
     */
    private int pulseCooldown = 0;

    /**
     * Mob-cap search box, built lazily on the first spawn attempt because the position is fixed
     * for the life of the block entity.
     */
    private AABB cachedSearchBox;
    /**
     * Last surface Y found per x/z column by adjustYToTerrain, keyed by packXZ; it lives only in
     * memory and is cleared when phase 1 ends.
     */
    private final HashMap<Long, Integer> terrainYCache = new HashMap<>();
    // Non-zero only while a tentacle step bridges a gap; lets tryInfectBlock place blocks in open air
    private transient float bridgeAerialChance = 0f;

    /**
     * Ambient sound period in ticks: one hatch sound every 200 ticks until phase 3, when it stops.
     */
    private static final int AMBIENT_INTERVAL = 200;
    /**
     * Public so other code can read it; no logic in this class uses it.
     */
    public static final int PULSE_TICKS_PER_BLOCK = 3;
    
    public ActiveIncubatorBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ACTIVE_INCUBATOR.get(), pos, state);
    }
    
    /**
     * Static tick hook that works only on a ServerLevel. The order is fixed: pulse launch, ambient
     * sound, infection spread, then spawning; the spawn part exits with return, so nothing may be
     * placed after it.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, ActiveIncubatorBlockEntity entity) {
        if (!(level instanceof ServerLevel serverLevel)) return;

        entity.tickCounter++;

        entity.tickPulseLaunch(serverLevel);

        // Pitch rises with the phase: 0.4 in phase 0, 0.5 in phase 1, 0.6 in phase 2; the phase <
        // 3 guard stops the sound in phase 3.
        if (entity.tickCounter % AMBIENT_INTERVAL == 0 && entity.infectionPhase < 3) {
            float pitch = switch (entity.infectionPhase) {
                case 0 -> 0.4f;
                case 1 -> 0.5f;
                default -> 0.6f;
            };
            serverLevel.playSound(null, pos, SoundEvents.FROGSPAWN_HATCH, SoundSource.BLOCKS, 0.2f, pitch);
        }

        // Spread needs a combined light level of 13 or less; from 7 to 13 the interval doubles,
        // e.g. a base of 40 ticks becomes 80 at light 10, while at light 6 or below it stays 40.
        int light = serverLevel.getMaxLocalRawBrightness(pos);
        if (light <= 13) {
            int baseSpread = spreadInterval();
            int currentSpreadInterval = light > 6 ? baseSpread * 2 : baseSpread;
            // The interval actually used is passed down, so phase 1 tentacle delays count in game
            // ticks whatever the light level is.
            if (entity.tickCounter % currentSpreadInterval == 0) {
                entity.tickInfectionProgression(serverLevel, pos, currentSpreadInterval);
            }
        }

        if (entity.tickCounter % spawnInterval() == 0) {
            // Each of the following early returns skips spawning only for this attempt; the next
            // try comes one spawnInterval() later.
            if (serverLevel.getDifficulty() == Difficulty.PEACEFUL) return;
            // Daytime blocks spawning only where sky light exceeds 10, so covered or underground
            // incubators still spawn by day.
            if (serverLevel.isDay() && serverLevel.getBrightness(LightLayer.SKY, pos) > 10) return;

            // Proceeds with probability spawnChance(): with 0.25, a roll of 0.2 continues and 0.3
            // returns.
            if (serverLevel.getRandom().nextFloat() >= spawnChance()) return;

            if (entity.cachedSearchBox == null) {
                // AABB(pos) is the unit cube of the block; inflating it by 8 gives a 17-block cube
                // centred on the incubator.
                entity.cachedSearchBox = new AABB(pos).inflate(8.0);
            }
            if (serverLevel.getEntitiesOfClass(Mob.class, entity.cachedSearchBox, IS_UNDEAD).size() >= mobCap()) return;

            RandomSource rand = serverLevel.getRandom();
            List<SpawnCandidate> candidates = collectSpawnCandidates(serverLevel, pos);
            if (candidates.isEmpty()) return;

            // Rolls 1 to 3 mobs, capped by how many spots exist: with 2 candidates and a roll of
            // 3, only 2 spawn.
            int spawnCount = Math.min(rand.nextInt(3) + 1, candidates.size());

            // Partial Fisher-Yates shuffle to pick spawnCount distinct candidates
            for (int i = 0; i < spawnCount; i++) {
                // Each pass swaps a random unused candidate into slot i, so the first spawnCount
                // entries are distinct; e.g. with 5 candidates, i = 0 picks from 0..4 and i = 1
                // from 1..4.
                int j = i + rand.nextInt(candidates.size() - i);
                Collections.swap(candidates, i, j);
            }

            for (int i = 0; i < spawnCount; i++) {
                SpawnCandidate c = candidates.get(i);
                EntityType<? extends Mob> type;
                // Type choice: water in both spawn cells gives a drowned, otherwise a warm enough
                // biome at the spawn position gives a husk, otherwise a zombie.
                if (c.inWater) {
                    type = EntityType.DROWNED;
                } else if (isHuskBiome(serverLevel, c.spawnPos)) {
                    type = EntityType.HUSK;
                } else {
                    type = EntityType.ZOMBIE;
                }

                Mob mob = type.create(serverLevel);
                if (mob != null) {
                    // About 1.5% of spawned mobs get the infected attachment set to true.
                    if (rand.nextFloat() < 0.015f) {
                        mob.setData(ModAttachments.IS_INFECTED.get(), true);
                    }
                    mob.addTag(NewWindEntityTags.INCUBATOR_SPAWN);
                    // Every equipment slot gets drop chance 0, so any gear the mob receives on
                    // spawn never drops.
                    for (EquipmentSlot slot : EquipmentSlot.values()) {
                        mob.setDropChance(slot, 0.0f);
                    }
                    // The mob stands at the centre of the spawn cell's floor, facing a random yaw,
                    // with pitch 0.
                    mob.moveTo(c.spawnPos.getX() + 0.5, c.spawnPos.getY(), c.spawnPos.getZ() + 0.5, rand.nextFloat() * 360f, 0f);
                    mob.finalizeSpawn(serverLevel, serverLevel.getCurrentDifficultyAt(c.spawnPos), MobSpawnType.SPAWNER, null);
                    serverLevel.addFreshEntityWithPassengers(mob);
                    entity.successfulSpawnTotal++;
                }
            }
        }
    }

    /**
     * Scans a 5x5x3 block box around the centre for infection-tagged floors with two free cells
     * above them. Each floor yields at most one candidate and different floors give different
     * spawn cells, so the list has no duplicates; it is empty when no floor qualifies.
     */
    private static List<SpawnCandidate> collectSpawnCandidates(ServerLevel level, BlockPos center) {
        List<SpawnCandidate> out = new ArrayList<>();
        BlockPos.MutableBlockPos floor = new BlockPos.MutableBlockPos();
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                for (int dy = -1; dy <= 1; dy++) {
                    floor.set(center.getX() + dx, center.getY() + dy, center.getZ() + dz);
                    if (!level.getBlockState(floor).is(ModTags.Blocks.INFECTION_BLOCKS)) continue;
                    // immutable() is needed because floor is a mutable cursor reused by the loop,
                    // while the candidate keeps the position.
                    BlockPos lower = floor.above().immutable();
                    BlockPos upper = lower.above();
                    BlockState lowerState = level.getBlockState(lower);
                    BlockState upperState = level.getBlockState(upper);
                    if (!isSpawnSpace(lowerState) || !isSpawnSpace(upperState)) continue;
                    // Counts as in water only when both cells hold water; one wet cell still gives
                    // a land mob.
                    boolean inWater = lowerState.getFluidState().is(FluidTags.WATER) && upperState.getFluidState().is(FluidTags.WATER);
                    out.add(new SpawnCandidate(lower, inWater));
                }
            }
        }
        return out;
    }

    /**
     * A spawn cell must be free of lava and be air, water, or replaceable; anything else rejects
     * the candidate.
     */
    private static boolean isSpawnSpace(BlockState state) {
        if (state.getFluidState().is(FluidTags.LAVA)) return false;
        if (state.isAir()) return true;
        if (state.getFluidState().is(FluidTags.WATER)) return true;
        return state.canBeReplaced();
    }

    private static boolean isHuskBiome(ServerLevel level, BlockPos pos) {
        // A biome counts as a husk biome when its base temperature is at least the configured
        // desert threshold.
        return level.getBiome(pos).value().getBaseTemperature() >= NewWindConfigCache.biomeDesertThreshold;
    }

    private record SpawnCandidate(BlockPos spawnPos, boolean inWater) {}

    /**
     * Re-rolls which finished trails pulse, starting in phase 1 once at least one trail exists.
     * After each roll it waits 60 to 100 ticks, then marks a random subset of trails with the
     * current game time and sends a client update so they see the new launch ticks.
     */
    private void tickPulseLaunch(ServerLevel level) {
        if (infectionPhase < 1) return;
        if (tentacleTrails.isEmpty()) return;

        if (pulseCooldown > 0) {
            pulseCooldown--;
            return;
        }

        pulseCooldown = 60 + level.random.nextInt(41);

        int n = tentacleTrails.size();
        float roll = level.random.nextFloat();
        int count;
        // Count spread: 30% one trail, 30% two or three (capped at n), 30% half to four fifths of
        // n (at least 1), 10% all. E.g. n = 10 with a second roll of 0.5 gives (int)(10 * 0.65) =
        // 6.
        if (roll < 0.3f) {
            count = 1;
        } else if (roll < 0.6f) {
            count = Math.min(n, 2 + level.random.nextInt(2));
        } else if (roll < 0.9f) {
            count = Math.max(1, (int) (n * (0.5f + level.random.nextFloat() * 0.3f)));
        } else {
            count = n;
        }

        List<Integer> indices = new ArrayList<>(n);
        for (int i = 0; i < n; i++) indices.add(i);
        // Shuffling an index list seeded from the level random picks count distinct trails without
        // repeats.
        Collections.shuffle(indices, new java.util.Random(level.random.nextLong()));

        long now = level.getGameTime();
        for (int i = 0; i < count; i++) {
            tentacleTrails.get(indices.get(i)).launchTick = now;
        }

        setChanged();
        BlockState s = getBlockState();
        // Sends the block update so clients fetch a fresh update tag, which carries the trails and
        // their new launch ticks.
        level.sendBlockUpdated(getBlockPos(), s, s, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
    }

    /**
     * Runs one spread step for the current phase; intervalPassed is the number of game ticks since
     * the previous step and only matters for the phase 1 launch countdown.
     */
    private void tickInfectionProgression(ServerLevel level, BlockPos center, int intervalPassed) {
        RandomSource rand = level.getRandom();
        
        if (infectionPhase == 0) {
            
            // The radius 0 step plays the start sound; the sphere call there only reaches the
            // centre, which tryInfectBlock skips as the incubator itself.
            if (currentBlobRadius == 0) {
                level.playSound(null, center, SoundEvents.SLIME_BLOCK_PLACE, SoundSource.BLOCKS, 1.0f, 0.6f);
            }
            
            // Radius grows one per step and the step after the last radius switches phase; with
            // maxBlobRadius 4, radii 0 to 4 take five steps and the sixth moves to phase 1.
            if (currentBlobRadius <= maxBlobRadius()) {
                
                infectOrganicSphere(level, center, currentBlobRadius, rand);
                currentBlobRadius++;
                setChanged();
            } else {
                
                level.playSound(null, center, SoundEvents.MUD_PLACE, SoundSource.BLOCKS, 1.2f, 0.7f);

                infectionPhase = 1;

                // Rolls 4 to 11 tentacles and one direction per tentacle; the countdown of 0 makes
                // the first launch happen on the first phase 1 step.
                tentaclesToSpawn = 4 + rand.nextInt(8);

                generateRadialDirections(tentaclesToSpawn, rand);

                ticksUntilNextTentacle = 0;
                setChanged();
            }
        }
        
        else if (infectionPhase == 1) {
            boolean activeWork = false;

            if (tentaclesToSpawn > 0) {
                // The countdown is in game ticks: with a 40-tick interval and a 50-tick delay, the
                // first step leaves 10, the next reaches -30 and launches.
                ticksUntilNextTentacle -= intervalPassed;
                if (ticksUntilNextTentacle <= 0) {
                    spawnSegmentedTentacle(level, rand, center);
                    tentaclesToSpawn--;
                    if (tentaclesToSpawn > 0) {
                        // The gap to the next launch is 20 to 59 ticks, set only while more
                        // tentacles remain.
                        ticksUntilNextTentacle = 20 + rand.nextInt(40);
                    }
                    
                    activeWork = true;
                }
            }

            if (!activeTentacles.isEmpty()) {
                List<TentacleCursor> toRemove = new ArrayList<>();
                // A cursor that finishes in this pass is collected on the next pass, so its trail
                // is only stored one step later.
                for (TentacleCursor cursor : activeTentacles) {
                    if (cursor.isFinished()) {
                        toRemove.add(cursor);
                        continue;
                    }

                    // A cursor takes speed steps per spread step (1, or 4 to 6), stopping early if
                    // a step finishes it.
                    for (int i = 0; i < cursor.speed; i++) {
                        if (cursor.isFinished()) break;
                        processSegmentedStep(level, rand, cursor, center);
                    }
                }

                for (TentacleCursor finished : toRemove) {
                    if (!finished.trailBuilder.isEmpty()) {
                        // The trail gets its own list copy, so it no longer shares storage with
                        // the cursor being discarded.
                        tentacleTrails.add(new TentacleTrail(new ArrayList<>(finished.trailBuilder)));
                    }
                }
                activeTentacles.removeAll(toRemove);
                // Having any active cursor counts as work, so phase 2 starts only after every
                // cursor has been removed and nothing is left to launch.
                activeWork = true;
            }

            if (!activeWork && tentaclesToSpawn <= 0) {
                allocatedDirections.clear();
                terrainYCache.clear();
                infectionPhase = 2;
                setChanged();
            }
        }
        
        else if (infectionPhase == 2) {
            // Phase 2 runs once: it decorates from infectedPositions and then empties the set,
            // because no later phase reads it.
            generateInfectionBorder(level, center, rand);
            generateBrambleSprouts(level, center, rand);
            infectedPositions.clear();
            infectionPhase = 3;
            setChanged();
        }
        else if (infectionPhase == 3) {
            // The budget of 6 to 12 grass columns is rolled on the first phase 3 step; each later
            // step tries a placement with 5% chance and spends budget only on success. Phase 3 has
            // no further phase.
            if (grassSpawnBudget < 0) {
                grassSpawnBudget = 6 + rand.nextInt(7);
                setChanged();
            }
            if (grassSpawnBudget > 0 && rand.nextFloat() < 0.05f) {
                if (spawnPhase3Grass(level, center, rand)) {
                    grassSpawnBudget--;
                    setChanged();
                }
            }
        }
    }

    /**
     * Tries up to 12 random spots in a 33x11x33 box around the centre for an infection block with
     * replaceable, lava-free space above. It builds a column of plant blocks topped by a grass
     * head, and returns false when every attempt misses, so no budget is spent.
     */
    private boolean spawnPhase3Grass(ServerLevel level, BlockPos center, RandomSource rand) {
        for (int attempt = 0; attempt < 12; attempt++) {
            int dx = rand.nextInt(33) - 16;
            int dz = rand.nextInt(33) - 16;
            int dy = rand.nextInt(11) - 5;
            BlockPos infBlock = center.offset(dx, dy, dz);
            // Checks for the exact infection block, not the infection tag, so other tagged blocks
            // never carry grass.
            if (!level.getBlockState(infBlock).is(ModBlocks.INFECTION_BLOCK.get())) continue;

            BlockPos base = infBlock.above();
            BlockState baseState = level.getBlockState(base);
            if (!baseState.canBeReplaced() || baseState.getFluidState().is(FluidTags.LAVA)) continue;

            int targetHeight = 1 + rand.nextInt(5);
            int actualHeight = 0;
            // Height is cut at the first blocked or lava cell: a target of 4 with the third cell
            // solid gives actualHeight 2.
            for (int h = 0; h < targetHeight; h++) {
                BlockPos column = base.above(h);
                BlockState columnState = level.getBlockState(column);
                if (!columnState.canBeReplaced() || columnState.getFluidState().is(FluidTags.LAVA)) break;
                actualHeight++;
            }

            if (actualHeight < 1) continue;

            // Every cell below the top gets the plant body block, with waterlogging taken from the
            // water already there; with actualHeight 2 that is just the base cell.
            for (int h = 0; h < actualHeight - 1; h++) {
                BlockPos bodyPos = base.above(h);
                boolean bodyWater = level.getFluidState(bodyPos).getType() == Fluids.WATER;
                BlockState bodyState = ModBlocks.INFECTION_GRASS_PLANT.get().defaultBlockState()
                        .setValue(InfectionGrassPlantBlock.WATERLOGGED, bodyWater);
                level.setBlock(bodyPos, bodyState, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
            }

            // The top cell gets the grass head; with actualHeight 1 the column is only this head.
            BlockPos headPos = base.above(actualHeight - 1);
            boolean headWater = level.getFluidState(headPos).getType() == Fluids.WATER;
            BlockState headState = ModBlocks.INFECTION_GRASS.get().defaultBlockState()
                    .setValue(InfectionGrassBlock.WATERLOGGED, headWater);
            level.setBlock(headPos, headState, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);

            return true;
        }
        return false;
    }
    
    /**
     * Places 1 to 3 sprouts on top of recorded infection blocks whose upper cell is replaceable
     * and free of lava; chosen spots are removed from the list, so no cell gets two, and fewer are
     * placed if fewer spots exist.
     */
    private void generateBrambleSprouts(ServerLevel level, BlockPos center, RandomSource rand) {
        List<BlockPos> validSpots = new ArrayList<>();
        for (BlockPos pos : infectedPositions) {
            if (!level.getBlockState(pos).is(ModBlocks.INFECTION_BLOCK.get())) continue;
            BlockPos above = pos.above();
            BlockState aboveState = level.getBlockState(above);
            if (aboveState.canBeReplaced() && !aboveState.getFluidState().is(FluidTags.LAVA)) {
                validSpots.add(above);
            }
        }
        
        int spawnCount = 1 + rand.nextInt(3);
        for (int i = 0; i < spawnCount && !validSpots.isEmpty(); i++) {
            BlockPos spot = validSpots.remove(rand.nextInt(validSpots.size()));
            BlockState sproutState = applyWaterlogging(level, spot, ModBlocks.INFECTION_BRAMBLE_SPROUT.get().defaultBlockState());
            level.setBlock(spot, sproutState, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
        }
    }
    
    /**
     * Decorates around each recorded position that is still an infection block: 30% of them get a
     * ceiling vine, and each horizontal side gets a floor vine, a vine on top of a wall, or
     * climbing growth.
     */
    private void generateInfectionBorder(ServerLevel level, BlockPos center, RandomSource rand) {
        for (BlockPos pos : infectedPositions) {
            
            if (!level.getBlockState(pos).is(ModBlocks.INFECTION_BLOCK.get())) continue;
            if (rand.nextFloat() < 0.30f) {
                // Scans 2 to 6 cells up and stops at the first blocking block; only a solid-render
                // ceiling gets a vine hung in the cell below it, attached by its up face, so the
                // vine sits at least one cell above the infection block.
                for (int dy = 2; dy <= 6; dy++) {
                    BlockPos ceilingCheck = pos.above(dy);
                    BlockState ceilingState = level.getBlockState(ceilingCheck);
                    
                    if (!ceilingState.isAir() && !ceilingState.canBeReplaced()) {
                        if (ceilingState.isSolidRender(level, ceilingCheck)) {
                            BlockPos hangPos = pos.above(dy - 1);
                            BlockState hangState = level.getBlockState(hangPos);
                            if (hangState.canBeReplaced() && !hangState.getFluidState().is(FluidTags.LAVA)) {
                                BlockState vineState = applyWaterlogging(level, hangPos, ModBlocks.INFECTION_VINE.get().defaultBlockState().setValue(MultifaceBlock.getFaceProperty(Direction.UP), true));
                                level.setBlock(hangPos, vineState, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
                            }
                        }
                        break; 
                    }
                }
            }

            for (Direction dir : Direction.Plane.HORIZONTAL) {
                BlockPos adj = pos.relative(dir);
                BlockState adjState = level.getBlockState(adj);

                if (adjState.getFluidState().is(FluidTags.LAVA)) continue;

                // An open side gets a floor vine only when the block under it is solid and not
                // infection, which keeps vines off the infected surface itself.
                if (adjState.canBeReplaced()) {
                    BlockState floor = level.getBlockState(adj.below());
                    if (floor.isSolidRender(level, adj.below()) && !floor.is(ModBlocks.INFECTION_BLOCK.get())) {
                        BlockState vineState = applyWaterlogging(level, adj, ModBlocks.INFECTION_VINE.get().defaultBlockState().setValue(MultifaceBlock.getFaceProperty(Direction.DOWN), true));
                        level.setBlock(adj, vineState, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
                    }
                } else if (adjState.isSolidRender(level, adj) && !adjState.is(ModBlocks.INFECTION_BLOCK.get())) {
                    BlockPos topOfWall = adj.above();
                    BlockState topState = level.getBlockState(topOfWall);
                    if (!topState.getFluidState().is(FluidTags.LAVA) && topState.canBeReplaced()) {
                        BlockState vineState = applyWaterlogging(level, topOfWall, ModBlocks.INFECTION_VINE.get().defaultBlockState().setValue(MultifaceBlock.getFaceProperty(Direction.DOWN), true));
                        level.setBlock(topOfWall, vineState, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
                    }

                    if (rand.nextFloat() < 0.40f) {
                        // Climbs 1 or 2 cells and stops as soon as the wall stops being solid;
                        // each free cell gets spores (20%), a vine (30%) or nothing (50%),
                        // attached on the face towards the wall.
                        int climbHeight = 1 + rand.nextInt(2);
                        for (int dy = 1; dy <= climbHeight; dy++) {
                            BlockPos wallCheck = adj.above(dy);
                            BlockState wallState = level.getBlockState(wallCheck);
                            if (!wallState.isSolidRender(level, wallCheck) || wallState.is(ModBlocks.INFECTION_BLOCK.get())) {
                                break;
                            }

                            BlockPos airPos = pos.above(dy);
                            BlockState airState = level.getBlockState(airPos);
                            if (airState.canBeReplaced() && !airState.getFluidState().is(FluidTags.LAVA)) {
                                float roll = rand.nextFloat();
                                if (roll < 0.20f) {
                                    BlockState sporeState = applyWaterlogging(level, airPos, ModBlocks.INFECTION_SPORES.get().defaultBlockState().setValue(MultifaceBlock.getFaceProperty(dir), true));
                                    level.setBlock(airPos, sporeState, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
                                } else if (roll < 0.50f) {
                                    BlockState vineState = applyWaterlogging(level, airPos, ModBlocks.INFECTION_VINE.get().defaultBlockState().setValue(MultifaceBlock.getFaceProperty(dir), true));
                                    level.setBlock(airPos, vineState, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Splits the circle into n equal slices and puts one direction in each, jittered by up to 80%
     * of its slice, so directions stay in order and neighbours are at least a fifth of a slice
     * apart. With n = 4 slices are 90 degrees and direction 1 falls between 90 and 162. All
     * vectors are horizontal unit vectors.
     */
    private void generateRadialDirections(int n, RandomSource rand) {
        allocatedDirections.clear();
        if (n <= 0) return;

        // One jittered direction per equal angular slice
        float angleSlice = 360.0f / n;
        for (int i = 0; i < n; i++) {
            float angle = (angleSlice * i) + (rand.nextFloat() * angleSlice * 0.8f);
            double rad = Math.toRadians(angle);
            double x = Math.cos(rad);
            double z = Math.sin(rad);
            allocatedDirections.add(new Vec3(x, 0, z).normalize());
        }
    }

    /**
     * Launches one cursor along the first unused direction, starting one block inside the blob
     * edge and lowered or raised onto the terrain there. Length is 25 to 50 steps, capped at reach
     * minus blob radius minus 3 and never below 8: reach 40 and radius 6 cap it at 31.
     */
    private void spawnSegmentedTentacle(ServerLevel level, RandomSource rand, BlockPos center) {
        if (allocatedDirections.isEmpty()) return;
        Vec3 dir = allocatedDirections.remove(0);

        int totalLength = 25 + rand.nextInt(26);
        int reachCap = Math.max(8, (int) (maxTentacleReach() - maxBlobRadius() - 3.0));
        totalLength = Math.min(totalLength, reachCap);

        Vec3 startPos = Vec3.atCenterOf(center).add(dir.scale(maxBlobRadius() - 1));
        startPos = adjustYToTerrain(level, startPos);
        // Path type 0 drifts with noise, 1 weaves in a sine wave, 2 turns steadily towards
        // curlDir; half the cursors move one step per spread step, the rest 4 to 6.
        int pathType = rand.nextInt(3);

        int speed = rand.nextBoolean() ? (4 + rand.nextInt(3)) : 1;
        float curlDir = rand.nextBoolean() ? 1.0f : -1.0f;

        TentacleCursor cursor = new TentacleCursor(startPos, dir, totalLength, pathType, speed, curlDir);

        level.playSound(null, BlockPos.containing(startPos), SoundEvents.SLIME_BLOCK_STEP, SoundSource.BLOCKS, 0.8f, 0.8f);

        activeTentacles.add(cursor);
    }

    /**
     * Advances one cursor by one block and infects along the move. The order is: stop beyond
     * reach, enter curl mode past 80% of reach, climb out of solid blocks, bend the direction by
     * path type, then move by curl, bridge or ground rules. A tentacle ends by setting currentStep
     * to totalLength.
     */
    private void processSegmentedStep(ServerLevel level, RandomSource rand, TentacleCursor cursor, BlockPos center) {
        double reach = maxTentacleReach();
        double distSqFromCenter = cursor.pos.distanceToSqr(Vec3.atCenterOf(center));
        if (distSqFromCenter > reach * reach) {
            cursor.currentStep = cursor.totalLength;
            return;
        }

        // Past 80% of the reach the tentacle starts curling back towards the center
        if (!cursor.curlMode && distSqFromCenter > (reach * reach) * 0.64) {
            cursor.curlMode = true;
            // Curl mode caps the rest of the tentacle at 6 more steps; with reach 40 it starts
            // once the cursor is more than 32 blocks from the centre.
            cursor.totalLength = Math.min(cursor.totalLength, cursor.currentStep + 6);
        }

        BlockPos posBlock = BlockPos.containing(cursor.pos);
        BlockState posState = level.getBlockState(posBlock);
        // If the cursor is inside a solid block it cannot infect, it jumps to the first open,
        // lava-free cell up to 3 blocks above, or ends when there is none.
        if (posState.isSolidRender(level, posBlock) && !posState.is(ModBlocks.INFECTION_BLOCK.get()) && !posState.is(ModTags.Blocks.INFECTION_REPLACEABLE)) {
            boolean climbed = false;
            for (int dy = 1; dy <= 3; dy++) {
                BlockPos test = posBlock.above(dy);
                BlockState testState = level.getBlockState(test);
                if (!testState.isSolidRender(level, test) && !testState.getFluidState().is(FluidTags.LAVA)) {
                    cursor.pos = new Vec3(cursor.pos.x, test.getY() + 0.1, cursor.pos.z);
                    climbed = true;
                    break;
                }
            }
            if (!climbed) {
                cursor.currentStep = cursor.totalLength;
                return;
            }
        }

        cursor.currentStep++;
        // Progress is measured after the increment, so the first step of a 40-step tentacle has
        // progress 0.025.
        double progress = (double) cursor.currentStep / cursor.totalLength;

        if (cursor.pathType == 1) {
            // The sine angle grows 0.4 radians a step, so the weave repeats about every 16 steps
            // with a sideways push of up to 0.3.
            double wave = Math.sin(cursor.currentStep * 0.4) * 0.3;
            Vec3 perp = new Vec3(-cursor.direction.z, 0, cursor.direction.x).normalize();
            cursor.direction = cursor.direction.add(perp.scale(wave)).normalize();
        } else if (cursor.pathType == 2) {
            Vec3 perp = new Vec3(-cursor.direction.z, 0, cursor.direction.x).normalize();
            cursor.direction = cursor.direction.add(perp.scale(0.15 * cursor.curlDir)).normalize();
        } else {
            cursor.direction = applyNoise2D(cursor.direction, rand, 0.08f);
        }

        if (cursor.curlMode) {
            Vec3 perp = new Vec3(-cursor.direction.z, 0, cursor.direction.x).normalize();
            Vec3 toCenter = Vec3.atCenterOf(center).subtract(cursor.pos);
            double toCenterLenSq = toCenter.lengthSqr();
            if (toCenterLenSq > 1.0e-6) toCenter = toCenter.scale(1.0 / Math.sqrt(toCenterLenSq));
            // Bends the direction sideways by 0.55 towards curlDir and 0.35 towards the centre,
            // then damps the vertical part to 40%, so the tip coils inward while keeping mostly
            // flat.
            Vec3 curled = cursor.direction.add(perp.scale(0.55 * cursor.curlDir)).add(toCenter.scale(0.35));
            curled = new Vec3(curled.x, curled.y * 0.4, curled.z);
            if (curled.lengthSqr() < 1.0e-6) curled = cursor.direction;
            cursor.direction = curled.normalize();

            float r = 0.7f;
            Vec3 nextPos = cursor.pos.add(cursor.direction);
            // With no solid block within 3 below the next cell, the curl step stays horizontal and
            // infects in bridge mode; otherwise the next position is placed on the terrain.
            boolean curlOverGap = !hasGroundBelow(level, nextPos, 3);
            if (curlOverGap) {
                cursor.direction = new Vec3(cursor.direction.x, 0, cursor.direction.z);
                double len = cursor.direction.length();
                if (len > 1.0e-6) cursor.direction = cursor.direction.scale(1.0 / len);
                nextPos = cursor.pos.add(cursor.direction);
            } else {
                nextPos = adjustYToTerrain(level, nextPos);
            }
            // The aerial chance is set only around the sweep and reset in finally, so an exception
            // cannot leave later ground sweeps placing blocks in open air.
            try {
                if (curlOverGap) bridgeAerialChance = 1.0f;
                // The sweep runs from the position before the current one to the new one, so it
                // spans two moves and overlaps the previous sweep, which avoids gaps between
                // segments.
                infectSweptSphere(level, cursor.previousPos, nextPos, r, rand);
            } finally {
                bridgeAerialChance = 0f;
            }
            cursor.previousPos = cursor.pos;
            cursor.pos = nextPos;
            cursor.trailBuilder.add(new TrailStep(BlockPos.containing(nextPos), r));
            return;
        }

        {
            Vec3 desiredNext = cursor.pos.add(cursor.direction);
            boolean overGap = !hasGroundBelow(level, desiredNext, 3);
            if (overGap) {
                // Gaps with ground within 30 blocks below are bridged horizontally with radius 0.9
                // and aerial placement on; deeper drops end the tentacle.
                if (!hasGroundBelow(level, desiredNext, 30)) {
                    cursor.currentStep = cursor.totalLength;
                    return;
                }
                double flatLenSq = cursor.direction.x * cursor.direction.x + cursor.direction.z * cursor.direction.z;
                if (flatLenSq > 1.0e-6) {
                    double invLen = 1.0 / Math.sqrt(flatLenSq);
                    cursor.direction = new Vec3(cursor.direction.x * invLen, 0, cursor.direction.z * invLen);
                }
                float r = 0.9f;
                Vec3 nextPos = cursor.pos.add(cursor.direction);
                try {
                    bridgeAerialChance = 1.0f;
                    infectSweptSphere(level, cursor.previousPos, nextPos, r, rand);
                } finally {
                    bridgeAerialChance = 0f;
                }
                cursor.previousPos = cursor.pos;
                cursor.pos = nextPos;
                cursor.trailBuilder.add(new TrailStep(BlockPos.containing(nextPos), r));
                return;
            }
        }

        // First 15% of the length: the radius tapers from 2.5 to 1.5. With 40 steps, step 3 has
        // progress 0.075, local 0.5, radius 2.0.
        if (progress <= 0.15) {
            float localProgress = (float) (progress / 0.15);
            float radius = 2.5f - (localProgress * 1.0f);
            Vec3 nextPos = cursor.pos.add(cursor.direction);
            nextPos = adjustYToTerrain(level, nextPos);
            // A solid, non-replaceable block at the next position ends the tentacle rather than
            // tunnelling through it.
            if (isSolidObstacle(level, nextPos)) { cursor.currentStep = cursor.totalLength; return; }
            infectSweptSphere(level, cursor.previousPos, nextPos, radius, rand);
            cursor.previousPos = cursor.pos;
            cursor.pos = nextPos;
            cursor.trailBuilder.add(new TrailStep(BlockPos.containing(nextPos), radius));
        } else if (progress <= 0.75) {
            float localProgress = (float) ((progress - 0.15) / 0.6);
            float radius = 1.5f - (localProgress * 0.9f);
            Vec3 nextPos = cursor.pos.add(cursor.direction);
            nextPos = adjustYToTerrain(level, nextPos);
            if (isSolidObstacle(level, nextPos)) { cursor.currentStep = cursor.totalLength; return; }
            infectSweptSphere(level, cursor.previousPos, nextPos, radius, rand);
            cursor.previousPos = cursor.pos;
            cursor.pos = nextPos;
            cursor.trailBuilder.add(new TrailStep(BlockPos.containing(nextPos), radius));
        } else {
            Vec3 nextPos = cursor.pos.add(cursor.direction);
            nextPos = adjustYToTerrain(level, nextPos);
            if (isSolidObstacle(level, nextPos)) { cursor.currentStep = cursor.totalLength; return; }
            drawBresenhamLine(level, BlockPos.containing(cursor.previousPos), BlockPos.containing(nextPos), rand);
            cursor.previousPos = cursor.pos;
            cursor.pos = nextPos;
            cursor.trailBuilder.add(new TrailStep(BlockPos.containing(nextPos), 0.5f));
        }
    }

    /**
     * True when the block is solid-render and is neither infection nor infection-replaceable, the
     * same test used for the stuck check at the start of a step.
     */
    private static boolean isSolidObstacle(ServerLevel level, Vec3 pos) {
        BlockPos posBlock = BlockPos.containing(pos);
        BlockState posState = level.getBlockState(posBlock);
        return posState.isSolidRender(level, posBlock)
                && !posState.is(ModBlocks.INFECTION_BLOCK.get())
                && !posState.is(ModTags.Blocks.INFECTION_REPLACEABLE);
    }

    /**
     * Checks depth + 1 cells, from the cell containing pos downward; depth 3 looks at 4 cells and
     * returns true at the first solid-render one.
     */
    private static boolean hasGroundBelow(ServerLevel level, Vec3 pos, int depth) {
        int x = (int) Math.floor(pos.x);
        int z = (int) Math.floor(pos.z);
        int yTop = (int) Math.floor(pos.y);
        BlockPos.MutableBlockPos check = new BlockPos.MutableBlockPos();
        for (int dy = 0; dy <= depth; dy++) {
            check.set(x, yTop - dy, z);
            BlockState s = level.getBlockState(check);
            if (s.isSolidRender(level, check)) return true;
        }
        return false;
    }

    /**
     * Adds up to plus or minus intensity / 2 to x and z (0.04 for 0.08), drops any vertical part
     * and renormalises.
     */
    private Vec3 applyNoise2D(Vec3 dir, RandomSource rand, float intensity) {
        double nx = dir.x + ((rand.nextFloat() - 0.5) * intensity);
        double nz = dir.z + ((rand.nextFloat() - 0.5) * intensity);
        return new Vec3(nx, 0, nz).normalize();
    }

    /**
     * Moves a position onto the surface: searches from 2 above to 2 below its block for the first
     * cell that is open (air, replaceable, infection-replaceable or water source) above a solid or
     * infection-replaceable block, and returns that cell's Y plus 0.1. If nothing fits, the input
     * comes back unchanged and the cache stays as it was.
     */
    private Vec3 adjustYToTerrain(ServerLevel level, Vec3 currentPos) {
        BlockPos pos = BlockPos.containing(currentPos);
        long xzKey = packXZ(pos.getX(), pos.getZ());

        // A cached surface height for this column narrows the vertical search window
        int startOffset, endOffset;
        Integer cachedY = terrainYCache.get(xzKey);
        if (cachedY != null) {
            int delta = cachedY - pos.getY();
            // The window is intersected with 2 cells either side of the cached height: a cached
            // height 1 above gives offsets 2 down to -1, one below gives 1 down to -2.
            startOffset = Math.min(2, delta + 2);
            endOffset = Math.max(-2, delta - 2);
        } else {
            startOffset = 2;
            endOffset = -2;
        }

        for (int y = startOffset; y >= endOffset; y--) {
            BlockPos check = pos.above(y);
            BlockState state = level.getBlockState(check);
            if (state.getFluidState().is(FluidTags.LAVA)) continue;
            BlockState below = level.getBlockState(check.below());

            boolean isReplaceableOrAir = state.isAir()
                    || state.canBeReplaced()
                    || state.is(ModTags.Blocks.INFECTION_REPLACEABLE)
                    || state.getFluidState().isSourceOfType(Fluids.WATER);
            boolean isSolidBelow = below.isSolidRender(level, check.below())
                    || below.is(ModTags.Blocks.INFECTION_REPLACEABLE);

            if (isReplaceableOrAir && isSolidBelow) {
                
                terrainYCache.put(xzKey, check.getY());
                return new Vec3(currentPos.x, check.getY() + 0.1, currentPos.z);
            }
        }
        return currentPos;
    }

    // Packs x into the low 32 bits and z into the high 32 bits
    private static long packXZ(int x, int z) {
        // Masking x keeps a negative x from sign-extending into the z half: x = -1, z = 1 packs to
        // 0x1_FFFFFFFF.
        return ((long) x & 0xFFFFFFFFL) | ((long) z << 32);
    }
    
    /**
     * Infects every block whose centre lies within radius of the segment from start to end,
     * scanning their block bounding box grown by ceil(radius). Blocks are visited in betweenClosed
     * order, so in bridge mode a block placed earlier in the same sweep can anchor a later one.
     */
    private void infectSweptSphere(ServerLevel level, Vec3 start, Vec3 end, float radius, RandomSource rand) {
        if (radius <= 0.6f) {
            drawBresenhamLine(level, BlockPos.containing(start), BlockPos.containing(end), rand);
            return;
        }

        int r = (int) Math.ceil(radius);

        BlockPos startPos = BlockPos.containing(start);
        BlockPos endPos = BlockPos.containing(end);

        BlockPos min = new BlockPos(
                Math.min(startPos.getX(), endPos.getX()) - r,
                Math.min(startPos.getY(), endPos.getY()) - r,
                Math.min(startPos.getZ(), endPos.getZ()) - r
        );
        BlockPos max = new BlockPos(
                Math.max(startPos.getX(), endPos.getX()) + r,
                Math.max(startPos.getY(), endPos.getY()) + r,
                Math.max(startPos.getZ(), endPos.getZ()) + r
        );

        for (BlockPos p : BlockPos.betweenClosed(min, max)) {
            if (distToSegment(new Vec3(p.getX() + 0.5, p.getY() + 0.5, p.getZ() + 0.5), start, end) <= radius) {
                // immutable() is needed because betweenClosed yields one mutable position that it
                // reuses, while tryInfectBlock stores positions.
                tryInfectBlock(level, p.immutable(), rand);
            }
        }
    }

    /**
     * Clamps the projection of p onto ab to the segment; when both ends coincide it returns the
     * plain distance to a.
     */
    private double distToSegment(Vec3 p, Vec3 a, Vec3 b) {
        Vec3 ab = b.subtract(a);
        double abLenSq = ab.dot(ab);
        if (abLenSq < 1.0e-9) return p.distanceTo(a);
        Vec3 ap = p.subtract(a);
        double t = ap.dot(ab) / abLenSq;
        t = Math.max(0.0, Math.min(1.0, t));
        Vec3 c = a.add(ab.scale(t));
        return p.distanceTo(c);
    }

    /**
     * 3D Bresenham line stepping along whichever axis has the largest change, with two error terms
     * for the other axes. The loops stop on reaching the end coordinate, so end is infected
     * separately afterwards; when start equals end only end is visited.
     */
    private void drawBresenhamLine(ServerLevel level, BlockPos start, BlockPos end, RandomSource rand) {
        int x1 = start.getX(), y1 = start.getY(), z1 = start.getZ();
        int x2 = end.getX(), y2 = end.getY(), z2 = end.getZ();
        int dx = Math.abs(x2 - x1), dy = Math.abs(y2 - y1), dz = Math.abs(z2 - z1);
        int xs = (x1 < x2) ? 1 : -1, ys = (y1 < y2) ? 1 : -1, zs = (z1 < z2) ? 1 : -1;

        if (dx >= dy && dx >= dz) {
            int p1 = 2 * dy - dx;
            int p2 = 2 * dz - dx;
            while (x1 != x2) {
                tryInfectBlock(level, new BlockPos(x1, y1, z1), rand);
                x1 += xs;
                if (p1 >= 0) { y1 += ys; p1 -= 2 * dx; }
                if (p2 >= 0) { z1 += zs; p2 -= 2 * dx; }
                p1 += 2 * dy; p2 += 2 * dz;
            }
        } else if (dy >= dx && dy >= dz) {
            int p1 = 2 * dx - dy;
            int p2 = 2 * dz - dy;
            while (y1 != y2) {
                tryInfectBlock(level, new BlockPos(x1, y1, z1), rand);
                y1 += ys;
                if (p1 >= 0) { x1 += xs; p1 -= 2 * dy; }
                if (p2 >= 0) { z1 += zs; p2 -= 2 * dy; }
                p1 += 2 * dx; p2 += 2 * dz;
            }
        } else {
            int p1 = 2 * dy - dz;
            int p2 = 2 * dx - dz;
            while (z1 != z2) {
                tryInfectBlock(level, new BlockPos(x1, y1, z1), rand);
                z1 += zs;
                if (p1 >= 0) { y1 += ys; p1 -= 2 * dz; }
                if (p2 >= 0) { x1 += xs; p2 -= 2 * dz; }
                p1 += 2 * dy; p2 += 2 * dx;
            }
        }
        tryInfectBlock(level, end, rand);
    }

    /**
     * Fills a ball of the given radius around center, skipping 40% of blocks in the outer 0.8
     * shell. Since phase 0 calls it with radius 0, 1, 2 and so on, blocks skipped at radius R lie
     * within R + 0.2 of the next call's radius and are always filled then; only the last radius
     * keeps a ragged edge.
     */
    private void infectOrganicSphere(ServerLevel level, BlockPos center, float radius, RandomSource rand) {
        if (radius <= 0.5f) {
            tryInfectBlock(level, center, rand);
            return;
        }
        int r = (int) Math.ceil(radius);
        for (int x = -r; x <= r; x++) {
            for (int y = -r; y <= r; y++) {
                for (int z = -r; z <= r; z++) {
                    double dist = Math.sqrt(x * x + y * y + z * z);
                    if (dist <= radius) {
                        // Randomly skip blocks in the outer shell for a ragged edge
                        if (dist > radius - 0.8f && rand.nextFloat() > 0.6f) continue;
                        tryInfectBlock(level, center.offset(x, y, z), rand);
                    }
                }
            }
        }
    }

    /**
     * Single entry point for turning a block into infection. Lava, existing infection and the
     * incubator are ignored. Infection-replaceable blocks are converted and decorated, other solid
     * blocks get vines on their open faces, and open air is filled only in bridge mode next to an
     * anchor.
     */
    private void tryInfectBlock(ServerLevel level, BlockPos target, RandomSource rand) {
        BlockState state = level.getBlockState(target);

        if (state.getFluidState().is(FluidTags.LAVA)) return;

        if (state.is(ModBlocks.INFECTION_BLOCK.get()) || state.is(ModBlocks.ACTIVE_INCUBATOR.get())) return;

        if (state.is(ModTags.Blocks.INFECTION_REPLACEABLE)) {
            // The state read before setBlock is what gets stored as the original, and the cell
            // above is cleared of vegetation first so its original state can be stored too.
            level.setBlock(target, ModBlocks.INFECTION_BLOCK.get().defaultBlockState(), Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
            infectedPositions.add(target.immutable());
            BlockState capturedAbove = breakVegetation(level, target.above(), rand);
            if (level.getBlockEntity(target) instanceof InfectionBlockEntity ibe) {
                ibe.setOriginalState(state);
                if (capturedAbove != null) {
                    ibe.setOriginalAboveState(capturedAbove);
                }
            }

            spawnInfectionParticles(level, target);
            BlockPos abovePos = target.above();
            BlockState aboveState = level.getBlockState(abovePos);
            boolean aboveIsOurVine = aboveState.is(ModBlocks.INFECTION_VINE.get());

            // 25% chance of spores on top, skipped when the cell above already holds the vine
            // breakVegetation may just have placed.
            if (!aboveIsOurVine && !aboveState.getFluidState().is(FluidTags.LAVA)
                    && aboveState.canBeReplaced() && rand.nextFloat() < 0.25f) {
                BlockState sporeState = applyWaterlogging(level, abovePos, ModBlocks.INFECTION_SPORES.get().defaultBlockState()
                        .setValue(MultifaceBlock.getFaceProperty(Direction.DOWN), true));
                level.setBlock(abovePos, sporeState, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
            }

            // The cell above is read again because the spore step may have filled it; short grass
            // then has an 8% chance wherever it is still replaceable.
            BlockState aboveAfter = level.getBlockState(abovePos);
            if (!aboveAfter.getFluidState().is(FluidTags.LAVA) && aboveAfter.canBeReplaced() && rand.nextFloat() < 0.08f) {
                BlockState grassState = applyWaterlogging(level, abovePos, ModBlocks.SHORT_INFECTION_GRASS.get().defaultBlockState()
                        .setValue(ShortInfectionGrassBlock.HANGING, false));
                level.setBlock(abovePos, grassState, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
            }

            BlockPos belowPos = target.below();
            BlockState belowState = level.getBlockState(belowPos);

            // Underneath: 35% hanging vine, then 5% hanging short grass wherever the cell is still
            // replaceable.
            if (!belowState.getFluidState().is(FluidTags.LAVA) && belowState.canBeReplaced() && rand.nextFloat() < 0.35f) {
                BlockState hangingVineState = applyWaterlogging(level, belowPos, ModBlocks.INFECTION_HANGING_VINE.get().defaultBlockState());
                level.setBlock(belowPos, hangingVineState, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
            }

            BlockState belowAfter = level.getBlockState(belowPos);
            if (!belowAfter.getFluidState().is(FluidTags.LAVA) && belowAfter.canBeReplaced() && rand.nextFloat() < 0.05f) {
                BlockState grassState = applyWaterlogging(level, belowPos, ModBlocks.SHORT_INFECTION_GRASS.get().defaultBlockState()
                        .setValue(ShortInfectionGrassBlock.HANGING, true));
                level.setBlock(belowPos, grassState, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
            }
        }
        else if (state.isSolidRender(level, target)) {
            boolean placedVine = false;
            // Each of the six neighbouring cells that is replaceable and free of lava gets a vine
            // attached by its face towards this block; the down side gets a hanging vine instead
            // 20% of the time.
            for (Direction dir : Direction.values()) {
                BlockPos targetPos = target.relative(dir);
                BlockState airState = level.getBlockState(targetPos);

                if (airState.getFluidState().is(FluidTags.LAVA)) continue;

                if (airState.canBeReplaced()) {
                    if (dir == Direction.DOWN && rand.nextFloat() < 0.20f) {
                        BlockState hangingVineState = applyWaterlogging(level, targetPos, ModBlocks.INFECTION_HANGING_VINE.get().defaultBlockState());
                        level.setBlock(targetPos, hangingVineState, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
                    } else {
                        BlockState vineState = applyWaterlogging(level, targetPos, ModBlocks.INFECTION_VINE.get().defaultBlockState()
                                .setValue(MultifaceBlock.getFaceProperty(dir.getOpposite()), true));
                        level.setBlock(targetPos, vineState, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
                    }
                    placedVine = true;
                }
            }
            if (placedVine) {
                spawnInfectionParticles(level, target);
            }
        }
        else if (bridgeAerialChance > 0f && (state.isAir() || state.canBeReplaced())
                && !state.getFluidState().is(FluidTags.WATER)
                && !state.is(ModBlocks.INFECTION_VINE.get())
                && !state.is(ModBlocks.INFECTION_SPORES.get())
                && !state.is(ModBlocks.INFECTION_HANGING_VINE.get())) {
            // With bridgeAerialChance at 1.0 this never returns, since nextFloat is below 1.
            if (rand.nextFloat() >= bridgeAerialChance) return;

            // Aerial blocks need an adjacent (or horizontally diagonal) infection block or solid block
            boolean hasAnchor = false;
            for (Direction dir : Direction.values()) {
                BlockPos n = target.relative(dir);
                BlockState ns = level.getBlockState(n);
                if (ns.is(ModBlocks.INFECTION_BLOCK.get()) || ns.isSolidRender(level, n)) { hasAnchor = true; break; }
            }
            // Horizontal diagonals count as anchors too, so a diagonal bridge step still connects
            // to the block placed before it.
            if (!hasAnchor) {
                int[][] xzDiag = {{-1, -1}, {-1, 1}, {1, -1}, {1, 1}};
                for (int[] d : xzDiag) {
                    BlockPos n = target.offset(d[0], 0, d[1]);
                    BlockState ns = level.getBlockState(n);
                    if (ns.is(ModBlocks.INFECTION_BLOCK.get()) || ns.isSolidRender(level, n)) { hasAnchor = true; break; }
                }
            }
            if (!hasAnchor) return;

            level.setBlock(target, ModBlocks.INFECTION_BLOCK.get().defaultBlockState(), Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
            infectedPositions.add(target.immutable());
            if (level.getBlockEntity(target) instanceof InfectionBlockEntity ibe) {
                // The original state is recorded as air even if the cell held a replaceable block.
                ibe.setOriginalState(Blocks.AIR.defaultBlockState());
            }
            spawnInfectionParticles(level, target);

            BlockPos vAbove = target.above();
            BlockState vAboveState = level.getBlockState(vAbove);
            if (vAboveState.isAir() && rand.nextFloat() < 0.30f) {
                BlockState sporeState = applyWaterlogging(level, vAbove, ModBlocks.INFECTION_SPORES.get().defaultBlockState()
                        .setValue(MultifaceBlock.getFaceProperty(Direction.DOWN), true));
                level.setBlock(vAbove, sporeState, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
            }
            BlockPos vBelow = target.below();
            BlockState vBelowState = level.getBlockState(vBelow);
            if (vBelowState.isAir() && rand.nextFloat() < 0.40f) {
                level.setBlock(vBelow, ModBlocks.INFECTION_HANGING_VINE.get().defaultBlockState(), Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
            }

            // 15% of aerial blocks get a vine on one random horizontal side, only where that cell
            // is plain air.
            if (rand.nextFloat() < 0.15f) {
                Direction[] horiz = Direction.Plane.HORIZONTAL.stream().toArray(Direction[]::new);
                Direction sideDir = horiz[rand.nextInt(horiz.length)];
                BlockPos sidePos = target.relative(sideDir);
                BlockState sideState = level.getBlockState(sidePos);
                if (sideState.isAir()) {
                    BlockState lateralVine = ModBlocks.INFECTION_VINE.get().defaultBlockState()
                            .setValue(MultifaceBlock.getFaceProperty(sideDir.getOpposite()), true);
                    level.setBlock(sidePos, lateralVine, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
                }
            }
        }
    }

    /**
     * Sets waterlogged from the fluid already at pos, for states that have the property; others
     * are returned unchanged.
     */
    private BlockState applyWaterlogging(LevelAccessor level, BlockPos pos, BlockState state) {
        if (state.hasProperty(BlockStateProperties.WATERLOGGED)) {
            return state.setValue(BlockStateProperties.WATERLOGGED, level.getFluidState(pos).getType() == Fluids.WATER);
        }
        return state;
    }

    /**
     * Sends 3 ash and 2 warped spore particles centred on the block, spread 0.3 on each axis.
     */
    private void spawnInfectionParticles(ServerLevel level, BlockPos pos) {
        level.sendParticles(ParticleTypes.ASH, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 3, 0.3, 0.3, 0.3, 0.02);
        level.sendParticles(ParticleTypes.WARPED_SPORE, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 2, 0.3, 0.3, 0.3, 0.01);
    }

    // Replaces grass, ferns and flowers with infection growth; returns the replaced state, or null if nothing was replaced
    private BlockState breakVegetation(ServerLevel level, BlockPos pos, RandomSource rand) {
        BlockState state = level.getBlockState(pos);
        
        boolean isGrassLike = state.is(Blocks.SHORT_GRASS) || 
                              state.is(Blocks.TALL_GRASS) ||
                              state.is(Blocks.FERN) ||
                              state.is(Blocks.LARGE_FERN);
                              
        boolean isFlower = state.is(BlockTags.FLOWERS);

        if (isGrassLike || isFlower) {
            // For two-block plants the upper half of the same block is cleared, so no orphaned top
            // remains once the lower half is replaced.
            if (state.hasProperty(BlockStateProperties.DOUBLE_BLOCK_HALF)) {
                BlockPos upperPos = pos.above();
                BlockState upperState = level.getBlockState(upperPos);
                if (upperState.is(state.getBlock())) {
                    level.setBlock(upperPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
                }
            }
            
            BlockState replacement;
            // The replacement is 30% persistent short grass, otherwise a persistent vine resting
            // on the face below.
            if (rand.nextFloat() < 0.30f) {
                replacement = applyWaterlogging(level, pos, ModBlocks.SHORT_INFECTION_GRASS.get().defaultBlockState()
                        .setValue(ShortInfectionGrassBlock.PERSISTENT, true)
                        .setValue(ShortInfectionGrassBlock.HANGING, false));
            } else {
                replacement = applyWaterlogging(level, pos, ModBlocks.INFECTION_VINE.get().defaultBlockState()
                        .setValue(InfectionVineBlock.PERSISTENT, true)
                        .setValue(MultifaceBlock.getFaceProperty(Direction.DOWN), true));
            }
            
            level.setBlock(pos, replacement, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
            return state;
        }
        return null;
    }

    /**
     * Writes every piece of phase state so spreading resumes after a reload; the same tag is also
     * the client update tag. Only transient work state is left out: terrain cache, pulse cooldown,
     * search box, aerial chance and each cursor's curl flag.
     */
    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("TickCounter", tickCounter);
        tag.putInt("SuccessfulSpawnTotal", successfulSpawnTotal);
        tag.putInt("InfectionPhase", infectionPhase);
        tag.putInt("CurrentBlobRadius", currentBlobRadius);
        tag.putInt("TentaclesToSpawn", tentaclesToSpawn);
        tag.putInt("TicksUntilNextTentacle", ticksUntilNextTentacle);
        tag.putInt("GrassSpawnBudget", grassSpawnBudget);

        // Positions are flattened to x, y, z triples in one int array.
        int[] infectedFlat = new int[infectedPositions.size() * 3];
        int idx = 0;
        for (BlockPos p : infectedPositions) {
            infectedFlat[idx++] = p.getX();
            infectedFlat[idx++] = p.getY();
            infectedFlat[idx++] = p.getZ();
        }
        tag.putIntArray("InfectedPositionsV2", infectedFlat);

        ListTag allocatedDirsTag = new ListTag();
        for (Vec3 vec : allocatedDirections) {
            CompoundTag vTag = new CompoundTag();
            vTag.putDouble("X", vec.x); vTag.putDouble("Y", vec.y); vTag.putDouble("Z", vec.z);
            allocatedDirsTag.add(vTag);
        }
        tag.put("AllocatedDirections", allocatedDirsTag);

        ListTag tentaclesTag = new ListTag();
        for (TentacleCursor cursor : activeTentacles) {
            CompoundTag cTag = new CompoundTag();
            cTag.putDouble("PosX", cursor.pos.x); cTag.putDouble("PosY", cursor.pos.y); cTag.putDouble("PosZ", cursor.pos.z);
            cTag.putDouble("PrevX", cursor.previousPos.x); cTag.putDouble("PrevY", cursor.previousPos.y); cTag.putDouble("PrevZ", cursor.previousPos.z);
            cTag.putDouble("DirX", cursor.direction.x); cTag.putDouble("DirY", cursor.direction.y); cTag.putDouble("DirZ", cursor.direction.z);
            cTag.putInt("TotalLength", cursor.totalLength);
            cTag.putInt("CurrentStep", cursor.currentStep);
            cTag.putInt("PathType", cursor.pathType);
            cTag.putInt("Speed", cursor.speed);
            // curlMode is not written; after loading it starts false and processSegmentedStep sets
            // it again once the cursor is past 80% of reach, while the length cap already applied
            // is kept in TotalLength.
            cTag.putFloat("CurlDir", cursor.curlDir);
            
            cTag.putIntArray("TrailBuilderV2", trailStepsToIntArray(cursor.trailBuilder));

            tentaclesTag.add(cTag);
        }
        tag.put("ActiveTentacles", tentaclesTag);

        ListTag trailsTag = new ListTag();
        for (TentacleTrail trail : tentacleTrails) {
            CompoundTag tTag = new CompoundTag();
            tTag.putLong("LaunchTick", trail.launchTick);
            tTag.putIntArray("StepsV2", trailStepsToIntArray(trail.steps));
            trailsTag.add(tTag);
        }
        tag.put("TentacleTrails", trailsTag);
    }

    // Flattens steps as x, y, z, radius bits per step
    private static int[] trailStepsToIntArray(List<TrailStep> steps) {
        int[] out = new int[steps.size() * 4];
        int i = 0;
        for (TrailStep step : steps) {
            out[i++] = step.pos.getX();
            out[i++] = step.pos.getY();
            out[i++] = step.pos.getZ();
            out[i++] = Float.floatToRawIntBits(step.radius);
        }
        return out;
    }

    private static void readTrailStepsFromIntArray(int[] arr, List<TrailStep> out) {
        // The i + 3 bound ignores an incomplete trailing group, so an array whose length is not a
        // multiple of 4 loses only its last partial step.
        for (int i = 0; i + 3 < arr.length; i += 4) {
            out.add(new TrailStep(
                    new BlockPos(arr[i], arr[i + 1], arr[i + 2]),
                    Float.intBitsToFloat(arr[i + 3])
            ));
        }
    }

    /**
     * Rebuilds all saved state, clearing each collection first so a repeated load never merges
     * with what is already in memory. Each position and trail list is read from its int array key,
     * or from the list-of-compounds key when the array is absent.
     */
    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        this.tickCounter = tag.getInt("TickCounter");
        this.successfulSpawnTotal = tag.getInt("SuccessfulSpawnTotal");
        this.infectionPhase = tag.getInt("InfectionPhase");
        this.currentBlobRadius = tag.getInt("CurrentBlobRadius");
        this.tentaclesToSpawn = tag.getInt("TentaclesToSpawn");
        this.ticksUntilNextTentacle = tag.getInt("TicksUntilNextTentacle");
        // Without this key the budget keeps its current value, -1 for a new entity, so phase 3
        // rolls a fresh budget.
        if (tag.contains("GrassSpawnBudget", Tag.TAG_INT)) {
            this.grassSpawnBudget = tag.getInt("GrassSpawnBudget");
        }

        infectedPositions.clear();
        if (tag.contains("InfectedPositionsV2", Tag.TAG_INT_ARRAY)) {
            int[] arr = tag.getIntArray("InfectedPositionsV2");
            for (int i = 0; i + 2 < arr.length; i += 3) {
                infectedPositions.add(new BlockPos(arr[i], arr[i + 1], arr[i + 2]));
            }
        } else if (tag.contains("InfectedPositions", Tag.TAG_LIST)) {
            ListTag infectedTag = tag.getList("InfectedPositions", Tag.TAG_COMPOUND);
            for (int i = 0; i < infectedTag.size(); i++) {
                CompoundTag pTag = infectedTag.getCompound(i);
                infectedPositions.add(new BlockPos(pTag.getInt("X"), pTag.getInt("Y"), pTag.getInt("Z")));
            }
        }

        allocatedDirections.clear();
        if (tag.contains("AllocatedDirections", Tag.TAG_LIST)) {
            ListTag allocatedDirsTag = tag.getList("AllocatedDirections", Tag.TAG_COMPOUND);
            for (int i = 0; i < allocatedDirsTag.size(); i++) {
                CompoundTag vTag = allocatedDirsTag.getCompound(i);
                allocatedDirections.add(new Vec3(vTag.getDouble("X"), vTag.getDouble("Y"), vTag.getDouble("Z")));
            }
        }

        activeTentacles.clear();
        if (tag.contains("ActiveTentacles", Tag.TAG_LIST)) {
            ListTag tentaclesTag = tag.getList("ActiveTentacles", Tag.TAG_COMPOUND);
            for (int i = 0; i < tentaclesTag.size(); i++) {
                CompoundTag cTag = tentaclesTag.getCompound(i);
                Vec3 pos = new Vec3(cTag.getDouble("PosX"), cTag.getDouble("PosY"), cTag.getDouble("PosZ"));
                Vec3 prev = new Vec3(cTag.getDouble("PrevX"), cTag.getDouble("PrevY"), cTag.getDouble("PrevZ"));
                Vec3 dir = new Vec3(cTag.getDouble("DirX"), cTag.getDouble("DirY"), cTag.getDouble("DirZ"));

                TentacleCursor cursor = new TentacleCursor(
                        pos, dir,
                        cTag.getInt("TotalLength"),
                        cTag.getInt("PathType"),
                        cTag.getInt("Speed"),
                        cTag.getFloat("CurlDir")
                );
                // previousPos and currentStep are set after construction because the constructor
                // starts every cursor at step 0 with previousPos equal to pos.
                cursor.previousPos = prev;
                cursor.currentStep = cTag.getInt("CurrentStep");

                if (cTag.contains("TrailBuilderV2", Tag.TAG_INT_ARRAY)) {
                    readTrailStepsFromIntArray(cTag.getIntArray("TrailBuilderV2"), cursor.trailBuilder);
                } else if (cTag.contains("TrailBuilder", Tag.TAG_LIST)) {
                    ListTag builderTag = cTag.getList("TrailBuilder", Tag.TAG_COMPOUND);
                    for (int j = 0; j < builderTag.size(); j++) {
                        CompoundTag sTag = builderTag.getCompound(j);
                        cursor.trailBuilder.add(new TrailStep(
                                new BlockPos(sTag.getInt("X"), sTag.getInt("Y"), sTag.getInt("Z")),
                                sTag.getFloat("R")
                        ));
                    }
                }
                activeTentacles.add(cursor);
            }
        }

        tentacleTrails.clear();
        if (tag.contains("TentacleTrails", Tag.TAG_LIST)) {
            ListTag trailsTag = tag.getList("TentacleTrails", Tag.TAG_COMPOUND);
            for (int i = 0; i < trailsTag.size(); i++) {
                CompoundTag tTag = trailsTag.getCompound(i);
                List<TrailStep> steps = new ArrayList<>();

                if (tTag.contains("StepsV2", Tag.TAG_INT_ARRAY)) {
                    readTrailStepsFromIntArray(tTag.getIntArray("StepsV2"), steps);
                } else if (tTag.contains("Steps", Tag.TAG_LIST)) {
                    ListTag stepsTag = tTag.getList("Steps", Tag.TAG_COMPOUND);
                    for (int j = 0; j < stepsTag.size(); j++) {
                        CompoundTag sTag = stepsTag.getCompound(j);
                        steps.add(new TrailStep(
                                new BlockPos(sTag.getInt("X"), sTag.getInt("Y"), sTag.getInt("Z")),
                                sTag.getFloat("R")
                        ));
                    }
                }

                TentacleTrail trail = new TentacleTrail(steps);
                // A launch tick of -1 is the default for a trail that has never been launched.
                trail.launchTick = tTag.getLong("LaunchTick");
                tentacleTrails.add(trail);
            }
        }
    }

    /**
     * Builds the data packet from getUpdateTag, so clients receive the full saved state.
     */
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        // Reuses the full save, so clients get trails and launch ticks along with the phase and
        // position data.
        saveAdditional(tag, registries);
        return tag;
    }

    /**
     * Mutable walk state of one tentacle: pos and previousPos bound the next sweep, direction is
     * kept horizontal by most steps, and the cursor is finished once currentStep reaches
     * totalLength, which processSegmentedStep also uses to stop it early.
     */
    private static class TentacleCursor {
        Vec3 pos;
        Vec3 previousPos;
        Vec3 direction;
        int totalLength;
        int currentStep;
        int pathType;
        int speed;
        float curlDir;
        boolean curlMode = false;
        final List<TrailStep> trailBuilder = new ArrayList<>();

        TentacleCursor(Vec3 pos, Vec3 direction, int totalLength, int pathType, int speed, float curlDir) {
            this.pos = pos;
            this.previousPos = pos;
            this.direction = direction;
            this.totalLength = totalLength;
            this.currentStep = 0;
            this.pathType = pathType;
            this.speed = speed;
            this.curlDir = curlDir;
        }

        boolean isFinished() {
            return currentStep >= totalLength;
        }
    }

    /**
     * One recorded tentacle step: the block reached and the sweep radius used there (0.5 for line
     * steps).
     */
    public static class TrailStep {
        public final BlockPos pos;
        public final float radius;

        public TrailStep(BlockPos pos, float radius) {
            this.pos = pos;
            this.radius = radius;
        }
    }

    /**
     * A finished tentacle path; steps are in walk order and launchTick is the game time of its
     * last pulse, or -1 if it has none.
     */
    public static class TentacleTrail {
        public final List<TrailStep> steps;
        public long launchTick = -1;

        public TentacleTrail(List<TrailStep> steps) {
            this.steps = steps;
        }
    }

    /**
     * Returns the live list rather than a copy, so callers see trails as they are added and must
     * not modify it.
     */
    public List<TentacleTrail> getTentacleTrails() {
        return tentacleTrails;
    }
}
