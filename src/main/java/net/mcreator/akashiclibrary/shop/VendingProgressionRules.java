/*
 * Loads vending progression from the bundled vending_progression.json once, at class load: a
 * version, the lost city stage, and boss and item maps from id to a stage between 1 and 14. A
 * missing resource, bad JSON or out-of-range stage throws during static initialization, so the
 * class fails to load. Lookups then answer which stage a boss grants and which stage an item
 * needs.
 */
package net.mcreator.akashiclibrary.shop;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class VendingProgressionRules {
   public static final int MAX_STAGE = 14;
   private static final JsonObject DATA = load();
   public static final int VERSION = DATA.get("version").getAsInt();
   public static final int LOST_CITY_STAGE = DATA.get("lostCityStage").getAsInt();
   private static final Map<String, Integer> BOSSES = stages("bosses");
   private static final Map<String, Integer> ITEMS = stages("items");

   private VendingProgressionRules() {
   }

   private static JsonObject load() {
      try {
         JsonObject json;
         // The resource path is absolute on the classpath; try-with-resources closes the stream
         // before the parsed object is returned.
         try (InputStream in = VendingProgressionRules.class.getResourceAsStream("/vending_progression.json")) {
            if (in == null) {
               throw new IllegalStateException("Missing vending progression");
            }

            json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
         }

         return json;
      } catch (Exception e) {
         throw new IllegalStateException("Cannot load vending progression", e);
      }
   }

   /**
    * LinkedHashMap keeps the JSON order, which iteration over bosses() then follows.
    */
   private static Map<String, Integer> stages(String name) {
      Map<String, Integer> values = new LinkedHashMap<>();
      DATA.getAsJsonObject(name).entrySet().forEach(e -> {
         int stage = ((JsonElement)e.getValue()).getAsInt();
         if (stage >= 1 && stage <= 14) {
            values.put(e.getKey(), stage);
         } else {
            throw new IllegalStateException("Invalid vending stage: " + (String)e.getKey());
         }
      });
      return Collections.unmodifiableMap(values);
   }

   public static Map<String, Integer> bosses() {
      return BOSSES;
   }

   public static Map<String, Integer> items() {
      return ITEMS;
   }

   public static int bossStage(String id, boolean start) {
      // When start is true the id is ignored; unknown boss ids give 0.
      return start ? LOST_CITY_STAGE : BOSSES.getOrDefault(id, 0);
   }

   public static int requiredStage(String key) {
      // Every tacz_attachment| key needs stage 1; any other unlisted key gets 15, above MAX_STAGE,
      // so unlocked never includes it.
      return key != null && key.startsWith("tacz_attachment|") ? 1 : ITEMS.getOrDefault(key, 15);
   }

   public static int clamp(int stage) {
      return Math.max(1, Math.min(14, stage));
   }

   public static List<String> unlocked(Collection<String> full, int stage) {
      // The stage is clamped first, so 0 behaves as 1 and 20 as 14.
      return VendingDrawRules.candidates(full).stream().filter(k -> requiredStage(k) <= clamp(stage)).toList();
   }
}
