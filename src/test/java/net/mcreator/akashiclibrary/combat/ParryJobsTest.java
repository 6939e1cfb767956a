package net.mcreator.akashiclibrary.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.network.LibraryParryPayload;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;

class ParryJobsTest {
	static final ServerPlayer DEV = TestHost.HOST.player;
	Villager attacker;

	@BeforeEach
	void spawn() {
		attacker = EntityType.VILLAGER.create(TestHost.HOST.overworld);
		attacker.setPos(DEV.getX() + 1, DEV.getY(), DEV.getZ());
		TestHost.HOST.overworld.addFreshEntity(attacker);
		// A fresh window each test: the last press has cooled down and any protection is over.
		for (int i = 0; i < 40; i++)
			TestHost.HOST.tick();
	}

	@AfterEach
	void clean() {
		attacker.discard();
		DEV.m_21195_(ParryHeart.BUFF.get());
		DEV.getPersistentData().remove(ParryHeart.STACKS);
		Stats.clear();
		DEV.setHealth(DEV.getMaxHealth());
	}

	boolean hit(float amount) {
		return DEV.hurt(DEV.damageSources().mobAttack(attacker), amount);
	}

	float strike() {
		float before = attacker.getHealth();
		// A blast of the player's: the stat crits, which are random, only take direct hits.
		attacker.hurt(DEV.damageSources().explosion(null, DEV), 2F);
		return before - attacker.getHealth();
	}

	@Test
	void pressedParryBlocksTheNextHitAndHeals() {
		DEV.setHealth(10F);
		List<String> pressed = TestHost.capture(() -> PacketDistributor.sendToServer(LibraryParryPayload.press()));
		assertTrue(pressed.containsAll(List.of("[payload to server] akashic_library:parry", "[payload to client] akashic_library:parry_animation",
				"[payload to client] akashic_library:parry")), pressed.toString());
		List<String> out = TestHost.capture(() -> assertFalse(hit(4F), "the hit is cancelled"));
		assertEquals(14F, DEV.getHealth(), 1e-4, "no damage, and 20% of max health back");
		assertTrue(out.contains("[payload to client] akashic_library:parry_contact"), out.toString());
		assertFalse(hit(4F), "protected right after the success");
		assertEquals(14F, DEV.getHealth(), 1e-4, "the heal is paid once per attack it parried, not per protected hit");
	}

	@Test
	void parriedMobIsStaggeredBack() {
		PacketDistributor.sendToServer(LibraryParryPayload.press());
		assertFalse(hit(4F));
		double x = attacker.getX();
		for (int i = 0; i < 3; i++)
			TestHost.HOST.tick();
		assertTrue(attacker.getX() > x + 0.5, "knocked back away from Dev: " + x + " -> " + attacker.getX());
	}

	@Test
	void hitsLandWithoutAWindowAndAfterItExpires() {
		assertTrue(hit(2F));
		assertEquals(18F, DEV.getHealth(), 1e-4);
		PacketDistributor.sendToServer(LibraryParryPayload.press());
		for (int i = 0; i < 6; i++)
			TestHost.HOST.tick();
		assertTrue(hit(2F), "the 5-tick window has run out");
		// A second press inside the failure cooldown does not open a new window.
		List<String> again = TestHost.capture(() -> PacketDistributor.sendToServer(LibraryParryPayload.press()));
		assertFalse(again.contains("[payload to client] akashic_library:parry_animation"), again.toString());
		assertTrue(hit(2F));
		assertEquals(14F, DEV.getHealth(), 1e-4);
	}

	@Test
	void killDamageCannotBeParried() {
		PacketDistributor.sendToServer(LibraryParryPayload.press());
		assertTrue(DEV.hurt(DEV.damageSources().genericKill(), 1F));
		assertEquals(19F, DEV.getHealth(), 1e-4);
	}

	@Test
	void queryAnswersWithTheParryState() {
		PacketDistributor.sendToServer(LibraryParryPayload.press());
		List<String> out = TestHost.capture(() -> PacketDistributor.sendToServer(LibraryParryPayload.query()));
		assertTrue(out.contains("[payload to client] akashic_library:parry"), out.toString());
	}

	@Test
	void parryHeartStacksAndScalesOutgoingDamage() {
		assertFalse(ParryHeart.toggle(DEV), "STR and LUK are needed");
		Stats.set(50, 0, 0, 50);
		assertTrue(ParryHeart.toggle(DEV));
		float plain = strike();
		PacketDistributor.sendToServer(LibraryParryPayload.press());
		assertFalse(hit(4F));
		assertEquals(1, ParryHeart.stacks(DEV));
		assertEquals(plain * 1.05F, strike(), 1e-4, "5% more a stack");

		Stats.clear();
		TestHost.HOST.tick();
		assertFalse(DEV.m_21023_(ParryHeart.BUFF.get()), "dropped once the stats are gone");
	}
}
