package net.mcreator.akashiclibrary.boss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;


import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.boss.salt.SaltCrabPull;
import net.mcreator.akashiclibrary.boss.salt.SaltCrabPressure;
import net.mcreator.akashiclibrary.content.LibraryContentEntityRegistry;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderBlockScreenEffectEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;

class BossPullAndClientTest {
	@Test
	void saltPullMovesThePlayerAndMirrorsTheLockToTheClient() {
		var level = BossAltarJobsTest.LEVEL;
		var dev = BossAltarJobsTest.DEV;
		LocalPlayer local = TestHost.HOST.localPlayer;
		Vec3 start = dev.position();
		BlockPos base = new BlockPos(3000, 64, 4000);
		for (int dx = -12; dx <= 12; dx++)
			for (int dz = -12; dz <= 12; dz++)
				level.setBlockAndUpdate(base.offset(dx, -1, dz), Blocks.STONE.defaultBlockState());
		Mob crab = LibraryContentEntityRegistry.SALT_CRAB.get().create(level);
		crab.moveTo(3000.5, 64, 4000.5, 0, 0);
		level.addFreshEntity(crab);
		dev.moveTo(3000.5, 64, 4010.5, 0, 0);
		try {
			List<String> begun = TestHost.capture(() -> assertTrue(SaltCrabPull.begin(crab, dev)));
			assertTrue(begun.contains("[payload to client] akashic_library:salt_pull"), begun.toString());
			assertTrue(SaltCrabPull.active(local));
			RenderBlockScreenEffectEvent overlay = new RenderBlockScreenEffectEvent(local, null,
					RenderBlockScreenEffectEvent.OverlayType.BLOCK, Blocks.STONE.defaultBlockState(), base);
			MinecraftForge.EVENT_BUS.post(overlay);
			assertTrue(overlay.isCanceled());
			LivingAttackEvent wall = new LivingAttackEvent(dev, dev.damageSources().source(DamageTypes.f_268612_), 1);
			MinecraftForge.EVENT_BUS.post(wall);
			assertTrue(wall.isCanceled());

			for (int age = 1; age <= SaltCrabPressure.PULL; age++)
				SaltCrabPull.step(crab, dev, age);
			double distance = dev.position().distanceTo(crab.position());
			assertTrue(distance >= 3.5 && distance <= 5.6, "landed " + distance + " from the crab");
			assertFalse(SaltCrabPull.active(dev));
			assertFalse(SaltCrabPull.active(local));
			assertFalse(dev.getPersistentData().contains("SaltPullRecovery"));
		} finally {
			crab.discard();
			dev.moveTo(start.x, start.y, start.z, 0, 0);
		}
	}
}
