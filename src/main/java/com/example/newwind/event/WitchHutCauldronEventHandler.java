/*
 * Turns plain cauldrons in newly generated swamp huts into potion cauldrons. onChunkLoad acts only
 * for new chunks on a server level that own a valid swamp-hut start, then queues fillHutCauldrons
 * on the server executor with the hut's bounding box. fillHutCauldrons lists the registered
 * potions minus the excluded base ones, scans every block in the box, and replaces each loaded
 * cauldron with a potion cauldron of random level 1-3 holding a random potion.
 */
package com.example.newwind.event;

import com.example.newwind.block.PotionCauldronBlock;
import com.example.newwind.blockentity.PotionCauldronBlockEntity;
import com.example.newwind.registry.ModBlocks;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.ChunkEvent;

/**
 * Populates witch-hut cauldrons with randomized potions when the hut is first generated.
 */
@EventBusSubscriber(modid = "newwind")
public final class WitchHutCauldronEventHandler {
    /**
     * Only the path of each potion's registry key is compared, so a potion in any namespace whose
     * path matches one of these is excluded.
     */
    private static final Set<String> EXCLUDED_POTION_PATHS = Set.of(
            "empty", "water", "mundane", "thick", "awkward"
    );

    private WitchHutCauldronEventHandler() {
    }

    /**
     * When a swamp-hut structure is first generated, replace all vanilla cauldrons
     * inside its bounding box with {@link PotionCauldronBlock}s filled with a
     * random potion.
     */
    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        // isNewChunk is true only for chunks generated now, so huts loaded from disk are left
        // alone and cauldrons are not refilled on every load.
        if (!event.isNewChunk()) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        ChunkAccess chunk = event.getChunk();
        Structure swampHut = level.registryAccess()
                .registryOrThrow(Registries.STRUCTURE)
                .get(BuiltinStructures.SWAMP_HUT);
        if (swampHut == null) return;

        // Does this chunk own a swamp-hut start?
        StructureStart start = chunk.getStartForStructure(swampHut);
        if (start == null || !start.isValid()) return;
        // Only process in the chunk that owns the origin to avoid duplicate work.
        if (!start.getChunkPos().equals(chunk.getPos())) return;

        // The box covers the whole hut, which can reach into neighbouring chunks; those positions
        // are handled only if loaded when the task runs.
        BoundingBox bounds = start.getBoundingBox();

        // Hand block placement to the server executor instead of doing it inside the load event.
        level.getServer().execute(() -> fillHutCauldrons(level, bounds));
    }

    private static void fillHutCauldrons(ServerLevel level, BoundingBox bounds) {
        // Gather potion holders, excluding the non-functional ones.
        List<Holder.Reference<Potion>> potions = level.registryAccess()
                .registryOrThrow(Registries.POTION)
                .holders()
                .filter(h -> h.unwrapKey()
                        .map(k -> !EXCLUDED_POTION_PATHS.contains(k.location().getPath()))
                        .orElse(false))
                .toList();
        // With every potion excluded, nextInt(0) below would throw, so the method returns first.
        if (potions.isEmpty()) return;

        RandomSource random = level.getRandom();

        // betweenClosed includes both corners and reuses one mutable position across iterations,
        // which is why an immutable copy is taken before use.
        for (BlockPos pos : BlockPos.betweenClosed(
                bounds.minX(), bounds.minY(), bounds.minZ(),
                bounds.maxX(), bounds.maxY(), bounds.maxZ())) {

            // Positions in chunks that are not loaded are skipped instead of forcing a load, so
            // any cauldron there stays plain.
            if (!level.isLoaded(pos)) continue;
            if (!level.getBlockState(pos).is(Blocks.CAULDRON)) continue;

            // Each cauldron rolls its own potion and level, so one hut can hold different potions.
            Holder<Potion> potion = potions.get(random.nextInt(potions.size()));
            int liquidLevel = 1 + random.nextInt(3); // 1-3

            BlockPos imm = pos.immutable();
            // UPDATE_ALL notifies neighbours and clients. The block entity is read only after the
            // new state is placed.
            level.setBlock(
                    imm,
                    ModBlocks.POTION_CAULDRON.get().defaultBlockState()
                            .setValue(LayeredCauldronBlock.LEVEL, liquidLevel),
                    Block.UPDATE_ALL
            );
            // If the placed block has no PotionCauldronBlockEntity, the cauldron keeps its default
            // contents.
            if (level.getBlockEntity(imm) instanceof PotionCauldronBlockEntity pcbe) {
                // Only the potion is set, with no custom colour and no extra effects.
                pcbe.setContents(new PotionContents(Optional.of(potion), Optional.empty(), List.of()));
            }
        }
    }
}
