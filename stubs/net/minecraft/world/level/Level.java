// Stand-in for Minecraft's Level: keeps block states, block entities, entities, scheduled ticks, time and difficulty in memory.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.item.ItemStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.ticks.LevelTicks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import org.jetbrains.annotations.Nullable;

public class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    private final RegistryAccess registryAccess;

    protected final Map<BlockPos, BlockState> blockStates = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<Long, ChunkAccess> chunks = new HashMap<>();
    private final Map<Long, Integer> columnTops = new HashMap<>();
    private final Set<BlockPos> lightSources = new HashSet<>();
    private final Map<Long, Holder<Biome>> biomes = new HashMap<>();
    @Nullable private Holder<Biome> defaultBiome;
    protected final LevelTicks<Block> blockTicks = new LevelTicks<>(this::getGameTime);
    protected final LevelTicks<Fluid> fluidTicks = new LevelTicks<>(this::getGameTime);
    private final StructureManager structureManager = new StructureManager(this);
    protected long gameTime;
    protected long dayTime;
    private Difficulty difficulty = Difficulty.NORMAL;
    private GameRules gameRules = new GameRules();
    @Nullable private BlockPos spawnPos;
    @Nullable private DamageSources damageSources;
    private boolean raining;

    public Level(ResourceKey<Level> dimension, RegistryAccess registryAccess, boolean isClientSide) {
        this.dimension = dimension;
        this.registryAccess = registryAccess;
        this.isClientSide = isClientSide;
        this.dimensionType = dimension == NETHER ? DimensionType.NETHER : dimension == END ? DimensionType.END : DimensionType.OVERWORLD;
    }

    private static ResourceKey<Level> key(String path) {
        return ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath("minecraft", path));
    }

    // ---- identity ----
    public ResourceKey<Level> dimension() { return dimension; }
    @Override public DimensionType dimensionType() { return dimensionType; }
    @Override public boolean isClientSide() { return isClientSide; }
    @Override public RegistryAccess registryAccess() { return registryAccess; }
    @Override @Nullable public MinecraftServer getServer() { return null; }
    /** The server's recipes (a client level in this process shares them, as the game syncs them to the client). */
    public net.minecraft.world.item.crafting.RecipeManager getRecipeManager() { return net.neoforged.neoforge.server.ServerLifecycleHooks.getCurrentServer().getRecipeManager(); }
    @Override public RandomSource getRandom() { return random; }
    public GameRules getGameRules() { return gameRules; }
    public void setGameRules(GameRules rules) { this.gameRules = rules; }
    public StructureManager structureManager() { return structureManager; }
    public DamageSources damageSources() {
        if (damageSources == null) damageSources = new DamageSources(registryAccess);
        return damageSources;
    }

    public BlockPos getSharedSpawnPos() {
        return spawnPos != null ? spawnPos : new BlockPos(0, getHeight(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0);
    }

    // ---- time and difficulty ----
    @Override public long getGameTime() { return gameTime; }
    public void setGameTime(long time) { this.gameTime = time; }
    @Override public long getDayTime() { return dayTime; }
    public void setDayTime(long time) { this.dayTime = time; }
    public int getMoonPhase() { return (int) (Math.floorDiv(dayTime, 24000L) % 8L); }
    public float getMoonBrightness() { return 1.0F - Math.abs(getMoonPhase() - 4) / 4.0F; }
    public boolean isDay() {
        long t = Math.floorMod(dayTime, 24000L);
        // Day here depends on the time of day alone, unlike Minecraft, whose test uses sky
        // darkening that rain and thunder also raise.
        return dimensionType.hasSkyLight() && (t < 13000L || t >= 23000L);
    }
    public boolean isRaining() { return raining; }
    /**
     * The thundering flag is dropped here, while Minecraft keeps thunder apart from rain.
     */
    public void setWeather(boolean raining, boolean thundering) { this.raining = raining; }
    public boolean isRainingAt(BlockPos pos) {
        return isRaining() && canSeeSky(pos) && getBiome(pos).value().getPrecipitationAt(pos) == Biome.Precipitation.RAIN;
    }
    @Override public Difficulty getDifficulty() { return difficulty; }
    public void setDifficulty(Difficulty difficulty) { this.difficulty = difficulty; }
    @Override public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        // Inhabited time is always zero here, unlike Minecraft, which reads it from the chunk at
        // pos, so local difficulty never grows with time spent nearby.
        return new DifficultyInstance(difficulty, dayTime, 0L, getMoonBrightness());
    }

    // ---- blocks ----
    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blockStates.get(pos);
        // Any unset position reads as plain air, unlike Minecraft, which returns void air outside
        // the build height.
        return state != null ? state : Blocks.AIR.defaultBlockState();
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, 3);
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockPos key = pos.immutable();
        BlockState old = getBlockState(key);
        if (old == state) return false;
        if (state.isAir()) blockStates.remove(key); else blockStates.put(key, state);
        updateColumn(key, state);
        if (state.getLightEmission() > 0) lightSources.add(key); else lightSources.remove(key);

        boolean sameBlock = old.getBlock() == state.getBlock();
        if (!isClientSide) old.onRemove(this, key, state, false);
        if (this instanceof net.minecraft.server.level.ServerLevel sl) sl.getPoiManager().onBlockStateChange(key, old, state);
        BlockEntity be = blockEntities.get(key);
        if (be != null && !sameBlock) {
            removeBlockEntity(key);
            be = null;
        }
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            if (be == null) {
                BlockEntity created = entityBlock.newBlockEntity(key, state);
                if (created != null) setBlockEntity(created);
            } else {
                be.setBlockState(state);
            }
        }
        if (!isClientSide && !sameBlock) state.onPlace(this, key, old, false);
        if ((flags & 1) != 0) updateNeighborsAt(key, old.getBlock());
        if ((flags & 16) == 0) updateNeighbourShapes(key, state);
        return true;
    }

    /** Tells the six neighbours that the block at {@code pos} changed (Block.neighborChanged). */
    public void updateNeighborsAt(BlockPos pos, Block changed) {
        if (isClientSide) return;
        // Neighbours are told at once in Direction.values() order (down, up, north, south, west,
        // east), unlike Minecraft's neighbour updater, which goes west, east, down, up, north,
        // south.
        for (Direction d : Direction.values()) {
            BlockPos n = pos.relative(d);
            BlockState ns = getBlockState(n);
            if (!ns.isAir()) ns.handleNeighborChanged(this, n, changed, pos, false);
        }
    }

    /** Lets each neighbour re-check its shape against the new state (Block.updateShape) and stores the result. */
    private void updateNeighbourShapes(BlockPos pos, BlockState state) {
        for (Direction d : Direction.values()) {
            BlockPos n = pos.relative(d);
            BlockState ns = getBlockState(n);
            if (ns.isAir()) continue;
            BlockState updated = ns.updateShape(d.getOpposite(), state, this, n, pos);
            if (updated != ns) setBlock(n, updated, 2 | 16);
        }
    }

    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    @Override
    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        // Always leaves air and ignores isMoving, unlike Minecraft, which leaves the block's fluid
        // (water for a waterlogged block) and passes isMoving on as a flag.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    @Override
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        levelEvent(2001, pos, 0);
        if (dropBlock && this instanceof ServerLevel server) {
            LootParams.Builder params = new LootParams.Builder(server)
                    .withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(pos))
                    .withParameter(LootContextParams.TOOL, ItemStack.EMPTY)
                    .withOptionalParameter(LootContextParams.BLOCK_ENTITY, getBlockEntity(pos));
            for (ItemStack drop : state.getDrops(params)) Block.popResource(this, pos, drop);
        }
        // Always leaves air, unlike Minecraft, which leaves the broken block's fluid in place.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    // ---- block entities ----
    @Override
    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void setBlockEntity(BlockEntity be) {
        BlockPos key = be.getBlockPos().immutable();
        BlockEntity old = blockEntities.put(key, be);
        if (old != null && old != be) old.setRemoved();
        be.setLevel(this);
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.setRemoved();
    }

    public List<BlockEntity> blockEntities() {
        return new ArrayList<>(blockEntities.values());
    }

    // ---- ticks ----
    @Override public LevelTicks<Block> getBlockTicks() { return blockTicks; }
    @Override public LevelTicks<Fluid> getFluidTicks() { return fluidTicks; }

    // ---- heights, light, biomes, chunks ----
    private static long column(int x, int z) {
        return ((long) x << 32) | (z & 0xFFFFFFFFL);
    }

    private void updateColumn(BlockPos pos, BlockState state) {
        long col = column(pos.getX(), pos.getZ());
        Integer top = columnTops.get(col);
        if (blocksMotion(pos, state)) {
            if (top == null || pos.getY() > top) columnTops.put(col, pos.getY());
        } else if (top != null && top == pos.getY()) {
            columnTops.remove(col);
            for (int y = pos.getY() - 1; y >= getMinBuildHeight(); y--) {
                BlockPos below = new BlockPos(pos.getX(), y, pos.getZ());
                if (blocksMotion(below, getBlockState(below))) {
                    columnTops.put(col, y);
                    break;
                }
            }
        }
    }

    /** What tops a column (MOTION_BLOCKING): a fluid, or a block that blocks motion and is more than a thin layer. */
    private boolean blocksMotion(BlockPos pos, BlockState state) {
        if (!state.getFluidState().isEmpty()) return true;
        if (!state.blocksMotion()) return false;
        net.minecraft.world.phys.shapes.VoxelShape shape = state.getCollisionShape(this, pos, net.minecraft.world.phys.shapes.CollisionContext.empty());
        // Minecraft's MOTION_BLOCKING test stops at blocksMotion or a fluid; here the collision
        // shape must also be taller than 0.125, so blocks with lower shapes never top a column.
        return !shape.isEmpty() && shape.bounds().maxY - shape.bounds().minY > 0.125;
    }

    @Override
    public int getHeight(Heightmap.Types type, int x, int z) {
        // Every heightmap type reads this one column map, unlike Minecraft, whose separate maps
        // such as WORLD_SURFACE and OCEAN_FLOOR can give other heights.
        Integer top = columnTops.get(column(x, z));
        return top == null ? getMinBuildHeight() : top + 1;
    }

    @Override
    public boolean canSeeSky(BlockPos pos) {
        // blocks that pass sky light (glass, panes, plants) are no roof
        for (int y = getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ()) - 1; y >= pos.getY(); y--) {
            BlockPos p = new BlockPos(pos.getX(), y, pos.getZ());
            if (getBlockState(p).isSolidRender(this, p)) return false;
        }
        return true;
    }

    @Override
    public int getBrightness(LightLayer layer, BlockPos pos) {
        // Sky light is only 15 or 0 here, while Minecraft's spreads sideways and fades under
        // cover.
        if (layer == LightLayer.SKY) return dimensionType.hasSkyLight() && canSeeSky(pos) ? 15 : 0;
        int best = 0;
        for (BlockPos src : lightSources) {
            // Walls are ignored: a torch (emission 14) three blocks away along one axis gives 11
            // even through stone, unlike Minecraft, whose light spreads only through non-opaque
            // blocks.
            int d = Math.abs(src.getX() - pos.getX()) + Math.abs(src.getY() - pos.getY()) + Math.abs(src.getZ() - pos.getZ());
            best = Math.max(best, getBlockState(src).getLightEmission() - d);
        }
        return best;
    }

    /** Sky light darkened at night, or block light, whichever is brighter. */
    @Override
    public int getMaxLocalRawBrightness(BlockPos pos) {
        int sky = getBrightness(LightLayer.SKY, pos) - (isDay() ? 0 : 11);
        return Math.max(Math.max(sky, 0), getBrightness(LightLayer.BLOCK, pos));
    }

    @Override
    public Holder<Biome> getBiome(BlockPos pos) {
        // Biomes are kept per x,z column, not per 4x4x4 cell as in Minecraft, so height never
        // changes the biome.
        Holder<Biome> h = biomes.get(column(pos.getX(), pos.getZ()));
        return h != null ? h : getDefaultBiome();
    }

    private Holder<Biome> getDefaultBiome() {
        if (defaultBiome == null) {
            String path = dimension == NETHER ? "nether_wastes" : dimension == END ? "the_end" : "plains";
            ResourceKey<Biome> key = ResourceKey.create(Registries.BIOME, ResourceLocation.fromNamespaceAndPath("minecraft", path));
            Registry<Biome> reg = registryAccess.registryOrThrow(Registries.BIOME);
            float temperature = dimension == NETHER ? 2.0F : dimension == END ? 0.5F : 0.8F;
            Biome.Precipitation rain = dimension == OVERWORLD ? Biome.Precipitation.RAIN : Biome.Precipitation.NONE;
            defaultBiome = reg.getHolder(key).orElseGet(() -> reg.register(key, new Biome(temperature, rain, 0x3F76E4, MobSpawnSettings.EMPTY)));
        }
        return defaultBiome;
    }

    @Override
    public ChunkAccess getChunk(int chunkX, int chunkZ) {
        ChunkAccess chunk = chunks.get(ChunkPos.asLong(chunkX, chunkZ));
        if (chunk != null) return chunk;
        chunk = new ChunkAccess(this, new ChunkPos(chunkX, chunkZ));
        chunks.put(ChunkPos.asLong(chunkX, chunkZ), chunk);
        // The new-chunk flag is always true on first access, unlike Minecraft, where it is true
        // only for freshly generated chunks, not ones loaded from disk.
        if (!isClientSide) NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.level.ChunkEvent.Load(chunk, this, true));
        return chunk;
    }

    public List<ChunkAccess> loadedChunks() {
        return new ArrayList<>(chunks.values());
    }

    @Override
    public boolean noCollision(@Nullable Entity entity, AABB box) {
        // Any non-replaceable block in a touched cell counts as a hit whatever its shape, and
        // entities, the world border and the entity argument are ignored, unlike Minecraft, which
        // tests collision shapes, entities and the border.
        for (int x = (int) Math.floor(box.minX); x < Math.ceil(box.maxX); x++)
            for (int y = (int) Math.floor(box.minY); y < Math.ceil(box.maxY); y++)
                for (int z = (int) Math.floor(box.minZ); z < Math.ceil(box.maxZ); z++) {
                    BlockState s = blockStates.get(new BlockPos(x, y, z));
                    if (s != null && !s.canBeReplaced()) return false;
                }
        return true;
    }

    // ---- sounds, particles, events (nothing is rendered) ----
    @Override
    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void playSound(@Nullable Player player, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
    }

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
    }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    @Override
    public void levelEvent(@Nullable Player player, int type, BlockPos pos, int data) {
    }

    public void broadcastEntityEvent(Entity entity, byte event) {
    }

    // ---- entities ----
    @Override
    public boolean addFreshEntity(Entity entity) {
        if (entities.contains(entity)) return false;
        if (!isClientSide && NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) return false;
        entities.add(entity);
        return true;
    }

    @Nullable
    public Entity getEntity(int id) {
        for (Entity e : entities) if (e.getId() == id) return e;
        return null;
    }

    @Override
    public List<? extends Player> players() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p && !p.isRemoved()) out.add(p);
        return out;
    }

    @Nullable
    public Player getPlayerByUUID(java.util.UUID id) {
        for (Player p : players()) if (p.getUUID().equals(id)) return p;
        return null;
    }

    @Override
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : new ArrayList<>(entities)) {
            if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) {
                out.add(type.cast(e));
            }
        }
        return out;
    }

    @Override
    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        return getEntitiesOfClass(Entity.class, box, e -> e != except && filter.test(e));
    }

    @Override
    @Nullable
    public Player getNearestPlayer(double x, double y, double z, double maxDistance, boolean creativePlayers) {
        Player best = null;
        double bestD = Double.MAX_VALUE;
        for (Player p : players()) {
            // With creativePlayers true, spectators are accepted too, unlike Minecraft, which
            // always leaves them out.
            if (!creativePlayers && (p.isCreative() || p.isSpectator())) continue;
            double d = p.distanceToSqr(x, y, z);
            if ((maxDistance < 0 || d < maxDistance * maxDistance) && d < bestD) {
                best = p;
                bestD = d;
            }
        }
        return best;
    }
}
