// Stand-in for Minecraft's net.minecraft.world.level.block.LeavesBlock: called members only.
package net.minecraft.world.level.block;

public class LeavesBlock extends Block {
    public LeavesBlock(Properties properties) {
        super(properties);
    }
}
