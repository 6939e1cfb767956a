/*
 * Gates two per-player toggles, a mana-stealing one and a melee-to-magic conversion one, on how
 * the player has spent stat points, and applies their effects from damage events. Each toggle is a
 * boolean in the player's persistent data under MANA or CONVERT. toggle sets or clears it, the
 * tick handler clears both as soon as the player stops being eligible, and death clears both.
 * Callers must wrap a hit in begin and end so that leech can match the damaged entity and cap the
 * mana gain at the health it had before the hit. The spell event handler raises conversion-mode
 * spell damage by the player's attack damage.
 */
package net.mcreator.akashiclibrary.spell;

import io.redspace.ironsspellbooks.api.events.SpellDamageEvent;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.network.SyncManaPacket;

import java.util.ArrayDeque;
import java.util.Deque;

import net.mcreator.akashiclibrary.enhancement.EnhancementData;
import net.mcreator.akashiclibrary.enhancement.EnhancementMath;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.mcreator.akashiclibrary.util.LibraryStatsHelper;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * 마나 이터 / 마력 전환 런타임 — 주문: {@link LibrarySpellbladeSpell}.
 *
 * <p>조건: 총 투자 100+ 그리고 직접 투자한 힘·지능 비중이 각 35% 이상.
 *
 * <p>마나 이터: 가한 실제 피해의 20%만큼 MP 회복(과잉·자해 제외). 적 쪽 {@link LivingDamageEvent.Post}로 처리.
 */
