/*
 * Grants permanent stat and attribute rewards for completed advancements, as set in a JSON config,
 * and records what was paid in a per-player ledger in the player's persistent data. The earn
 * event, a one-time reconcile once a player entity reaches 20 ticks, and view all pay through
 * grant, which writes the ledger and drops the cached totals. Every ten ticks the tick handler
 * sums the ledger through totals and turns each attribute-backed bonus into a transient modifier,
 * while plain stats are read through stat. The login, logout, respawn and clone handlers clear
 * both caches so that the next tick rebuilds them.
 */
package net.mcreator.akashiclibrary.advancement;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.WeakHashMap;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.port.LibraryAttributes;
import net.mcreator.akashiclibrary.stat.LibraryStatConfigManager;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.event.entity.player.AdvancementEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "akashic_library")
public final class AdvancementRewards {
    /**
     * Persistent-data key of the ledger: one child compound per paid advancement id, each mapping
     * bonus ids to the amount paid.
     */
    public static final String KEY = "akashic_advancement_rewards_v1";

    /**
     * The id is the key used in the config's bonuses object and in the ledger; an empty attribute
     * marks a plain stat read through stat, percent only changes formatting, and multiply picks
     * ADD_MULTIPLIED_BASE over ADD_VALUE.
     */
    public record Bonus(String id, String name, String attribute, double cap, boolean percent, boolean multiply) {}

    public static final List<Bonus> BONUSES = List.of(
            new Bonus("str", "STR", "", 10, false, false),
            new Bonus("dex", "DEX", "", 10, false, false),
            new Bonus("int", "INT", "", 10, false, false),
            new Bonus("luk", "LUK", "", 10, false, false),
            new Bonus("hp", "최대 체력", "minecraft:generic.max_health", 20, false, false),
            new Bonus("mana", "최대 마나", "irons_spellbooks:max_mana", 30, false, false),
            new Bonus("armor", "방어력", "minecraft:generic.armor", 2, false, false),
            new Bonus("speed", "이동 속도", "minecraft:generic.movement_speed", 0.02, true, true),
            new Bonus("reach", "상호작용 사거리", "minecraft:player.entity_interaction_range", 0.25, false, false),
            new Bonus("mana_regen", "마나 재생", "irons_spellbooks:mana_regen", 0.05, true, false),
            new Bonus("spell_power", "주문 위력", "irons_spellbooks:spell_power", 0.05, true, false),
            new Bonus("crit_chance", "아포딕시스 치명타 확률", "apothic_attributes:crit_chance", 0.02, true, false),
            new Bonus("crit_damage", "아포딕시스 치명타 피해", "apothic_attributes:crit_damage", 0.10, true, false),
            new Bonus("armor_pierce", "아포딕시스 방어 관통", "apothic_attributes:armor_pierce", 1, false, false),
            new Bonus("life_steal", "아포딕시스 흡혈", "apothic_attributes:life_steal", 0.01, true, false));

    /**
     * Loaded once and then cached for the life of the process, so edits to the file need a
     * restart.
     */
    private static JsonObject config;
    /**
     * Weak keys let player entities that are no longer referenced drop out of the cache without
     * explicit cleanup.
     */
    private static final Map<Player, Map<String, Double>> TOTALS = new WeakHashMap<>();
    /**
     * Players whose existing advancements have already been reconciled in this session.
     */
    private static final Set<Player> SCANNED = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * Prefers the file in the config directory; otherwise it copies the bundled defaults there and
     * uses them. Any read, parse or shape failure is logged and replaced by an empty rewards
     * object, so grant then pays nothing.
     */
    private static synchronized JsonObject config() {
        if (config != null) return config;
        var path = FMLPaths.CONFIGDIR.get().resolve("akashic_advancement_rewards.json");
        try {
            if (Files.exists(path)) {
                try (var r = Files.newBufferedReader(path)) {
                    config = JsonParser.parseReader(r).getAsJsonObject();
                }
            } else {
                try (InputStream in = AdvancementRewards.class.getResourceAsStream("/advancement_rewards.json")) {
                    if (in == null) throw new IOException("Missing reward defaults");
                    try (var r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                        config = JsonParser.parseReader(r).getAsJsonObject();
                    }
                }
                Files.createDirectories(path.getParent());
                try (var w = Files.newBufferedWriter(path)) {
                    new GsonBuilder().setPrettyPrinting().create().toJson(config, w);
                }
            }
            if (!config.has("rewards") || !config.get("rewards").isJsonObject())
                throw new IOException("Missing rewards object");
        } catch (Exception e) {
            AkashicLibraryMod.LOGGER.error("Advancement rewards disabled: invalid config {}", path, e);
            config = new JsonObject();
            config.add("rewards", new JsonObject());
        }
        return config;
    }

