/*
 * Server-side event handlers that record a one-time EMC display unlock and tell the player's
 * client about it. Opening a menu that EmcUnlockProgress recognises sets the flag in the player's
 * persistent data, and shows the unlock message through m_5661_ only the first time. That path,
 * login, respawn and dimension change each send a LibraryEmcUnlockPayload carrying the player's
 * m_20148_ value and the current flag, so the client's copy is refreshed.
 */
package net.mcreator.akashiclibrary.integration.emc;

import net.mcreator.akashiclibrary.network.LibraryEmcUnlockPayload;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class EmcUnlockEvents {
	@SubscribeEvent
	public static void opened(PlayerContainerEvent.Open event) {
		// Client-side players and unrelated menus are ignored; the menu is matched by its runtime
		// class, so subclasses of a listed menu count too.
		if (!(event.getEntity() instanceof ServerPlayer player) || !EmcUnlockProgress.isTransmutationMenu(event.getContainer().getClass()))
			return;
		if (EmcUnlockProgress.unlock(player.getPersistentData()))
			player.m_5661_(Component.m_237115_("message.akashic_library.emc_unlocked"), true);
		// Sync runs even when the player was already unlocked, so the flag is resent on every
		// matching open.
		sync(player);
	}

	@SubscribeEvent
	public static void login(PlayerEvent.PlayerLoggedInEvent e) {
		sync(e.getEntity());
	}

	@SubscribeEvent
	public static void respawn(PlayerEvent.PlayerRespawnEvent e) {
		sync(e.getEntity());
	}

	@SubscribeEvent
	public static void dimension(PlayerEvent.PlayerChangedDimensionEvent e) {
		sync(e.getEntity());
	}

	/**
	 * Only a ServerPlayer gets a packet; any other Player passed here sends nothing.
	 */
	private static void sync(Player player) {
		if (player instanceof ServerPlayer server)
			PacketDistributor.sendToPlayer(server, new LibraryEmcUnlockPayload(server.m_20148_(), EmcUnlockProgress.unlocked(server.getPersistentData())));
	}

	private EmcUnlockEvents() {
	}
}
