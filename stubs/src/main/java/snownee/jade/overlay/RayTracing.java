// Stand-in for Jade's snownee.jade.overlay.RayTracing: what Jade's HUD names, found each client tick along the camera's
// view within the player's reach: the nearest entity that may be a target (canBeTarget), else the block hit.
package snownee.jade.overlay;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class RayTracing {
    public static final RayTracing INSTANCE = new RayTracing();
    private HitResult target;

    public void fire() {
        Minecraft minecraft = Minecraft.getInstance();
        Entity camera = minecraft.getCameraEntity() == null ? minecraft.player : minecraft.getCameraEntity();
        target = camera == null || minecraft.level == null || minecraft.gameMode == null ? null
                : rayTrace(camera, minecraft.gameMode.getPickRange(), minecraft.getFrameTime());
    }

    public HitResult rayTrace(Entity camera, double reach, float partialTick) {
        Vec3 eye = camera.getEyePosition(partialTick);
        Vec3 view = camera.getViewVector(partialTick).scale(reach);
        HitResult block = camera.pick(reach, partialTick, false);
        double distance = block.getType() == HitResult.Type.MISS ? reach * reach : block.getLocation().distanceToSqr(eye);
        EntityHitResult entity = ProjectileUtil.getEntityHitResult(camera, eye, eye.add(view), camera.getBoundingBox().expandTowards(view).inflate(1.0),
                candidate -> canBeTarget(candidate, camera), distance);
        return entity != null ? entity : block;
    }

    /**
     * The camera argument goes unused here: only removed entities and spectators are refused,
     * whereas Jade also refuses others, such as the camera's own vehicle.
     */
    public boolean canBeTarget(Entity target, Entity camera) {
        return !target.isRemoved() && !target.isSpectator();
    }

    public HitResult getTarget() {
        return target;
    }
}
