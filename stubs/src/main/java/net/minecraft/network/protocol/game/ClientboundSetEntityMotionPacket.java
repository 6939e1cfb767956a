// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket: called members only.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClientboundSetEntityMotionPacket implements Packet<ClientGamePacketListener> {
    private final int id;
    private final Vec3 motion;

    public ClientboundSetEntityMotionPacket(Entity entity) {
        this(entity.getId(), entity.getDeltaMovement());
    }

    public ClientboundSetEntityMotionPacket(int id, Vec3 motion) {
        this.id = id;
        // Motion is kept exact here; Minecraft clamps each axis to ±3.9 and stores it in 1/8000
        // steps.
        this.motion = motion;
    }

    public int getId() {
        return id;
    }

    public Vec3 getMotion() {
        return motion;
    }

    @Override
    public String toString() {
        return "SetEntityMotion[" + id + ", " + motion + "]";
    }
}
