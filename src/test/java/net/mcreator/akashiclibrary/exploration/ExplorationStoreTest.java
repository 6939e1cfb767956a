package net.mcreator.akashiclibrary.exploration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZonedDateTime;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The exploration dimension's daily cycle and the metadata that LibraryExploration keeps per world.
 */
class ExplorationStoreTest {
	private static Instant seoul(String localDateTime) {
		return ZonedDateTime.of(java.time.LocalDateTime.parse(localDateTime), ExplorationSchedule.ZONE).toInstant();
	}

	@Test
	void cycleChangesAtSixInTheMorningKoreanTime() {
		long day = ExplorationSchedule.cycle(seoul("2025-03-02T06:00"));
		assertEquals(day - 1, ExplorationSchedule.cycle(seoul("2025-03-02T05:59:59")));
		assertEquals(day, ExplorationSchedule.cycle(seoul("2025-03-03T05:59:59")));
		assertEquals(seoul("2025-03-03T06:00").getEpochSecond(), ExplorationSchedule.next(day));
	}

	@Test
	void prepareKeepsTheStateOfTheSameCycleAndRotatesAfterIt(@TempDir Path world) throws IOException {
		ExplorationStore store = new ExplorationStore(world);
		ExplorationStore.State first = store.prepare(seoul("2025-03-02T07:00"));
		assertEquals(first, new ExplorationStore(world).prepare(seoul("2025-03-03T05:00")));
		ExplorationStore.State next = store.prepare(seoul("2025-03-03T06:30"));
		assertEquals(first.cycle() + 1, next.cycle());
		assertNotEquals(first.generation(), next.generation());
	}

	@Test
	void rotateArchivesTheDimensionFolder(@TempDir Path world) throws IOException {
		ExplorationStore store = new ExplorationStore(world);
		ExplorationStore.State old = store.rotate(Instant.ofEpochMilli(1000));
		Path dimension = world.resolve("dimensions/akashic_library/exploration");
		Files.createDirectories(dimension.resolve("region"));
		store.rotate(Instant.ofEpochMilli(2000));
		assertFalse(Files.exists(dimension));
		assertTrue(Files.isDirectory(world.resolve("akashic_library/exploration_archive/" + old.generation() + "_2000/region")));
	}

	@Test
	void brokenMetadataThrowsInsteadOfStartingOver(@TempDir Path world) throws IOException {
		Files.createDirectories(world.resolve("akashic_library"));
		Files.writeString(world.resolve("akashic_library/exploration.json"), "{\"seed\":1}");
		assertThrows(IOException.class, () -> new ExplorationStore(world).prepare(Instant.now()));
	}
}
