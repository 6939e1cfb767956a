// Stand-in for Waystones' net.blay09.mods.waystones.comparator.DistanceToPlayerComparator: waystones nearest the player
// first (its selection screen's order).
package net.blay09.mods.waystones.comparator;

import java.util.Comparator;

import net.blay09.mods.waystones.api.IWaystone;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class DistanceToPlayerComparator implements Comparator<IWaystone> {
    private final Player player;

    public DistanceToPlayerComparator(Player player) {
        this.player = player;
    }

    @Override
    public int compare(IWaystone first, IWaystone second) {
        return Double.compare(player.distanceToSqr(Vec3.atCenterOf(first.getPos())), player.distanceToSqr(Vec3.atCenterOf(second.getPos())));
    }
}
