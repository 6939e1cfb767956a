// Stand-in for Minecraft's net.minecraft.client.Camera: position and rotation the callers read.
package net.minecraft.client;

import org.joml.Quaternionf;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = new Vec3(0.0, 0.0, 0.0);
    private final Quaternionf rotation = new Quaternionf();
    private float xRot;
    private float yRot;
    private Entity entity;
    private BlockGetter level;
    private boolean detached;

    /** Each frame: the camera takes its entity's eye and look; detached (third person) it backs off as far as the blocks let it. */
    public void setup(BlockGetter level, Entity entity, boolean detached, boolean reversed, float partialTick) {
        this.level = level;
        this.entity = entity;
        this.detached = detached;
        setRotation(entity.getYRot(), entity.getXRot());
        setPosition(entity.getEyePosition(partialTick));
        if (detached) {
            if (reversed) setRotation(yRot + 180.0F, -xRot);
            setPosition(position.subtract(Vec3.directionFromRotation(xRot, yRot).scale(getMaxZoom(4.0D))));
        }
    }

    /**
     * One ray is cast from the eye's centre; the game casts eight rays offset by 0.1 around it and
     * keeps the shortest distance.
     */
    private double getMaxZoom(double desired) {
        Vec3 to = position.subtract(Vec3.directionFromRotation(xRot, yRot).scale(desired));
        HitResult hit = level.clip(new ClipContext(position, to, ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, entity));
        return hit.getType() == HitResult.Type.MISS ? desired : hit.getLocation().distanceTo(position);
    }

    /** The fog of the fluid the camera is in (water only: the fogs of lava and powder snow aren't stood in). */
    public FogType getFluidInCamera() {
        if (level == null) return FogType.NONE;
        FluidState fluid = level.getFluidState(BlockPos.containing(position));
        return fluid.is(FluidTags.WATER) ? FogType.WATER : FogType.NONE;
    }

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

    public boolean isDetached() {
        return detached;
    }

    public boolean m_90594_() {
        return isDetached();
    }
}
