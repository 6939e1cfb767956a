/*
 * Changes how tunnel-drill players meet blocks. For active players, collide yields
 * TunnelDrillRuntime's bounded movement in place of normal collision, and isInWall reports false
 * while the drill view is active. Non-players and inactive players use the original methods.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.mcreator.akashiclibrary.mech.TunnelDrillRuntime;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public abstract class LibraryTunnelCollisionMixin {
    @WrapMethod(method = "collide")
    private Vec3 akashic$tunnelCollision(Vec3 movement, Operation<Vec3> original) {
        if ((Object) this instanceof Player p && TunnelDrillRuntime.active(p)) {
            Vec3 allowed = TunnelDrillRuntime.bounded(p, movement);
            // When clear holds and the player is not descending, only the vertical part goes
            // through normal collision, so floors still stop a fall: allowed (0.2, -0.08, 0) over
            // a floor yields (0.2, 0, 0). Otherwise allowed is returned with no block collision.
            if (TunnelDrillRuntime.clear(p) && !TunnelDrillRuntime.descending(p)) {
                Vec3 vertical = original.call(new Vec3(0, allowed.f_82480_, 0));
                return new Vec3(allowed.f_82479_, vertical.f_82480_, allowed.f_82481_);
            }
            return allowed;
        }
        return original.call(movement);
    }

    @Inject(method = "isInWall", at = @At("HEAD"), cancellable = true)
    private void akashic$tunnelWall(CallbackInfoReturnable<Boolean> ci) {
        if ((Object) this instanceof Player p && TunnelDrillRuntime.viewActive(p))
            ci.setReturnValue(false);
    }
}
