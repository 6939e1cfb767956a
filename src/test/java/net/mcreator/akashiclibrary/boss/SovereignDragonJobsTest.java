package net.mcreator.akashiclibrary.boss;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.level.Level;

class SovereignDragonJobsTest {
	static EnderDragon dragon(Level level) {
		EnderDragon dragon = EntityType.ENDER_DRAGON.create(level);
		dragon.setPos(0, 80, 20);
		level.addFreshEntity(dragon);
		for (int i = 0; i < 3; i++)
			TestHost.HOST.tick();
		dragon.discard();
		return dragon;
	}

	/** The dragon mixin hands the End's dragon to the sovereign controller; elsewhere it stays vanilla. */
	@Test
	void endDragonIsTheSovereign() {
		EnderDragon sovereign = dragon(TestHost.HOST.server.getLevel(Level.END));
		assertEquals(3600F, sovereign.getHealth());
		assertEquals(28.72, sovereign.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-9);
		assertEquals(200F, dragon(TestHost.HOST.overworld).getHealth());
	}
}
