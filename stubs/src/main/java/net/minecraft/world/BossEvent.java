// Stand-in for Minecraft's net.minecraft.world.BossEvent: called members only.
package net.minecraft.world;

import java.util.UUID;
import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    private final UUID id;
    protected Component name;
    protected float progress = 1.0F;
    protected BossBarColor color;
    protected BossBarOverlay overlay;
    protected boolean darkenScreen;
    protected boolean playBossMusic;
    protected boolean createWorldFog;

    public BossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.overlay = overlay;
    }

    public UUID getId() { return id; }

    public Component getName() { return name; }
    public void setName(Component name) { this.name = name; }
    public void m_6456_(Component name) { setName(name); }

    public float getProgress() { return progress; }
    public void setProgress(float progress) { this.progress = progress; }
    public void m_142711_(float progress) { setProgress(progress); }

    public BossBarColor getColor() { return color; }
    public void setColor(BossBarColor color) { this.color = color; }
    public void m_6451_(BossBarColor color) { setColor(color); }

    public BossBarOverlay getOverlay() { return overlay; }
    public void setOverlay(BossBarOverlay overlay) { this.overlay = overlay; }

    public BossEvent setDarkenScreen(boolean v) { darkenScreen = v; return this; }
    public BossEvent setPlayBossMusic(boolean v) { playBossMusic = v; return this; }
    public BossEvent setCreateWorldFog(boolean v) { createWorldFog = v; return this; }

    public enum BossBarColor {
        PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE
    }

    public enum BossBarOverlay {
        PROGRESS, NOTCHED_6, NOTCHED_10, NOTCHED_12, NOTCHED_20
    }
}
