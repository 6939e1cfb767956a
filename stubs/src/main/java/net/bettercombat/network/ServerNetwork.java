// Stand-in for Better Combat's net.bettercombat.network.ServerNetwork: its attack request handler. The requested targets
// that stand within the attacker's reach (getRangeWithWeapon) are attacked inside the hand swap on the server's next
// tick, and the other players are sent the attacker's attack animation (ClientNetwork).
package net.bettercombat.network;

import java.util.Arrays;
import java.util.List;

import net.bettercombat.client.ClientNetwork;
import net.bettercombat.logic.AnimatedHand;
import net.bettercombat.logic.PlayerAttackHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class ServerNetwork {
    private ServerNetwork() {
    }

    public static void handleAttackRequest(ServerPlayer player, boolean offhand, int[] targetIds, String animation) {
        double reach = PlayerAttackHelper.getRangeWithWeapon(player, PlayerAttackHelper.getStaticRange(player, player.getMainHandItem()));
        List<Entity> targets = Arrays.stream(targetIds).mapToObj(id -> player.level().getEntity(id))
                .filter(target -> target != null && target.distanceTo(player) <= reach).toList();
        player.server.getPlayerList().getPlayers().stream().filter(other -> other != player)
                .forEach(other -> ClientNetwork.attackAnimation(player.getId(), offhand ? AnimatedHand.OFF_HAND : AnimatedHand.MAIN_HAND, animation));
        player.server.execute(() -> PlayerAttackHelper.swapHandAttributes(player, offhand, () -> targets.forEach(player::attack)));
    }
}
