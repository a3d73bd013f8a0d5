// Stand-in for Minecraft's ChunkAccess: a 16x16 column of a level with its structure starts and references.
package net.minecraft.world.level.chunk;

import it.unimi.dsi.fastutil.longs.LongSet;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import org.jetbrains.annotations.Nullable;

public class ChunkAccess {
    private final Level level;
    private final ChunkPos pos;
    private final Map<Structure, StructureStart> starts = new HashMap<>();
    private final Map<Structure, LongSet> references = new HashMap<>();

    public ChunkAccess(Level level, ChunkPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public ChunkPos getPos() { return pos; }
    public Level getLevel() { return level; }

    @Nullable
    public StructureStart getStartForStructure(Structure structure) { return starts.get(structure); }

    public void setStartForStructure(Structure structure, StructureStart start) { starts.put(structure, start); }

    /**
     * This getter and getAllReferences hand out the live maps, which callers may edit; Minecraft
     * returns unmodifiable views.
     */
    public Map<Structure, StructureStart> getAllStarts() { return starts; }

    public Map<Structure, LongSet> getAllReferences() { return references; }
}
