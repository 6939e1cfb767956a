// Stand-in for Minecraft's net.minecraft.client.player.Input: the movement impulses the player reads.
package net.minecraft.client.player;

public class Input {
    public float f_108566_;
    public float f_108567_;
    public boolean f_108568_;
    public boolean f_108569_;
    public boolean f_108570_;
    public boolean f_108571_;
    public boolean f_108572_;
    public boolean f_108573_;
}
