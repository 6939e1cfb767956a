package net.mcreator.akashiclibrary.integration;

import static net.mcreator.akashiclibrary.util.Typed.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.content.ContentFixture;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** Jobs that run through another mod's runtime as stubs/ stands it in: Iron's summons, ... */
class ModRuntimeJobsTest {
	private static final ServerPlayer DEV = TestHost.HOST.player;

	@Test
	void summonsHitWithTheBalancedDamage() {
		assertTrue(run("/akashic_spell_balance extra").getFirst().startsWith("[chat] Incorrect argument for command"));
		run("/akashic_spell_balance", "click 259 133", "type summon_vex", "click 259 155", "click 661 299", "type 7", "click 640 391", "key ESCAPE");
		run("/akashic_stat set Dev str 10", "/akashic_stat set Dev dex 10", "/akashic_stat set Dev int 80");
		List<Entity> vex = ContentFixture.spawned("cast irons_spellbooks:summon_vex 1");
		try {
			assertEquals(1, vex.size());
			float health = DEV.getHealth();
			run("hit " + vex.getFirst().getId() + " 3");
			assertEquals(health - 7F, DEV.getHealth(), 1e-4);
		} finally {
			ContentFixture.discard(vex);
			run("/akashic_stat set Dev int 0", "/akashic_spell_balance", "click 259 133", "type summon_vex", "click 259 155", "click 480 391", "key ESCAPE");
		}
	}
}
