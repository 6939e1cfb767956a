/*
 * Listens on the client for TacZ gun shoot, fire and reload events at highest priority, so it runs
 * before lower-priority listeners. Each handler cancels its event only when the event reports the
 * logical client side and the shared blocked() check agrees.
 */
package net.mcreator.akashiclibrary.client.profession;

import com.tacz.guns.api.event.common.GunFireEvent;
import com.tacz.guns.api.event.common.GunReloadEvent;
import com.tacz.guns.api.event.common.GunShootEvent;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.LogicalSide;
import net.neoforged.fml.common.EventBusSubscriber;

@EventBusSubscriber(modid = "akashic_library", value = Dist.CLIENT)
public final class LibraryClientGunRestriction {
	private LibraryClientGunRestriction() {
	}

	/**
	 * Always false, so the handlers below never cancel TacZ shooting, firing, or
	 * reload.
	 */
	private static boolean blocked() {
		return false;
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void shoot(GunShootEvent event) {
		// The side check leaves alone events posted on the logical server, such as those from an
		// integrated single-player server running in the same client.
		if (event.getLogicalSide() == LogicalSide.CLIENT && blocked())
			event.setCanceled(true);
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void fire(GunFireEvent event) {
		if (event.getLogicalSide() == LogicalSide.CLIENT && blocked())
			event.setCanceled(true);
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void reload(GunReloadEvent event) {
		if (event.getLogicalSide() == LogicalSide.CLIENT && blocked())
			event.setCanceled(true);
	}
}
