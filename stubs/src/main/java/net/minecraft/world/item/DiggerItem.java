// Stand-in for Minecraft's net.minecraft.world.item.DiggerItem: a tool that mines the blocks of one tag (no tiers).
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class DiggerItem extends Item {
    private final TagKey<Block> blocks;

    public DiggerItem(TagKey<Block> blocks, Properties properties) {
        super(properties);
        this.blocks = blocks;
    }

    @Override public boolean m_8096_(BlockState state) { return blocks != null && state.m_204336_(blocks); }
}
