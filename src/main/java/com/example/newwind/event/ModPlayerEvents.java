/*
 * Handles player login and bed use on the server. On login it unlocks the salting_food recipe and
 * may send a one-time config hint to an admin, tracked per world in ConfigHintData. When a player
 * tries to sleep it runs up to three safety checks in order: bed light, hostile mobs on dangerous
 * moon nights, and open sky at night. The first check that fails marks the bed NOT_SAFE and ends
 * the handler.
 */
package com.example.newwind.event;

import com.example.newwind.data.ConfigHintData;
import com.example.newwind.registry.ModTags;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.CanPlayerSleepEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * 杂项玩家事件处理。
 */
@EventBusSubscriber(modid = "newwind")
public class ModPlayerEvents {

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            player.awardRecipesByKey(List.of(
                    ResourceLocation.fromNamespaceAndPath("newwind", "salting_food")
            ));
            maybeShowConfigHint(player);
        }
    }

    /**
     * 给管理员的一次性配置提示。按世界记录，只提示一次；
     * 非管理员进入时不发送也不标记，等下次管理员进入再发。
     */
    private static void maybeShowConfigHint(ServerPlayer player) {
        MinecraftServer server = player.getServer();
        if (server == null) return;

        // The flag is read from the overworld's data, so one flag covers the whole world,
        // whichever dimension the admin logs into.
        ConfigHintData data = ConfigHintData.get(server.overworld());
        if (data.isShown()) return;

        // 管理员：权限等级 2 或单机世界主人。
        boolean isAdmin = player.hasPermissions(Commands.LEVEL_GAMEMASTERS) || server.isSingleplayerOwner(player.getGameProfile());
        if (!isAdmin) return;

        // The link runs /newwind_config when clicked and shows the hover text on mouse-over. It is
        // passed as the argument of the outer translatable message.
        Component link = Component.translatable("newwind.message.config_hint.link")
                .withStyle(s -> s
                        .withColor(ChatFormatting.AQUA)
                        .withUnderlined(true)
                        .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/newwind_config"))
                        .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                                Component.translatable("newwind.message.config_hint.hover"))));

        player.sendSystemMessage(Component.translatable("newwind.message.config_hint", link));
        data.markShown();
    }

    @SubscribeEvent
    public static void onPlayerSleep(CanPlayerSleepEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (!(player.level() instanceof ServerLevel level)) {
            return;
        }
        // 和平模式不做额外检查
        if (level.getDifficulty() == Difficulty.PEACEFUL) return;

        // 床位置方块光照不足时不安全
        BlockPos sleepPos = event.getPos();
        // Only block light is read, so sky light or daytime does not help. A level of 5 fails and
        // 6 passes.
        int blockLight = level.getBrightness(LightLayer.BLOCK, sleepPos);
        if (blockLight < 6) {
            event.setProblem(Player.BedSleepingProblem.NOT_SAFE);
            return;
        }

        // 只有危险月相的夜晚才扩大范围检查附近阻止休息的怪物
        if (SpawnFilters.isDangerousMoonNight(level)) {
            // The box reaches 40 blocks each way horizontally and 25 vertically. For example, a
            // bed at (100, 64, -20) checks from (60, 39, -60) to (140, 89, 20).
            AABB bedBox = new AABB(
                    sleepPos.getX() - 40, sleepPos.getY() - 25, sleepPos.getZ() - 40,
                    sleepPos.getX() + 40, sleepPos.getY() + 25, sleepPos.getZ() + 40
            );
            // A monster counts only if its own isPreventingPlayerRest returns true for this
            // player, so the box size alone does not block sleep.
            List<Monster> monsters = level.getEntitiesOfClass(
                    Monster.class,
                    bedBox,
                    monster -> monster.isPreventingPlayerRest(player)
            );
            if (!monsters.isEmpty()) {
                event.setProblem(Player.BedSleepingProblem.NOT_SAFE);
                return;
            }
        }

        // 夜间露天且上方没有遮蔽方块时不安全
        if (!level.isDay() && level.canSeeSky(sleepPos.above()) && !hasSleepShelter(level, sleepPos)) {
            // All three conditions must hold: it is night, the sky is visible from the block above
            // the bed, and no shelter block is found. A shelter block within 8 blocks above lets
            // the player sleep even under open sky.
            event.setProblem(Player.BedSleepingProblem.NOT_SAFE);
        }
    }

    /**
     * 床正上方 8 格内有任意 {@link ModTags.Blocks#SLEEP_SHELTER} 里的方块即认为有遮蔽。
     */
    private static boolean hasSleepShelter(ServerLevel level, BlockPos bedPos) {
        // One mutable cursor is reused for all eight probes instead of creating a new BlockPos
        // each step.
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // dy runs from 1 to 8, so the bed's own block is skipped. For a bed at y=64 the probes
        // cover y=65 through y=72.
        for (int dy = 1; dy <= 8; dy++) {
            cursor.set(bedPos.getX(), bedPos.getY() + dy, bedPos.getZ());
            if (level.getBlockState(cursor).is(ModTags.Blocks.SLEEP_SHELTER)) return true;
        }
        return false;
    }
}
