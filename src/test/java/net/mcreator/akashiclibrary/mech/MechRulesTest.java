/*
 * Calls two helpers directly, without a world: the Jade visibility rule for mechs and the texture
 * upload guard.
 */
package net.mcreator.akashiclibrary.mech;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.client.render.LibraryTextureUploadGuard;

/** The joined-only jobs, Jade hide and texture upload guard: their mixins' targets are not stood in. */
class MechRulesTest {
	@Test
	void ownWornMechIsHiddenFromJadeOnly() {
		UUID owner = UUID.randomUUID();
		// Hidden only when the first two UUIDs match and the flag is true; a false flag or another
		// UUID keeps it visible.
		assertTrue(MechJadeVisibility.hidden(owner, owner, true));
		assertFalse(MechJadeVisibility.hidden(owner, owner, false), "a parked mech stays visible");
		assertFalse(MechJadeVisibility.hidden(UUID.randomUUID(), owner, true));
	}

	@Test
	void queuedTextureUploadSkipsAClosedImage() {
		AtomicInteger uploads = new AtomicInteger();
		AtomicBoolean open = new AtomicBoolean(true);
		// The guard checks the open supplier on each run, so only the first of the two runs calls
		// the upload and the count stays at 1.
		Runnable upload = LibraryTextureUploadGuard.prepare("test", open::get, uploads::incrementAndGet);
		upload.run();
		open.set(false);
		upload.run();
		assertEquals(1, uploads.get());
	}
}
