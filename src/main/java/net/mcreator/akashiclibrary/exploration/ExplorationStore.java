package net.mcreator.akashiclibrary.exploration;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.UUID;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Exploration metadata of one world, kept in akashic_library/exploration.json under the world
 * root. Rotating moves the dimension's saved chunks into akashic_library/exploration_archive, so
 * the next level starts from the new seed; archives are never deleted. Every failure throws.
 */
public final class ExplorationStore {
    public record State(long seed, long cycle, String generation) {}

    private static final SecureRandom RANDOM = new SecureRandom();
    private final Path file;
    private final Path dimension;
    private final Path archive;

    public ExplorationStore(Path worldRoot) {
        this.file = worldRoot.resolve("akashic_library").resolve("exploration.json");
        this.dimension = worldRoot.resolve("dimensions").resolve("akashic_library").resolve("exploration");
        this.archive = worldRoot.resolve("akashic_library").resolve("exploration_archive");
    }

    /**
     * Keeps the stored state while its cycle is the current one; otherwise rotates.
     */
    public State prepare(Instant now) throws IOException {
        State stored = read();
        return stored != null && stored.cycle() == ExplorationSchedule.cycle(now) ? stored : rotate(now);
    }

    public State rotate(Instant now) throws IOException {
        State old = read();
        if (Files.isDirectory(dimension)) {
            Files.createDirectories(archive);
            String name = (old == null ? "unknown" : old.generation()) + "_" + now.toEpochMilli();
            Files.move(dimension, archive.resolve(name));
        }
        State next = new State(RANDOM.nextLong(), ExplorationSchedule.cycle(now), UUID.randomUUID().toString());
        write(next);
        return next;
    }

    private State read() throws IOException {
        if (!Files.exists(file)) return null;
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            return new State(json.get("seed").getAsLong(), json.get("cycle").getAsLong(), json.get("generation").getAsString());
        } catch (RuntimeException e) {
            throw new IOException("Invalid exploration metadata: " + file, e);
        }
    }

    /**
     * Written to a temporary file first, so a crash never leaves half a file behind.
     */
    private void write(State state) throws IOException {
        Files.createDirectories(file.getParent());
        JsonObject json = new JsonObject();
        json.addProperty("seed", state.seed());
        json.addProperty("cycle", state.cycle());
        json.addProperty("generation", state.generation());
        Path temp = file.resolveSibling(file.getFileName() + ".tmp");
        try (Writer writer = Files.newBufferedWriter(temp, StandardCharsets.UTF_8)) {
            writer.write(json.toString());
        }
        Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }
}
