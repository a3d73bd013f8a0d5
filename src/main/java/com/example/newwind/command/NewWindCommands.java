package com.example.newwind.command;

import com.example.newwind.attachment.ModAttachments;
import com.example.newwind.config.NewWindConfig;
import com.example.newwind.event.SettlementAlarmEventHandler;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Server-side "/newwind" OP commands (permission level 2).
 *
 * Layout:
 *  /newwind                      (OP) — same as help.
 *  /newwind help                 (OP) — prints the summary.
 *  /newwind config <list> list   — prints current entries of a {@code ModConfigSpec.ConfigValue<List<? extends String>>}.
 *  /newwind config <list> add <v> — appends a value (ResourceLocation or #tag); applies via {@link ModConfigSpec.ConfigValue#set(Object)} + save.
 *  /newwind config <list> remove <v> — removes the matching value if present.
 *
 * Wired list names:
 *  - dimensions,
 *  - extra_mobs, excluded_mobs, surface_skip_mobs, gear_scaling_mobs,
 *  - biome_allowlist,
 *  - allowed_custom_phases.
 *
 * Tab-completion shows registered IDs for the dimension, entity and biome lists.
 */
@EventBusSubscriber(modid = "newwind")
public final class NewWindCommands {

    private NewWindCommands() {}

    /** Distinct list types — drives validation + suggestion provider. */
    private enum ListKind {
        DIMENSION,
        ENTITY_OR_TAG,
        BIOME_OR_TAG,
        RESOURCE
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.literal("newwind")
                        .requires(src -> src.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        // Bare /newwind → same help listing as `/newwind help`.
                        .executes(NewWindCommands::runHelp)
                        .then(Commands.literal("help").executes(NewWindCommands::runHelp))
                        .then(Commands.literal("config")
                                .then(listSub("dimensions",          NewWindConfig.HEIGHT_SPAWN_DIMENSIONS,            ListKind.DIMENSION))
                                .then(listSub("extra_mobs",          NewWindConfig.SPAWN_EXTRA_MOBS,                   ListKind.ENTITY_OR_TAG))
                                .then(listSub("excluded_mobs",       NewWindConfig.SPAWN_EXCLUDED_MOBS,                ListKind.ENTITY_OR_TAG))
                                .then(listSub("surface_skip_mobs",   NewWindConfig.SPAWN_SURFACE_SKIP_MOBS,            ListKind.ENTITY_OR_TAG))
                                .then(listSub("gear_scaling_mobs",   NewWindConfig.SPAWN_GEAR_SCALING_MOBS,            ListKind.ENTITY_OR_TAG))
                                .then(listSub("biome_allowlist",     NewWindConfig.SPAWN_BIOME_ALLOWLIST,              ListKind.BIOME_OR_TAG))
                                .then(listSub("allowed_custom_phases", NewWindConfig.SPAWN_ALLOWED_CUSTOM_PHASES,      ListKind.RESOURCE))
                        )
                        .then(Commands.literal("spawn_infected")
                                .then(spawnInfectedSub("zombie",  EntityType.ZOMBIE))
                                .then(spawnInfectedSub("husk",    EntityType.HUSK))
                                .then(spawnInfectedSub("drowned", EntityType.DROWNED))
                        )
                        // /newwind alarm — force-trigger the settlement alarm bypassing the moon-phase gate.
                        // Bells still only ring near a player and at most once per in-game day.
                        .then(Commands.literal("alarm").executes(NewWindCommands::runAlarm))
                        // /newwind infect [radius] — mark existing vanilla undead within `radius` blocks of the caller
                        // as infected (default radius 8, range 1..64).
                        .then(Commands.literal("infect")
                                .executes(ctx -> runInfect(ctx, 8))
                                .then(Commands.argument("radius", IntegerArgumentType.integer(1, 64))
                                        .executes(ctx -> runInfect(ctx, IntegerArgumentType.getInteger(ctx, "radius"))))
                        )
                        // /newwind notebook give [full] — give an Alchemist's Notebook; "full" pre-records everything.
                        // /newwind notebook fill — record every ingredient + recipe in the notebook you're holding.
                        // /newwind notebook clear — wipe the held notebook back to empty.
                        .then(Commands.literal("notebook")
                                .then(Commands.literal("give")
                                        .executes(ctx -> runNotebookGive(ctx, false))
                                        .then(Commands.literal("full").executes(ctx -> runNotebookGive(ctx, true))))
                                .then(Commands.literal("fill").executes(NewWindCommands::runNotebookFill))
                                .then(Commands.literal("clear").executes(NewWindCommands::runNotebookClear))
                        )
        );
    }

    /* /newwind help — static command summary. */
    private static int runHelp(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack src = ctx.getSource();
        // The help text is written by hand. It has to be edited whenever the command tree above
        // changes.
        src.sendSuccess(() -> Component.literal("§6NewWind commands (OP, permission level 2):"), false);
        src.sendSuccess(() -> Component.literal("§e/newwind help §7— show this list."), false);
        src.sendSuccess(() -> Component.literal("§e/newwind config <list> list §7— print the current entries of a configurable list."), false);
        src.sendSuccess(() -> Component.literal("§e/newwind config <list> add <value> §7— add an entry (ResourceLocation or #tag) to a list."), false);
        src.sendSuccess(() -> Component.literal("§e/newwind config <list> remove <value> §7— remove an entry from a list."), false);
        src.sendSuccess(() -> Component.literal("§7    lists: dimensions, extra_mobs, excluded_mobs, surface_skip_mobs,"), false);
        src.sendSuccess(() -> Component.literal("§7           gear_scaling_mobs, biome_allowlist, allowed_custom_phases"), false);
        src.sendSuccess(() -> Component.literal("§e/newwind spawn_infected <zombie|husk|drowned> [count] §7— spawn 1–64 infected undead at your position."), false);
        src.sendSuccess(() -> Component.literal("§e/newwind alarm §7— force-trigger the settlement alarm now (bypasses the moon-phase gate; for testing)."), false);
        src.sendSuccess(() -> Component.literal("§e/newwind infect [radius] §7— mark existing undead (zombie/husk/drowned) within radius (default 8) as infected."), false);
        src.sendSuccess(() -> Component.literal("§e/newwind notebook give [full] §7— give an Alchemist's Notebook; add 'full' for one with everything discovered."), false);
        src.sendSuccess(() -> Component.literal("§e/newwind notebook fill §7— record every ingredient and recipe in the notebook held in your main hand."), false);
        src.sendSuccess(() -> Component.literal("§e/newwind notebook clear §7— reset the held notebook to empty."), false);
        return 1;
    }

    /* Force a settlement-bell alarm now, regardless of moon phase. */
    private static int runAlarm(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack src = ctx.getSource();
        // The config switch is checked before triggering, so the command cannot bypass a disabled
        // alarm. It bypasses only the moon-phase gate.
        if (!NewWindConfig.SETTLEMENT_ALARM_ENABLED.get()) {
            src.sendFailure(Component.literal("Settlement alarm is disabled in config (settlement_alarm.enabled)."));
            return 0;
        }
        SettlementAlarmEventHandler.triggerAlarm(src.getLevel());
        // Passing true broadcasts the feedback to other operators. The radius shown is read from
        // the handler's constant, so it stays in step with it.
        src.sendSuccess(() -> Component.literal("§eTriggered settlement alarm. Bells ring only if a village meeting-point bell is within "
                + SettlementAlarmEventHandler.ALARM_RADIUS + " blocks of a player (once per in-game day)."), true);
        return 1;
    }

    /**
     * /newwind infect [radius] — mark every undead (zombie, husk, drowned) within {@code radius} blocks of the command source as infected.
     *
     * Already-infected mobs are skipped.
     * The caller is reported the count actually converted.
     */
    private static int runInfect(CommandContext<CommandSourceStack> ctx, int radius) {
        CommandSourceStack src = ctx.getSource();
        ServerLevel level = src.getLevel();
        Vec3 pos = src.getPosition();
        // The box is a cube, not a sphere. With radius 8 it spans pos±8 on every axis, so a mob in
        // a corner can be about 13.9 blocks away (8·√3). "Within radius" here means no more than
        // radius on each axis.
        AABB box = new AABB(pos, pos).inflate(radius);
        // Zombies, husks and drowned all subclass Zombie.
        List<net.minecraft.world.entity.monster.Zombie> targets = level.getEntitiesOfClass(
                net.minecraft.world.entity.monster.Zombie.class, box,
                z -> (z.getType() == EntityType.ZOMBIE || z.getType() == EntityType.HUSK || z.getType() == EntityType.DROWNED)
                        && !z.getData(ModAttachments.IS_INFECTED.get())
        );
        for (net.minecraft.world.entity.monster.Zombie z : targets) {
            z.setData(ModAttachments.IS_INFECTED.get(), true);
        }
        // This count is both the reported number and the command result. When nothing in range
        // qualifies, the result is 0.
        final int marked = targets.size();
        src.sendSuccess(() -> Component.literal("§eMarked " + marked + " undead as infected within " + radius + " blocks."), true);
        return marked;
    }

    /**
     * /newwind notebook give [full] — hand the sender an Alchemist's Notebook.
     *
     * With {@code full} the notebook starts with every ingredient and recipe already recorded.
     */
    private static int runNotebookGive(CommandContext<CommandSourceStack> ctx, boolean full)
            throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        // Sources that are not players, such as the console or command blocks, fail here with a
        // command error. Nothing is created for them.
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        net.minecraft.world.item.ItemStack notebook =
                new net.minecraft.world.item.ItemStack(com.example.newwind.registry.ModItems.ALCHEMISTS_NOTEBOOK.get());
        if (full) {
            // The notebook is completed before it is handed over, so the player never holds an
            // empty copy first.
            com.example.newwind.alchemy.NotebookLogic.completeNotebook(notebook);
        }
        // If the inventory has no room, the notebook is dropped at the player rather than lost.
        if (!player.getInventory().add(notebook)) {
            player.drop(notebook, false);
        }
        ctx.getSource().sendSuccess(() -> Component.literal(
                "§eGave " + (full ? "a completed" : "an empty") + " Alchemist's Notebook."), false);
        return 1;
    }

    /**
     * /newwind notebook fill — record every ingredient and recipe into the notebook held in the sender's main hand (see {@link com.example.newwind.alchemy.NotebookLogic#completeNotebook}).
     */
    private static int runNotebookFill(CommandContext<CommandSourceStack> ctx)
            throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        net.minecraft.world.item.ItemStack held = player.getMainHandItem();
        // Only the main hand is checked. A notebook in the offhand is not used.
        if (!held.is(com.example.newwind.registry.ModItems.ALCHEMISTS_NOTEBOOK.get())) {
            ctx.getSource().sendFailure(Component.literal("Hold an Alchemist's Notebook in your main hand."));
            return 0;
        }
        com.example.newwind.alchemy.NotebookLogic.completeNotebook(held);
        ctx.getSource().sendSuccess(() -> Component.literal(
                "§eFilled the held notebook (all ingredients and recipes)."), false);
        return 1;
    }

    /**
     * /newwind notebook clear — reset the notebook held in the sender's main hand to empty.
     */
    private static int runNotebookClear(CommandContext<CommandSourceStack> ctx)
            throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        net.minecraft.world.item.ItemStack held = player.getMainHandItem();
        if (!held.is(com.example.newwind.registry.ModItems.ALCHEMISTS_NOTEBOOK.get())) {
            ctx.getSource().sendFailure(Component.literal("Hold an Alchemist's Notebook in your main hand."));
            return 0;
        }
        com.example.newwind.alchemy.NotebookLogic.clearNotebook(held);
        ctx.getSource().sendSuccess(() -> Component.literal("§eCleared the held notebook."), false);
        return 1;
    }

    /**
     * Per-entity-type subcommand shared by zombie / husk / drowned: {@code /newwind spawn_infected <type>} spawns one, {@code /newwind spawn_infected <type> <count>} spawns up to 64. Mobs are
     * placed within one block of the sender on each horizontal axis, finalized (so vanilla difficulty-based gear/enchants roll), given {@link ModAttachments#IS_INFECTED}, and added to the world.
     */
    private static <T extends net.minecraft.world.entity.Mob> LiteralArgumentBuilder<CommandSourceStack> spawnInfectedSub(
            String name, EntityType<T> type) {
        // The count is bounded to 1..64 by the argument type, so runSpawnInfected never sees zero
        // or negative values from here.
        return Commands.literal(name)
                .executes(ctx -> runSpawnInfected(ctx, type, 1))
                .then(Commands.argument("count", IntegerArgumentType.integer(1, 64))
                        .executes(ctx -> runSpawnInfected(ctx, type, IntegerArgumentType.getInteger(ctx, "count"))));
    }

    private static <T extends net.minecraft.world.entity.Mob> int runSpawnInfected(
            CommandContext<CommandSourceStack> ctx, EntityType<T> type, int count) {
        CommandSourceStack src = ctx.getSource();
        ServerLevel level = src.getLevel();
        Vec3 pos = src.getPosition();
        net.minecraft.util.RandomSource rand = level.getRandom();
        int spawned = 0;
        for (int i = 0; i < count; i++) {
            T mob = type.create(level);
            if (mob == null) continue;
            // nextDouble() is in [0,1), so the offset falls in [-1,1). For example, 0.75 gives
            // (0.25)·2 = 0.5. The same holds for dz.
            double dx = (rand.nextDouble() - 0.5) * 2.0;
            double dz = (rand.nextDouble() - 0.5) * 2.0;
            double x = pos.x + dx;
            // The height is taken unchanged from the source, with no search for ground. A sender
            // who is flying or underground spawns mobs at that same height.
            double y = pos.y;
            double z = pos.z + dz;
            // Skip the spawn if the target tile is lava — leaves the mob unspawned rather than dropping it into a tile it would immediately die in.
            net.minecraft.core.BlockPos block = net.minecraft.core.BlockPos.containing(x, y, z);
            if (level.getFluidState(block).is(net.minecraft.tags.FluidTags.LAVA)
                    || level.getFluidState(block.above()).is(net.minecraft.tags.FluidTags.LAVA)) {
                continue;
            }
            // The position is set before finalizeSpawn so the mob is already placed when the spawn
            // rolls run. The difficulty passed in is read at the same block that was lava-checked.
            mob.moveTo(x, y, z, rand.nextFloat() * 360f, 0f);
            // Passing null as group data lets finalizeSpawn build its own. MobSpawnType.COMMAND
            // marks the spawn as command-created.
            mob.finalizeSpawn(level, level.getCurrentDifficultyAt(block),
                    net.minecraft.world.entity.MobSpawnType.COMMAND, null);
            // The flag is set before addFreshEntity, so it is already present when the mob enters
            // the level.
            mob.setData(ModAttachments.IS_INFECTED.get(), true);
            // A mob the level refuses to add is not counted. The reported total covers only mobs
            // actually added.
            if (level.addFreshEntity(mob)) spawned++;
        }
        final int total = spawned;
        // This reports the mobs actually spawned, which may be below the requested count after
        // null creates, lava skips or refused adds.
        src.sendSuccess(() -> Component.translatable("newwind.command.spawn_infected.spawned",
                total, type.getDescription()), true);
        return spawned;
    }

    /* Build the {@code /newwind config <name>} subtree for a given config list and metadata. */
    private static LiteralArgumentBuilder<CommandSourceStack> listSub(
            String name, ModConfigSpec.ConfigValue<List<? extends String>> cfg, ListKind kind) {
        return Commands.literal(name)
                .then(Commands.literal("list")
                        .executes(ctx -> runList(ctx, cfg, name)))
                .then(Commands.literal("add")
                        .then(Commands.argument("value", StringArgumentType.greedyString())
                                .suggests(suggestionsFor(kind))
                                .executes(ctx -> runAdd(ctx, cfg, name, kind))))
                .then(Commands.literal("remove")
                        .then(Commands.argument("value", StringArgumentType.greedyString())
                                .suggests(currentEntries(cfg))
                                .executes(ctx -> runRemove(ctx, cfg, name))));
    }

    private static int runList(CommandContext<CommandSourceStack> ctx, ModConfigSpec.ConfigValue<List<? extends String>> cfg, String listName) {
        List<? extends String> values = cfg.get();
        // An empty list still sends a success message but returns 0 as the command result.
        if (values.isEmpty()) {
            ctx.getSource().sendSuccess(() -> Component.translatable(
                    "newwind.command.config.list_empty", listName), false);
            return 0;
        }
        ctx.getSource().sendSuccess(() -> Component.translatable(
                "newwind.command.config.list_header", listName, values.size()), false);
        for (String v : values) {
            ctx.getSource().sendSuccess(() -> Component.literal(" • " + v), false);
        }
        return values.size();
    }

    private static int runAdd(CommandContext<CommandSourceStack> ctx,
                              ModConfigSpec.ConfigValue<List<? extends String>> cfg,
                              String listName, ListKind kind) {
        // greedyString takes the rest of the input, spaces included. The trimmed text is what gets
        // validated, compared and stored. The comparison is exact and case-sensitive, so
        // "minecraft:Zombie" and "minecraft:zombie" count as different entries.
        String value = StringArgumentType.getString(ctx, "value").trim();
        if (!validate(value, kind)) {
            ctx.getSource().sendFailure(Component.translatable(
                    "newwind.command.config.invalid_value", value));
            return 0;
        }
        // cfg.get() is typed List<? extends String>, which cannot be added to. Editing a fresh
        // copy and then calling set replaces the stored list as a whole.
        List<String> current = new ArrayList<>(cfg.get());
        if (current.contains(value)) {
            ctx.getSource().sendFailure(Component.translatable(
                    "newwind.command.config.already_present", value, listName));
            return 0;
        }
        current.add(value);
        // The value is set first so that save() writes the updated list.
        cfg.set(current);
        // Persist immediately so the change is written to the config file.
        NewWindConfig.SERVER_SPEC.save();
        ctx.getSource().sendSuccess(() -> Component.translatable(
                "newwind.command.config.added", value, listName), true);
        return 1;
    }

    private static int runRemove(CommandContext<CommandSourceStack> ctx,
                                 ModConfigSpec.ConfigValue<List<? extends String>> cfg,
                                 String listName) {
        String value = StringArgumentType.getString(ctx, "value").trim();
        List<String> current = new ArrayList<>(cfg.get());
        // List.remove drops only the first equal entry. If the file already holds duplicates, one
        // copy stays after a remove.
        if (!current.remove(value)) {
            ctx.getSource().sendFailure(Component.translatable(
                    "newwind.command.config.not_present", value, listName));
            return 0;
        }
        // This is the same set-then-save order as runAdd, so the file reflects the removal.
        cfg.set(current);
        NewWindConfig.SERVER_SPEC.save();
        ctx.getSource().sendSuccess(() -> Component.translatable(
                "newwind.command.config.removed", value, listName), true);
        return 1;
    }

    /** Loose shape check: dimensions and resources need a namespace and no tag prefix; entity and biome lists also accept #tags. */
    private static boolean validate(String s, ListKind kind) {
        // A value made only of spaces is empty after trimming and is rejected here.
        if (s.isEmpty()) return false;
        return switch (kind) {
            // This is only a shape check and does not parse a ResourceLocation.
            // "minecraft:overworld" passes, "#minecraft:foo" is rejected for these kinds, and
            // "overworld" without a colon is rejected everywhere.
            case DIMENSION, RESOURCE       -> s.contains(":") && !s.startsWith("#");
            // A leading "#" is enough for these kinds, so a tag without a namespace is accepted. A
            // plain "zombie" is still rejected.
            case ENTITY_OR_TAG, BIOME_OR_TAG -> s.startsWith("#") || s.contains(":");
        };
    }

    /* Per-kind tab-completion provider — feeds Brigadier the registered IDs of the matching kind; free-form resources get no suggestions. Tag-prefixed entries can still be typed manually (tags are not suggested here). */
    private static SuggestionProvider<CommandSourceStack> suggestionsFor(ListKind kind) {
        // Dimensions come from the levels loaded on this server. Biomes are read through
        // registryAccess because the biome registry is data-driven. Entity types come from the
        // static built-in registry.
        return (ctx, builder) -> switch (kind) {
            case DIMENSION -> SharedSuggestionProvider.suggestResource(
                    ctx.getSource().levels().stream().map(k -> k.location()), builder);
            case ENTITY_OR_TAG -> SharedSuggestionProvider.suggestResource(
                    BuiltInRegistries.ENTITY_TYPE.keySet().stream(), builder);
            case BIOME_OR_TAG -> SharedSuggestionProvider.suggestResource(
                    ctx.getSource().registryAccess().registryOrThrow(Registries.BIOME).keySet().stream(), builder);
            // Free-form resources have no registry to draw from, so an empty suggestion set is
            // returned.
            case RESOURCE -> builder.buildFuture();
        };
    }

    /* Provider that lists the current values of the list being edited, so `remove` doesn't suggest values that aren't actually set. */
    private static SuggestionProvider<CommandSourceStack> currentEntries(
            ModConfigSpec.ConfigValue<List<? extends String>> cfg) {
        return (ctx, builder) -> {
            // Matching is a case-insensitive prefix test on everything typed so far. The suggested
            // text keeps the stored casing, which runRemove must then match exactly.
            String remaining = builder.getRemaining().toLowerCase(java.util.Locale.ROOT);
            for (String v : cfg.get()) {
                if (v.toLowerCase(java.util.Locale.ROOT).startsWith(remaining)) {
                    builder.suggest(v);
                }
            }
            return builder.buildFuture();
        };
    }
}
