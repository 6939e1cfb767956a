/*
 * Adds a lock-editing mode to the player inventory screen and draws a padlock over locked items in
 * any container screen. Each inventory screen init records that screen and resets editing to off,
 * and the button or toggle() flips the shared editing flag. While editing is on for that same
 * screen, click() swallows slot clicks and sends the server a lock request instead. renderLocks
 * runs for every container screen and reads the lock state from each item stack.
 */
package net.mcreator.akashiclibrary.client.library;

import net.mcreator.akashiclibrary.network.LibraryCollectionLockPayload;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.mcreator.akashiclibrary.util.LibraryCollectionLock;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library", value = Dist.CLIENT)
public final class LibraryCollectionLockUI {
	/**
	 * The inventory screen that edit mode belongs to; editing only applies while this exact
	 * instance is open.
	 */
	private static InventoryScreen editingScreen;
	private static boolean editing;

	@SubscribeEvent
	public static void init(ScreenEvent.Init.Post e) {
		if (!(e.getScreen() instanceof InventoryScreen screen))
			return;
		editingScreen = screen;
		// Every init, including a re-init of the same screen, starts with editing off.
		editing = false;
		// The button is skipped when ftblibrary is loaded. It sits 23 pixels above the panel but
		// never above the window top: with guiTop 10 it goes to y = max(0, -13) = 0.
		if (!ModList.get().isLoaded("ftblibrary"))
			e.addListener(Button.m_253074_(label(), b -> {
				editing = !editing;
				// The label is rebuilt after the flip so it shows the new ON/OFF state.
				b.m_93666_(label());
			}).m_252987_(screen.getGuiLeft(), Math.max(0, screen.getGuiTop() - 23), 176, 20)
					.m_257505_(Tooltip.m_257550_(Component.m_237113_("ON에서 소지품을 클릭하면 도감 등록 잠금 전환\nOFF에서 일반 이동"))).m_253136_());
	}

	private static Component label() {
		return Component.m_237113_("도감 잠금 편집: " + (editing ? "ON" : "OFF"));
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void click(ScreenEvent.MouseButtonPressed.Pre e) {
		if (!(e.getScreen() instanceof InventoryScreen screen) || screen != editingScreen || !editing)
			return;
		Slot slot = screen.getSlotUnderMouse();
		if (slot == null)
			return;
		// Once a slot is under the mouse, the click is cancelled before the checks below, so no
		// slot click moves items in edit mode even when no request is sent.
		e.setCanceled(true);
		LocalPlayer player = Minecraft.m_91087_().f_91074_;
		// A request goes out only for the left button, a slot in the player's own inventory, a
		// non-empty item and an empty cursor stack.
		if (e.getButton() != 0 || player == null || slot.f_40218_ != player.m_150109_() || slot.m_7993_().m_41619_()
				|| !screen.m_6262_().m_142621_().m_41619_())
			return;
		// The payload carries the inverted current state, so the server gets the wanted lock value
		// rather than a toggle. It also gets a copy of the stack.
		PacketDistributor.sendToServer(new LibraryCollectionLockPayload(screen.m_6262_().f_38840_, slot.f_40219_,
				slot.m_7993_().m_41777_(), !LibraryCollectionLock.isLocked(slot.m_7993_())));
	}

	public static boolean isEditing() {
		// This is false once another screen replaces the one edit mode started on, even if the
		// flag is still set.
		return editing && Minecraft.m_91087_().f_91080_ == editingScreen;
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void renderLocks(ScreenEvent.Render.Post e) {
		if (!(e.getScreen() instanceof AbstractContainerScreen<?> screen))
			return;
		GuiGraphics g = e.getGuiGraphics();
		g.m_280262_();
		// The pose is pushed and moved to z 350 so the padlock draws over item icons, then popped
		// after the loop.
		g.m_280168_().m_85836_();
		g.m_280168_().m_252880_(0, 0, 350);
		for (Slot slot : screen.m_6262_().f_38839_) {
			if (!slot.m_6659_() || !LibraryCollectionLock.isLocked(slot.m_7993_()))
				continue;
			int x = screen.getGuiLeft() + slot.f_40220_;
			int y = screen.getGuiTop() + slot.f_40221_;
			// Fills a 7 by 8 padlock in the slot's top-left corner: a dark backing, a light
			// shackle, a gold body and a dark keyhole.
			g.m_280509_(x, y, x + 7, y + 8, 0xDD171717);
			g.m_280509_(x + 2, y, x + 5, y + 1, 0xFFE8E8E8);
			g.m_280509_(x + 1, y + 1, x + 2, y + 4, 0xFFE8E8E8);
			g.m_280509_(x + 5, y + 1, x + 6, y + 4, 0xFFE8E8E8);
			g.m_280509_(x + 1, y + 3, x + 6, y + 7, 0xFFFFCC35);
			g.m_280509_(x + 3, y + 4, x + 4, y + 6, 0xFF382900);
		}
		g.m_280262_();
		g.m_280168_().m_85849_();
	}

	public static void toggle() {
		if (!(Minecraft.m_91087_().f_91080_ instanceof InventoryScreen screen))
			return;
		// On a screen that edit mode has not seen yet, the flag is first reset, so the first
		// toggle there always turns editing on.
		if (editingScreen != screen) {
			editingScreen = screen;
			editing = false;
		}
		editing = !editing;
		if (Minecraft.m_91087_().f_91074_ != null)
			Minecraft.m_91087_().f_91074_.m_5661_(label(), true);
	}
}
