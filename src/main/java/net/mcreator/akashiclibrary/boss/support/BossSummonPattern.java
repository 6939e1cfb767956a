/*
 * Gates a boss's support summons with a countdown and a capped attack count, both of which must be
 * met before begin() reserves a summon that release() later spends. begin() replaces the first-use
 * delay and attack requirement with the cooldown values. reset() restores the first-use values.
 */
package net.mcreator.akashiclibrary.boss.support;

import net.mcreator.akashiclibrary.monster.LibraryMobCombatConfig;

public final class BossSummonPattern {
    public static final int FIRST_DELAY = 160;
    public static final int RELEASE = 32;
    public static final int END = RELEASE + 24;
    public static final int COOLDOWN = 400;

    private int delay =
        LibraryMobCombatConfig.support("firstDelayTicks", FIRST_DELAY);
    private int attacks;
    private int required = LibraryMobCombatConfig.support("firstRequiredAttacks", 2);
    private boolean reserved;

    public void tick() {
        if (delay > 0)
            delay--;
    }

    public void attack() {
        // Capped at 100, so hits landed during a long delay cannot push the count past that.
        attacks = Math.min(100, attacks + 1);
    }

    public boolean ready() {
        return !reserved && delay == 0 && attacks >= required;
    }

    public boolean begin() {
        if (!ready())
            return false;
        reserved = true;
        attacks = 0;
        required = LibraryMobCombatConfig.support("requiredAttacks", 3);
        delay = LibraryMobCombatConfig.support("cooldownTicks", COOLDOWN);
        return true;
    }

    public boolean release() {
        if (!reserved)
            return false;
        reserved = false;
        return true;
    }

    public void reset() {
        delay = LibraryMobCombatConfig.support("firstDelayTicks", FIRST_DELAY);
        attacks = 0;
        required = LibraryMobCombatConfig.support("firstRequiredAttacks", 2);
        reserved = false;
    }
}
