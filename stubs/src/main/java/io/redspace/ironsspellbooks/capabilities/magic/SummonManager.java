// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.capabilities.magic.SummonManager: called members (and the mixin's target) only.
package io.redspace.ironsspellbooks.capabilities.magic;

import net.minecraft.world.entity.Entity;

public class SummonManager {
    /** A summon joins its summoner's summons for the given ticks; the stand-in keeps no record of them. */
    public static void initSummon(Entity summoner, Entity summon, int ticks, SummonedEntitiesCastData castData) {
    }
}
