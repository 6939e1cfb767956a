/*
 * Registers client-side screen factories against the mod's two menu types when the client
 * registers menu screens, so opening either menu on the client builds the matching GUI screen.
 */
package net.mcreator.akashiclibrary.init;

import net.mcreator.akashiclibrary.client.gui.LibraryGUIScreen;
import net.mcreator.akashiclibrary.client.gui.LibraryStatsGUIScreen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@EventBusSubscriber(value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class AkashicLibraryModScreens {
	/**
	 * Runs only on the client because of the Dist.CLIENT subscriber; the menu holders must already
	 * be registered when this event fires, since get() is called here.
	 */
	@SubscribeEvent
	public static void clientLoad(RegisterMenuScreensEvent event) {
		event.register(AkashicLibraryModMenus.LIBRARY_GUI.get(), LibraryGUIScreen::new);
		event.register(AkashicLibraryModMenus.LIBRARY_STATS_GUI.get(), LibraryStatsGUIScreen::new);
	}

	/**
	 * A callback contract that lets a screen receive a state change for one named element, with
	 * the element type as an int and the state left as an untyped Object.
	 */
	public interface ScreenAccessor {
		void updateMenuState(int elementType, String name, Object elementState);
	}
}
