/*
 * Supplies the attribute sets for the mod's mob types during EntityAttributeCreationEvent on the
 * mod bus. Each holder from LibraryContentEntityRegistry is paired with the attributes() builder
 * of the class it spawns, so a new mob type registered there needs a matching line here.
 */
package net.mcreator.akashiclibrary.content;

import net.mcreator.akashiclibrary.boss.chupacabra.ChupacabraEntity;
import net.mcreator.akashiclibrary.boss.devourer.DevourerEntity;
import net.mcreator.akashiclibrary.boss.dragonfly.DragonflyEntity;
import net.mcreator.akashiclibrary.boss.geyser.GeyserSalamanderEntity;
import net.mcreator.akashiclibrary.boss.mokele.MokeleEntity;
import net.mcreator.akashiclibrary.boss.mothman.MothmanEntity;
import net.mcreator.akashiclibrary.boss.salt.SaltCrabEntity;
import net.mcreator.akashiclibrary.boss.support.BossSupportEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

@EventBusSubscriber(modid = "akashic_library", bus = EventBusSubscriber.Bus.MOD)
public final class LibraryContentEntityEvents {
	@SubscribeEvent
	public static void attributes(EntityAttributeCreationEvent event) {
		// These are only defaults; LibraryCustomMonsterEntity.applyDefinition later overwrites the
		// base values for each instance.
		event.put(LibraryContentEntityRegistry.CUSTOM_MONSTER.get(), LibraryCustomMonsterEntity.attributes().build());
		event.put(LibraryContentEntityRegistry.CHUPACABRA.get(), ChupacabraEntity.attributes().build());
		event.put(LibraryContentEntityRegistry.GEYSER_SALAMANDER.get(), GeyserSalamanderEntity.attributes().build());
		event.put(LibraryContentEntityRegistry.SALT_CRAB.get(), SaltCrabEntity.attributes().build());
		// AZURE_PREDATOR spawns DragonflyEntity, so its attributes come from that class.
		event.put(LibraryContentEntityRegistry.AZURE_PREDATOR.get(), DragonflyEntity.attributes().build());
		event.put(LibraryContentEntityRegistry.MOKELE.get(), MokeleEntity.attributes().build());
		event.put(LibraryContentEntityRegistry.MOTHMAN.get(), MothmanEntity.attributes().build());
		event.put(LibraryContentEntityRegistry.DEVOURER.get(), DevourerEntity.attributes().build());
		event.put(LibraryContentEntityRegistry.BOSS_SUPPORT.get(), BossSupportEntity.attributes().build());
	}
}
