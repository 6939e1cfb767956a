/*
 * Hooks the client-only renderer registration event on the mod bus and binds each entity type to a
 * renderer constructor. The types are the registry objects of LibraryContentEntityRegistry plus
 * one vanilla type.
 */
package net.mcreator.akashiclibrary.client.boss;

import net.mcreator.akashiclibrary.content.LibraryContentEntityRegistry;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Binds the boss, support and projectile types to their renderers. The Ender Dragon gets the
 * Sovereign renderer, which falls back to the vanilla model outside the End.
 */
@Mod.EventBusSubscriber(modid = "akashic_library", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class BossRenderers {
	/**
	 * The get calls resolve registry objects, which works here because renderer registration runs
	 * after the entity registry has been filled.
	 */
	@SubscribeEvent
	public static void register(EntityRenderersEvent.RegisterRenderers event) {
		event.registerEntityRenderer(LibraryContentEntityRegistry.CHUPACABRA.get(), ChupacabraRenderer::new);
		event.registerEntityRenderer(LibraryContentEntityRegistry.GEYSER_SALAMANDER.get(), GeyserSalamanderRenderer::new);
		event.registerEntityRenderer(LibraryContentEntityRegistry.SALT_CRAB.get(), SaltCrabRenderer::new);
		event.registerEntityRenderer(LibraryContentEntityRegistry.AZURE_PREDATOR.get(), DragonflyRenderer::new);
		event.registerEntityRenderer(LibraryContentEntityRegistry.MOKELE.get(), MokeleRenderer::new);
		event.registerEntityRenderer(LibraryContentEntityRegistry.MOTHMAN.get(), MothmanRenderer::new);
		event.registerEntityRenderer(LibraryContentEntityRegistry.DEVOURER.get(), DevourerRenderer::new);
		// Projectile and support types use renderer classes nested in their owner's renderer class
		// rather than renderers in files of their own.
		event.registerEntityRenderer(LibraryContentEntityRegistry.DEVOURER_BOLT.get(), DevourerRenderer.Bolt::new);
		event.registerEntityRenderer(LibraryContentEntityRegistry.BOSS_SUPPORT.get(), BossSupportRenderers.Node::new);
		event.registerEntityRenderer(LibraryContentEntityRegistry.BOSS_SUPPORT_SHOT.get(), BossSupportRenderers.Shot::new);
		event.registerEntityRenderer(EntityType.f_20565_, SovereignDragonRenderer::new);
	}

	/**
	 * The class only holds the static listener, so it is never instantiated.
	 */
	private BossRenderers() {
	}
}
