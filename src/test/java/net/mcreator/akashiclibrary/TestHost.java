package net.mcreator.akashiclibrary;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import standin.host.Host;
import standin.host.HostLog;

/**
 * The one host of a test run: the stand-in loads the mod once per JVM, as the game does.
 */
public final class TestHost {
	public static final Host HOST = Host.start();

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
