package net.mcreator.akashiclibrary.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.npc.Villager;

class DamageJobsTest {
	static final ServerPlayer DEV = TestHost.HOST.player;
	final List<LivingEntity> spawned = new ArrayList<>();

	@AfterEach
	void clean() {
		spawned.forEach(LivingEntity::discard);
		DEV.getPersistentData().remove(ParryHeart.STACKS);
		Stats.clear();
		DEV.setYRot(0F);
		DEV.setXRot(0F);
	}

	<T extends LivingEntity> T spawn(EntityType<T> type, double dz) {
		T entity = type.create(TestHost.HOST.overworld);
		entity.setPos(DEV.getX(), DEV.getY(), DEV.getZ() + dz);
		TestHost.HOST.overworld.addFreshEntity(entity);
		spawned.add(entity);
		return entity;
	}

	@Test
	void bossTimerStartsOnDamageWarnsAndHealsAtExpiry() {
		Villager villager = spawn(EntityType.VILLAGER, 3);
		villager.hurt(DEV.damageSources().playerAttack(DEV), 1F);
		assertFalse(villager.getPersistentData().contains(BossCombatTimer.DATA), "only bosses get a timer");

		EnderDragon dragon = spawn(EntityType.ENDER_DRAGON, 6);
		List<String> started = TestHost.capture(() -> dragon.hurt(DEV.damageSources().playerAttack(DEV), 5F));
		assertTrue(started.stream().anyMatch(line -> line.startsWith("[chat] message.akashic_library.boss_timer.start")), started.toString());
		CompoundTag timer = dragon.getPersistentData().getCompound(BossCombatTimer.DATA);
		assertEquals(18000L, timer.getLong("limit"));

		long now = TestHost.HOST.overworld.getGameTime();
		timer.putLong("started", now - 18000L + 1000L);
		List<String> warned = TestHost.capture(TestHost.HOST::tick);
		assertTrue(warned.stream().anyMatch(line -> line.startsWith("[chat] message.akashic_library.boss_timer.warning")), warned.toString());
		assertTrue(timer.getBoolean("warned"));

		timer.putLong("started", now - 18000L);
		float wounded = dragon.getHealth();
		List<String> expired = TestHost.capture(TestHost.HOST::tick);
		assertTrue(wounded < dragon.getMaxHealth() && dragon.getHealth() == dragon.getMaxHealth(), "healed to full");
		assertFalse(dragon.getPersistentData().contains(BossCombatTimer.DATA));
		assertTrue(expired.stream().anyMatch(line -> line.startsWith("[chat] message.akashic_library.boss_timer.expired")), expired.toString());
	}

	@Test
	void retributionSpendsStacksOnEachEnemyOnce() {
		Villager near = spawn(EntityType.VILLAGER, 5);
		Villager far = spawn(EntityType.VILLAGER, 40);
		Villager behind = spawn(EntityType.VILLAGER, -5);
		DEV.getPersistentData().putInt(ParryHeart.STACKS, 3);
		assertFalse(OrbitRetribution.cast(DEV), "STR and LUK are needed");

		Stats.set(50, 0, 0, 50);
		assertEquals(3.0, RetributionDamage.snapshot(DEV, 3).multiplier(), "times the stacks");
		List<String> cast = TestHost.capture(() -> assertTrue(OrbitRetribution.cast(DEV)));
		assertTrue(cast.contains("[payload to client] akashic_library:retribution"), cast.toString());
		assertEquals(0, ParryHeart.stacks(DEV), "every stack is spent");
		for (int i = 0; i < 3; i++)
			TestHost.HOST.tick();
		float once = near.getHealth();
		assertTrue(once < near.getMaxHealth());
		for (int i = 0; i < 17; i++)
			TestHost.HOST.tick();
		assertEquals(once, near.getHealth(), "each enemy is hit once");
		assertTrue(far.getHealth() < far.getMaxHealth(), "the beam reaches 40 blocks");
		assertEquals(behind.getMaxHealth(), behind.getHealth(), "nothing behind the caster");
		assertFalse(OrbitRetribution.cast(DEV), "no stacks left");
	}
}
