// Stand-in for Minecraft's net.minecraft.world.level.block.CandleCakeBlock: called members only.
package net.minecraft.world.level.block;

public class CandleCakeBlock extends Block {
    public CandleCakeBlock(Properties properties) {
        super(properties);
    }
}
