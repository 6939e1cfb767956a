package net.mcreator.akashiclibrary.util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.mcreator.akashiclibrary.TestHost;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

/**
 * Lines typed into the start, and what the open screen only draws.
 */
public final class Typed {
	/** Types each line into the start and returns everything printed. */
	public static List<String> run(String... lines) {
		List<String> out = new ArrayList<>();
		for (String line : lines)
			out.addAll(TestHost.run(line));
		return out;
	}

	/** Dev as the host holds him now: a new player after each respawn. */
	public static ServerPlayer dev() {
		return TestHost.HOST.player;
	}

	public static boolean printed(List<String> out, String text) {
		return out.stream().anyMatch(line -> line.contains(text));
	}

	/** The open screen's field that it draws as its status line (message, applyButtonText...). */
	public static String drawn(String field) {
		try {
			Field f = Minecraft.getInstance().screen.getClass().getDeclaredField(field);
			f.setAccessible(true);
			return String.valueOf(f.get(Minecraft.getInstance().screen));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private Typed() {
	}
}
