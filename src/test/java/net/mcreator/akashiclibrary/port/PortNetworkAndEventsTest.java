package net.mcreator.akashiclibrary.port;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.network.LibraryBuildLockPayload;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.mcreator.akashiclibrary.port.network.LibraryNetwork;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.common.NeoForge;

/**
 * LibraryNetwork's envelope rules and the port events posted from Forge's living tick and damage.
 */
class PortNetworkAndEventsTest {
	/** Loading the mod registers every payload and then freezes registration. */
	private static final standin.host.Host HOST = TestHost.HOST;

	record Probe(int value) implements CustomPacketPayload {
		static final Type<Probe> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("akashic_library", "core_test_probe"));

		@Override
		public Type<Probe> type() {
			return TYPE;
		}
	}

	private static final StreamCodec<FriendlyByteBuf, Probe> SHORT_READ = StreamCodec.of(
			(buffer, probe) -> buffer.writeInt(probe.value()).writeInt(probe.value()), buffer -> new Probe(buffer.readInt()));

	@Test
	void registrationIsClosedOnceLoadingCompletes() {
		IllegalStateException e = assertThrows(IllegalStateException.class,
				() -> LibraryNetwork.register(Probe.TYPE, SHORT_READ, (probe, context) -> {}));
		assertEquals("Packet registration is closed", e.getMessage());
	}

	@Test
	void unknownTypeCannotBeSent() {
		IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> PacketDistributor.sendToServer(new Probe(1)));
		assertTrue(e.getMessage().startsWith("Unknown library packet"), e.getMessage());
	}

	/** Opens registration for one probe type, as it is during loading, and closes it again. */
	@Test
	void duplicateTypeAndBodyLeftUnreadAreRejected() throws Exception {
		Field frozen = LibraryNetwork.class.getDeclaredField("frozen");
		Field types = LibraryNetwork.class.getDeclaredField("TYPES");
		frozen.setAccessible(true);
		types.setAccessible(true);
		frozen.set(null, false);
		try {
			IllegalStateException duplicate = assertThrows(IllegalStateException.class,
					() -> LibraryNetwork.register(new CustomPacketPayload.Type<Probe>(LibraryBuildLockPayload.TYPE.id()), SHORT_READ, (probe, context) -> {}));
			assertTrue(duplicate.getMessage().startsWith("Duplicate packet type"), duplicate.getMessage());
			LibraryNetwork.register(Probe.TYPE, SHORT_READ, (probe, context) -> {});
			IllegalArgumentException schema = assertThrows(IllegalArgumentException.class, () -> PacketDistributor.sendToServer(new Probe(1)));
			assertEquals("Invalid library packet schema: akashic_library:core_test_probe", schema.getMessage());
		} finally {
			((Map<?, ?>) types.get(null)).remove(Probe.TYPE.id());
			frozen.set(null, true);
		}
	}

	@Test
	void livingTickAndDamagePostThePortEvents() {
		List<String> seen = new ArrayList<>();
		Villager villager = EntityType.VILLAGER.create(HOST.overworld);
		HOST.overworld.addFreshEntity(villager);
		Consumer<EntityTickEvent.Pre> pre = event -> {
			if (event.getEntity() == villager) seen.add("Pre");
		};
		Consumer<EntityTickEvent.Post> post = event -> {
			if (event.getEntity() == villager) seen.add("Post");
		};
		Consumer<PostDamageEvent> damage = event -> {
			if (event.getEntity() == villager) seen.add("damage " + event.getNewDamage());
		};
		NeoForge.EVENT_BUS.addListener(EntityTickEvent.Pre.class, pre);
		NeoForge.EVENT_BUS.addListener(EntityTickEvent.Post.class, post);
		NeoForge.EVENT_BUS.addListener(PostDamageEvent.class, damage);
		try {
			HOST.tick();
			villager.hurt(villager.damageSources().generic(), 3F);
			assertEquals(List.of("Pre", "Post", "damage 3.0"), seen);
		} finally {
			NeoForge.EVENT_BUS.unregister(pre);
			NeoForge.EVENT_BUS.unregister(post);
			NeoForge.EVENT_BUS.unregister(damage);
			villager.discard();
		}
	}
}
