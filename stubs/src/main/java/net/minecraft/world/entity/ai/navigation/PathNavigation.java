// Stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.PathNavigation: no path finding: the mob walks straight toward the target.
package net.minecraft.world.entity.ai.navigation;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;

public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    private boolean inProgress;
    private double targetX, targetY, targetZ;
    private double speedModifier;
    private boolean canFloat;
    private Path path;

    protected PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    /**
     * Always succeeds here, with a one-node path to the target's block; the game's moveTo searches
     * for a path and returns false when it finds none.
     */
    public boolean moveTo(double x, double y, double z, double speed) {
        targetX = x;
        targetY = y;
        targetZ = z;
        speedModifier = speed;
        inProgress = true;
        BlockPos target = new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        path = new Path(List.of(target), target, true);
        return true;
    }
    public boolean m_26519_(double x, double y, double z, double speed) { return moveTo(x, y, z, speed); }
    public boolean moveTo(Entity entity, double speed) { return moveTo(entity.getX(), entity.getY(), entity.getZ(), speed); }
    public boolean m_5624_(Entity entity, double speed) { return moveTo(entity, speed); }
    public void stop() {
        inProgress = false;
        path = null;
    }
    public void m_26573_() { stop(); }
    public boolean isDone() { return !inProgress; }
    public boolean m_26571_() { return isDone(); }
    public Path getPath() { return path; }
    public Path m_26570_() { return getPath(); }
    /**
     * Only stored in this stub; the game's navigation passes it to path finding so the mob can
     * swim.
     */
    public void setCanFloat(boolean canFloat) { this.canFloat = canFloat; }
    public void m_7008_(boolean canFloat) { setCanFloat(canFloat); }
    public boolean canFloat() { return canFloat; }
    public boolean isInProgress() { return inProgress; }
    public double getSpeedModifier() { return speedModifier; }
    public void setSpeedModifier(double speed) { speedModifier = speed; }
    /** One step straight toward the target at the mob's movement speed times the modifier; done within half a block (or one step), where it stops, as the game's last waypoint is reached. */
    public void tick() {
        if (!inProgress) return;
        double dx = targetX - mob.getX(), dz = targetZ - mob.getZ();
        double distance = Math.sqrt(dx * dx + dz * dz);
        double step = speedModifier * mob.getAttributeValue(net.minecraft.world.entity.ai.attributes.Attributes.MOVEMENT_SPEED);
        if (distance <= Math.max(0.5, step)) {
            stop();
            return;
        }
        mob.setYRot((float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F);
        // The step is horizontal only and targetY is never read, whereas the game's navigation
        // follows each waypoint's height.
        mob.move(net.minecraft.world.entity.MoverType.SELF, new net.minecraft.world.phys.Vec3(dx / distance * step, 0.0, dz / distance * step));
    }
}