@EventBusSubscriber(modid = "akashic_library")
public final class LibrarySpellbladeRuntime {
    /**
     * Key of the persistent-data flag read by leech.
     */
    public static final String MANA = "akashic_mana_eater";
    /**
     * Key of the persistent-data flag read by convert and the spell handler.
     */
    public static final String CONVERT = "akashic_spellblade_conversion";
    public static final ResourceKey<DamageType> MAGIC_MELEE =
            ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.parse("akashic_library:spellblade_melee"));
    /**
     * Health is captured before the hit, so leech can drop overkill damage beyond what the target
     * actually had.
     */
    private record Hit(LivingEntity target, float health) {
    }

    /**
     * A per-thread stack keeps nested begin/end pairs separate: leech only ever compares against
     * the innermost target.
     */
    private static final ThreadLocal<Deque<Hit>> HITS = ThreadLocal.withInitial(ArrayDeque::new);

    /**
     * Must be matched by end on the same thread, or stale entries stay on the stack and mislead
     * leech.
     */
    public static void begin(LivingEntity target) {
        HITS.get().push(new Hit(target, target.getHealth()));
    }

    /**
     * ArrayDeque.pop throws on an empty stack, so an unmatched end fails. The thread's deque is
     * discarded once the last entry goes.
     */
    public static void end() {
        Deque<Hit> stack = HITS.get();
        stack.pop();
        if (stack.isEmpty()) {
            HITS.remove();
        }
    }

    /**
     * Cross-multiplying avoids integer division. With str 40, int 40 and dex 20 the total is 100,
     * and 4000 >= 3500 for both stats, so the player is eligible. With str 30, 3000 < 3500, so the
     * player is not.
     */
    public static boolean eligible(Player p) {
        long str = LibraryStatsHelper.getStrength(p);
        long intelligence = LibraryStatsHelper.getIntelligence(p);
        long total = str + intelligence + LibraryStatsHelper.getDexterity(p);
        return total >= 100L && str * 100L >= total * 35L && intelligence * 100L >= total * 35L;
    }

    public static boolean active(Player p, String key) {
        return eligible(p) && p.getPersistentData().getBoolean(key);
    }

    /**
     * Turning a toggle off never checks eligibility. Only turning it on requires it.
     */
    public static void toggle(ServerPlayer p, boolean mana) {
        String key = mana ? MANA : CONVERT, name = mana ? "마나이터" : "마력 전환";
        if (p.getPersistentData().getBoolean(key)) {
            p.getPersistentData().remove(key);
            p.displayClientMessage(LibraryText.literal(name + " OFF"), true);
        } else if (!eligible(p)) {
            p.displayClientMessage(LibraryText.literal("마검사: 직접 투자한 힘·지능 비율 각각 35% 이상 필요"), true);
        } else {
            p.getPersistentData().putBoolean(key, true);
            p.displayClientMessage(LibraryText.literal(name + " ON"), true);
        }
    }

    public static boolean weapon(Player p) {
        return EnhancementData.kind(p.getMainHandItem()) == EnhancementMath.Kind.MELEE;
    }

    /**
     * Requiring the direct entity to be the player limits this to the player's own swings and
     * excludes projectiles. The main hand must also hold a melee-kind item.
     */
    public static boolean convert(DamageSource source) {
        return source.is(DamageTypes.PLAYER_ATTACK) && source.getEntity() instanceof ServerPlayer p
                && source.getDirectEntity() == p && active(p, CONVERT) && weapon(p);
    }

    /**
     * Example: 10 melee damage with spell power 1.2 and resist 0.8 gives 9.6.
     */
    public static float meleeAmount(LivingEntity target, ServerPlayer p, float amount) {
        double power = p.getAttributeValue(AttributeRegistry.SPELL_POWER);
        double resist = DamageSources.getResist(target, null);
        return bounded(amount * power * resist);
    }

    /**
     * NaN or infinity becomes 0. Anything else is clamped to 0..Float.MAX_VALUE so the float cast
     * cannot overflow.
     */
    private static float bounded(double value) {
        return Double.isFinite(value)
                ? (float) Math.max(0.0, Math.min(Float.MAX_VALUE, value))
                : 0.0F;
    }

    /**
     * HIGH priority runs before normal-priority listeners. Example: spell damage 10, attack damage
     * 6 and multiplier 1.5 give 10 + 9 = 19.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void spell(SpellDamageEvent e) {
        if (!(e.getSpellDamageSource().getEntity() instanceof ServerPlayer p) || !active(p, CONVERT) || !weapon(p)
                || e.getAmount() <= 0) {
            return;
        }
        double addition = p.getAttributeValue(Attributes.ATTACK_DAMAGE)
                * e.getSpellDamageSource().spell().getEntityPowerMultiplier(p);
        e.setAmount(bounded(e.getAmount() + addition));
    }

    /**
     * Handled on the victim's post-damage event, so getNewDamage is the amount actually dealt.
     */
    @SubscribeEvent
    public static void leech(LivingDamageEvent.Post e) {
        if (!(e.getSource().getEntity() instanceof ServerPlayer p) || p == e.getEntity() || !active(p, MANA)) {
            return;
        }
        float damage = e.getNewDamage();
        if (!Float.isFinite(damage) || damage <= 0) {
            return;
        }
        Deque<Hit> stack = HITS.get();
        // Ignores damage that is not inside a begin/end window for this exact entity.
        if (stack.isEmpty() || stack.peek().target() != e.getEntity()) {
            return;
        }
        // Example: the target had 5 health and took 12, so 5 counts and mana rises by 1.
        damage = Math.min(damage, Math.max(0.0F, stack.peek().health()));
        MagicData data = MagicData.getPlayerMagicData(p);
        float before = data.getMana();
        double max = p.getAttributeValue(AttributeRegistry.MAX_MANA);
        // Full or invalid mana is left untouched and no sync packet is sent.
        if (!Float.isFinite(before) || !Double.isFinite(max) || before >= max) {
            return;
        }
        // Negative stored mana is treated as 0 before adding, and the result never exceeds max
        // mana.
        data.setMana((float) Math.min(max, Math.max(0.0F, before) + damage * 0.2));
        // The client's mana display only updates through this packet.
        PacketDistributor.sendToPlayer(p, new SyncManaPacket(data), new CustomPacketPayload[0]);
    }

    @SubscribeEvent
    public static void tick(PlayerTickEvent.Post e) {
        // Re-checked every tick, so reallocating stats switches both effects off.
        if (e.getEntity() instanceof ServerPlayer p && !eligible(p)) {
            p.getPersistentData().remove(MANA);
            p.getPersistentData().remove(CONVERT);
        }
    }

    @SubscribeEvent
    public static void death(LivingDeathEvent e) {
        if (e.getEntity() instanceof ServerPlayer p) {
            p.getPersistentData().remove(MANA);
            p.getPersistentData().remove(CONVERT);
        }
    }
}
