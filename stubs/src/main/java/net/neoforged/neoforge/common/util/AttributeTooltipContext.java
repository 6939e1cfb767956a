// Stand-in for NeoForge's net.neoforged.neoforge.common.util.AttributeTooltipContext.
package net.neoforged.neoforge.common.util;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.TooltipFlag;

public interface AttributeTooltipContext {
    Player player();

    TooltipFlag flag();
}
