// Stand-in for Forge's net.minecraftforge.event.entity.ProjectileImpactEvent: called members only.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.HitResult;

public class ProjectileImpactEvent extends EntityEvent implements net.neoforged.bus.api.ICancellableEvent {
    private final HitResult ray;
    private final Projectile projectile;
    private ImpactResult impactResult = ImpactResult.DEFAULT;

    public Projectile getProjectile() {
        return projectile;
    }

    public ImpactResult getImpactResult() {
        return impactResult;
    }

    public void setImpactResult(ImpactResult value) {
        this.impactResult = value;
    }

    public ProjectileImpactEvent(Projectile projectile, HitResult ray) {
        super(projectile);
        this.ray = ray;
        this.projectile = projectile;
    }

    public HitResult getRayTraceResult() {
        return ray;
    }

    public enum ImpactResult {
        DEFAULT, SKIP_ENTITY, STOP_AT_CURRENT, STOP_AT_CURRENT_NO_DAMAGE
    }
}
