// Stand-in for Minecraft's net.minecraft.world.item.AxeItem: called members only.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class AxeItem extends DiggerItem {
    public AxeItem(TagKey<Block> blocks, Properties properties) { super(blocks, properties); }
}
