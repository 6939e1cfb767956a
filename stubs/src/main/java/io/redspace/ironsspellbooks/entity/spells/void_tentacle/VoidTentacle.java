// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.entity.spells.void_tentacle.VoidTentacle: the sculk tentacles
// spell's tentacle; it strikes the living beside it (the spell's damage, the caster's) on its first tick and every second after until tick 280, and sinks
// away at tick 300.
package io.redspace.ironsspellbooks.entity.spells.void_tentacle;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class VoidTentacle extends Entity {
    public static EntityType<VoidTentacle> TYPE;
    private LivingEntity owner;
    private float damage;
    private io.redspace.ironsspellbooks.api.spells.AbstractSpell spell;

    public VoidTentacle(EntityType<? extends VoidTentacle> type, Level level) {
        super(type, level);
    }

    public VoidTentacle(Level level, LivingEntity owner, float damage, io.redspace.ironsspellbooks.api.spells.AbstractSpell spell) {
        this(TYPE, level);
        this.owner = owner;
        this.damage = damage;
        this.spell = spell;
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide()) return;
        if (tickCount > 300) {
            discard();
        } else if (tickCount < 280 && tickCount % 20 == 1) {
            for (LivingEntity target : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(1.0), target -> target != owner)) {
                target.hurt(new io.redspace.ironsspellbooks.damage.SpellDamageSource(damageSources().magic().typeHolder(), this, owner, spell), damage);
            }
        }
    }

    /** The client's animation: rising, then retreating from tick 220 (nothing is animated here). */
    private String animationPredicate() {
        return tickCount < 220 ? "rise" : "retreat";
    }
}
