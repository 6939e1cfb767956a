package net.mcreator.akashiclibrary;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.world.entity.ai.attributes.Attributes;

/** What the jobs read from the stand-in world: vanilla attributes under their ids. */
class WorldDataJobsTest {
	@Test
	void strengthRaisesTheVanillaAttackDamage() {
		try {
			TestHost.run("/akashic_stat set Dev str 0");
			double base = TestHost.HOST.player.getAttributeValue(Attributes.ATTACK_DAMAGE);
			TestHost.run("/akashic_stat set Dev str 100");
			assertTrue(TestHost.HOST.player.getAttributeValue(Attributes.ATTACK_DAMAGE) > base);
		} finally {
			TestHost.run("/akashic_stat set Dev str 0");
		}
	}
}
