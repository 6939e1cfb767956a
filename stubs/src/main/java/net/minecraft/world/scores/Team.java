// Stand-in for Minecraft's net.minecraft.world.scores.Team: called members only.
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public abstract class Team {
    public abstract String getName();

    public abstract MutableComponent getFormattedName(Component name);

    public boolean isAlliedTo(Team other) { return other == this; }
}
