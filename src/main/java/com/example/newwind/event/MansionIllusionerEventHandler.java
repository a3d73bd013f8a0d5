package com.example.newwind.event;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Illusioner;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

/**
 * Replaces the first freshly spawned, non-raid {@code Vindicator} inside each
 * woodland mansion with a persistent {@code Illusioner}: the vindicator's spawn is
 * cancelled and the illusioner is added at its position instead.
 */
@EventBusSubscriber(modid = "newwind")
public final class MansionIllusionerEventHandler {
    /** Recently converted mansion start chunks (bounded to 256); one illusioner per mansion. */
    private static final Set<Long> MANSION_KEYS = Collections.synchronizedSet(
            Collections.newSetFromMap(new LinkedHashMap<Long, Boolean>(256, 0.75f, true) {
                // Access-ordered map with eviction past 256 entries. Once a mansion's key is
                // evicted, a later fresh vindicator there can be converted again.
                @Override
                protected boolean removeEldestEntry(Map.Entry<Long, Boolean> eldest) {
                    return size() > 256;
                }
            }));

    private MansionIllusionerEventHandler() {
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Vindicators reloaded from disk are never replaced, so saved mansions keep their mobs.
        if (event.loadedFromDisk()) {
            return; // only freshly spawned entities are replaced
        }
        if (!(event.getEntity() instanceof Vindicator vindicator)) {
            return;
        }
        // Leave raid vindicators alone.
        if (vindicator.getCurrentRaid() != null) {
            return;
        }
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        Structure mansion = level.registryAccess().registryOrThrow(Registries.STRUCTURE).get(BuiltinStructures.WOODLAND_MANSION);
        if (mansion == null) {
            return;
        }
        BlockPos pos = vindicator.blockPosition();
        StructureStart start = level.structureManager().getStructureAt(pos, mansion);
        // An invalid start means the position is inside no mansion.
        if (!start.isValid()) {
            return;
        }
        // add() atomically marks the mansion handled and says whether it was not.
        if (!MANSION_KEYS.add(start.getChunkPos().toLong())) {
            return;
        }
        Illusioner illusioner = EntityType.ILLUSIONER.create(level);
        // The key is already recorded, so if creation fails this mansion is not tried again.
        if (illusioner == null) {
            return;
        }
        illusioner.moveTo(vindicator.getX(), vindicator.getY(), vindicator.getZ(),
                vindicator.getYRot(), vindicator.getXRot());
        illusioner.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), MobSpawnType.STRUCTURE, null);
        // Persistent so the replacement does not despawn like a normal hostile mob.
        illusioner.setPersistenceRequired();
        // Cancelling keeps the vindicator out of the level; the illusioner is added in its place.
        event.setCanceled(true);
        level.addFreshEntityWithPassengers(illusioner);
    }
}
