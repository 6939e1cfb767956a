// Stand-in for Minecraft's net.minecraft.network.protocol.game.ServerboundMovePlayerPacket: called members only.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

/**
 * Handling is the empty default here; Minecraft's packet passes itself to the listener's move
 * handler.
 */
public abstract class ServerboundMovePlayerPacket implements Packet<ServerGamePacketListener> {
    protected final double x;
    protected final double y;
    protected final double z;
    protected final float yRot;
    protected final float xRot;
    protected final boolean onGround;
    protected final boolean hasPos;
    protected final boolean hasRot;

    protected ServerboundMovePlayerPacket(double x, double y, double z, float yRot, float xRot, boolean onGround, boolean hasPos, boolean hasRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
        this.onGround = onGround;
        this.hasPos = hasPos;
        this.hasRot = hasRot;
    }

    public double getX(double fallback) {
        return hasPos ? x : fallback;
    }

    public double getY(double fallback) {
        return hasPos ? y : fallback;
    }

    public double getZ(double fallback) {
        return hasPos ? z : fallback;
    }

    public float getYRot(float fallback) {
        return hasRot ? yRot : fallback;
    }

    public float getXRot(float fallback) {
        return hasRot ? xRot : fallback;
    }

    public double m_134129_(double fallback) { return getX(fallback); }
    public double m_134140_(double fallback) { return getY(fallback); }
    public double m_134146_(double fallback) { return getZ(fallback); }
    public float m_134131_(float fallback) { return getYRot(fallback); }
    public float m_134142_(float fallback) { return getXRot(fallback); }

    public boolean isOnGround() {
        return onGround;
    }
}
