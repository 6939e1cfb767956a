/*
 * Adds a dark gray line to the client tooltip of every food item, saying whether it is a prepared
 * meal or a simple food according to MealSaturation.prepared.
 */
package net.mcreator.akashiclibrary.food;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library", value = Dist.CLIENT)
public final class MealTooltip {
    @SubscribeEvent
    public static void food(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        // Items with no food properties for the viewing entity get no extra line.
        if (stack.getFoodProperties(event.getEntity()) == null) return;
        event.getToolTip().add(Component.m_237115_(MealSaturation.prepared(stack)
                ? "tooltip.akashic_library.prepared_meal"
                : "tooltip.akashic_library.simple_food").m_130940_(ChatFormatting.DARK_GRAY));
    }
}
