/*
 * Holds a thread-local scope that describes a gambler attack while it runs. run() saves the
 * current scope, installs a new one with the player, equipment, override damage and attack speed,
 * hit flag, lifesteal flag and multiplier, and pushes the slot 0 weapon onto
 * EnhancementAttackContext. It then runs the callback and restores everything in reverse order, so
 * nested runs unwind correctly. The query methods read the scope during the callback and return
 * neutral values (null, 1.0, 0.0 or an empty stack) when no scope is active or the player does not
 * match.
 */
package net.mcreator.akashiclibrary.gambler;

import dev.shadowsoffire.attributeslib.api.ALObjects;

import net.mcreator.akashiclibrary.enhancement.EnhancementAttackContext;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class GamblerAttackContext {
    /**
     * The three attribute instances are captured when the scope is created, so instanceValue and
     * criticalBonus can match an instance by identity without a player.
     */
    private record Scope(ServerPlayer player, SimpleContainer equipment, double damage, double speed,
                         boolean hit, boolean heart, double multiplier,
                         AttributeInstance damageAttribute, AttributeInstance speedAttribute,
                         AttributeInstance criticalAttribute) {
    }

    private static final ThreadLocal<Scope> CURRENT = new ThreadLocal<>();

    private GamblerAttackContext() {
    }

    public static boolean present(LivingEntity p) {
        Scope s = CURRENT.get();
        return s != null && s.player == p;
    }

    /**
     * No player is checked here; the bonus applies only to hitting scopes and only to the crit
     * damage instance captured from the scope's player.
     */
    public static double criticalBonus(AttributeInstance attribute) {
        Scope s = CURRENT.get();
        return s != null && s.hit && s.criticalAttribute == attribute
                ? GamblerSlotMachine.criticalBonus(s.player) : 0.0;
    }

    public static boolean hitting(Player p) {
        Scope s = CURRENT.get();
        return s != null && s.player == p && s.hit;
    }

    public static boolean uncappedLifesteal(Player p) {
        Scope s = CURRENT.get();
        return s != null && s.player == p && s.hit && s.heart;
    }

    public static double damageMultiplier(Player p) {
        Scope s = CURRENT.get();
        return s != null && s.player == p && s.hit ? s.multiplier : 1.0;
    }

    public static ItemStack weapon(Player p) {
        Scope s = CURRENT.get();
        return s != null && s.player == p ? s.equipment.m_8020_(0) : ItemStack.f_41583_;
    }

    /**
     * Writes into slot 0 of the equipment container that the scope is currently using.
     */
    public static void replace(Player p, ItemStack stack) {
        Scope s = CURRENT.get();
        if (s != null && s.player == p) s.equipment.m_6836_(0, stack);
    }

    /**
     * A null result means no override; only attack damage and attack speed are overridden.
     */
    public static Double attribute(LivingEntity p, Attribute attribute) {
        Scope s = CURRENT.get();
        if (s == null || s.player != p) return null;
        if (attribute == Attributes.f_22281_) return s.damage;
        if (attribute == Attributes.f_22283_) return s.speed;
        return null;
    }

    /**
     * Instances are matched by identity, whichever player's query it is.
     */
    public static Double instanceValue(AttributeInstance attribute) {
        Scope s = CURRENT.get();
        if (s == null) return null;
        if (attribute == s.damageAttribute) return s.damage;
        if (attribute == s.speedAttribute) return s.speed;
        return null;
    }

    public static void run(ServerPlayer p, SimpleContainer equipment, double damage, double speed,
                           boolean hit, Runnable callback) {
        // Defaults to no lifesteal and, through the next overload, a multiplier of 1.0.
        run(p, equipment, damage, speed, hit, false, callback);
    }

    public static void run(ServerPlayer p, SimpleContainer equipment, double damage, double speed,
                           boolean hit, boolean heart, Runnable callback) {
        run(p, equipment, damage, speed, hit, heart, 1.0, callback);
    }

    public static void run(ServerPlayer p, SimpleContainer equipment, double damage, double speed,
                           boolean hit, boolean heart, double multiplier, Runnable callback) {
        // The previous scope is kept so a nested run restores it instead of clearing the outer
        // attack.
        Scope previous = CURRENT.get();
        CURRENT.set(new Scope(p, equipment, damage, speed, hit, heart, multiplier,
                p.m_21051_(Attributes.f_22281_), p.m_21051_(Attributes.f_22283_),
                p.m_21051_(ALObjects.Attributes.CRIT_DAMAGE.get())));
        // The enhancement context is pushed after the scope is set and popped before the scope is
        // restored, mirroring the order of entry.
        EnhancementAttackContext.push(p, equipment.m_8020_(0));
        try {
            callback.run();
        } finally {
            EnhancementAttackContext.pop();
            if (previous == null) CURRENT.remove();
            else CURRENT.set(previous);
            // The equipment container is marked changed only for hitting scopes, and this also
            // runs if the callback throws.
            if (hit) equipment.m_6596_();
        }
    }
}
