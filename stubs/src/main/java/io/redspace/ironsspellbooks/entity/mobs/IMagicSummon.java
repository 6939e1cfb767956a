// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.entity.mobs.IMagicSummon: called members only.
package io.redspace.ironsspellbooks.entity.mobs;

import net.minecraft.world.entity.LivingEntity;

public interface IMagicSummon {
    LivingEntity getSummoner();
}
