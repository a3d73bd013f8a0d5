// Stand-in for Minecraft's StructureStart: where a placed structure starts and what box it covers.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.world.level.ChunkPos;
import org.jetbrains.annotations.Nullable;

public class StructureStart {
    public static final StructureStart INVALID_START = new StructureStart(null, new ChunkPos(0, 0), null);

    @Nullable private final Structure structure;
    private final ChunkPos chunkPos;
    @Nullable private final BoundingBox boundingBox;

    public StructureStart(@Nullable Structure structure, ChunkPos chunkPos, @Nullable BoundingBox boundingBox) {
        this.structure = structure;
        this.chunkPos = chunkPos;
        this.boundingBox = boundingBox;
    }

    /**
     * Validity depends on a structure and box being set; Minecraft's depends on the start having
     * pieces.
     */
    public boolean isValid() { return structure != null && boundingBox != null; }
    public ChunkPos getChunkPos() { return chunkPos; }
    public BoundingBox getBoundingBox() { return boundingBox; }
}
