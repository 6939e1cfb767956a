/*
 * Draws a toggle bar below the library grid and, while it is on, turns an item click into a
 * confirm prompt that sends a gold-registration request for that item's id to the server.
 * LibraryReadyFilter drives it: its render and click call in here first, and its grid clicks call
 * select while enabled is true.
 */
package net.mcreator.akashiclibrary.client.library;

import net.mcreator.akashiclibrary.network.LibraryGoldRegisterPayload;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.mcreator.akashiclibrary.util.LibraryCollectionHelper;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

public final class LibraryGoldRegistration {
    /**
     * Shared toggle read by LibraryReadyFilter.click to send grid clicks to select instead of a
     * direct registration packet.
     */
    public static boolean enabled;

    public static void render(GuiGraphics graphics, int left, int top) {
        graphics.fill(left + 8, top + 219, left + 248, top + 239, enabled ? 0xFF535320 : 0xFF303030);
        graphics.renderOutline(left + 8, top + 219, 240, 20, 0xFF888888);
        graphics.drawCenteredString(Minecraft.getInstance().font, enabled ? "골드 등록 ON · 아이템 선택 (10만 골드)" : "골드 대리 등록: OFF · 10만 골드",
                left + 128, top + 225, 0xFFFFFF80);
    }

    public static boolean click(int left, int top, int mouseX, int mouseY) {
        // The hit box is the 240 by 20 strip drawn by render, from left+8 to left+248 and top+219
        // to top+239; clicks outside it return false so the caller keeps handling them.
        if (mouseX < left + 8 || mouseX >= left + 248 || mouseY < top + 219 || mouseY >= top + 239) return false;
        enabled = !enabled;
        // Turning gold mode on switches the ready filter to its catalog list of unregistered
        // items, so the grid offers every unregistered item rather than only those in the
        // inventory.
        if (enabled) { LibraryReadyFilter.enabled = false; LibraryReadyFilter.hideRegistered = true; }
        return true;
    }

    public static void select(ItemStack stack) {
        Minecraft mc = Minecraft.getInstance();
        Screen parent = mc.screen;
        String id = LibraryCollectionHelper.getItemId(stack.getItem());
        // Already registered ids get no prompt.
        if (LibraryClientCollection.isRegistered(id)) return;
        // The callback restores the screen that was open before the prompt on either answer, and
        // only a yes sends the payload.
        mc.setScreen(new ConfirmScreen(yes -> {
            mc.setScreen(parent);
            if (yes) PacketDistributor.sendToServer(new LibraryGoldRegisterPayload(id));
        }, LibraryText.literal("100,000골드로 대리 등록할까요?"),
                Component.empty().append(stack.getHoverName()).append(" [" + id + "]\n도감에 등록되어 AP와 세트 조건에 반영됩니다. 실물 아이템은 지급되지 않습니다."),
                LibraryText.literal("10만 골드 소비 · 등록"), LibraryText.literal("취소")));
    }
}
