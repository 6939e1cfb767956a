// Stand-in for Minecraft's net.minecraft.world.level.block.BaseEntityBlock: called members only.
package net.minecraft.world.level.block;

public abstract class BaseEntityBlock extends Block implements EntityBlock {
    protected BaseEntityBlock(Properties properties) {
        super(properties);
    }
}
