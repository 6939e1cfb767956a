package net.mcreator.akashiclibrary;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.neoforged.fml.loading.FMLPaths;
import standin.host.Host;
import standin.host.HostLog;

/**
 * The one host of a test run: the stand-in loads the mod once per JVM, as the game does.
 */
public final class TestHost {
	public static final Host HOST = start();

	/**
	 * The admin's config is written into the game dir before the start: the story advancement
	 * "Stone Age" pays 50 LUK.
	 */
	private static Host start() {
		try {
			Path config = FMLPaths.CONFIGDIR.get().resolve("akashic_advancement_rewards.json");
			Files.createDirectories(config.getParent());
			Files.writeString(config, "{\"rewards\":{\"minecraft:story/mine_stone\":{\"bonuses\":{\"luk\":50}}}}");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return Host.start();
	}

	/**
	 * Runs one typed line as the start does and returns what the player was sent.
	 */
	public static List<String> run(String line) {
		return capture(() -> HOST.line(line));
	}

	public static List<String> capture(Runnable action) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream previous = HostLog.out;
		HostLog.out = new PrintStream(out, true, StandardCharsets.UTF_8);
		try {
			action.run();
		} finally {
			HostLog.out = previous;
		}
		return out.toString(StandardCharsets.UTF_8).lines().toList();
	}

	private TestHost() {
	}
}
