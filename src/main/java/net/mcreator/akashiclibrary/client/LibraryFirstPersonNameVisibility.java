/*
 * Hides the local player's own name tag while it is viewed in first person with no screen open.
 */
package net.mcreator.akashiclibrary.client;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;
import net.neoforged.neoforge.common.util.TriState;

@EventBusSubscriber(modid = "akashic_library", value = Dist.CLIENT)
public final class LibraryFirstPersonNameVisibility {
	private LibraryFirstPersonNameVisibility() {
	}

	/**
	 * LOWEST priority runs this after other name-tag handlers, so this FALSE is the last value set
	 * in this case.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void nameplate(RenderNameTagEvent event) {
		Minecraft mc = Minecraft.getInstance();
		// All four must hold: the entity is the local player, the camera is on that player, the
		// view is first person, and no GUI screen is open. Otherwise earlier handlers' decision
		// stands.
		if (event.getEntity() == mc.player && event.getEntity() == mc.getCameraEntity()
				&& mc.options.getCameraType().isFirstPerson() && mc.screen == null) {
			event.setCanRender(TriState.FALSE);
		}
	}
}
