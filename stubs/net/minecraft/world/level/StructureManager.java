// Stand-in for Minecraft's StructureManager: finds the structure starts kept in a level's chunks.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
    private final Level level;

    public StructureManager(Level level) { this.level = level; }

    /** The start of {@code structure} whose bounding box contains {@code pos}, or {@link StructureStart#INVALID_START}. */
    public StructureStart getStructureAt(BlockPos pos, Structure structure) {
        for (ChunkAccess chunk : level.loadedChunks()) {
            StructureStart start = chunk.getStartForStructure(structure);
            if (start != null && start.isValid() && start.getBoundingBox().isInside(pos)) return start;
        }
        return StructureStart.INVALID_START;
    }

}
