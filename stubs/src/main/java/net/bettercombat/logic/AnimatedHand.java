// Stand-in for Better Combat's net.bettercombat.logic.AnimatedHand: called members only.
package net.bettercombat.logic;

public enum AnimatedHand {
    MAIN_HAND, OFF_HAND, TWO_HANDED
}
