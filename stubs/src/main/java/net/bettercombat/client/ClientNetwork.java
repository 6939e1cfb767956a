// Stand-in for Better Combat's net.bettercombat.client.ClientNetwork: the client's handler of another player's attack
// animation, which starts that player's attack animation (PlayerAttackAnimatable) on this client.
package net.bettercombat.client;

import net.bettercombat.client.animation.PlayerAttackAnimatable;
import net.bettercombat.logic.AnimatedHand;
import net.minecraft.client.Minecraft;

public final class ClientNetwork {
    /** A received attack animation: the attacking player's id, the hand and the animation. */
    @FunctionalInterface
    public interface AttackAnimationHandler {
        void handle(int playerId, AnimatedHand hand, String animation);
    }

    private static AttackAnimationHandler attackAnimation = (playerId, hand, animation) -> { };

    private ClientNetwork() {
    }

    public static void initializeHandlers() {
        attackAnimation = (playerId, hand, animation) -> {
            if (Minecraft.getInstance().level != null && Minecraft.getInstance().level.getEntity(playerId) instanceof PlayerAttackAnimatable animatable)
                animatable.playAttackAnimation(animation, hand, 1.0F, 0.5F);
        };
    }

    /** The attack animation packet arriving from the server. */
    public static void attackAnimation(int playerId, AnimatedHand hand, String animation) {
        attackAnimation.handle(playerId, hand, animation);
    }
}
