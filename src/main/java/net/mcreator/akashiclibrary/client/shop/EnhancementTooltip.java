/*
 * Adds enhancement lines to client item tooltips for stacks that carry applied material ids. It
 * reads a snapshot tag once and adds a header with the material count, plus a note when the stored
 * kind is BOOK. It then adds one line for each non-zero effect, in the enum's declaration order.
 * Holding Shift also lists a detail line and the contributing materials under each effect; without
 * Shift, a hint line is appended at the end.
 */
package net.mcreator.akashiclibrary.client.shop;

import java.util.List;

import net.mcreator.akashiclibrary.enhancement.EnhancementCatalog;
import net.mcreator.akashiclibrary.enhancement.EnhancementData;
import net.mcreator.akashiclibrary.enhancement.EnhancementMath;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@EventBusSubscriber(modid = "akashic_library", value = Dist.CLIENT)
public final class EnhancementTooltip {
    @SubscribeEvent
    public static void tooltip(ItemTooltipEvent event) {
        List<String> ids = EnhancementData.applied(event.getItemStack());
        // Stacks with no applied materials keep their tooltip unchanged.
        if (ids.isEmpty()) return;
        List<Component> lines = event.getToolTip();
        CompoundTag data = EnhancementData.snapshot(event.getItemStack());
        lines.add(LibraryText.literal("[재료 강화 · " + ids.size() + "종 적용]").withStyle(ChatFormatting.GOLD));
        if (data.getString("kind").equals("BOOK")) lines.add(LibraryText.literal("마법책 슬롯 착용 시 적용 · 코덱스 주문 포함").withStyle(ChatFormatting.YELLOW));
        for (EnhancementMath.Effect effect : EnhancementMath.Effect.values()) {
            double value = EnhancementData.value(data, effect);
            // Effects that add up to exactly zero are left out of the tooltip.
            if (value == 0) continue;
            lines.add(LibraryText.literal(effect.label + " " + EnhancementData.formatted(effect, value)).withStyle(ChatFormatting.AQUA));
            if (Screen.hasShiftDown()) {
                lines.add(LibraryText.literal("  " + EnhancementData.detail(data, effect)).withStyle(ChatFormatting.GRAY));
                for (String id : ids) {
                    EnhancementCatalog.Material material = EnhancementCatalog.BY_ID.get(id);
                    EnhancementMath.Kind kind = EnhancementData.kind(event.getItemStack());
                    // A material is listed only under the effect it gives for this item's kind.
                    // Proc effects show just the material name, while the others show that
                    // material's share from the "contributions" compound, keyed by id.
                    if (material != null && kind != null && material.effect(kind) == effect)
                        lines.add(LibraryText.literal("  · " + material.name() + (effect.proc ? ""
                                : " " + EnhancementData.formatted(effect, data.getCompound("contributions").getDouble(id)))).withStyle(ChatFormatting.DARK_GRAY));
                }
            }
        }
        // The hint appears only while Shift is released, the same condition that hides the detail
        // lines.
        if (!Screen.hasShiftDown()) lines.add(LibraryText.literal("Shift: 재료·발동 상세").withStyle(ChatFormatting.GRAY));
    }
}
