// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.entity.spells.fireball.MagicFireball: the fireball spell's
// projectile; it flies straight along its throw, hurts what it meets with the spell's damage (a SpellDamageSource of the
// spell, the caster's), bursts in a blast that breaks no block, and burns out after 10 seconds.
package io.redspace.ironsspellbooks.entity.spells.fireball;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.damage.SpellDamageSource;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class MagicFireball extends ThrowableProjectile {
    public static EntityType<MagicFireball> TYPE;
    private static final ResourceKey<net.minecraft.world.damagesource.DamageType> FIRE_MAGIC =
            ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "fire_magic"));
    private float damage;
    private float explosionRadius;
    private AbstractSpell spell;

    public MagicFireball(EntityType<? extends MagicFireball> type, Level level) {
        super(type, level);
        setNoGravity(true);
    }

    public MagicFireball(Level level, LivingEntity owner, float damage, float explosionRadius, AbstractSpell spell) {
        this(TYPE, level);
        setOwner(owner);
        this.damage = damage;
        this.explosionRadius = explosionRadius;
        this.spell = spell;
    }

    @Override
    public void tick() {
        super.tick();
        if (!isRemoved() && tickCount > 200) discard();
    }

    @Override
    protected void onHit(HitResult result) {
        if (level().isClientSide()) return;
        if (result instanceof EntityHitResult hit) {
            hit.getEntity().hurt(new SpellDamageSource(net.minecraft.world.damagesource.DamageSources.holder(FIRE_MAGIC), this, getOwner(), spell), damage);
        }
        level().explode(this, getX(), getY(), getZ(), explosionRadius, Level.ExplosionInteraction.NONE);
        discard();
    }
}
