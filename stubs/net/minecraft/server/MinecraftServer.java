// Stand-in for Minecraft's MinecraftServer: owns the levels, players, commands, game rules and advancements, and ticks them.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Executor;
import com.mojang.authlib.GameProfile;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;
import org.jetbrains.annotations.Nullable;

public class MinecraftServer implements Executor {
    private final RegistryAccess registryAccess;
    private final GameRules gameRules = new GameRules();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList;
    private final Commands commands;
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final net.minecraft.world.item.crafting.RecipeManager recipeManager = new net.minecraft.world.item.crafting.RecipeManager();
    private final ResourceManager resourceManager = ClasspathResourceManager.serverData();
    private final Queue<Runnable> pendingTasks = new ArrayDeque<>();
    private final long worldSeed;
    private int tickCount;
    private boolean running = true;

    public MinecraftServer() {
        this(RegistryAccess.GLOBAL, 0L);
    }

    public MinecraftServer(RegistryAccess registryAccess, long worldSeed) {
        this.registryAccess = registryAccess;
        this.worldSeed = worldSeed;
        this.playerList = new PlayerList(this);
        this.commands = new Commands();
        // Always the three vanilla dimensions; Minecraft creates a level for each dimension in the
        // world's settings, data-pack ones included.
        for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) {
            levels.put(key, new ServerLevel(this, key));
        }
    }

    /** Posts LevelEvent.Load for every level (the game does this when it creates its levels). */
    public void loadLevels() {
        for (ServerLevel level : levels.values()) NeoForge.EVENT_BUS.post(new LevelEvent.Load(level));
    }

    public RegistryAccess registryAccess() { return registryAccess; }
    public ResourceManager getResourceManager() { return resourceManager; }

    /** Runs the server's own data listeners (advancements) and then {@code extra} (e.g. from AddReloadListenerEvent) over the data packs. */
    public void reloadResources(List<PreparableReloadListener> extra) {
        advancements.onResourceManagerReload(resourceManager);
        recipeManager.onResourceManagerReload(resourceManager);
        for (PreparableReloadListener l : extra) l.onResourceManagerReload(resourceManager);
    }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    @Nullable public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public Collection<ResourceKey<Level>> levelKeys() { return levels.keySet(); }
    public PlayerList getPlayerList() { return playerList; }
    public Commands getCommands() { return commands; }
    public ServerAdvancementManager getAdvancements() { return advancements; }
    public net.minecraft.world.item.crafting.RecipeManager getRecipeManager() { return recipeManager; }
    public GameRules getGameRules() { return gameRules; }
    public long getWorldSeed() { return worldSeed; }
    /**
     * Always false, as on a dedicated server; Minecraft's integrated server returns true for the
     * host's profile.
     */
    public boolean isSingleplayerOwner(GameProfile profile) { return false; }
    /** An op has the dedicated server's op permission level (4, as server.properties has it by default); others 0. */
    public int getProfilePermissions(GameProfile profile) { return playerList.isOp(profile) ? 4 : 0; }
    public boolean isRunning() { return running; }
    /**
     * Only clears the running flag and ignores wait; Minecraft's halt can block until the server
     * thread ends.
     */
    public void halt(boolean wait) { running = false; }

    public void setDifficulty(Difficulty difficulty, boolean forced) {
        // forced is ignored and every level takes the difficulty, even where Minecraft would keep
        // a locked or hardcore one.
        for (ServerLevel level : levels.values()) level.setDifficulty(difficulty);
    }

    /** Queues a task for the next tick (tasks queued from the server thread itself run then too). */
    @Override
    public void execute(Runnable task) {
        synchronized (pendingTasks) { pendingTasks.add(task); }
    }

    public void runAllTasks() {
        while (true) {
            Runnable r;
            synchronized (pendingTasks) { r = pendingTasks.poll(); }
            if (r == null) return;
            r.run();
        }
    }

    /** One server tick: queued tasks, then every level. */
    public void tickServer() {
        tickCount++;
        runAllTasks();
        for (ServerLevel level : levels.values()) level.tick();
    }
}
