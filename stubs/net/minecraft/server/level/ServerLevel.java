// Stand-in for Minecraft's ServerLevel: a Level on the server that ticks time, scheduled/random block ticks, block entities and entities.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.ticks.LevelTicks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import org.jetbrains.annotations.Nullable;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final PoiManager poiManager;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, server.registryAccess(), false);
        this.server = server;
        setGameRules(server.getGameRules());
        this.poiManager = new PoiManager(this);
    }

    @Override public MinecraftServer getServer() { return server; }
    @Override public ServerLevel getLevel() { return this; }
    @Override public long getSeed() { return server.getWorldSeed(); }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public PoiManager getPoiManager() { return poiManager; }

    @Override
    public List<ServerPlayer> players() {
        // A new list on each call, so changes to it never reach the level, unlike Minecraft's live
        // player list.
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof ServerPlayer p && !p.isRemoved()) out.add(p);
        return out;
    }

    /** Puts a player into this level (PlayerList.placeNewPlayer calls this) and posts EntityJoinLevelEvent. */
    public void addNewPlayer(ServerPlayer player) {
        if (entities.contains(player)) return;
        entities.add(player);
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(player, this));
    }

    public void removePlayerImmediately(ServerPlayer player) {
        entities.remove(player);
    }

    @Nullable
    public Entity getEntity(UUID id) {
        for (Entity e : entities) if (e.getUUID().equals(id)) return e;
        return null;
    }

    /** Particles are not shown; returns how many would have been sent. */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
                                                         double dx, double dy, double dz, double speed) {
        // Returns count itself; Minecraft returns the number of players the particles were sent
        // to.
        return count;
    }

    /** One game tick: time, scheduled and random block ticks, block-entity tickers, entities. */
    public void tick() {
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(() -> true, this));
        gameTime++;
        if (getGameRules().getBoolean(GameRules.RULE_DAYLIGHT)) dayTime++;

        for (LevelTicks.Scheduled<Block> t : blockTicks.pollDue(gameTime)) {
            BlockState state = getBlockState(t.pos());
            if (state.is(t.type())) state.tick(this, t.pos(), random);
        }
        for (LevelTicks.Scheduled<net.minecraft.world.level.material.Fluid> t : fluidTicks.pollDue(gameTime)) {
            net.minecraft.world.level.material.FluidState fluid = getFluidState(t.pos());
            if (fluid.is(t.type())) fluid.tick(this, t.pos());
        }

        int speed = getGameRules().getInt(GameRules.RULE_RANDOMTICKING);
        if (speed > 0) {
            for (Map.Entry<BlockPos, BlockState> e : new ArrayList<>(blockStates.entrySet())) {
                BlockState state = e.getValue();
                // Each ticking block has a speed/4096 chance, e.g. 3/4096 at speed 3; Minecraft
                // instead picks speed random positions per 16×16×16 section, the same expected
                // rate.
                if (state.isRandomlyTicking() && random.nextInt(4096) < speed && getBlockState(e.getKey()) == state) {
                    state.randomTick(this, e.getKey(), random);
                }
            }
        }

        for (BlockEntity be : blockEntities()) {
            if (be.isRemoved()) continue;
            BlockState state = getBlockState(be.getBlockPos());
            if (state.getBlock() instanceof EntityBlock eb) tickBlockEntity(eb, state, be);
        }

        for (Entity e : new ArrayList<>(entities)) {
            if (e.isRemoved()) continue;
            if (NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(e)).isCanceled()) continue;
            e.tick();
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(e));
        }
        for (Entity e : new ArrayList<>(entities)) {
            if (e.isRemoved()) {
                entities.remove(e);
                NeoForge.EVENT_BUS.post(new EntityLeaveLevelEvent(e, this));
            }
        }
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(() -> true, this));
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(EntityBlock block, BlockState state, T be) {
        // The ticker is looked up on every tick here; Minecraft fetches it once, when the block
        // entity is added to its chunk.
        BlockEntityTicker<T> ticker = block.getTicker(this, state, (BlockEntityType<T>) be.getType());
        if (ticker != null) ticker.tick(this, be.getBlockPos(), state, be);
    }
}
