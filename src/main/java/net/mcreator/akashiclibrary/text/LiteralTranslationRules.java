/*
 * Turns Korean text into a sequence of literal pieces and translation keys, using rules loaded
 * once from a bundled JSON resource. Each rule is either a fixed source string or a regex template
 * built from its format specifiers, whose capture groups become translation arguments. resolve
 * scans the text left to right, taking the earliest and longest rule match at each step. It caches
 * results in a bounded, synchronized least-recently-used map.
 */
package net.mcreator.akashiclibrary.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LiteralTranslationRules {
	public record Piece(String literal, String key, List<String> arguments) {}
	private record Rule(String source, String key, Pattern template, boolean word) {}
	private record Match(int start, int end, Rule rule, List<String> arguments) {}

	/**
	 * Matches Java format specifiers such as %s, %2$d or %.1f, so each can be replaced by a
	 * capture group.
	 */
	private static final Pattern FORMAT = Pattern
			.compile("%(?:\\d+\\$)?[-#+0,(]*\\d*(?:\\.\\d+)?[dfoxXeEgGsSbBhHcCaA]");
	/**
	 * Built during class initialization, so a missing or malformed resource fails the first use of
	 * this class with IllegalStateException.
	 */
	private static final List<Rule> RULES = load();
	/**
	 * Access-ordered map: once it holds more than 2048 texts, the least recently used entry is
	 * evicted.
	 */
	private static final Map<String, List<Piece>> CACHE = Collections
			.synchronizedMap(new LinkedHashMap<String, List<Piece>>(256, .75f, true) {
				@Override
				protected boolean removeEldestEntry(Map.Entry<String, List<Piece>> eldest) {
					return size() > 2048;
				}
			});

	private LiteralTranslationRules() {}

	private static List<Rule> load() {
		ArrayList<Rule> loaded = new ArrayList<>();
		try (InputStream stream = LiteralTranslationRules.class
				.getResourceAsStream("/akashic_literal_translations.json")) {
			if (stream == null)
				throw new IllegalStateException("Missing literal translations");
			JsonArray array = JsonParser.parseReader(
					new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonArray();
			for (JsonElement element : array) {
				JsonObject item = element.getAsJsonObject();
				String source = item.get("source").getAsString();
				String key = item.get("key").getAsString();
				// Turn format specifiers in the source into capture groups
				Matcher matcher = FORMAT.matcher(source);
				StringBuilder template = new StringBuilder();
				int offset = 0;
				int arguments = 0;
				while (matcher.find()) {
					template.append(Pattern
							.quote(source.substring(offset, matcher.start()).replace("%%", "%")));
					char conversion = Character.toLowerCase(source.charAt(matcher.end() - 1));
					// String specifiers capture lazily up to a newline; others capture a signed
					// number with optional separators, decimals or exponent.
					template.append(conversion == 's' ? "([^\\n]+?)"
							: "([+-]?[0-9][0-9,]*(?:[.,][0-9]+)?(?:[eE][+-]?[0-9]+)?)");
					offset = matcher.end();
					arguments++;
				}
				template.append(Pattern.quote(source.substring(offset).replace("%%", "%")));
				// A trailing lazy group would otherwise capture one character; anchoring at the
				// end makes "Hit %s" take everything after "Hit ".
				if (arguments > 0 && offset == source.length())
					template.append("$");
				// Rules without specifiers keep a null template and are matched as plain
				// substrings; the word flag is set only when the source is entirely Hangul
				// syllables.
				loaded.add(new Rule(source, key, arguments == 0 ? null : 
					Pattern.compile(template.toString()), source.matches("[가-힣]+")));
			}
		} catch (Exception exception) {
			throw new IllegalStateException("Cannot load translations", exception);
		}
		// Longest sources first, so at an equal start a later, shorter rule never replaces an
		// earlier, longer one.
		loaded.sort(Comparator.comparingInt((Rule value) -> value.source.length()).reversed());
		return List.copyOf(loaded);
	}

	/**
	 * True if any character lies in the Hangul syllable block U+AC00 to U+D7A3; null gives false.
	 */
	public static boolean hasKorean(String text) {
		if (text == null)
			return false;
		for (int i = 0; i < text.length(); i++) {
			char character = text.charAt(i);
			if (character >= 0xAC00 && character <= 0xD7A3)
				return true;
		}
		return false;
	}

	private static boolean hangul(char value) {
		return value >= 0xAC00 && value <= 0xD7A3;
	}

	/**
	 * True when the text from start to end touches Hangul on either side, so it is part of a
	 * longer word.
	 */
	private static boolean insideWord(String text, int start, int end) {
		return (start > 0 && hangul(text.charAt(start - 1))) || (end < text.length() && hangul(text.charAt(end)));
	}

	public static List<Piece> resolve(String text) {
		if (!hasKorean(text))
			return List.of(new Piece(text, null, List.of()));
		// Text without Hangul returns before this lookup, so only Korean text is cached.
		List<Piece> cached = CACHE.get(text);
		if (cached != null)
			return cached;
		ArrayList<Piece> output = new ArrayList<>();
		int cursor = 0;
		// Each pass emits any literal gap before the best match, then the match's key, and
		// continues after it.
		while (cursor < text.length()) {
			Match match = null;
			for (Rule rule : RULES) {
				int start;
				int end;
				List<String> arguments;
				if (rule.template == null) {
					start = text.indexOf(rule.source, cursor);
					// Whole-word rules move on past occurrences inside a longer Hangul word.
					while (rule.word && start >= 0 && insideWord(text, start, start + rule.source.length()))
						start = text.indexOf(rule.source, start + 1);
					end = start + rule.source.length();
					arguments = List.of();
				} else {
					Matcher matcher = rule.template.matcher(text);
					// find(cursor) resets the matcher and searches from the cursor while seeing
					// the whole text, so the end anchor still refers to the text end.
					if (!matcher.find(cursor))
						continue;
					start = matcher.start();
					end = matcher.end();
					ArrayList<String> values = new ArrayList<>();
					for (int i = 1; i <= matcher.groupCount(); i++)
						values.add(matcher.group(i));
					arguments = List.copyOf(values);
				}
				// Whole-word rules may not touch adjacent Hangul; keep the earliest match, longest at equal start
				if (start < 0 || (rule.word && insideWord(text, start, end))
						|| (match != null && (start > match.start
								|| (start == match.start && end <= match.end))))
					continue;
				match = new Match(start, end, rule, arguments);
			}
			// When no rule matches from the cursor on, the rest of the text becomes one literal
			// piece.
			if (match == null) {
				output.add(new Piece(text.substring(cursor), null, List.of()));
				break;
			}
			if (match.start > cursor)
				output.add(new Piece(text.substring(cursor, match.start), null, List.of()));
			output.add(new Piece(null, match.rule.key, match.arguments));
			cursor = match.end;
		}
		List<Piece> immutable = List.copyOf(output);
		CACHE.put(text, immutable);
		return immutable;
	}
}
