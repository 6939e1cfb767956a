/*
 * Turns an Alex's Caves nuclear explosion into attributable artillery when it carries nucleeper
 * data. A synched boolean marks the blast as artillery, and tick restores that mark from
 * persistent data. During tick, the victim list is filtered through NucleeperArtillery. Damage is
 * scaled by a stored power percentage, hits are credited to the owner, and radiation is withheld
 * from anyone who is not a valid target. The artillery check that drives damage, attribution and
 * radiation is NucleeperArtillery.tagged, not the synched flag directly.
 */
package net.mcreator.akashiclibrary.mixin;

import com.github.alexmodguy.alexscaves.server.entity.item.NuclearExplosionEntity;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.List;

import net.mcreator.akashiclibrary.mech.LibraryNuclearExplosionOwnership;
import net.mcreator.akashiclibrary.mech.NucleeperArtillery;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The pseudo annotation lets the mod load without Alex's Caves installed, in which case this mixin
 * is not applied.
 */
@Pseudo @Mixin(NuclearExplosionEntity.class)
public abstract class LibraryNucleeperArtilleryMixin implements LibraryNuclearExplosionOwnership {
    /**
     * The accessor is registered once for the class and must be defined on each instance before
     * any get or set.
     */
    @Unique private static final EntityDataAccessor<Boolean> akashic$ARTILLERY =
            SynchedEntityData.m_135353_(NuclearExplosionEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Defining the flag at the tail of defineSynchedData gives every explosion a false default
     * before the artillery getter or setter can run.
     */
    @Inject(method = "defineSynchedData", at = @At("TAIL"))
    private void akashic$defineArtillery(CallbackInfo callback) {
        ((Entity)(Object) this).m_20088_().m_135372_(akashic$ARTILLERY, false);
    }

    @Override
    public boolean akashic$isArtillery() {
        return ((Entity)(Object) this).m_20088_().m_135370_(akashic$ARTILLERY);
    }

    @Override
    public void akashic$setArtillery(boolean artillery) {
        ((Entity)(Object) this).m_20088_().m_135381_(akashic$ARTILLERY, artillery);
    }

    /**
     * Synched entity data is not saved with the entity, so a reloaded blast loses the flag. It is
     * re-derived on the server from the persisted owner entry before the rest of tick runs.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void akashic$restoreArtillery(CallbackInfo callback) {
        Entity blast = (Entity)(Object) this;
        // The flag is only set when it is still false, which avoids a redundant synched write on
        // every tick.
        if (!blast.m_9236_().f_46443_ && blast.getPersistentData().m_128403_("akashic_nucleeper_owner")
                && !akashic$isArtillery()) akashic$setArtillery(true);
    }

    /**
     * The list of living entities the blast would affect is replaced by
     * NucleeperArtillery.targets. That call receives the blast, the level's client flag and the
     * original list, so friendly entities can be removed before any damage or effect loop.
     */
    @ModifyExpressionValue(method = "tick", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;getEntitiesOfClass(Ljava/lang/Class;Lnet/minecraft/world/phys/AABB;)Ljava/util/List;"))
    private List<LivingEntity> akashic$excludeFriends(List<LivingEntity> original) {
        Entity blast = (Entity)(Object) this;
        return NucleeperArtillery.targets(blast, blast.m_9236_().f_46443_, original);
    }

    @WrapOperation(method = "tick", at = @At(value = "INVOKE", remap = false, target = "Lcom/github/alexmodguy/alexscaves/server/entity/item/NuclearExplosionEntity;calculateDamage(FF)F"))
    private float akashic$equipmentPower(NuclearExplosionEntity blast, float distance, float radius,
                                         Operation<Float> original) {
        // The native damage is computed first so that the vanilla falloff by distance and radius
        // is kept, and only its size changes.
        float nativeDamage = original.call(blast, distance, radius);
        // For a tagged blast the stored power acts as a percentage of native damage, worked in
        // double and cast back. For example, native damage 80 with power 50 gives 80 / 100 × 50 =
        // 40. With power 100 the damage is unchanged.
        return NucleeperArtillery.tagged(blast)
                ? (float)(nativeDamage / 100.0 * blast.getPersistentData().m_128459_("akashic_nucleeper_power"))
                : nativeDamage;
    }

    /**
     * A tagged blast rebuilds the damage source with the same damage type, the blast as direct
     * entity and the artillery owner as causing entity, so kills are credited to the owner. The
     * amount passes through untouched because scaling already happened in calculateDamage.
     */
    @WrapOperation(method = "tick", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z"))
    private boolean akashic$attributedHit(LivingEntity target, DamageSource source, float amount,
                                          Operation<Boolean> original) {
        Entity blast = (Entity)(Object) this;
        return original.call(target, NucleeperArtillery.tagged(blast)
                ? new DamageSource(source.m_269150_(), blast, NucleeperArtillery.owner(blast)) : source, amount);
    }

    @WrapOperation(method = "tick", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;addEffect(Lnet/minecraft/world/effect/MobEffectInstance;)Z"))
    private boolean akashic$noFriendlyRadiation(LivingEntity target, MobEffectInstance effect,
                                                Operation<Boolean> original) {
        Entity blast = (Entity)(Object) this;
        // Returning false skips the effect entirely for a tagged blast's non-targets, while
        // untagged blasts irradiate as usual.
        if (NucleeperArtillery.tagged(blast) && !NucleeperArtillery.target(blast, target)) return false;
        return original.call(target, effect);
    }
}
