package net.mcreator.akashiclibrary;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.mixin.LibraryDefenseMixinPlugin;

/**
 * The test stands outside the mixin package: Mixin refuses classes of that package loaded directly.
 */
class MixinConfigTest {
	/**
	 * Forge applies only what the config lists: every mixin class of mixin/ must stand there exactly
	 * once, in "mixins" or "client" (a listed name that is no class stops the host's Mixin at the start).
	 */
	@Test
	void configListsEachMixinOnce() throws IOException {
		JsonObject config;
		try (var in = new InputStreamReader(getClass().getResourceAsStream("/akashic_library.mixins.json"), StandardCharsets.UTF_8)) {
			config = JsonParser.parseReader(in).getAsJsonObject();
		}
		assertEquals(LibraryDefenseMixinPlugin.class.getName(), config.get("plugin").getAsString());
		List<String> listed = new ArrayList<>();
		for (String side : List.of("mixins", "client"))
			for (JsonElement name : config.getAsJsonArray(side))
				listed.add(name.getAsString());
		TreeSet<String> sources = new TreeSet<>();
		try (Stream<Path> files = Files.list(Path.of("src/main/java/net/mcreator/akashiclibrary/mixin"))) {
			for (Path file : (Iterable<Path>) files::iterator)
				if (Files.readString(file).contains("@Mixin"))
					sources.add(file.getFileName().toString().replace(".java", ""));
		}
		assertEquals(List.copyOf(sources), listed.stream().sorted().toList());
	}
}
