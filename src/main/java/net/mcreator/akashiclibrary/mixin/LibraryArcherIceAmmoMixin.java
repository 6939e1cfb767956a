/*
 * Replaces the Simply Bows ice bow's arrow search with an unlimited supply when ArcherAmmo enables
 * ammo for the player and that bow. Otherwise the original search result is used.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.Map;

import net.mcreator.akashiclibrary.archer.ArcherAmmo;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "net.sweenus.simplybows.item.unique.IceBowItem", remap = false)
public abstract class LibraryArcherIceAmmoMixin {
    /**
     * Both the readable and the runtime method name are listed, so the wrap finds use in either
     * naming environment.
     */
    @WrapOperation(method = {"use", "m_7203_"}, remap = false,
            at = @At(value = "INVOKE", target = "Lnet/sweenus/simplybows/util/HelperMethods;findArrowStacks(Lnet/minecraft/world/entity/player/Player;)Ljava/util/Map;"))
    private Map<ItemStack, Integer> akashic$fanSupply(Player player, Operation<Map<ItemStack, Integer>> original) {
        // The bow is taken from the main hand when that item is this bow item. Otherwise the
        // offhand stack is used.
        ItemStack bow = player.m_21205_().m_41720_() == (Object) this ? player.m_21205_() : player.m_21206_();
        if (!ArcherAmmo.enabled(player, bow)) return original.call(player);
        // The projectile comes from the player's getProjectile, which the ammo hook on Player also
        // adjusts. Integer.MAX_VALUE as the count means the supply never runs short.
        return Map.of(player.m_6298_(bow), Integer.MAX_VALUE);
    }
}
