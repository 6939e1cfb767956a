/*
 * Reads trial definitions from LibraryContentDefinitionConfig and turns a trial's mob rows into a
 * flat spawn queue. The text, number and flag accessors return the fallback whenever a key is
 * missing or holds the wrong type. queue validates the rows, expands each into one Spawn per
 * counted mob, and orders the result by wave.
 */
package net.mcreator.akashiclibrary.trial;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.mcreator.akashiclibrary.content.LibraryContentDefinitionConfig;
import net.minecraft.resources.ResourceLocation;

public final class LibraryTrialDefinition {
    public record Spawn(int wave, String mob, boolean custom) {}

    public static JsonObject all() { return LibraryContentDefinitionConfig.trials(); }
    public static JsonObject get(String id) { return LibraryContentDefinitionConfig.trial(id); }

    public static String text(JsonObject o, String key, String fallback) {
        // Any exception, whether from a missing key or a non-string value, yields the fallback.
        try { return o.get(key).getAsString(); } catch (Exception ignored) { return fallback; }
    }

    public static int number(JsonObject o, String key, int fallback, int min, int max) {
        try {
            double v = o.get(key).getAsDouble();
            // Clamps, then truncates toward zero: 2.9 becomes 2, and 300 with max 256 becomes 256.
            // NaN and infinities return the fallback.
            return Double.isFinite(v) ? (int) Math.clamp(v, min, max) : fallback;
        } catch (Exception ignored) { return fallback; }
    }

    public static boolean flag(JsonObject o, String key, boolean fallback) {
        try { return o.get(key).getAsBoolean(); } catch (Exception ignored) { return fallback; }
    }

    public static List<Spawn> queue(JsonObject config) {
        List<Spawn> result = new ArrayList<>();
        if (!config.has("mobs") || !config.get("mobs").isJsonArray())
            throw new IllegalArgumentException("몬스터 구성을 추가하세요.");
        if (config.getAsJsonArray("mobs").size() > 64)
            throw new IllegalArgumentException("몬스터 구성은 최대 64줄입니다.");
        for (JsonElement element : config.getAsJsonArray("mobs")) {
            // A row that isn't a JSON object throws from getAsJsonObject, which aborts the whole
            // queue.
            JsonObject row = element.getAsJsonObject();
            String mob = text(row, "mob", "");
            if (ResourceLocation.tryParse(mob) == null)
                throw new IllegalArgumentException("몬스터 ID를 확인하세요.");
            int count = number(row, "count", 1, 1, 256);
            int wave = number(row, "wave", 1, 1, 32);
            // Checked before expanding the row: with 200 spawns queued, a row with count 100
            // throws instead of being added in part.
            if (result.size() + count > 256)
                throw new IllegalArgumentException("시련당 몬스터는 최대 256마리입니다.");
            for (int i = 0; i < count; i++)
                result.add(new Spawn(wave, mob, flag(row, "custom", false)));
        }
        if (result.isEmpty())
            throw new IllegalArgumentException("몬스터 구성을 추가하세요.");
        // List.sort is stable, so mobs in the same wave keep their row order.
        result.sort(Comparator.comparingInt(Spawn::wave));
        return result;
    }
}
