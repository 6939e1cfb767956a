/*
 * Derives a health target for kraken tentacles as one twelfth of their kraken owner's m_21233_
 * value. Each owner-derived result is cached in persistent data. target tries the live owner, then
 * the cached value, then the configured kraken maxHealth over 12, then the caller's fallback.
 * refresh calls LibraryMonsterLevelEffects.apply when a tentacle's m_21233_ drifts from the
 * owner-derived value.
 */
package net.mcreator.akashiclibrary.monster;

import com.google.gson.JsonObject;

import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;

public final class LibraryKrakenHealth {
    private static final String KRAKEN = "block_factorys_bosses:kraken";
    private static final String TENTACLE = "block_factorys_bosses:kraken_tentacle";
    /**
     * Persistent-data key for the last owner-derived target. Only target writes it.
     */
    private static final String SAVED_TARGET = "AkashicKrakenTentacleMaxHealth";

    private LibraryKrakenHealth() {
    }

    /**
     * A tentacle must implement OwnableEntity and have the tentacle registry id, compared in its
     * toString form.
     */
    private static boolean matches(Mob mob) {
        return mob instanceof OwnableEntity
                && BuiltInRegistries.f_256780_.m_7981_(mob.m_6095_()).toString().equals(TENTACLE);
    }

    /**
     * Returns null outside a ServerLevel, for mobs that are not ownable, for a null or unresolved
     * owner UUID, and for an owner that is not a kraken. Callers treat all these cases alike.
     */
    private static Mob owner(Mob mob) {
        if (!(mob.m_9236_() instanceof ServerLevel level)
                || !(mob instanceof OwnableEntity ownable)) {
            return null;
        }
        UUID uuid = ownable.m_21805_();
        return uuid != null && level.m_8791_(uuid) instanceof Mob owner
                && BuiltInRegistries.f_256780_.m_7981_(owner.m_6095_()).toString().equals(KRAKEN)
                ? owner
                : null;
    }

    public static double target(Mob mob, double fallback) {
        if (!matches(mob)) {
            return fallback;
        }
        Mob owner = owner(mob);
        if (owner != null) {
            // For example, an owner value of 600 gives 50.0, which is also saved for later calls.
            double target = owner.m_21233_() / 12.0D;
            mob.getPersistentData().m_128347_(SAVED_TARGET, target);
            return target;
        }
        // Only a finite, positive saved value is used. Any other result falls through to the
        // config.
        double saved = mob.getPersistentData().m_128459_(SAVED_TARGET);
        if (Double.isFinite(saved) && saved > 0.0D) {
            return saved;
        }
        // The config is used only when isLevelEnabled(KRAKEN, true) holds and the kraken override
        // has maxHealth. For example, maxHealth 1200 returns 100.0, and this value is not cached.
        JsonObject boss = LibraryMonsterLevelConfig.monsterOverride(KRAKEN);
        if (LibraryMonsterLevelConfig.isLevelEnabled(KRAKEN, true)
                && boss != null && boss.has("maxHealth")) {
            double configured = boss.get("maxHealth").getAsDouble();
            if (Double.isFinite(configured) && configured > 0.0D) {
                return configured / 12.0D;
            }
        }
        return fallback;
    }

    public static void refresh(Mob mob) {
        // Skips mobs that are not tentacles, and tentacles whose level config is disabled.
        if (!matches(mob) || !LibraryMonsterLevelConfig.isLevelEnabled(TENTACLE, true)) {
            return;
        }
        Mob owner = owner(mob);
        // Nothing happens without a resolvable owner. Differences of 0.05 or less are ignored:
        // with an owner value of 600, a tentacle at 50.03 is left alone, while one at 40 triggers
        // apply.
        if (owner != null && Math.abs(mob.m_21233_() - owner.m_21233_() / 12.0D) > 0.05D) {
            LibraryMonsterLevelEffects.apply(mob);
        }
    }
}
