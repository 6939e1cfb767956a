// Stand-in for Minecraft's net.minecraft.world.level.block.StemBlock: called members only.
package net.minecraft.world.level.block;

public class StemBlock extends BushBlock {
    public StemBlock(Properties properties) {
        super(properties);
    }
}
