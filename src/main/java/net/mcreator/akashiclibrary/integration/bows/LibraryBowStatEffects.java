/*
 * Recognises bow-originated damage, finds the player behind it and rescales the hurt amount on the
 * server. isBowSource filters sources, attacker resolves the player through the BowSource wrapper
 * or an owner chain, and the hurt handler multiplies the amount by the weapon progression
 * multiplier, the custom bow percent and a random critical. mark and markSpawn let other code wrap
 * sources and tag spawned entities with the owner UUID so later damage still traces back to the
 * player. withOrigin keeps a per-thread origin entity for the length of one action and restores
 * the previous one afterwards.
 */
package net.mcreator.akashiclibrary.integration.bows;

import io.redspace.ironsspellbooks.damage.SpellDamageSource;

import java.util.function.Supplier;

import net.mcreator.akashiclibrary.balance.LibraryWeaponProgression;
import net.mcreator.akashiclibrary.util.LibraryDynamicStatEffects;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Scales bow-owned projectiles and adds owner-tagged critical scaling. */
@Mod.EventBusSubscriber(modid = "akashic_library")
public final class LibraryBowStatEffects {
    /**
     * Persistent-data key holding the owner UUID; its mere presence on a direct entity also makes
     * isBowSource accept the source.
     */
    public static final String OWNER = "akashic_bow_effect_owner";
    /**
     * Set only while a withOrigin action runs; currentOrigin returns null outside one.
     */
    private static final ThreadLocal<Entity> EFFECT_ORIGIN = new ThreadLocal<>();

    private LibraryBowStatEffects() {}

    public static boolean isBowSource(DamageSource source) {
        // Spell damage is never bow damage, and neither is any source whose key namespace is one
        // of the four listed; a source with no key yields "" and passes this filter.
        if (source instanceof SpellDamageSource) return false;
        String namespace = source.m_269150_().m_203543_()
                .map(key -> key.m_135782_().m_135827_()).orElse("");
        if (namespace.equals("attributeslib") || namespace.equals("apothic_attributes")
                || namespace.equals("akashic_library")
                || namespace.equals(
                "apotheosis_modern_ragnarok")) return false;
        Entity direct = source.m_7640_();
        // Because && binds tighter than ||, this accepts an existing wrapper, a direct arrow that
        // is not a trident, or a direct entity carrying the OWNER tag.
        return source instanceof BowSource
                || direct instanceof AbstractArrow
                && !(direct instanceof ThrownTrident)
                || direct != null
                && direct.getPersistentData().m_128403_(OWNER);
    }

    /** Resolves the player behind an entity through owner tags and owner chains. */
    public static Player owner(Entity entity) {
        // Follows owners for at most 8 hops so an owner cycle cannot loop forever; for example an
        // arrow shot by a creature owned by a player resolves arrow, creature, player in three
        // steps. An OWNER tag ends the walk with a UUID lookup in the entity's level, which can
        // return null.
        for (int depth = 0; entity != null && depth < 8; depth++) {
            if (entity instanceof Player player) return player;
            if (entity.getPersistentData().m_128403_(OWNER))
                return entity.m_9236_()
                        .m_46003_(entity.getPersistentData().m_128342_(OWNER));
            if (entity instanceof Projectile projectile) entity = projectile.m_19749_();
            else if (entity instanceof OwnableEntity ownable)
                entity = ownable.m_269323_();
            else return null;
        }
        return null;
    }

    /** Bridge-local attacker identity for Forge damage events and custom sources. */
    public static Player attacker(DamageSource source) {
        if (!isBowSource(source)) return null;
        // A wrapper already knows its shooter; otherwise the direct entity is tried first, then
        // the causing entity.
        if (source
                instanceof BowSource marked)
            return marked.shooter;
        Player player = owner(source.m_7640_());
        return player != null ? player : owner(source.m_7639_());
    }

    /** Wraps the source with its shooting player and weapon, unless already wrapped or ownerless. */
    public static DamageSource mark(DamageSource original, Entity origin) {
        Player player = owner(origin);
        // Skipping an existing wrapper keeps repeated marking from nesting wrappers.
        return player
                != null && !(original instanceof BowSource) ? new BowSource(original, player, LibraryBowWeaponOrigin.weapon(origin)) : original;
    }

