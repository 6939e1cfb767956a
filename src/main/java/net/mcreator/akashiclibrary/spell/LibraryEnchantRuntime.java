/*
 * Keeps a player's elemental enchant switched on or off and adds fire or cold damage, or both, to
 * each qualifying hit. toggle stores a mode in the player's persistent data: 1 is fire, 2 is cold
 * and 3 is both. On every server tick maintain drains mana for the mode and clears it when the
 * stat ratio or the mana runs short; death also clears it. When the player's melee swing, own
 * bullet or spell damages a living target, hit reads the mode and calls apply once per element. A
 * thread-local flag stops that extra damage from re-entering hit.
 */
package net.mcreator.akashiclibrary.spell;

import com.tacz.guns.entity.EntityKineticBullet;

import dev.shadowsoffire.apothic_attributes.api.ALObjects;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.damage.SpellDamageSource;
import io.redspace.ironsspellbooks.network.SyncManaPacket;

import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.mcreator.akashiclibrary.enhancement.LibraryElementPower;
import net.mcreator.akashiclibrary.mixin.EnhancementElementCallbacks;
import net.mcreator.akashiclibrary.mixin.LibraryEnchantHurtAccessor;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.mcreator.akashiclibrary.util.LibraryStatsHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "akashic_library")
public final class LibraryEnchantRuntime {
    /**
     * Persistent-data key for the selected mode; a missing key or a value outside 1..3 means off.
     */
    public static final String KEY = "akashic_element_enchant";
    // Guards against the extra elemental hit re-triggering the enchant
    private static final ThreadLocal<Boolean> APPLYING = ThreadLocal.withInitial(() -> false);
    // Targets already given the flat bonus by each bullet
    private static final Map<EntityKineticBullet, Set<UUID>> FLAT_HITS = new WeakHashMap<>();

    private LibraryEnchantRuntime() {
    }

    /**
     * maintain charges one twentieth of this each tick, so dual costs 1.25 per tick and a single
     * element costs 0.25.
     */
    public static int manaPerSecond(boolean dual) {
        return dual ? 25 : 5;
    }

    public static boolean eligible(Player p) {
        long dex = LibraryStatsHelper.getDexterity(p), intel = LibraryStatsHelper.getIntelligence(p);
        long total = dex + intel + LibraryStatsHelper.getStrength(p);
        // Integer math, with both sides scaled by 100; e.g. 40 DEX, 35 INT and 25 STR give a total
        // of 100, and 4000 >= 3500 and 3500 >= 3500 both pass.
        return total >= 100 && dex * 100L >= total * 35L && intel * 100L >= total * 35L;
    }

    public static int active(Player p) {
        int value = p.getPersistentData().getInt(KEY);
        // The stored mode counts only while the stats still qualify, so losing stats turns the
        // enchant off before maintain deletes the key.
        return eligible(p) && value >= 1 && value <= 3 ? value : 0;
    }

    public static void toggle(ServerPlayer p, boolean fire) {
        toggle(p, fire ? 1 : 2);
    }

    public static void toggle(ServerPlayer p, int selected) {
        if (selected < 1 || selected > 3) {
            return;
        }
        String name = selected == 3 ? "듀얼 인챈트" : selected == 1 ? "화염 인챈트" : "냉기 인챈트";
        // Picking the mode that is already stored turns it off without an eligibility check;
        // picking another mode overwrites it, so only one mode is ever stored.
        if (p.getPersistentData().getInt(KEY) == selected) {
            p.getPersistentData().remove(KEY);
            p.displayClientMessage(LibraryText.literal(name + " OFF"), true);
            return;
        }
        if (!eligible(p)) {
            p.displayClientMessage(LibraryText.literal("인챈터: 직접 투자한 민첩·지능 비율 각각 35% 이상 필요"), true);
            return;
        }
        p.getPersistentData().putInt(KEY, selected);
        var growth = LibraryEnchantGrowth.snapshot(p);
        // Dual reports both growth ratios and a single mode reports only its own; a ratio of 0.5
        // prints as 50.0%.
        String rate = selected == 3
                ? String.format(Locale.ROOT, "화염 %.1f%% / 냉기 %.1f%%", growth.fire() * 100.0, growth.ice() * 100.0)
                : String.format(Locale.ROOT, "추가 피해 %.1f%%",
                (selected == 1 ? growth.fire() : growth.ice()) * 100.0);
        p.displayClientMessage(LibraryText.literal(name + " ON · " + rate
                + String.format(Locale.ROOT, " + 고정 %.1f (속성별, 주문력 적용 전)", growth.flat())), true);
    }

    public static void maintain(ServerPlayer p) {
        // Deletes the key as soon as the stats stop qualifying or no valid mode is stored.
        if (active(p) == 0) {
            p.getPersistentData().remove(KEY);
            return;
        }
        var magic = MagicData.getPlayerMagicData(p);
        float mana = magic.getMana(), cost = manaPerSecond(active(p) == 3) / 20.0F;
        // Non-finite mana, or less than one tick's cost, stops the enchant without charging
        // anything.
        boolean stopped = !Float.isFinite(mana) || mana < cost;
        if (!stopped) {
            magic.setMana(Math.max(0.0F, mana - cost));
            stopped = magic.getMana() <= 0.0F;
        }
        if (stopped) {
            p.getPersistentData().remove(KEY);
            p.displayClientMessage(LibraryText.literal("마나 부족 · 인챈트 OFF"), true);
        }
        // Syncs mana to the client every 20 ticks, and at once on stop so the client sees the
        // final value.
        if (stopped || p.tickCount % 20 == 0) {
            PacketDistributor.sendToPlayer(p, new SyncManaPacket(magic));
        }
    }

