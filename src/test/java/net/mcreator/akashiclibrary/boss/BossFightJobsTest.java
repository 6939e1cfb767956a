package net.mcreator.akashiclibrary.boss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.boss.altar.BossAltarKind;
import net.mcreator.akashiclibrary.boss.support.BossSupportEntity;
import net.mcreator.akashiclibrary.content.LibraryContentEntityRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Each boss fights the (invulnerable) player in the stand-in world, ticked by the host. */
class BossFightJobsTest {
	private final Holder<Biome> biome = BossAltarJobsTest.LEVEL.getBiome(BlockPos.ZERO);
	private final Vec3 start = BossAltarJobsTest.DEV.position();
	private static final AABB ARENA = new AABB(1700, -64, 3800, 2500, 320, 4200);

	@AfterEach
	void restore() {
		BossAltarJobsTest.LEVEL.getEntities(BossAltarJobsTest.DEV, ARENA, entity -> true).forEach(Entity::discard);
		BossAltarJobsTest.DEV.getInventory().items.set(0, net.minecraft.world.item.ItemStack.EMPTY);
		BossAltarJobsTest.DEV.setInvulnerable(false);
		BossAltarJobsTest.DEV.moveTo(start.x, start.y, start.z, 0, 0);
		BossAltarJobsTest.LEVEL.setBiome(biome);
		BossAltarJobsTest.LEVEL.setDayTime(0);
	}

	private static List<String> fight(int ticks) {
		List<String> lines = TestHost.capture(() -> {
			for (int i = 0; i < ticks; i++)
				TestHost.HOST.tick();
		});
		return lines.stream().filter(line -> line.startsWith("[error]")).toList();
	}

	@Test
	void everyAltarBossAndTheDevourerFightWithoutError() {
		List<String> errors = new ArrayList<>();
		for (BossAltarKind kind : BossAltarKind.values()) {
			BlockPos altar = BossAltarJobsTest.site(1800, true);
			BossAltarJobsTest.LEVEL.setDayTime(13_000);
			BossAltarJobsTest.DEV.setInvulnerable(true);
			BossAltarJobsTest.give(kind, kind.count, 0);
			BossAltarJobsTest.use(altar);
			BossAltarJobsTest.click(kind);
			List<Mob> bosses = BossAltarJobsTest.bosses(altar, kind);
			assertEquals(1, bosses.size(), kind.id);
			errors.addAll(fight(300));
			assertTrue(bosses.get(0).isAlive(), kind.id);
			// Discarding ends the encounter; only the cooldown stays, which the next kind ignores.
			restore();
		}
		Mob devourer = LibraryContentEntityRegistry.DEVOURER.get().create(BossAltarJobsTest.LEVEL);
		devourer.moveTo(1800.5, 72, 4008.5, 0, 0);
		BossAltarJobsTest.LEVEL.addFreshEntity(devourer);
		BossAltarJobsTest.DEV.moveTo(1800.5, 64, 4000.5, 0, 0);
		BossAltarJobsTest.DEV.setInvulnerable(true);
		devourer.setTarget(BossAltarJobsTest.DEV);
		Vec3 from = devourer.position();
		errors.addAll(fight(300));
		assertTrue(devourer.isAlive());
		assertFalse(from.equals(devourer.position()), "the devourer flies its loop");
		assertEquals(List.of(), errors);
	}

	@Test
	void supportNodesComeWithTheFightAndLeaveWithTheBoss() {
		BlockPos altar = BossAltarJobsTest.site(2400, true);
		BossAltarJobsTest.DEV.setInvulnerable(true);
		BossAltarJobsTest.give(BossAltarKind.GEYSER, 4, 0);
		BossAltarJobsTest.use(altar);
		BossAltarJobsTest.click(BossAltarKind.GEYSER);
		Mob boss = BossAltarJobsTest.bosses(altar, BossAltarKind.GEYSER).get(0);
		// The first summon comes after 160 ticks and two attacks.
		fight(150);
		assertTrue(nodes().isEmpty());
		fight(450);
		List<BossSupportEntity> nodes = nodes();
		assertFalse(nodes.isEmpty());
		assertTrue(nodes.size() <= 8);
		boss.discard();
		fight(2);
		assertTrue(nodes().isEmpty());
	}

	private static List<BossSupportEntity> nodes() {
		return BossAltarJobsTest.LEVEL.getEntitiesOfClass(BossSupportEntity.class, ARENA, Entity::isAlive);
	}
}
