package net.mcreator.akashiclibrary.content;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

@EventBusSubscriber(modid = "akashic_library", bus = EventBusSubscriber.Bus.MOD)
public final class LibraryContentEntityEvents {
	/**
	 * The entity type needs default attributes registered here. applyDefinition then overrides
	 * them per instance.
	 */
	@SubscribeEvent
	public static void attributes(EntityAttributeCreationEvent event) {
		event.put(LibraryContentEntityRegistry.CUSTOM_MONSTER.get(), LibraryCustomMonsterEntity.attributes().build());
	}
}
