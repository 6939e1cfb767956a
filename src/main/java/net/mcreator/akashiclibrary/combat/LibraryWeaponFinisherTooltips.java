/*
 * A client-side tooltip hook for three named weapons from other mods: it strips their finisher
 * description lines and adds a dark gray note saying those finishers are disabled.
 */
package net.mcreator.akashiclibrary.combat;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library", value = Dist.CLIENT)
public final class LibraryWeaponFinisherTooltips {
    private LibraryWeaponFinisherTooltips() {}

    @SubscribeEvent
    public static void tooltip(ItemTooltipEvent event) {
        // This is the item's registry id as namespace:path text, and any other item leaves the
        // tooltip untouched.
        String id = BuiltInRegistries.f_257033_.m_7981_(event.getItemStack().m_41720_()).toString();
        if (!id.equals("soulsweapons:mehrunes_razor") && !id.equals("simplyswords:watcher_claymore")
                && !id.equals("mowziesmobs:spear")) return;
        // Lines are matched by translation key, not displayed text, so removal works in any
        // language. Lines without translatable contents are kept.
        event.getToolTip().removeIf(line -> {
            ComponentContents content = line.m_214077_();
            return content instanceof TranslatableContents translatable && (translatable.m_237508_().equals("item.mowziesmobs.spear.text.1")
                    || translatable.m_237508_().equals("item.simplyswords.watchersworditem.claymore.tooltip3"));
        });
        event.getToolTip().add(Component.m_237115_("tooltip.akashic_library.weapon_finishers_disabled").m_130940_(ChatFormatting.DARK_GRAY));
    }
}
