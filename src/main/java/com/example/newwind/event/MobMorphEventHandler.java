/*
 * Widens where strays and husks may spawn, and limits where other mobs spawn. At placement check
 * time, a stray or husk that vanilla rejected is allowed in any allowed biome whose base
 * temperature fits the icy or desert threshold, as long as vanilla monster light rules still pass.
 * At finalize time, natural and chunk-generation spawns are cancelled for cave spiders at or above
 * the surface Y threshold. Restricted mobs standing at an open-sky spot are cancelled too, unless
 * it is a dangerous moon night. The finalize hook runs at HIGH priority, so cancelled mobs are
 * skipped by the LOW-priority gear tagging handler, which checks isSpawnCancelled.
 */
package com.example.newwind.event;

import com.example.newwind.config.NewWindConfigCache;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.CaveSpider;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.entity.living.MobSpawnEvent;

@EventBusSubscriber(modid = "newwind")
public class MobMorphEventHandler {

    // ── Phase 1: Biome override at check time ─────────────────────────────
    @SubscribeEvent
    public static void onSpawnPlacementCheck(MobSpawnEvent.SpawnPlacementCheck event) {
        EntityType<?> type = event.getEntityType();
        if (type != EntityType.STRAY && type != EntityType.HUSK) return;
        // Skip the spawn when another listener has already forced success or when vanilla already
        // allows it, because only rejected spawns need the override.
        if (event.getResult() == MobSpawnEvent.SpawnPlacementCheck.Result.SUCCEED) return;
        if (event.getDefaultResult()) return;

        ServerLevelAccessor level = event.getLevel();
        ServerLevel sl = level.getLevel();
        BlockPos pos = event.getPos();

        if (!SpawnFilters.isAllowedDimension(sl)) return;

        // NOT filter: biome.
        if (!SpawnFilters.isAllowedBiome(level, pos)) return;
        if (SpawnFilters.matchesEntityList(type, NewWindConfigCache.spawnExcludedMobs)) return;

        // The comparison is strict for strays but inclusive for husks, so a temperature exactly at
        // a threshold counts as desert but not as icy.
        float temp = level.getBiome(pos).value().getBaseTemperature();
        boolean biomeMatches =
                (type == EntityType.STRAY && temp < NewWindConfigCache.biomeIcyThreshold) ||
                (type == EntityType.HUSK && temp >= NewWindConfigCache.biomeDesertThreshold);

        if (!biomeMatches) return;

        // Delegate to vanilla light-level check.
        @SuppressWarnings("unchecked")
        EntityType<? extends Monster> monsterType = (EntityType<? extends Monster>) type;
        // The unchecked cast holds because only STRAY and HUSK get this far.
        if (!Monster.checkMonsterSpawnRules(
                monsterType, level, event.getSpawnType(), pos, event.getRandom())) {
            return;
        }

        event.setResult(MobSpawnEvent.SpawnPlacementCheck.Result.SUCCEED);
    }

    // ── Phase 2: Dimension / dynamic-Y / NOT-condition at spawn ────────────
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onFinalizeSpawn(FinalizeSpawnEvent event) {
        if (event.getLevel().isClientSide()) return;
        if (!(event.getLevel() instanceof ServerLevel sl)) return;

        MobSpawnType spawnType = event.getSpawnType();
        if (spawnType != MobSpawnType.NATURAL && spawnType != MobSpawnType.CHUNK_GENERATION) return;

        if (!SpawnFilters.isAllowedDimension(sl)) return;

        // NOT filter: biome.
        if (!SpawnFilters.isAllowedBiome(sl, event.getEntity().blockPosition())) return;

        Mob entity = event.getEntity();
        int surfaceYThreshold = NewWindConfigCache.spawnSurfaceY;

        // Cave Spider has its own rules independent of the "restricted mob" list.
        if (entity instanceof CaveSpider) {
            // The check uses the mob's exact Y, so a cave spider survives only strictly below the
            // threshold.
            if (entity.getY() >= surfaceYThreshold) {
                event.setSpawnCancelled(true);
                entity.discard();
            }
            // Every cave spider returns here, so none reaches the restricted-mob check.
            return;
        }

        if (!SpawnFilters.isRestrictedMob(entity)) return;

        // 露天判定は天井(MOTION_BLOCKING_NO_LEAVES) と天空光 の両方を評価する。
        // いずれかが真なら露天とみなす。
        BlockPos pos = entity.blockPosition();
        int y = pos.getY();
        // The heightmap gives the Y just above the highest motion-blocking non-leaf block, so y >=
        // surfaceY means only leaves or air are overhead.
        int surfaceY = sl.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos.getX(), pos.getZ());

        int skyLight = sl.getBrightness(LightLayer.SKY, pos);
        // Sky light above 0 also flags spots under an overhang that are open to the side. A mob
        // under solid stone with sky light 0 and y below surfaceY is kept.
        boolean isSurface = (y >= surfaceY) || (skyLight > 0);

        if (!isSurface) return;

        // On the surface: only spawn if it's a dangerous moon night
        if (!SpawnFilters.isDangerousMoonNight(sl)) {
            event.setSpawnCancelled(true);
            entity.discard();
        }
    }
}
