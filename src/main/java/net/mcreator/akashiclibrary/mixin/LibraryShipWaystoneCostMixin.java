/*
 * Changes the value that the waystone experience-cost calculation gets from a call made on the
 * player. When both ends are in the player's dimension and ShipNavigationCompat maps either end to
 * a different world position, the value becomes ShipNavigationMath's horizontal squared measure
 * between the mapped points. Otherwise the original call runs with its own arguments.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.blay09.mods.waystones.api.IWaystone;
import net.blay09.mods.waystones.api.IWaystoneTeleportContext;
import net.blay09.mods.waystones.core.WarpMode;
import net.mcreator.akashiclibrary.integration.ship.ShipNavigationCompat;
import net.mcreator.akashiclibrary.integration.ship.ShipNavigationMath;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "net.blay09.mods.waystones.core.PlayerWaystoneManager", remap = false)
public abstract class LibraryShipWaystoneCostMixin {

    /**
     * Wraps the single call made on the player inside getExperienceLevelCost. The extra handler
     * parameters capture getExperienceLevelCost's own arguments, so the waystone target is
     * available here.
     */
    @WrapOperation(
            method = "getExperienceLevelCost",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/player/Player;m_20275_(DDD)D",
                    remap = false
            ),
            require = 1,
            allow = 1,
            remap = false
    )
    private static double akashic$worldDistance(Player player, double x, double y, double z,
                                                Operation<Double> original, Entity entity,
                                                IWaystone target, WarpMode mode,
                                                IWaystoneTeleportContext context) {
        // For a waystone in another dimension, mapping positions through the player's level would
        // be meaningless, so the original result is kept.
        if (!target.getDimension().equals(player.m_9236_().m_46472_())) {
            return original.call(player, x, y, z);
        }
        Vec3 from = player.m_20182_();
        // The target point is built from the waystone's block position, while the start point is
        // taken from the player entity itself.
        Vec3 to = Vec3.m_82528_(target.getPos());
        Vec3 worldFrom = ShipNavigationCompat.worldPosition(player.m_9236_(), from);
        Vec3 worldTo = ShipNavigationCompat.worldPosition(player.m_9236_(), to);
        // Neither end is on a ship: keep the vanilla distance.
        if (from.equals(worldFrom) && to.equals(worldTo)) {
            // worldPosition returning both inputs unchanged means no ship is involved, so the
            // vanilla value is kept exactly.
            return original.call(player, x, y, z);
        }
        // Only two components of each mapped position are passed. The x, y and z the original call
        // received are not used on this path.
        return ShipNavigationMath.horizontalDistanceSquared(
                worldFrom.f_82479_, worldFrom.f_82481_, worldTo.f_82479_, worldTo.f_82481_);
    }
}
