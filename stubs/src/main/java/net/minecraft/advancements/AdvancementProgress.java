// Stand-in for Minecraft's net.minecraft.advancements.AdvancementProgress: whether a player finished one advancement.
package net.minecraft.advancements;

public class AdvancementProgress {
    private boolean done;

    public boolean isDone() { return done; }
    public void setDone(boolean done) { this.done = done; }
}