    /** Copies the weapon origin and, on the server, tags the spawned entity with its owner. */
    public static void markSpawn(Entity spawned, Entity origin) {
        // The weapon copy runs before the owner check, since copy does its own owner lookup; only
        // the OWNER tag depends on a found owner and a server level.
        LibraryBowWeaponOrigin.copy(origin, spawned);
        Player player = owner(origin);
        if (player == null || spawned.m_9236_().m_5776_()) return;
        spawned.getPersistentData().m_128362_(OWNER, player.m_20148_());
    }

    public static Entity currentOrigin() {
        return EFFECT_ORIGIN.get();
    }

    /**
     * Saving and restoring in finally lets nested calls unwind to the outer origin and clears the
     * slot after the outermost call, even when the action throws.
     */
    public static <T> T withOrigin(Entity origin, Supplier<T> action) {
        Entity previous = EFFECT_ORIGIN.get();
        EFFECT_ORIGIN.set(origin);
        try {
            return action.get();
        } finally {
            if (previous == null) EFFECT_ORIGIN.remove();
            else EFFECT_ORIGIN.set(previous);
        }
    }

    /** Converts a critical chance percentage to a fraction capped at 0.95. */
    public static double criticalChance(double percentage) {
        // Examples: 30 gives 0.3, 120 gives 0.95, -5 gives 0.0 and NaN gives 0.0.
        return Double.isFinite(percentage)
                ? Math.max(0.0, Math.min(0.95, percentage / 100.0)) : 0.0;
    }

    /** Applies bow scaling and then expresses critical damage as a percentage bonus. */
    public static float damage(float amount, double bowPercent, double criticalBonus, boolean critical) {
        // Zero, negative and non-finite amounts come back unchanged.
        if (!Float.isFinite(amount) || amount <= 0)
            return amount;
        // Example: amount 10 with bowPercent 20 gives 12; a critical with bonus 50 multiplies by
        // 2.0 for 24, and bonus 0 gives the plain 1.5 factor. A bowPercent of -150 clamps the
        // factor to 0.
        double result = amount * Math.max(0.0, 1.0 + (Double.isFinite(bowPercent) ? bowPercent : 0.0) / 100.0);
        if (critical) {
            result *= Math.max(0.0, 1.5 + (Double.isFinite(criticalBonus) ? criticalBonus : 0.0) / 100.0);
        }
        // Clamping before the cast keeps a huge product from becoming float infinity.
        return (float) Math.min(Float.MAX_VALUE, result);
    }

    @SubscribeEvent
    public static void hurt(LivingHurtEvent event) {
        // Only server-side hits with a positive amount are rescaled, and a player hurting itself
        // is left alone.
        if (event.getEntity().m_9236_().m_5776_() || event.getAmount() <= 0) return;
        Player player = attacker(event.getSource());
        if (player == null || player == event.getEntity()) return;

        double bow = LibraryDynamicStatEffects.getCustomValue(player, "akashic_library:bow_damage_percent");
        double chance = criticalChance(LibraryDynamicStatEffects.getCustomValue(player,
                "akashic_library:critical_chance"));
        // Critical only when a random roll falls below the capped chance, so chance 0 never crits.
        boolean critical = chance > 0.0 && player.m_217043_().m_188500_() < chance;
        // Critical damage is read only on a critical hit.
        double bonus = critical ? LibraryDynamicStatEffects.getCustomValue(player, "akashic_library:critical_damage") : 0.0;
        // The wrapper's weapon wins; otherwise the direct entity's tag or the current scoped
        // origin supplies it, or "" when neither does.
        String weapon = event.getSource() instanceof BowSource marked ? marked.weapon : LibraryBowWeaponOrigin.weapon(event.getSource().m_7640_());
        // The progression multiplier applies first, then damage adds the bow percent and the
        // critical on top.
        float base = (float) Math.min(Float.MAX_VALUE, event.getAmount() * LibraryWeaponProgression.bowMultiplier(weapon));
        event.setAmount(damage(base, bow, bonus, critical));
    }

    /**
     * Copies the original's type, direct and causing entities, and forwards both overridden
     * queries to the wrapped source so they answer as it would.
     */
    private static final class BowSource extends DamageSource {
        private final DamageSource original;
        private final Player shooter;
        private final String weapon;

        private BowSource(DamageSource original, Player shooter, String weapon) {
            super(original.m_269150_(),
                    original.m_7640_(), original.m_7639_());
            this.original = original;
            this.shooter = shooter;
            this.weapon = weapon;
        }

        @Override
        public Vec3 m_7270_() {
            return original.m_7270_();
        }

        @Override
        public Component m_6157_(LivingEntity entity) {
            return original.m_6157_(entity);
        }
    }
}
