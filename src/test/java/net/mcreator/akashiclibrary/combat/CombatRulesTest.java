package net.mcreator.akashiclibrary.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

class CombatRulesTest {
	@Test
	void lifestealBudgetIsFivePercentOfMaxOverTwentyTicks() {
		LifestealWindow window = new LifestealWindow();
		// 20 max health: 1 HP of lifesteal per 20 ticks, whatever was asked for.
		assertEquals(11F, window.target(100, 10F, 20F, 15F, 0.05), 1e-5);
		assertEquals(1.0, window.reserve(100, 1.0), 1e-9);
		window.refund(100, 0.5);
		assertEquals(0.5, window.used(100), 1e-9, "the unused part comes back");
		assertEquals(11F, window.target(110, 10.5F, 20F, 15F, 0.05), 1e-5, "only the rest is left within the window");
		assertEquals(0.0, window.used(120), 1e-9, "tick 100 has left the 20-tick window");
		assertEquals(9F, window.target(120, 10F, 20F, 9F, 0.05), 1e-5, "damage is never capped");
	}

	@Test
	void lifestealSourcesMatchByEitherMethodName() {
		assertTrue(LifestealSources.matches("net.sweenus.simplyswords.item.custom.StarsEdgeSwordItem", "hurtEnemy"));
		assertTrue(LifestealSources.matches("net.mcreator.akashiclibrary.enhancement.EnhancementCombat", "post"));
		assertFalse(LifestealSources.matches("net.mcreator.akashiclibrary.enhancement.EnhancementCombat", "pre"));
		assertTrue(LifestealSources.mergedMatches("net.soulsweaponry.mixin.PlayerEntityMixin", "handler$abc000$interceptAttack"));
		assertFalse(LifestealSources.current(), "a plain heal is no lifesteal");
	}

	@Test
	void parryWindowCooldownBufferAndBlock() {
		ParryWindow window = new ParryWindow();
		assertTrue(window.request(100, 5, 20));
		assertTrue(window.active(104));
		assertFalse(window.active(105), "5 ticks");
		assertTrue(window.expire(105));
		assertFalse(window.request(110, 5, 20), "cooling down, too early to buffer");
		assertTrue(window.request(118, 5, 20), "buffered 2 ticks before the cooldown ends");
		assertFalse(window.consumeBuffered(119, 5, 20));
		assertTrue(window.consumeBuffered(120, 5, 20));
		assertTrue(window.block(121));
		assertFalse(window.block(122), "one block a window");
		assertEquals(0, window.remainingCooldown(122), "success clears the cooldown");
	}

	@Test
	void retributionBeamHitsOnlyInsideItsBox() {
		Vec3 start = Vec3.ZERO;
		Vec3 north = new Vec3(0, 0, 1);
		assertTrue(RetributionGeometry.intersects(start, north, 0, 4, new AABB(3.5, 0, 2, 4.5, 2, 3)), "inside the 8-wide beam");
		assertFalse(RetributionGeometry.intersects(start, north, 0, 4, new AABB(4.5, 0, 2, 5.5, 2, 3)), "beside it");
		assertFalse(RetributionGeometry.intersects(start, north, 0, 4, new AABB(0, 0, 5, 1, 2, 6)), "not reached this tick");
		assertFalse(RetributionGeometry.intersects(start, north, 0, 4, new AABB(0, 0, -3, 1, 2, -2)), "behind");
	}

	@Test
	void bossClockNeverRunsBackwards() {
		assertEquals(18000L, BossCombatClock.duration(15));
		assertEquals(60L * 20L, BossCombatClock.duration(0), "at least a minute");
		assertEquals(100L, BossCombatClock.remaining(50, 100, 100), "a start in the future gives the full limit");
		assertTrue(BossCombatClock.expired(300, 100, 200));
	}
}
