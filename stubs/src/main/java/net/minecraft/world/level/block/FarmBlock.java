// Stand-in for Minecraft's net.minecraft.world.level.block.FarmBlock: called members only.
package net.minecraft.world.level.block;

public class FarmBlock extends Block {
    public FarmBlock(Properties properties) {
        super(properties);
    }
}
