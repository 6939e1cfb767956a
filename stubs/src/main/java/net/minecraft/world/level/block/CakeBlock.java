// Stand-in for Minecraft's net.minecraft.world.level.block.CakeBlock: called members only.
package net.minecraft.world.level.block;

public class CakeBlock extends Block {
    public CakeBlock(Properties properties) {
        super(properties);
    }
}
