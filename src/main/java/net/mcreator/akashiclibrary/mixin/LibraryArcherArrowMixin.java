/*
 * Adds piercing support to every AbstractArrow. It registers a synced boolean flag and keeps a
 * lazily created ArcherPiercing.State on the object that is not synced. ArcherPiercing takes over
 * entity hits and can veto targets it has already recorded, and pickup is refused for arrows
 * ArcherAmmo reports as free. A negative pierce level is raised to 127 for arrows ArcherPiercing
 * has marked.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.mcreator.akashiclibrary.archer.ArcherAmmo;
import net.mcreator.akashiclibrary.archer.ArcherPiercing;
import net.mcreator.akashiclibrary.archer.ArcherPiercingArrow;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.phys.EntityHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractArrow.class)
public abstract class LibraryArcherArrowMixin implements ArcherPiercingArrow {
    /**
     * Static so the data id is allocated once for AbstractArrow. Every arrow instance shares this
     * accessor for its flag.
     */
    @Unique private static final EntityDataAccessor<Boolean> AKASHIC_PIERCING =
            SynchedEntityData.m_135353_(AbstractArrow.class, EntityDataSerializers.f_135035_);
    @Unique private ArcherPiercing.State akashic$piercing;

    @Override
    public ArcherPiercing.State akashic$piercingState() {
        // Created on first request, so arrows that never pierce carry no state.
        if (this.akashic$piercing == null) this.akashic$piercing = new ArcherPiercing.State();
        return this.akashic$piercing;
    }

    /**
     * The flag must be defined with a default before any get or set. TAIL places it after the
     * entries the arrow class already defines.
     */
    @Inject(method = "defineSynchedData", at = @At("TAIL"))
    private void akashic$define(CallbackInfo ci) {
        ((Entity) (Object) this).m_20088_().m_135372_(AKASHIC_PIERCING, false);
    }

    @Override public boolean akashic$isPiercing() { return ((Entity) (Object) this).m_20088_().m_135370_(AKASHIC_PIERCING); }
    @Override public void akashic$setPiercing(boolean active) {
        ((Entity) (Object) this).m_20088_().m_135381_(AKASHIC_PIERCING, active);
    }

    @WrapMethod(method = "onHitEntity")
    private void akashic$pierce(EntityHitResult hit, Operation<Void> original) {
        // All hit handling goes through ArcherPiercing.hit, which receives the original handler as
        // a callback.
        ArcherPiercing.hit((AbstractArrow) (Object) this, hit, () -> original.call(hit));
    }

    @Inject(method = "canHitEntity", at = @At("HEAD"), cancellable = true)
    private void akashic$once(Entity target, CallbackInfoReturnable<Boolean> ci) {
        // Returning false at HEAD skips the normal hit checks for that target.
        if (ArcherPiercing.alreadyHit((AbstractArrow) (Object) this, target)) ci.setReturnValue(false);
    }

    @Inject(method = "tryPickup", at = @At("HEAD"), cancellable = true)
    private void akashic$noFreeAmmoPickup(Player player, CallbackInfoReturnable<Boolean> ci) {
        // Refusing pickup keeps the player from collecting arrows that ArcherAmmo reports as free.
        if (ArcherAmmo.free((AbstractArrow) (Object) this)) ci.setReturnValue(false);
    }

    /**
     * A byte holds -128 to 127, so a computed level of 128 arrives as -128. For marked arrows any
     * negative value becomes 127. Unmarked arrows keep the value they were given.
     */
    @ModifyVariable(method = "setPierceLevel", at = @At("HEAD"), argsOnly = true)
    private byte akashic$avoidOverflow(byte level) {
        return level < 0 && ArcherPiercing.marked((Entity) (Object) this) ? (byte) 127 : level;
    }
}
