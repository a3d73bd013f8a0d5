// Stand-in for Minecraft's Path: the nodes towards a target (the stand-in navigation walks straight, so often none).
package net.minecraft.world.level.pathfinder;

import java.util.List;
import net.minecraft.core.BlockPos;

public class Path {
    private final List<Node> nodes;
    private final BlockPos target;
    private int nextNodeIndex;

    /**
     * Ignores reached, which Minecraft keeps.
     */
    public Path(List<Node> nodes, BlockPos target, boolean reached) {
        this.nodes = nodes;
        this.target = target;
    }

    public BlockPos getTarget() { return target; }
    public boolean isDone() { return nextNodeIndex >= nodes.size(); }
}
