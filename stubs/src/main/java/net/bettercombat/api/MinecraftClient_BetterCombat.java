// Stand-in for Better Combat's net.bettercombat.api.MinecraftClient_BetterCombat: called members only.
package net.bettercombat.api;

public interface MinecraftClient_BetterCombat {
    void cancelUpswing();
}
