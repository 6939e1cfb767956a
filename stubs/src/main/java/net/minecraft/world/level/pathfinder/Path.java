// Stand-in for Minecraft's net.minecraft.world.level.pathfinder.Path: called members only.
package net.minecraft.world.level.pathfinder;

import java.util.List;
import net.minecraft.core.BlockPos;

/**
 * Nodes here are plain block positions, whereas Minecraft's Path holds pathfinder Node objects.
 */
public class Path {
    private final List<BlockPos> nodes;
    private final BlockPos target;
    private final boolean reached;
    private int nextNodeIndex;

    public Path(List<BlockPos> nodes, BlockPos target, boolean reached) {
        this.nodes = nodes;
        this.target = target;
        this.reached = reached;
    }

    public boolean canReach() { return reached; }
    public boolean m_77403_() { return canReach(); }

    public BlockPos getTarget() { return target; }

    public int getNodeCount() { return nodes.size(); }

    public boolean isDone() { return nextNodeIndex >= nodes.size(); }

    public void advance() { nextNodeIndex++; }
}
