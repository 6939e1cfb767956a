/*
 * Runs a toggled melee stance whose level (1–10) is stored in the player's persistent data and
 * only counts while the player's stat split qualifies. While it is active, each swing costs mana
 * equal to the level, at most once per tick and never while a gun is held. Player melee hits are
 * scaled up, and attribute modifiers lower attack speed and raise armor and toughness. update is
 * called every server tick, on toggle, when mana runs out and on death, so the modifiers follow
 * the stored level. combatSwing and the attack event share a per-thread scope, so one swing is
 * paid for only once.
 */
package net.mcreator.akashiclibrary.spell;

import com.tacz.guns.api.item.IGun;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.damage.SpellDamageSource;
import io.redspace.ironsspellbooks.network.SyncManaPacket;

import java.util.Map;
import java.util.WeakHashMap;

import net.mcreator.akashiclibrary.text.LibraryText;
import net.mcreator.akashiclibrary.util.LibraryStatsHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "akashic_library")
public final class LibraryJuggernautRuntime {
    public static final String KEY = "akashic_juggernaut_level";
    private static final ResourceLocation ID = ResourceLocation.parse("akashic_library:juggernaut");
    /**
     * Maps each player to the tickCount of its last charge; weak keys let the entry go once the
     * player object is no longer referenced.
     */
    private static final Map<Player, Integer> PAID_TICK = new WeakHashMap<>();
    /**
     * Holds the player whose attack is running inside combatSwing on this thread, so the
     * AttackEntityEvent fired by that same attack does not charge again.
     */
    private static final ThreadLocal<Player> ATTACK_SCOPE = new ThreadLocal<>();

    /**
     * Pays before the scope is set, then runs the attack; the finally restores the outer scope or
     * clears it, so nested swings unwind correctly and nothing stays on the thread if the attack
     * throws.
     */
    public static void combatSwing(ServerPlayer p, Runnable attack) {
        Player previous = ATTACK_SCOPE.get();
        try {
            paySwing(p);
            ATTACK_SCOPE.set(p);
            attack.run();
        } finally {
            if (previous == null) {
                ATTACK_SCOPE.remove();
            } else {
                ATTACK_SCOPE.set(previous);
            }
        }
    }

    public static void paySwing(ServerPlayer p) {
        // Returns early while inside this player's own combatSwing, and for spectators or dead
        // players; otherwise charges and then passes the swing on to the sword-wave runtime.
        if (ATTACK_SCOPE.get() == p || p.isSpectator() || !p.isAlive()) {
            return;
        }
        payJuggernaut(p);
        LibrarySwordWaveRuntime.swing(p);
    }

    private static void payJuggernaut(ServerPlayer p) {
        // Allows one charge per game tick; the MIN_VALUE default lets a never-charged player
        // through.
        if (PAID_TICK.getOrDefault(p, Integer.MIN_VALUE) == p.tickCount) {
            return;
        }
        int value = activeLevel(p);
        if (value <= 0) {
            return;
        }
        net.minecraft.world.item.ItemStack mainHand = p.getMainHandItem();
        // Inactive or gun-holding swings return before the tick is recorded, so they do not use up
        // that tick's charge.
        if (IGun.getIGunOrNull(mainHand) != null) {
            return;
        }
        // Recorded before the mana check, so a failed charge also blocks further attempts in the
        // same tick.
        PAID_TICK.put(p, p.tickCount);
        MagicData magic = MagicData.getPlayerMagicData(p);
        float mana = magic.getMana();
        // Non-finite mana or mana below the level turns the stance off instead of charging, e.g.
        // level 3 with 2.5 mana; update then removes the modifiers.
        if (!Float.isFinite(mana) || mana < value) {
            p.getPersistentData().remove(KEY);
            update(p);
            p.displayClientMessage(LibraryText.literal("마나 부족 · 저거너트 OFF"), true);
            return;
        }
        magic.setMana(mana - value);
        // Syncs the lowered mana to the client so its display matches.
        PacketDistributor.sendToPlayer(p, new SyncManaPacket(magic));
    }

    /**
     * Highest priority, so the charge is taken before other listeners handle the attack.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void attack(AttackEntityEvent e) {
        if (e.getEntity() instanceof ServerPlayer p) {
            paySwing(p);
        }
    }

    /**
     * Clamps to 1..10: 0 or negative gives 1, 15 gives 10.
     */
    public static int level(int value) {
        return Math.max(1, Math.min(10, value));
    }