    /**
     * A missing key makes get return null and the call throw, which is caught like a non-numeric
     * value; negative, NaN and infinite values also fall back, so "luk": -3 gives 0.
     */
    private static double number(JsonObject object, String key, double fallback) {
        try {
            double n = object.get(key).getAsDouble();
            return Double.isFinite(n) && n >= 0 ? n : fallback;
        } catch (RuntimeException ignored) {
            return fallback;
        }
    }

    /**
     * Sums each bonus across every ledger entry and caches the result until the ledger changes or
     * a lifecycle event clears it; for example, two entries with str 2 and 3 give str 5. Values
     * that are zero or below are left out.
     */
    public static Map<String, Double> totals(Player p) {
        return TOTALS.computeIfAbsent(p, player -> {
            Map<String, Double> totals = new LinkedHashMap<>();
            var ledger = player.getPersistentData().getCompound(KEY);
            for (String id : ledger.getAllKeys()) {
                var reward = ledger.getCompound(id);
                for (Bonus bonus : BONUSES) {
                    double n = reward.getDouble(bonus.id());
                    if (Double.isFinite(n) && n > 0) totals.merge(bonus.id(), n, Double::sum);
                }
            }
            return Collections.unmodifiableMap(totals);
        });
    }

    /**
     * Only plain stats (empty attribute) answer here, floored, so an earned 2.7 returns 2; unknown
     * ids, attribute-backed ids and client-side players all return 0.
     */
    public static int stat(Player p, String id) {
        if (p == null || p.level().isClientSide()) return 0;
        for (Bonus bonus : BONUSES)
            if (bonus.id().equals(id) && bonus.attribute().isEmpty())
                return (int) RewardAccounting.applied(totals(p).getOrDefault(id, 0.0), true);
        return 0;
    }

    private static boolean eligible(AdvancementHolder holder) {
        return RewardAccounting.eligible(
                holder.id().getPath(),
                holder.value().display().isPresent(),
                holder.value().parent().isPresent());
    }

    /**
     * Checks run in this order: eligibility, completion, a config entry that is an object, not
     * disabled, and a bonuses object. Returns true only when the ledger changed, which reconcile
     * counts and earned uses to show its message.
     */
    private static boolean grant(ServerPlayer p, AdvancementHolder holder) {
        if (!eligible(holder)) return false;
        String id = holder.id().toString();
        var ledger = p.getPersistentData().getCompound(KEY);
        if (!p.getAdvancements().getOrStartProgress(holder).isDone())
            return false;
        JsonObject rewards = config().getAsJsonObject("rewards");
        if (!rewards.has(id) || !rewards.get(id).isJsonObject()) return false;
        JsonObject entry = rewards.getAsJsonObject(id);
        if (entry.has("enabled") && !entry.get("enabled").getAsBoolean()) return false;
        if (!entry.has("bonuses") || !entry.get("bonuses").isJsonObject()) return false;
        if (ledger.contains(id)) {
            // Already paid: only a raised LUK value can be topped up afterwards.
            if (entry.has("retroactiveLuck") && entry.get("retroactiveLuck").getAsBoolean()) {
                var paid = ledger.getCompound(id);
                // Top-ups only raise: with 3 paid and 5 configured the entry becomes 5 and returns
                // true, while 2 configured returns false.
                double target = Math.min(100000.0, number(entry.getAsJsonObject("bonuses"), "luk", 0));
                if (target <= paid.getDouble("luk")) return false;
                paid.putDouble("luk", target);
                ledger.put(id, paid);
                // The ledger is put back in persistent data so that a newly created compound is
                // stored and not lost.
                p.getPersistentData().put(KEY, ledger);
                TOTALS.remove(p);
                return true;
            }
            return false;
        }
        var reward = new CompoundTag();
        for (Bonus bonus : BONUSES) {
            // Each amount is capped at 100000 before it is stored.
            double n = Math.min(100000.0, number(entry.getAsJsonObject("bonuses"), bonus.id(), 0));
            if (n > 0) reward.putDouble(bonus.id(), n);
        }
        // An entry with no positive bonus is not recorded, so a later config change can still pay
        // it on a later reconcile.
        if (reward.isEmpty()) return false;
        ledger.put(id, reward);
        p.getPersistentData().put(KEY, ledger);
        TOTALS.remove(p);
        return true;
    }

