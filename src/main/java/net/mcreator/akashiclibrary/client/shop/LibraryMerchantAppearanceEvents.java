/*
 * Replaces the client rendering of villagers with custom humanoid renderers chosen by each
 * villager's merchant appearance index. A mod-bus handler builds six renderers, one per index from
 * 0 to 5, when entity layers are added. A game-bus handler cancels the normal render of each
 * villager whose index has a renderer and draws it with that renderer instead. The cast assumes
 * every Villager carries LibraryMerchantAppearance.
 */
package net.mcreator.akashiclibrary.client.shop;

import net.mcreator.akashiclibrary.shop.LibraryMerchantAppearance;
import net.minecraft.world.entity.npc.Villager;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RenderLivingEvent;

@EventBusSubscriber(modid = "akashic_library", value = Dist.CLIENT)
public final class LibraryMerchantAppearanceEvents {
	/**
	 * Stays null until Setup runs, and render does nothing before then.
	 */
	private static LibraryMerchantHumanRenderer[] renderers;

	@SubscribeEvent
	public static void render(RenderLivingEvent.Pre<?, ?> event) {
		// Skips events fired by these renderers themselves, so drawing through them doesn't
		// re-enter this handler.
		if (renderers == null || (Object) event.getRenderer() instanceof LibraryMerchantHumanRenderer
				|| !(event.getEntity() instanceof Villager npc))
			return;
		int type = ((LibraryMerchantAppearance) npc).akashic$getMerchantAppearance();
		// Appearance 6 shares the look of appearance 3.
		if (type == 6)
			type = 3;
		// Indices outside 0–5, including negative ones, keep the normal villager rendering.
		if (type < 0 || type >= renderers.length)
			return;
		event.setCanceled(true);
		renderers[type].render(npc, npc.getYRot(), event.getPartialTick(), event.getPoseStack(),
				event.getMultiBufferSource(), event.getPackedLight());
	}

	@EventBusSubscriber(modid = "akashic_library", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
	public static final class Setup {
		@SubscribeEvent
		public static void layers(EntityRenderersEvent.AddLayers event) {
			// Array position equals appearance index, and render remaps index 6 onto 3.
			renderers = new LibraryMerchantHumanRenderer[6];
			for (int i = 0; i < 6; i++)
				renderers[i] = new LibraryMerchantHumanRenderer(event.getContext(), i);
		}
	}
}
