// Stand-in for Minecraft's Path: the nodes towards a target (the stand-in navigation walks straight, so often none).
package net.minecraft.world.level.pathfinder;

import java.util.List;
import net.minecraft.core.BlockPos;
import org.jetbrains.annotations.Nullable;

public class Path {
    private final List<Node> nodes;
    private final BlockPos target;
    private final boolean reached;
    private int nextNodeIndex;

    public Path(List<Node> nodes, BlockPos target, boolean reached) {
        this.nodes = nodes;
        this.target = target;
        this.reached = reached;
    }

    public BlockPos getTarget() { return target; }
    public boolean isDone() { return nextNodeIndex >= nodes.size(); }
}