    @SubscribeEvent public static void tick(PlayerTickEvent.Post e) {
        if (e.getEntity() instanceof ServerPlayer p) maintain(p);
    }

    @SubscribeEvent public static void death(LivingDeathEvent e) {
        if (e.getEntity() instanceof ServerPlayer p) p.getPersistentData().remove(KEY);
    }

    @SubscribeEvent
    public static void hit(LivingDamageEvent.Post e) {
        // Skips the elemental damage that apply deals itself, and any damage not credited to a
        // server player.
        if (APPLYING.get() || !(e.getSource().getEntity() instanceof ServerPlayer p)) return;
        boolean spell = e.getSource() instanceof SpellDamageSource;
        var source = e.getSource();
        String namespace = source.typeHolder().unwrapKey()
                .map(k -> k.location().getNamespace()).orElse("");
        boolean melee = source.getDirectEntity() == p
                && (source.is(DamageTypes.PLAYER_ATTACK) || source.typeHolder().unwrapKey().map(k -> {
            var id = k.location();
            return id.getNamespace().equals("celestisynth") && java.util.Set.of(
                    "basic_player_attack", "basic_player_attack_nokb",
                    "rapid_player_attack", "rapid_player_attack_nokb"
            ).contains(id.getPath());
        }).orElse(false));
        // A bullet counts only when this player fired it and the damage type is in the tacz
        // namespace or is indirect magic.
        boolean bullet = source.getDirectEntity() instanceof EntityKineticBullet projectile
                && projectile.getOwner() == p
                && (namespace.equals("tacz") || source.is(DamageTypes.INDIRECT_MAGIC));
        int selected = active(p);
        float dealt = e.getNewDamage();
        LivingEntity target = e.getEntity();
        if (!melee && !bullet && !spell || selected == 0
                || !target.isAlive() || !Float.isFinite(dealt) || dealt <= 0.0F) return;
        var growth = LibraryEnchantGrowth.snapshot(p);
        double flat = growth.flat();
        // The flat part goes once per target per bullet; on a repeat hit add returns false and
        // flat drops to 0, while the ratio part still applies.
        if (bullet && !FLAT_HITS.computeIfAbsent(
                (EntityKineticBullet) source.getDirectEntity(), ignored -> new HashSet<>())
                .add(target.getUUID())) flat = 0.0;
        if (selected == 1 || selected == 3) apply(p, target, dealt, true, growth.fire(), flat);
        // In dual mode, cold is applied only if the fire hit left the target alive; both elements
        // use the original dealt damage.
        if ((selected == 2 || selected == 3) && target.isAlive())
            apply(p, target, dealt, false, growth.ice(), flat);
    }

    @SubscribeEvent public static void stop(ServerStoppedEvent e) {
        FLAT_HITS.clear();
    }

    private static void apply(ServerPlayer p, LivingEntity target, float dealt,
                              boolean fire, double ratio, double flat) {
        // The base is dealt × ratio + flat, then scaled by the player's matching element
        // attribute; e.g. 20 dealt, ratio 0.5 and flat 1.0 give 11 before scaling.
        float amount = (float) LibraryElementPower.scale(p,
                fire ? ALObjects.Attributes.FIRE_DAMAGE : ALObjects.Attributes.COLD_DAMAGE,
                dealt * ratio + flat);
        if (!Float.isFinite(amount) || amount <= 0.0F) return;
        var type = fire ? ALObjects.DamageTypes.FIRE_DAMAGE : ALObjects.DamageTypes.COLD_DAMAGE;
        var elementalSource = target.damageSources().source(type, p);
        // The invulnerability timer and last-hurt value are saved so the extra hit neither gets
        // blocked by the triggering hit's i-frames nor changes them.
        int invulnerability = target.invulnerableTime;
        var access = (LibraryEnchantHurtAccessor) target;
        float lastHurt = access.akashic$getLastHurt();
        APPLYING.set(true);
        try {
            target.invulnerableTime = 0;
            float before = target.getHealth();
            if (target.hurt(elementalSource, amount)) {
                // Actual damage is the health lost, floored at 0, and it is passed to the element
                // callbacks together with the requested amount.
                float actual = Math.max(0.0F, before - target.getHealth());
                if (fire) EnhancementElementCallbacks.fire(p, target, elementalSource, amount, actual);
                else EnhancementElementCallbacks.cold(p, target, elementalSource, amount, actual);
            }
        } finally {
            // The finally block restores both values and clears the flag even if hurt throws, so
            // later hits are processed normally.
            target.invulnerableTime = invulnerability;
            access.akashic$setLastHurt(lastHurt);
            APPLYING.remove();
        }
    }
}
