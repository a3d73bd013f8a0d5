// Stand-in for NeoForge's loader and dedicated server start: constructs the mod, fires registration, config, setup and server start, then runs a console.
package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.EventBus;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class StandInServer {
    /** Registries fire in this order (by registry path); any other registry follows in the order it was met. */
    private static final List<String> REGISTRY_ORDER = List.of(
            "attachment_types", "fluid_type", "sound_event", "data_component_type", "fluid", "mob_effect", "block",
            "entity_type", "item", "potion", "particle_type", "block_entity_type", "recipe_type", "recipe_serializer",
            "point_of_interest_type", "villager_profession", "worldgen/feature", "creative_mode_tab",
            "global_loot_modifier_serializers", "biome_modifier_serializers");

    private static final List<String> CLIENT_REGISTRATION_EVENTS = List.of(
            "net.neoforged.neoforge.client.event.EntityRenderersEvent$RegisterRenderers",
            "net.neoforged.neoforge.client.event.RegisterColorHandlersEvent$Block",
            "net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent",
            "net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent");

    private static MinecraftServer server;
    private static EventBus modBus;
    private static ModContainer container;
    /** The mod's classes, found once when the mod loads. */
    private static List<Class<?>> modClasses;
    private static PotionBrewing potionBrewing = PotionBrewing.EMPTY;
    private static CommandSourceStack console;

    private StandInServer() {
    }

    public static void main(String[] args) {
        // exec:java keeps Maven's working directory (the project root), so the run folder is picked here.
        Path runDir = args.length > 0 ? Paths.get(args[0]) : Files.exists(Paths.get("pom.xml")) ? Paths.get("run") : Paths.get("");
        MinecraftServer srv = boot(runDir, Dist.DEDICATED_SERVER);
        System.out.println("Done! The NewWind stand-in server is running. Type 'stop' to quit.");
        runConsole(srv, new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    /** Boots the mod and the server once (later calls return the same server). */
    public static synchronized MinecraftServer boot(Path runDir, Dist dist) {
        if (server != null) return server;
        try {
            FMLPaths.setGameDir(runDir);
            Files.createDirectories(FMLPaths.CONFIGDIR.get());
            FMLEnvironment.dist = dist;
            loadMod(dist);
            StandInMixins.load(dist);
            fireRegistration();
            net.minecraft.core.cauldron.CauldronInteraction.bootStrap();
            loadConfigs(dist);
            modBus.post(new FMLCommonSetupEvent());
            if (dist == Dist.CLIENT) {
                modBus.post(new FMLClientSetupEvent());
                postClientRegistrationEvents();
                net.minecraft.client.Minecraft.getInstance().getEntityRenderDispatcher().onResourceManagerReload(modBus);
            }
            modBus.post(new RegisterPayloadHandlersEvent());
            startServer();
            if (dist == Dist.CLIENT) loadEmiPlugins();
            return server;
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Stand-in boot failed", e);
        }
    }

    public static MinecraftServer getServer() { return server; }
    public static IEventBus getModBus() { return modBus; }

    /** The brewing mixes built from RegisterBrewingRecipesEvent at server start. */
    public static PotionBrewing potionBrewing() { return potionBrewing; }

    // ---- 1. load ---------------------------------------------------------------------------------------------

    private static void loadMod(Dist dist) throws IOException, ReflectiveOperationException {
        String modId = readModId();
        List<Class<?>> classes = modClasses = scanModClasses();
        Class<?> modClass = classes.stream()
                .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class found"));
        modBus = new EventBus();
        container = new ModContainer(modId, modBus);
        ModList.get().add(container);
        // Only a public (IEventBus, ModContainer) constructor is looked up, and any other
        // signature fails with NoSuchMethodException; NeoForge also accepts mod constructors that
        // take fewer of these arguments, or a Dist.
        modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        for (Class<?> c : classes) {
            EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
            if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(modId))) continue;
            if (!Arrays.asList(sub.value()).contains(dist)) continue;
            for (Method m : c.getDeclaredMethods()) {
                SubscribeEvent se = m.getAnnotation(SubscribeEvent.class);
                if (se == null || !java.lang.reflect.Modifier.isStatic(m.getModifiers())) continue;
                boolean modEvent = m.getParameterCount() == 1 && IModBusEvent.class.isAssignableFrom(m.getParameterTypes()[0]);
                boolean onModBus = sub.bus() == EventBusSubscriber.Bus.MOD;
                if (modEvent != onModBus) {
                    throw new IllegalArgumentException(m + ": " + (modEvent ? "IModBusEvent events are not allowed on the common NeoForge bus! Use a mod bus instead."
                            : "only IModBusEvent events are allowed on the mod bus"));
                }
                ((EventBus) (onModBus ? modBus : NeoForge.EVENT_BUS)).registerMethod(null, m, se);
            }
        }
    }

    private static String readModId() throws IOException {
        URL url = StandInServer.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        if (url == null) throw new IllegalStateException("META-INF/neoforge.mods.toml is not on the classpath");
        try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            Config toml = TomlFormat.instance().createParser().parse(r);
            List<Config> mods = toml.get("mods");
            // Only the first [[mods]] entry is read, so one mod is loaded here; NeoForge's loader
            // loads every mod listed in the file.
            return mods.get(0).get("modId");
        }
    }

    /** Loads (without initialising) every class in the classpath root that holds neoforge.mods.toml. */
    private static List<Class<?>> scanModClasses() throws IOException, ClassNotFoundException {
        ClassLoader loader = StandInServer.class.getClassLoader();
        URL url = loader.getResource("META-INF/neoforge.mods.toml");
        List<String> names = new ArrayList<>();
        if ("jar".equals(url.getProtocol())) {
            String file = url.getPath().substring("file:".length(), url.getPath().indexOf("!/"));
            try (JarFile jar = new JarFile(java.net.URLDecoder.decode(file, StandardCharsets.UTF_8))) {
                for (JarEntry e : java.util.Collections.list(jar.entries())) { if (e.getName().endsWith(".class")) names.add(e.getName()); }
            }
        } else {
            Path root;
            try {
                root = Paths.get(url.toURI()).getParent().getParent();
            } catch (java.net.URISyntaxException e) {
                throw new IOException(e);
            }
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(p -> p.toString().endsWith(".class"))
                        .forEach(p -> names.add(root.relativize(p).toString().replace('\\', '/')));
            }
        }
        List<Class<?>> out = new ArrayList<>();
        for (String n : names) {
            String cn = n.substring(0, n.length() - ".class".length()).replace('/', '.');
            if (cn.startsWith("net.minecraft.") || cn.startsWith("net.neoforged.") || cn.startsWith("com.mojang.")
                    || cn.startsWith("dev.emi.") || cn.contains(".mixin.")) continue;
            out.add(Class.forName(cn, false, loader));
        }
        return out;
    }

    // ---- 2. registries ---------------------------------------------------------------------------------------

    private static void fireRegistration() {
        Map<ResourceLocation, ResourceKey<? extends Registry<?>>> keys = new LinkedHashMap<>();
        for (DeferredRegister<?> dr : new ArrayList<>(DeferredRegister.ALL)) keys.put(dr.getRegistryKey().location(), dr.getRegistryKey());
        for (Registry<?> r : BuiltInRegistries.all()) keys.putIfAbsent(r.key().location(), r.key());
        List<ResourceKey<? extends Registry<?>>> ordered = new ArrayList<>(keys.values());
        ordered.sort((a, b) -> Integer.compare(rank(a), rank(b)));
        for (ResourceKey<? extends Registry<?>> key : ordered) {
            modBus.post(new RegisterEvent(key, BuiltInRegistries.<Object>getOrCreate((ResourceKey) key)));
        }
    }

    private static int rank(ResourceKey<? extends Registry<?>> key) {
        int i = REGISTRY_ORDER.indexOf(key.location().getPath());
        return i < 0 ? REGISTRY_ORDER.size() : i;
    }

    // ---- 3. config -------------------------------------------------------------------------------------------

    private static void loadConfigs(Dist dist) {
        for (ModConfig config : container.getConfigs()) {
            if (config.getType() == ModConfig.Type.CLIENT && dist != Dist.CLIENT) continue;
            // Every config except client ones loads here at boot from its full path; NeoForge
            // loads server configs per world when the server starts.
            config.getSpec().load(config.getFullPath());
            modBus.post(new ModConfigEvent.Loading(config));
        }
    }

    /** Client registration events (renderers, colours, decorations, fluid looks), built by reflection from plain constructors. */
    private static void postClientRegistrationEvents() {
        for (String name : CLIENT_REGISTRATION_EVENTS) {
            try {
                Class<?> cls = Class.forName(name);
                for (java.lang.reflect.Constructor<?> c : cls.getConstructors()) {
                    Object[] args = new Object[c.getParameterCount()];
                    for (int i = 0; i < args.length; i++) args[i] = c.getParameterTypes()[i].getConstructor().newInstance();
                    modBus.post((net.neoforged.bus.api.Event) c.newInstance(args));
                    break;
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                System.err.println("[stand-in] client event " + name + " not posted: " + e);
            }
        }
    }

    /** EMI's part on the client, once the data is loaded: each {@code @EmiEntrypoint} plugin registers into {@code EmiRegistry.RUNTIME}. */
    private static void loadEmiPlugins() throws ReflectiveOperationException {
        for (Class<?> c : modClasses) {
            if (c.isAnnotationPresent(dev.emi.emi.api.EmiEntrypoint.class)) {
                ((dev.emi.emi.api.EmiPlugin) c.getConstructor().newInstance()).register(dev.emi.emi.api.EmiRegistry.RUNTIME);
            }
        }
    }

    // ---- 5. server -------------------------------------------------------------------------------------------

    private static void startServer() {
        server = new MinecraftServer();
        ServerLifecycleHooks.setCurrentServer(server);
        // the vanilla data pack's enchantments (a data-driven registry)
        net.minecraft.world.item.enchantment.Enchantments.bootstrap(net.minecraft.data.worldgen.BootstrapContext.of(
                BuiltInRegistries.getOrCreate(net.minecraft.core.registries.Registries.ENCHANTMENT), RegistryAccess.GLOBAL));
        Potions.WATER.value(); // the vanilla potions register before the data packs name them
        // the vanilla pack's biomes and structures, then the data-pack registries (features, trims, enchantments, biome modifiers)
        net.minecraft.world.level.biome.Biomes.bootstrap(net.minecraft.data.worldgen.BootstrapContext.of(
                BuiltInRegistries.getOrCreate(net.minecraft.core.registries.Registries.BIOME), RegistryAccess.GLOBAL));
        net.minecraft.world.level.levelgen.structure.BuiltinStructures.bootstrap(net.minecraft.data.worldgen.BootstrapContext.of(
                BuiltInRegistries.getOrCreate(net.minecraft.core.registries.Registries.STRUCTURE), RegistryAccess.GLOBAL));
        net.minecraft.resources.RegistryDataLoader.load(server.getResourceManager());
        loadDataPacks();
        net.minecraft.resources.RegistryDataLoader.applyBiomeModifiers();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        if (server.getCommands().getDispatcher().getRoot().getChild("reload") == null) {
            server.getCommands().getDispatcher().register(Commands.literal("reload").requires(s -> s.hasPermission(2)).executes(ctx -> {
                reloadDataPacks();
                ctx.getSource().sendSuccess(() -> Component.literal("Reloading!"), true);
                return 1;
            }));
        }
        PotionBrewing.Builder brewing = new PotionBrewing.Builder(FeatureFlags.DEFAULT_FLAGS);
        PotionBrewing.addVanillaMixes(brewing);
        NeoForge.EVENT_BUS.post(new RegisterBrewingRecipesEvent(brewing));
        potionBrewing = brewing.build();
        server.loadLevels();
        // No ServerAboutToStartEvent is posted in this stub, while NeoForge posts one before the
        // levels load.
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        if (FMLEnvironment.dist == Dist.CLIENT) joinClient();
    }

    /** The client joins: its commands are registered and the creative inventory's tabs are built. */
    private static void joinClient() {
        net.neoforged.neoforge.client.ClientCommandHandler.init();
        net.minecraft.world.item.CreativeModeTabs.tryRebuildTabContents(FeatureFlags.DEFAULT_FLAGS, false, RegistryAccess.GLOBAL);
    }

    private static void loadDataPacks() {
        loadTags();
        AddReloadListenerEvent reload = new AddReloadListenerEvent();
        reload.addListener(net.neoforged.neoforge.common.loot.LootModifierManager.INSTANCE);
        NeoForge.EVENT_BUS.post(reload);
        server.reloadResources(reload.getListeners());
        net.neoforged.neoforge.common.VillagerTradingManager.loadTrades();
    }

    /** What /reload does: tags and data listeners again, then the data sync to every player. */
    public static void reloadDataPacks() {
        loadDataPacks();
        NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(server.getPlayerList(), null));
    }

    /** Reads data/<ns>/tags/<registry>/**.json from the data packs and binds the tags of every registry. */
    public static void loadTags() {
        server.overworld().damageSources(); // registers the vanilla damage types before their tags bind
        for (Registry<?> registry : BuiltInRegistries.all()) bindTags(registry);
    }

    private static <T> void bindTags(Registry<T> registry) {
        ResourceLocation regId = registry.key().location();
        String dir = "tags/" + (regId.getNamespace().equals("minecraft") ? "" : regId.getNamespace() + "/") + regId.getPath();
        Map<ResourceLocation, List<JsonElement>> raw = new HashMap<>();
        net.minecraft.server.packs.VanillaPackResources.TAGS.getOrDefault(regId.getPath(), Map.of()).forEach((tag, entries) -> {
            List<JsonElement> values = raw.computeIfAbsent(ResourceLocation.parse(tag), k -> new ArrayList<>());
            entries.forEach(e -> values.add(new com.google.gson.JsonPrimitive(e)));
        });
        server.getResourceManager().listResources(dir, id -> id.getPath().endsWith(".json")).forEach((file, res) -> {
            String path = file.getPath();
            ResourceLocation tagId = ResourceLocation.fromNamespaceAndPath(file.getNamespace(),
                    path.substring(dir.length() + 1, path.length() - ".json".length()));
            JsonObject json = readJson(res);
            if (json == null) return;
            List<JsonElement> values = raw.computeIfAbsent(tagId, k -> new ArrayList<>());
            if (json.has("replace") && json.get("replace").getAsBoolean()) values.clear();
            JsonArray arr = json.has("values") ? json.getAsJsonArray("values") : new JsonArray();
            arr.forEach(values::add);
        });
        Map<TagKey<T>, List<Holder<T>>> bound = new HashMap<>();
        for (ResourceLocation tagId : raw.keySet()) {
            Set<Holder<T>> members = new LinkedHashSet<>();
            resolveTag(registry, raw, tagId, members, new java.util.HashSet<>());
            bound.put(TagKey.create(registry.key(), tagId), new ArrayList<>(members));
        }
        registry.bindTags(bound);
    }

    private static <T> void resolveTag(Registry<T> registry, Map<ResourceLocation, List<JsonElement>> raw, ResourceLocation tagId,
                                       Set<Holder<T>> out, Set<ResourceLocation> visiting) {
        if (!visiting.add(tagId)) return;
        for (JsonElement e : raw.getOrDefault(tagId, List.of())) {
            String entry = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
            if (entry.startsWith("#")) {
                resolveTag(registry, raw, ResourceLocation.parse(entry.substring(1)), out, visiting);
            } else {
                // An entry naming nothing in the registry is silently dropped here; vanilla tag
                // loading reports the missing reference and fails that tag.
                registry.getHolder(ResourceLocation.parse(entry)).ifPresent(out::add);
            }
        }
    }

    private static JsonObject readJson(Resource res) {
        try (Reader r = res.openAsReader()) {
            JsonElement el = JsonParser.parseReader(r);
            return el.isJsonObject() ? el.getAsJsonObject() : null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    // ---- 6. run ----------------------------------------------------------------------------------------------

    /** The console's command source: operator level 4, feedback printed to stdout. */
    public static CommandSourceStack console() {
        if (console == null) {
            CommandSource out = new CommandSource() {
                @Override
                public void sendSystemMessage(Component message) { System.out.println(message.getString()); }
                @Override
                public boolean shouldInformAdmins() { return false; }
            };
            console = new CommandSourceStack(out, Vec3.ZERO, server.overworld(), 4, "Server", Component.literal("Server"), server, null);
        }
        return console;
    }

    /** Runs one console line through the command dispatcher (as the server thread would) and returns its result. */
    public static int runCommand(String line) { return server.getCommands().performPrefixedCommand(console(), line.trim()); }

    /** One server tick, wrapped in the server tick events. */
    public static void tick() {
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(() -> true, server));
        server.tickServer();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(() -> true, server));
    }

    /** Ticks the server on a timer thread and runs console lines on it until "stop" or end of input. */
    public static void runConsole(MinecraftServer srv, BufferedReader in) {
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread ticker = new Thread(() -> {
            try {
                while (srv.isRunning()) {
                    long start = System.nanoTime();
                    String line;
                    while ((line = lines.poll()) != null) {
                        // A "stop" line halts the server directly without reaching the command
                        // dispatcher; the vanilla dedicated server console runs it as the /stop
                        // command.
                        if (line.trim().equals("stop")) {
                            srv.halt(false);
                            break;
                        }
                        if (!line.isBlank()) runCommand(line);
                    }
                    if (!srv.isRunning()) break;
                    tick();
                    long sleep = 50 - (System.nanoTime() - start) / 1_000_000;
                    if (sleep > 0) TimeUnit.MILLISECONDS.sleep(sleep);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }, "Server thread");
        ticker.start();
        try {
            String line;
            while (srv.isRunning() && (line = in.readLine()) != null) {
                lines.add(line);
                if (line.trim().equals("stop")) break;
            }
        } catch (IOException e) {
            System.err.println("Console read failed: " + e);
        }
        lines.add("stop");
        try {
            ticker.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent(srv));
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(srv));
        System.out.println("Stopped.");
    }
}
