/*
 * Loads, checks and serves per-entity combat tuning for mobs from a JSON file in the config
 * directory, layered over defaults bundled as a classpath resource. validate starts from a full
 * copy of the defaults and overwrites only the keys the input supplies, rejecting unknown keys and
 * out-of-range numbers, so an accepted config keeps the defaults' shape. The volatile active
 * object is replaced whole only after a file parses and validates, so readers such as value,
 * attack and outgoing see either the old or the new settings. Server start and stop reset active
 * to the defaults. Start and the reload command read the file, and reload also refreshes
 * LibraryMonsterLevelConfig and, when given a server, calls LibraryMonsterLevelEffects.reapplyAll.
 */
package net.mcreator.akashiclibrary.monster;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class LibraryMobCombatConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	/**
	 * Never handed out directly: defaults() returns a deep copy, so callers cannot alter the
	 * template that validate copies and attack compares against.
	 */
	private static final JsonObject DEFAULTS = readDefaults();
	/**
	 * Replaced as a whole rather than edited in place, and snapshot hands out a deep copy, so a
	 * reader holding one reference sees one consistent config.
	 */
	private static volatile JsonObject active = DEFAULTS;
	/**
	 * Name-based UUIDs come out the same on every run, so clearAttributes and override can find
	 * and remove a modifier added by an earlier reload through its id alone.
	 */
	private static final UUID ARMOR = UUID.nameUUIDFromBytes("akashic_library:mob_combat_armor".getBytes(StandardCharsets.UTF_8));
	private static final UUID SPEED = UUID.nameUUIDFromBytes("akashic_library:mob_combat_speed".getBytes(StandardCharsets.UTF_8));

	private LibraryMobCombatConfig() {
	}

	public static Path file() {
		return FMLPaths.CONFIGDIR.get().resolve("akashic_library/mob_combat.json");
	}

	public static JsonObject defaults() {
		return DEFAULTS.deepCopy();
	}

	public static JsonObject snapshot() {
		return active.deepCopy();
	}

	private static JsonObject readDefaults() {
		try (InputStream in = LibraryMobCombatConfig.class.getResourceAsStream("/mob_combat_defaults.json")) {
			if (in == null)
				throw new IOException("Missing mob combat defaults");
			return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (Exception e) {
			// Any failure here, including the missing-resource case, stops the class from
			// initialising instead of letting it run with no defaults.
			throw new ExceptionInInitializerError(e);
		}
	}

	public static String id(Mob mob) {
		return BuiltInRegistries.f_256780_.m_7981_(mob.m_6095_()).toString();
	}

	private static JsonObject profile(JsonObject root, String id) {
		JsonObject entities = root.getAsJsonObject("entities");
		// An unknown id yields a fresh empty object that is not attached to root, so lookups on it
		// fall back; validate attaches it explicitly when it needs to write into it.
		return entities.has(id) ? entities.getAsJsonObject(id) : new JsonObject();
	}

	private static double number(JsonObject object, String key, double fallback) {
		return object.has(key) ? object.get(key).getAsDouble() : fallback;
	}

	/**
	 * Reads entities.<id>.settings.<key> from the active config; a missing profile, missing
	 * settings group or missing key each return the fallback.
	 */
	public static double value(String id, String key, double fallback) {
		JsonObject entityProfile = profile(active, id);
		return entityProfile.has("settings") ? number(entityProfile.getAsJsonObject("settings"), key, fallback) : fallback;
	}

	public static int ticks(String id, String key, int fallback) {
		// The cast truncates toward zero. Validated keys ending in Ticks are whole numbers, so
		// they lose nothing; any other key, such as 2.9, becomes 2.
		return (int) value(id, key, fallback);
	}

	public static double value(Mob mob, String key, double fallback) {
		return value(id(mob), key, fallback);
	}

	public static int ticks(Mob mob, String key, int fallback) {
		return ticks(id(mob), key, fallback);
	}

	public static int support(String key, int fallback) {
		// Support values are validated as whole numbers, so the cast only turns them into ints.
		return (int) number(active.getAsJsonObject("support"), key, fallback);
	}

	public static double rawAttack(String id, String key, double fallback) {
		JsonObject entityProfile = profile(active, id);
		return entityProfile.has("attacks") ? number(entityProfile.getAsJsonObject("attacks"), key, fallback) : fallback;
	}

	/**
	 * Scales the caller's damage by configured over default. With a bundled default of 10, a
	 * configured 15 and an original of 8, the result is 8 * 1.5 = 12. If the defaults have no such
	 * attack key, or the configured value equals the default, the original comes back unchanged.
	 */
	public static double attack(Mob mob, String key, double original) {
		String id = id(mob);
		JsonObject entityProfile = profile(DEFAULTS, id);
		if (!entityProfile.has("attacks") || !entityProfile.getAsJsonObject("attacks").has(key))
			return original;
		double base = entityProfile.getAsJsonObject("attacks").get(key).getAsDouble();
		double configured = rawAttack(id, key, base);
		return configured == base ? original : original * (configured / base);
	}

	public static double outgoing(Mob mob, double amount) {
		// damageMultiplier sits at the top level of the profile, not under settings; when it is
		// absent the factor is 1 and the amount passes through.
		return amount * number(profile(active, id(mob)), "damageMultiplier", 1);
	}

	/**
	 * Removes only the modifiers carrying this class's two UUIDs, leaving all other modifiers in
	 * place; null attribute instances are skipped.
	 */
	public static void clearAttributes(Mob mob) {
		AttributeInstance armor = mob.m_21051_(Attributes.f_22284_);
		if (armor != null)
			armor.m_22120_(ARMOR);
		AttributeInstance speed = mob.m_21051_(Attributes.f_22279_);
		if (speed != null)
			speed.m_22120_(SPEED);
	}

	public static void applyAttributes(Mob mob) {
		JsonObject entityProfile = profile(active, id(mob));
		// -1 is the "leave alone" value: number returns it when the key is absent, validate
		// accepts it explicitly, and override returns early on any negative target.
		override(mob.m_21051_(Attributes.f_22284_), ARMOR, number(entityProfile, "armor", -1));
		override(mob.m_21051_(Attributes.f_22279_), SPEED, number(entityProfile, "movementSpeed", -1));
	}

	// Adds a flat modifier chosen so that, with the other modifiers applied, the attribute ends up at target.
	private static void override(AttributeInstance attribute, UUID id, double target) {
		if (attribute == null || target < 0)
			return;
		// The previous override is removed first so the sums below leave it out; otherwise each
		// reapply would count the old flat amount and the result would drift.
		attribute.m_22120_(id);
		double total = 1;
		double baseMultiplier = 1;
		// The final value is modelled as (m_22115_() plus all ADDITION amounts) times (1 plus the
		// summed MULTIPLY_BASE amounts) times the product of (1 + each MULTIPLY_TOTAL amount).
		double addition = attribute.m_22115_();
		for (AttributeModifier modifier : attribute.m_22122_())
			switch (modifier.m_22217_()) {
				case ADDITION -> addition += modifier.m_22218_();
				case MULTIPLY_BASE -> baseMultiplier += modifier.m_22218_();
				case MULTIPLY_TOTAL -> total *= 1 + modifier.m_22218_();
			}
		double multiplier = baseMultiplier * total;
		// Example: m_22115_() 2, one ADDITION of 2, one MULTIPLY_BASE of 0.5, target 10. Then
		// addition is 4, the multiplier is 1.5 and the flat amount is 10 / 1.5 - 4 ≈ 2.667, giving
		// (4 + 2.667) * 1.5 = 10. A zero, negative or non-finite multiplier adds no modifier.
		if (multiplier > 0 && Double.isFinite(multiplier))
			attribute.m_22118_(new AttributeModifier(id, "Akashic server combat override", target / multiplier - addition,
					AttributeModifier.Operation.ADDITION));
	}

	private static JsonObject object(JsonElement element, String path) {
		if (element == null || !element.isJsonObject())
			throw new IllegalArgumentException(path + ": object required");
		return element.getAsJsonObject();
	}

	private static void keys(JsonObject source, Set<String> allowed, String path) {
		for (String key : source.keySet())
			if (!allowed.contains(key))
				throw new IllegalArgumentException(path + "." + key + ": unsupported setting");
	}

	private static double checked(JsonElement element, String path, double min, double max, boolean integer) {
		if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isNumber())
			throw new IllegalArgumentException(path + ": number required");
		double value = element.getAsDouble();
		// Math.rint lets 3.0 pass as a whole number but rejects 3.5; NaN and infinities fail the
		// finite test, whatever the bounds.
		if (!Double.isFinite(value) || value < min || value > max || integer && value != Math.rint(value))
			throw new IllegalArgumentException(path + ": out of range [" + min + ", " + max + "]");
		return value;
	}

	/**
	 * Returns a new object built from a copy of the defaults, so omitted keys keep their default
	 * values and a partial file is accepted.
	 */
	public static JsonObject validate(JsonObject input) {
		keys(input, Set.of("configVersion", "entities", "support"), "root");
		// configVersion is optional, but if present, checked with bounds 1..1 rejects anything
		// other than 1.
		if (input.has("configVersion") && checked(input.get("configVersion"), "configVersion", 1, 1, true) != 1)
			throw new IllegalArgumentException("Unsupported version");
		JsonObject out = DEFAULTS.deepCopy();
		if (input.has("entities"))
			for (Map.Entry<String, JsonElement> entry : object(input.get("entities"), "entities").entrySet()) {
				String id = entry.getKey();
				String path = "entities." + id;
				if (!id.contains(":") || ResourceLocation.m_135820_(id) == null)
					throw new IllegalArgumentException(path + ": invalid entity id");
				JsonObject source = object(entry.getValue(), path);
				keys(source, Set.of("damageMultiplier", "armor", "movementSpeed", "attacks", "settings"), path);
				JsonObject target = profile(out, id);
				// Ids absent from the defaults are added here so the writes below land in out. For
				// such ids the attacks and settings allow-lists come from the defaults and are
				// empty, so only the top-level keys can be set.
				if (!out.getAsJsonObject("entities").has(id))
					out.getAsJsonObject("entities").add(id, target);
				for (String key : List.of("damageMultiplier", "armor", "movementSpeed"))
					if (source.has(key)) {
						// Ranges: damageMultiplier from 0 to 100, armor from -1 to 100000,
						// movementSpeed from -1 to 5; the only negative allowed is exactly -1.
						double min = key.equals("damageMultiplier") ? 0 : -1;
						double max = key.equals("damageMultiplier") ? 100 : key.equals("armor") ? 100_000 : 5;
						double value = checked(source.get(key), path + "." + key, min, max, false);
						if (value < 0 && value != -1)
							throw new IllegalArgumentException(path + "." + key + ": use -1 to retain existing attributes");
						target.addProperty(key, value);
					}
				for (String group : List.of("attacks", "settings"))
					if (source.has(group)) {
						JsonObject values = object(source.get(group), path + "." + group);
						JsonObject template = profile(DEFAULTS, id);
						JsonObject allowed = template.has(group) ? template.getAsJsonObject(group) : new JsonObject();
						keys(values, allowed.keySet(), path + "." + group);
						if (!target.has(group))
							target.add(group, new JsonObject());
						for (Map.Entry<String, JsonElement> valueEntry : values.entrySet()) {
							String key = valueEntry.getKey();
							boolean ticks = key.endsWith("Ticks");
							boolean fraction = key.endsWith("Fraction");
							// Ranges: attacks go up to 1000000; in settings, Ticks keys go up to
							// 72000 and must be whole, Fraction keys up to 1, keys containing
							// Speed up to 2, and others up to 100. The minimum is 0, except
							// breathHitIntervalTicks, which must be at least 1.
							double min = key.equals("breathHitIntervalTicks") ? 1 : 0;
							double max = group.equals("attacks") ? 1_000_000 : ticks ? 72_000
									: fraction ? 1 : key.contains("Speed") ? 2 : 100;
							target.getAsJsonObject(group).addProperty(key,
									checked(valueEntry.getValue(), path + "." + group + "." + key, min, max, ticks));
						}
					}
			}
		if (input.has("support")) {
			JsonObject source = object(input.get("support"), "support");
			keys(source, DEFAULTS.getAsJsonObject("support").keySet(), "support");
			for (Map.Entry<String, JsonElement> entry : source.entrySet()) {
				String key = entry.getKey();
				// Support values must all be whole numbers: Ticks keys from 0 to 72000, keys
				// ending in Attacks from 1 to 100, and the rest from 1 to 32.
				double min = key.endsWith("Ticks") ? 0 : 1;
				double max = key.endsWith("Ticks") ? 72_000 : key.endsWith("Attacks") ? 100 : 32;
				out.getAsJsonObject("support").addProperty(key, checked(entry.getValue(), "support." + key, min, max, true));
			}
			// Compared after merging, so an overridden batchSize is also checked against a default
			// maxNodes.
			if (out.getAsJsonObject("support").get("batchSize").getAsInt() > out.getAsJsonObject("support").get("maxNodes").getAsInt())
				throw new IllegalArgumentException("support.batchSize must not exceed maxNodes");
		}
		JsonObject phases = profile(out, "akashic_library:devourer").getAsJsonObject("settings");
		// Uses the merged values, so overriding just one threshold can still fail against the
		// other's default.
		if (phases.get("finalPhaseHealthFraction").getAsDouble() > phases.get("phaseTwoHealthFraction").getAsDouble())
			throw new IllegalArgumentException("Devourer final phase threshold must not exceed phase two threshold");
		return out;
	}

	private static JsonObject readFile() throws IOException {
		if (!Files.exists(file())) {
			Files.createDirectories(file().getParent());
			// On first run the defaults are written pretty-printed; CREATE_NEW makes the write
			// fail rather than overwrite a file that appeared in the meantime.
			Files.writeString(file(), GSON.toJson(DEFAULTS) + "\n", StandardCharsets.UTF_8, StandardOpenOption.CREATE_NEW);
		}
		try (BufferedReader reader = Files.newBufferedReader(file(), StandardCharsets.UTF_8)) {
			return validate(object(JsonParser.parseReader(reader), "root"));
		}
	}

	/**
	 * synchronized keeps reloads from interleaving. The file is read and validated before anything
	 * else, so a bad file throws and active keeps its old value. If reloadFromDisk throws, the
	 * swap does not happen either.
	 */
	public static synchronized void reload(MinecraftServer server) throws IOException {
		JsonObject next = readFile();
		LibraryMonsterLevelConfig.reloadFromDisk();
		active = next;
		if (server != null)
			LibraryMonsterLevelEffects.reapplyAll(server);
	}

	@SubscribeEvent
	public static void start(ServerAboutToStartEvent event) {
		// Reset first, so a failed load leaves the defaults rather than settings left in this
		// static field by an earlier server.
		active = DEFAULTS;
		try {
			// With a null server, reload skips reapplyAll.
			reload(null);
		} catch (Exception e) {
			AkashicLibraryMod.LOGGER.error(
					"Mob combat settings were not loaded; retaining defaults. Fix {} and run /akashic_combat reload",
					file(), e);
		}
	}

	@SubscribeEvent
	public static void stop(ServerStoppedEvent event) {
		active = DEFAULTS;
		// Besides resetting active, clears the LibraryMonsterLevelConfig cache.
		LibraryMonsterLevelConfig.clearCache();
	}

	@SubscribeEvent
	public static void commands(RegisterCommandsEvent event) {
		// Registers /akashic_combat reload, gated by m_6761_(2). It returns 1 on success and 0 on
		// failure, reporting the exception message. A failed reload leaves the previous settings
		// active because reload only swaps after success.
		event.getDispatcher().register(Commands.m_82127_("akashic_combat").requires(source -> source.m_6761_(2))
				.then(Commands.m_82127_("reload").executes(context -> {
					try {
						reload(context.getSource().m_81377_());
						context.getSource().m_288197_(
								() -> Component.m_237113_("몬스터 전투·체력 설정 적용 완료. 접속자는 모드 파일을 교체할 필요가 없습니다."), true);
						return 1;
					} catch (Exception e) {
						context.getSource().m_81352_(Component.m_237113_(
								"설정 적용 실패: " + e.getMessage() + " · 이전 설정을 유지합니다."));
						AkashicLibraryMod.LOGGER.error("Mob combat reload rejected", e);
						return 0;
					}
				})));
	}
}
