// Stand-in for Minecraft's net.minecraft.client.Camera: position and rotation the callers read.
package net.minecraft.client;

import org.joml.Quaternionf;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = new Vec3(0.0, 0.0, 0.0);
    private final Quaternionf rotation = new Quaternionf();
    private float xRot;
    private float yRot;
    private Entity entity;

    public void setPosition(Vec3 position) {
        this.position = position;
    }

    public void setRotation(float yRot, float xRot) {
        this.xRot = xRot;
        this.yRot = yRot;
        rotation.rotationYXZ((float) Math.toRadians(-yRot), (float) Math.toRadians(xRot), 0.0F);
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    public Vec3 getPosition() {
        return position;
    }

    public Vec3 m_90583_() {
        return getPosition();
    }

    public Quaternionf rotation() {
        return rotation;
    }

    public Quaternionf m_253121_() {
        return rotation();
    }

    public float getXRot() {
        return xRot;
    }

    public float getYRot() {
        return yRot;
    }

    public Entity getEntity() {
        return entity;
    }

    public Entity m_90592_() {
        return getEntity();
    }

    public void m_90581_(Vec3 position) {
        setPosition(position);
    }

    // Detached (third person): the stand-in's camera stays first person.
    public boolean m_90594_() {
        return false;
    }
}
