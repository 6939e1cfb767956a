/*
 * Reorders the waystone distance comparator using positions mapped through ShipNavigationCompat.
 * When both waystones share the player's dimension and any of the three points maps elsewhere, the
 * order comes from comparing each mapped waystone against the mapped player point. Otherwise the
 * original comparison runs.
 */
package net.mcreator.akashiclibrary.mixin;

import net.blay09.mods.waystones.api.IWaystone;
import net.mcreator.akashiclibrary.integration.ship.ShipNavigationCompat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "net.blay09.mods.waystones.comparator.DistanceToPlayerComparator", remap = false)
public abstract class LibraryShipWaystoneSortMixin {

    /**
     * The comparator's own player, read here for the level, the dimension and the reference
     * position.
     */
    @Shadow @Final private Player player;

    @Inject(
            method = "compare(Lnet/blay09/mods/waystones/api/IWaystone;Lnet/blay09/mods/waystones/api/IWaystone;)I",
            at = @At("HEAD"),
            cancellable = true,
            require = 1,
            remap = false
    )
    private void akashic$worldOrder(IWaystone first, IWaystone second,
                                    CallbackInfoReturnable<Integer> result) {
        Level level = player.m_9236_();
        // A waystone in another dimension can't be mapped through this level, so the original
        // comparison decides.
        if (!first.getDimension().equals(level.m_46472_()) || !second.getDimension().equals(level.m_46472_())) return;
        // The player point comes from the player's block position, not the exact entity position.
        Vec3 p = Vec3.m_82528_(player.m_20183_());
        Vec3 a = Vec3.m_82528_(first.getPos());
        Vec3 b = Vec3.m_82528_(second.getPos());
        Vec3 worldP = ShipNavigationCompat.worldPosition(level, p);
        Vec3 worldA = ShipNavigationCompat.worldPosition(level, a);
        Vec3 worldB = ShipNavigationCompat.worldPosition(level, b);
        // No point moved, so nothing involves a ship and the original result stands.
        if (p.equals(worldP) && a.equals(worldA) && b.equals(worldB)) return;
        // Example: if worldA.m_82557_(worldP) gives 4.0 and worldB.m_82557_(worldP) gives 9.0,
        // Double.compare returns a negative value, so the first waystone sorts before the second.
        result.setReturnValue(Double.compare(worldA.m_82557_(worldP), worldB.m_82557_(worldP)));
    }
}
