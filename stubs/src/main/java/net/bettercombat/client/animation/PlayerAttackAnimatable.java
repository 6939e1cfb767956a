// Stand-in for Better Combat's net.bettercombat.client.animation.PlayerAttackAnimatable: called members only.
package net.bettercombat.client.animation;

import net.bettercombat.logic.AnimatedHand;

public interface PlayerAttackAnimatable {
    void playAttackAnimation(String name, AnimatedHand hand, float length, float upswing);
}
