package net.mcreator.akashiclibrary.mixin;

import java.util.Collection;

import net.mcreator.akashiclibrary.loot.LibraryNaturalLootPolicy;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.neoforged.neoforge.common.CommonHooks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = CommonHooks.class, remap = false)
public abstract class LibraryMobNaturalLootMixin {
    /**
     * Injects at RETURN, so it runs after the drops event has been posted, whatever boolean the
     * hook returns.
     */
    @Inject(method = "onLivingDrops", at = @At("RETURN"), remap = false)
    private static void filter(LivingEntity entity, DamageSource source, Collection<ItemEntity> drops,
            boolean recentlyHit, CallbackInfoReturnable<Boolean> cir) {
        // Only Mob entities on the logical server are filtered. Players and other non-Mob living
        // entities keep all their drops.
        if (entity instanceof Mob && !entity.level().isClientSide())
            drops.removeIf(drop -> LibraryNaturalLootPolicy.blocked(drop.getItem()));
    }
}
