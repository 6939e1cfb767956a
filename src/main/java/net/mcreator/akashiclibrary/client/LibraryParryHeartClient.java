/*
 * Keeps the latest parry-heart snapshot the server sent for this player and dimension and draws it
 * as a panel in the top-left corner of the HUD. state() stores a packet only when it is valid and
 * matches the local player's UUID and current dimension; hud() repeats the match because the
 * player can change dimension after a snapshot arrives. The snapshot is dropped on login and
 * logout, and snapshot() hands it, possibly null, to other client code.
 */
package net.mcreator.akashiclibrary.client;

import net.mcreator.akashiclibrary.network.LibraryParryHeartPayload;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library", value = Dist.CLIENT)
public final class LibraryParryHeartClient {
	private static final ResourceLocation ICON = new ResourceLocation("akashic_library:textures/gui/spell_icons/parry_heart.png");
	/**
	 * Null until a matching packet arrives, and again after login or logout.
	 */
	private static LibraryParryHeartPayload display;

	private LibraryParryHeartClient() {
	}

	public static void state(LibraryParryHeartPayload packet) {
		Minecraft minecraft = Minecraft.m_91087_();
		if (packet.valid() && minecraft.f_91074_ != null && minecraft.f_91073_ != null
				&& packet.player().equals(minecraft.f_91074_.m_20148_())
				&& packet.dimension().equals(minecraft.f_91073_.m_46472_().m_135782_()))
			display = packet;
	}

	public static LibraryParryHeartPayload snapshot() {
		return display;
	}

	@SubscribeEvent
	public static void login(ClientPlayerNetworkEvent.LoggingIn event) {
		display = null;
	}

	@SubscribeEvent
	public static void logout(ClientPlayerNetworkEvent.LoggingOut event) {
		display = null;
	}

	@SubscribeEvent
	public static void hud(RenderGuiEvent.Post event) {
		Minecraft minecraft = Minecraft.m_91087_();
		LibraryParryHeartPayload state = display;
		// Nothing is drawn when the options flag checked here is set, a screen is open, the
		// snapshot belongs to another player or dimension, or it is unavailable while holding zero
		// stacks.
		if (state == null || minecraft.f_91074_ == null || minecraft.f_91073_ == null
				|| minecraft.f_91066_.f_92062_ || minecraft.f_91080_ != null
				|| !state.player().equals(minecraft.f_91074_.m_20148_())
				|| !state.dimension().equals(minecraft.f_91073_.m_46472_().m_135782_())
				|| (!state.available() && state.stacks() == 0))
			return;
		GuiGraphics graphics = event.getGuiGraphics();
		String title = "\ud328\ub9c1\ud558\ud2b8 " + (state.enabled() ? "ON" : "OFF")
				+ " \u00b7 " + state.stacks() + "/10";
		// When enabled the detail line shows stacks times 5 percent, so 4 stacks show +20; the
		// title shows stacks out of a fixed 10.
		String detail = state.enabled()
				? "\ud53c\ud574 +" + state.stacks() * 5
						+ "% \u00b7 \ud328\ub9c1 0.5\ucd08 \u00b7 \uc131\uacf5 \uc2dc \ubc18\uaca9"
				: "\uc2a4\ud0dd \ubcf4\uc874 \u00b7 \ud53c\ud574 \uc99d\uac00 / \ud328\ub9c1 \ubcf4\uc815 / \ubc18\uaca9 \uc911\uc9c0";
		// The background width fits the wider of the two text lines plus 38 pixels for the icon
		// and margins, so neither line overflows the panel.
		graphics.m_280509_(5, 5, 38 + Math.max(minecraft.f_91062_.m_92895_(title),
				minecraft.f_91062_.m_92895_(detail)), 36, 0x88000000);
		graphics.m_280163_(ICON, 8, 8, 0, 0, 24, 24, 24, 24);
		graphics.m_280488_(minecraft.f_91062_, title, 37, 9, state.enabled() ? 0xFFD76A
				: 0xBBBBBB);
		graphics.m_280488_(minecraft.f_91062_, detail, 37, 22, 0xDDDDDD);
	}
}