    /**
     * Level 1 gives 1.2, level 10 gives 3.0.
     */
    public static double damageMultiplier(int value) {
        return 1.0 + 0.20 * level(value);
    }

    /**
     * Integer check that strength is at least 70% of a total of 100 or more: strength 70 of 100
     * passes (7000 ≥ 7000), 69 fails.
     */
    public static boolean eligible(Player p) {
        long str = LibraryStatsHelper.getStrength(p);
        long total = str + LibraryStatsHelper.getDexterity(p) + LibraryStatsHelper.getIntelligence(p);
        return total >= 100 && str * 100 >= total * 70;
    }

    public static int activeLevel(Player p) {
        // An ineligible player reads as 0 even with the key set; stored values are clamped to
        // 0..10.
        return eligible(p) ? Math.max(0, Math.min(10, p.getPersistentData().getInt(KEY))) : 0;
    }

    /**
     * An active stance turns off without any eligibility check. Turning it on requires eligibility
     * and switches berserk off first, so the two are never on together. The ineligible branch
     * returns without calling update.
     */
    public static void toggle(ServerPlayer p, int value) {
        if (p.getPersistentData().getInt(KEY) > 0) {
            p.getPersistentData().remove(KEY);
            p.displayClientMessage(LibraryText.literal("저거너트 OFF"), true);
        } else {
            if (!eligible(p)) {
                p.displayClientMessage(LibraryText.literal("저거너트: 직접 투자한 힘 비율 70% 이상 필요"), true);
                return;
            } else {
                if (p.getPersistentData().getInt("akashic_berserk_level") > 0) {
                    LibraryBerserkRuntime.toggle(p, 1);
                }
                p.getPersistentData().putInt(KEY, level(value));
                p.displayClientMessage(LibraryText.literal("저거너트 ON"), true);
            }
        }
        update(p);
    }

    /**
     * Re-adds only when the amount changed, so per-tick calls are no-ops; zero just removes it.
     * ADD_MULTIPLIED_TOTAL scales the final value by 1 + amount: at level 10, attack speed ×0.5
     * and armor ×1.5.
     */
    private static void modifier(AttributeInstance attribute, double amount) {
        if (attribute == null) {
            return;
        }
        AttributeModifier old = attribute.getModifier(ID);
        if (old != null && old.amount() == amount) {
            return;
        }
        attribute.removeModifier(ID);
        if (amount != 0) {
            attribute.addTransientModifier(new AttributeModifier(ID, amount, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        }
    }

    public static void update(Player p) {
        int level = activeLevel(p);
        // A level of 0 deletes the key, so losing eligibility switches the stance off for good
        // instead of pausing it.
        if (level == 0) {
            p.getPersistentData().remove(KEY);
        }
        modifier(p.getAttribute(Attributes.ATTACK_SPEED), -0.05 * level);
        modifier(p.getAttribute(Attributes.ARMOR), 0.05 * level);
        modifier(p.getAttribute(Attributes.ARMOR_TOUGHNESS), 0.05 * level);
    }

    @SubscribeEvent
    public static void tick(PlayerTickEvent.Post e) {
        if (e.getEntity() instanceof ServerPlayer p) {
            update(p);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void hit(LivingIncomingDamageEvent e) {
        if (e.getEntity().level().isClientSide() || e.getSource() instanceof SpellDamageSource) {
            return;
        }
        // Requires the attacker to be the direct entity, which leaves out projectiles the player
        // fired.
        if (e.getSource().getEntity() instanceof Player p
                && e.getSource().getDirectEntity() == p) {
            if (!e.getSource().is(DamageTypes.PLAYER_ATTACK)) {
                return;
            }
            int level = activeLevel(p);
            var amount = e.getAmount();
            // Lowest priority, so scaling applies after other listeners changed the amount; the
            // result is capped at Float.MAX_VALUE. Example: 10 damage at level 3 becomes 16.
            if (level > 0 && Float.isFinite(amount) && amount > 0) {
                e.setAmount((float) Math.min(Float.MAX_VALUE, amount * damageMultiplier(level)));
            }
        }
    }

    @SubscribeEvent
    public static void death(LivingDeathEvent e) {
        // Death clears the stance and its modifiers.
        if (e.getEntity() instanceof ServerPlayer p) {
            p.getPersistentData().remove(KEY);
            update(p);
        }
    }
}