    /**
     * Tries every advancement the server knows; grant skips ones that are incomplete, ineligible
     * or already paid, so repeated calls are idempotent apart from LUK top-ups.
     */
    public static int reconcile(ServerPlayer p) {
        int count = 0;
        for (AdvancementHolder holder : p.server.getAdvancements().getAllAdvancements())
            if (grant(p, holder)) count++;
        return count;
    }

    @SubscribeEvent
    public static void earned(AdvancementEvent.AdvancementEarnEvent event) {
        if (event.getEntity() instanceof ServerPlayer p
                && grant(p, event.getAdvancement()))
            p.displayClientMessage(LibraryText.literal("도전과제 영구 보상 획득 · 누적 스텟에서 확인하세요"), false);
    }

    @SubscribeEvent
    public static void login(PlayerEvent.PlayerLoggedInEvent event) {
        // Clearing both caches makes the next tick reconcile again and recompute totals from the
        // stored ledger.
        TOTALS.remove(event.getEntity());
        SCANNED.remove(event.getEntity());
    }

    @SubscribeEvent
    public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
        TOTALS.remove(event.getEntity());
        SCANNED.remove(event.getEntity());
    }

    /**
     * Lowest priority so the caches are cleared after other handlers of this event have run.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void respawn(PlayerEvent.PlayerRespawnEvent event) {
        TOTALS.remove(event.getEntity());
        SCANNED.remove(event.getEntity());
    }

    @SubscribeEvent
    public static void clone(PlayerEvent.Clone event) {
        // Copies the ledger onto the new player entity so that rewards survive a death; copy keeps
        // the two entities from sharing one tag.
        if (event.getOriginal().getPersistentData().contains(KEY))
            event.getEntity().getPersistentData().put(KEY,
                    event.getOriginal().getPersistentData().getCompound(KEY).copy());
        TOTALS.remove(event.getEntity());
        SCANNED.remove(event.getEntity());
    }

    @SubscribeEvent
    public static void tick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer p)) return;
        // Runs only once per cache lifetime; the player is marked scanned even when nothing was
        // paid.
        if (!SCANNED.contains(p) && p.tickCount >= 20) {
            int n = reconcile(p);
            SCANNED.add(p);
            if (n > 0)
                p.displayClientMessage(LibraryText.literal("기존 도전과제 " + n + "개 영구 보상 반영 완료"), false);
        }
        // Modifiers are reapplied every ten ticks and not on every tick.
        if (p.tickCount % 10 != 0) return;
        Map<String, Double> totals = totals(p);
        for (Bonus bonus : BONUSES) {
            if (bonus.attribute().isEmpty()) continue;
            Optional<Holder.Reference<Attribute>> holder =
                    BuiltInRegistries.ATTRIBUTE.getHolder(LibraryAttributes.resolve(ResourceLocation.parse(bonus.attribute())));
            // Attributes absent from the registry or from this player are skipped, so bonuses tied
            // to missing attributes have no effect.
            if (holder.isEmpty()) continue;
            AttributeInstance attribute = p.getAttribute(holder.get());
            if (attribute == null) continue;
            double value = RewardAccounting.applied(totals.getOrDefault(bonus.id(), 0.0), false);
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath("akashic_library",
                    "advancement_" + bonus.id());
            AttributeModifier old = attribute.getModifier(id);
            // Leaves an unchanged modifier in place so it is not removed and re-added on every
            // pass.
            if (old != null && old.amount() == value) continue;
            attribute.removeModifier(id);
            // A total of 0 only removes the modifier; transient modifiers are not saved, so this
            // loop restores them after each reload. Speed 0.02 with ADD_MULTIPLIED_BASE adds 2% of
            // base speed.
            if (value > 0)
                attribute.addTransientModifier(new AttributeModifier(
                        id,
                        value,
                        bonus.multiply() ? AttributeModifier.Operation.ADD_MULTIPLIED_BASE
                                : AttributeModifier.Operation.ADD_VALUE));
        }
    }

    /**
     * Reconciles first so the JSON reflects any newly payable advancements, then reports the
     * number of ledger entries, one row per bonus with earned and applied amounts, and a history
     * sorted by advancement id.
     */
    public static String view(ServerPlayer p) {
        reconcile(p);
        JsonObject out = new JsonObject();
        out.addProperty("count",
                p.getPersistentData().getCompound(KEY).size());
        JsonArray rows = new JsonArray();
        for (Bonus bonus : BONUSES) {
            JsonObject row = new JsonObject();
            double earned = totals(p).getOrDefault(bonus.id(), 0.0);
            row.addProperty("name", bonus.name());
            row.addProperty("earned", earned);
            row.addProperty(
                    "applied", RewardAccounting.applied(earned, bonus.attribute().isEmpty()));
            row.addProperty("percent", bonus.percent());
            // Plain stats count as available when the stat config knows the id; attribute bonuses
            // count as available when the attribute resolves and the player has it.
            boolean available = bonus.attribute().isEmpty()
                    ? LibraryStatConfigManager.get(bonus.id()) != null
                    : BuiltInRegistries.ATTRIBUTE
                            .getHolder(LibraryAttributes.resolve(ResourceLocation.parse(bonus.attribute())))
                            .map(h -> p.getAttribute(h) != null)
                            .orElse(false);
            row.addProperty("available", available);
            rows.add(row);
        }
        out.add("rows", rows);
        JsonArray history = new JsonArray();
        var ledger = p.getPersistentData().getCompound(KEY);
        for (String id : new TreeSet<>(ledger.getAllKeys())) {
            JsonObject row = new JsonObject();
            row.addProperty("id", id);
            var holder = p.server.getAdvancements().get(ResourceLocation.parse(id));
            // Advancements that are no longer known, or that have no display, fall back to their
            // raw id as the title.
            Component title = holder != null && holder.value().display().isPresent()
                    ? holder.value().display().get().getTitle()
                    : LibraryText.literal(id);
            row.addProperty("title", Component.Serializer.toJson(title, p.registryAccess()));
            JsonArray bonuses = new JsonArray();
            for (Bonus bonus : BONUSES) {
                if (ledger.getCompound(id).getDouble(bonus.id()) > 0)
                    bonuses.add(bonus.name() + " +" + format(ledger.getCompound(id).getDouble(bonus.id()), bonus.percent()));
            }
            row.add("bonuses", bonuses);
            history.add(row);
        }
        out.add("history", history);
        return out.toString();
    }

    /**
     * Formats to three decimals and then trims trailing zeros and a bare point: 0.02 as a percent
     * becomes "2.000", then "2.", then "2%", and 10 becomes "10".
     */
    public static String format(double value, boolean percent) {
        return String.format(Locale.ROOT, "%.3f", percent ? value * 100.0 : value)
                .replaceAll("0+$", "")
                .replaceAll("\\.$", "")
                + (percent ? "%" : "");
    }

    private AdvancementRewards() {}
}
