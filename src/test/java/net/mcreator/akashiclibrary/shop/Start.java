package net.mcreator.akashiclibrary.shop;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.mcreator.akashiclibrary.TestHost;
import net.minecraft.client.Minecraft;

/**
 * Types the jobs' Start lines into the start. Each test keeps to its own ground: Dev goes to x 0.5 64 0.5 first, and
 * {n} in a line stands for x + n, so a job's "3 64 3" is written "{3} 64 3".
 */
public final class Start {
	public static final String[] POST = {"/setblock {3} 64 3 akashic_library:merchant_post"};
	public static final String[] MAGIC = {"/setblock {6} 64 1 minecraft:chest", "/setblock {6} 64 2 minecraft:bookshelf", "/setblock {6} 64 3 minecraft:bookshelf",
			"/setblock {6} 64 4 minecraft:bookshelf", "/setblock {6} 64 5 minecraft:bookshelf", "/setblock {6} 64 6 minecraft:enchanting_table"};
	private static final Pattern SPOT = Pattern.compile("\\{(-?\\d+)\\}");

	/** Types each line, with {n} read as x + n, and returns what the player was shown. */
	public static List<String> at(int x, String... lines) {
		List<String> out = new ArrayList<>();
		for (String line : lines) {
			Matcher m = SPOT.matcher(line);
			out.addAll(TestHost.run(m.replaceAll(r -> Integer.toString(x + Integer.parseInt(r.group(1))))));
		}
		return out;
	}

	/** Dev at x 0.5 64 0.5 with no gold, as a fresh game has him. */
	public static void begin(int x) {
		end();
		LibraryShopEconomy.add(TestHost.HOST.player, "gold", -LibraryShopEconomy.balance(TestHost.HOST.player, "gold"));
		at(x, "/tp {0}.5 64 0.5");
	}

	/** Dev back at 0.5 64 0.5 with no screen open and an empty inventory, for the tests that follow. */
	public static void end() {
		for (int i = 0; i < 3 && Minecraft.getInstance().screen != null; i++) TestHost.run("key ESCAPE");
		TestHost.HOST.player.getInventory().clearContent();
		TestHost.run("/tp 0.5 64 0.5");
	}

	/** The post's merchant of the given type invited through the post screen (type button at 312 y); returns its id. */
	public static int merchant(int x, int y, String... facilities) {
		at(x, POST);
		at(x, facilities);
		return id(at(x, "use {3} 64 3", "click 312 " + y, "click 342 330", "key ESCAPE", "status"), "minecraft:villager");
	}

	/** The id of the last entity of that type that `status` listed. */
	public static int id(List<String> out, String type) {
		int id = -1;
		for (String line : out) if (line.startsWith("[status] entity ") && line.contains(" " + type + " ")) id = Integer.parseInt(line.split(" ")[2]);
		return id;
	}

	/**
	 * README's start in a process of its own on the game dir dir/run, for the jobs that need a fresh game or a restart:
	 * the lines are typed, then quit; returns what it printed.
	 */
	public static List<String> fresh(Path dir, String... lines) throws IOException, InterruptedException {
		String agent = ManagementFactory.getRuntimeMXBean().getInputArguments().stream().filter(arg -> arg.startsWith("-javaagent:")).findFirst().orElseThrow();
		String classpath = Stream.of(System.getProperty("java.class.path").split(File.pathSeparator)).filter(entry -> !entry.endsWith("test-classes"))
				.collect(Collectors.joining(File.pathSeparator));
		Process start = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), agent, "-Dakashic.gameDir=" + dir.resolve("run"),
				"-cp", classpath, "standin.host.Host").redirectErrorStream(true).start();
		try (Writer in = new OutputStreamWriter(start.getOutputStream(), StandardCharsets.UTF_8)) {
			in.write(String.join("\n", lines) + "\nquit\n");
		}
		List<String> out = new String(start.getInputStream().readAllBytes(), StandardCharsets.UTF_8).lines().toList();
		start.waitFor();
		return out;
	}

	/** A field of the open screen: the state the server sent it, or what it shows. */
	@SuppressWarnings("unchecked")
	public static <T> T screen(String name) {
		Object screen = Minecraft.getInstance().screen;
		try {
			Field field = screen.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(screen);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(screen + " has no " + name, e);
		}
	}

	private Start() {
	}
}
