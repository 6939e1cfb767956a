package net.mcreator.akashiclibrary.mech;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.client.render.LibraryTextureUploadGuard;

import net.minecraft.world.phys.Vec3;

class MechRulesTest {
	@Test
	void modulesUnlockTiersInOrder() {
		int motor = 0b10, core = 0b100, matter = 0b1000, propeller = 0b10000;
		assertTrue(MechModules.tierUnlocked(1, 1));
		assertTrue(MechModules.tierUnlocked(1 | motor, 2));
		assertFalse(MechModules.tierUnlocked(1 | core, 3), "the core needs the motor first");
		assertTrue(MechModules.tierUnlocked(1 | motor | core, 3));
		assertFalse(MechModules.tierUnlocked(1 | motor | core | propeller, 4));
		assertTrue(MechModules.tierUnlocked(1 | motor | core | matter, 4));
		assertFalse(MechModules.tierUnlocked(-1, 5));
		assertTrue(MechModules.slotUnlocked(1, MechModules.PROPELLER), "the propeller slot is always open");
		assertFalse(MechModules.slotUnlocked(1, 1));
		assertTrue(MechModules.slotUnlocked(1 | motor, 1));
	}

	@Test
	void jetpackClimbCapsAndEasesToward065() {
		Vec3 climbed = SteamMechRuntime.propel(new Vec3(0, 0.55, 0), 0F, true, 0F, 0F);
		assertEquals(0.60, climbed.y, 1e-9);
		Vec3 forward = SteamMechRuntime.propel(Vec3.ZERO, 0F, false, 1F, 0F);
		assertEquals(0.1625, forward.z, 1e-9);
		Vec3 diagonal = SteamMechRuntime.propel(Vec3.ZERO, 0F, false, 1F, 1F);
		assertEquals(0.1625, Math.hypot(diagonal.x, diagonal.z), 1e-9, "diagonals are not faster");
		Vec3 coast = SteamMechRuntime.propel(new Vec3(0.3, 0, 0.3), 0F, false, 0F, 0F);
		assertEquals(0.3, coast.x, 1e-9, "no input keeps momentum");
	}

	@Test
	void submarineSpeedIsNormalised() {
		Vec3 diagonal = SteamMechRuntime.submarineVelocity(0F, false, false, 1F, 1F);
		assertEquals(0.25, Math.hypot(diagonal.x, diagonal.z), 1e-9);
		assertEquals(0.125, SteamMechRuntime.submarineVelocity(0F, false, false, 0.5F, 0F).z, 1e-9);
		assertEquals(0.0, SteamMechRuntime.submarineVelocity(0F, true, true, 0F, 0F).y, 1e-9);
	}

	@Test
	void ownWornMechIsHiddenFromJadeOnly() {
		UUID owner = UUID.randomUUID();
		assertTrue(MechJadeVisibility.hidden(owner, owner, true));
		assertFalse(MechJadeVisibility.hidden(owner, owner, false), "a parked mech stays visible");
		assertFalse(MechJadeVisibility.hidden(UUID.randomUUID(), owner, true));
	}

	@Test
	void queuedTextureUploadSkipsAClosedImage() {
		AtomicInteger uploads = new AtomicInteger();
		AtomicBoolean open = new AtomicBoolean(true);
		Runnable upload = LibraryTextureUploadGuard.prepare("test", open::get, uploads::incrementAndGet);
		upload.run();
		open.set(false);
		upload.run();
		assertEquals(1, uploads.get());
	}
}
