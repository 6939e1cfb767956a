// Stand-in for Minecraft's net.minecraft.world.scores.PlayerTeam: called members only.
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class PlayerTeam extends Team {
    private final String name;
    private Component playerPrefix = Component.empty();
    private Component playerSuffix = Component.empty();

    public PlayerTeam(String name) {
        this.name = name;
    }

    @Override
    public String getName() { return name; }
    public Component getPlayerPrefix() { return playerPrefix; }
    public void setPlayerPrefix(Component prefix) { playerPrefix = prefix == null ? Component.empty() : prefix; }
    public Component getPlayerSuffix() { return playerSuffix; }
    public void setPlayerSuffix(Component suffix) { playerSuffix = suffix == null ? Component.empty() : suffix; }

    @Override
    public MutableComponent getFormattedName(Component name) {
        // Leaves out the team color that Minecraft's PlayerTeam applies to the joined name.
        return Component.empty().append(playerPrefix).append(name).append(playerSuffix);
    }

    public static MutableComponent formatNameForTeam(Team team, Component name) {
        return team == null ? name.copy() : team.getFormattedName(name);
    }
}
