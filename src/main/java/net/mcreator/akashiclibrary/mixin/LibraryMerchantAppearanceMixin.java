/*
 * Adds a synced integer appearance value to every Villager and exposes it through
 * LibraryMerchantAppearance, so code can cast a villager to that interface to read or set it. The
 * value is registered in defineSynchedData and stored in the entity data, which carries changes to
 * clients.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.shop.LibraryMerchantAppearance;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.npc.Villager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Villager.class)
public abstract class LibraryMerchantAppearanceMixin implements LibraryMerchantAppearance {
    /**
     * Created once in the static initializer against Villager, so every villager shares this one
     * data id.
     */
    @Unique
    private static final EntityDataAccessor<Integer> akashic$appearance =
            SynchedEntityData.defineId(Villager.class, EntityDataSerializers.INT);

    @Inject(method = "defineSynchedData", at = @At("TAIL"))
    private void akashic$defineAppearance(SynchedEntityData.Builder builder, CallbackInfo ci) {
        // Every villager starts at -1 until the setter stores another value.
        builder.define(akashic$appearance, -1);
    }

    @Override
    public int akashic$getMerchantAppearance() {
        return ((Villager) (Object) this).getEntityData().get(akashic$appearance);
    }

    @Override
    public void akashic$setMerchantAppearance(int type) {
        ((Villager) (Object) this).getEntityData().set(akashic$appearance, type);
    }
}
