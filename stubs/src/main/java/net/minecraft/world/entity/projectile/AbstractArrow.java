// Stand-in for Minecraft's net.minecraft.world.entity.projectile.AbstractArrow: called members only.
package net.minecraft.world.entity.projectile;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }

    public Pickup f_36705_ = Pickup.DISALLOWED;
    public Pickup pickup = Pickup.DISALLOWED;
    private double baseDamage = 2.0;
    private boolean critArrow;
    private byte pierceLevel;
    private IntOpenHashSet piercingIgnoreEntityIds;
    private boolean inGround;
    private int life;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    // defineSynchedData under both names: the entity's constructor calls m_8097_.
    @Override
    protected void m_8097_() { defineSynchedData(); }
    protected void defineSynchedData() { super.m_8097_(); }

    public double getBaseDamage() { return baseDamage; }
    public double m_36789_() { return getBaseDamage(); }
    public void setBaseDamage(double damage) { baseDamage = damage; }
    public void m_36781_(double damage) { setBaseDamage(damage); }
    public boolean isCritArrow() { return critArrow; }
    public boolean m_36792_() { return isCritArrow(); }
    public void setCritArrow(boolean crit) { critArrow = crit; }
    public byte getPierceLevel() { return pierceLevel; }
    public void setPierceLevel(byte level) { pierceLevel = level; }
    public void m_36767_(byte level) { setPierceLevel(level); }

    /** The game's arrow tick: on the server it hits what its step meets, then flies by its motion (drag and gravity) until it sticks. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        // The game also moves arrows on the client side, but this stub leaves client arrows still.
        if (isRemoved() || level().isClientSide) return;
        if (inGround) {
            if (++life >= 1200) discard();
            for (Player player : level().players())
                if (!isRemoved() && player.getBoundingBox().intersects(getBoundingBox().inflate(1.0))) playerTouch(player);
            return;
        }
        HitResult hit = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
        if (hit instanceof EntityHitResult entityHit) onHitEntity(entityHit);
        else if (hit.getType() == HitResult.Type.BLOCK) {
            setPos(hit.getLocation().x, hit.getLocation().y, hit.getLocation().z);
            setDeltaMovement(Vec3.ZERO);
            inGround = true;
            return;
        }
        if (isRemoved()) return;
        Vec3 v = getDeltaMovement();
        setPos(getX() + v.x, getY() + v.y, getZ() + v.z);
        // Drag stays 0.99 here even in water, where the game slows arrows harder.
        setDeltaMovement(v.x * 0.99, v.y * 0.99 - 0.05, v.z * 0.99);
    }

    @Override
    protected boolean m_5603_(Entity target) { return canHitEntity(target); }
    @Override
    protected boolean canHitEntity(Entity target) {
        return super.m_5603_(target) && (piercingIgnoreEntityIds == null || !piercingIgnoreEntityIds.contains(target.getId()));
    }

    protected void m_5790_(EntityHitResult hit) { onHitEntity(hit); }
    /** Damage by speed and base damage; a piercing arrow flies on through up to its pierce level, another one stops in the first it hurts. */
    protected void onHitEntity(EntityHitResult hit) {
        Entity target = hit.getEntity();
        // A crit arrow gets no random bonus damage here, unlike the game.
        int damage = Mth.ceil(Mth.clamp(getDeltaMovement().length() * baseDamage, 0.0, Integer.MAX_VALUE));
        if (pierceLevel > 0) {
            if (piercingIgnoreEntityIds == null) piercingIgnoreEntityIds = new IntOpenHashSet(5);
            if (piercingIgnoreEntityIds.size() >= pierceLevel + 1) {
                discard();
                return;
            }
            piercingIgnoreEntityIds.add(target.getId());
        }
        Entity owner = getOwner();
        // No fire or knockback reaches the target here, unlike the game.
        if (target.hurt(damageSources().arrow(this, owner == null ? this : owner), damage)) {
            if (pierceLevel <= 0) discard();
        } else {
            setDeltaMovement(getDeltaMovement().scale(-0.1));
        }
    }

    public void playerTouch(Player player) { if (tryPickup(player)) discard(); }
    protected boolean m_142470_(Player player) { return tryPickup(player); }
    protected boolean tryPickup(Player player) {
        return switch (f_36705_) {
            // Always a plain new stack here, where the game gives the arrow's own pickup item.
            case ALLOWED -> player.getInventory().add(new ItemStack(Items.f_42412_));
            case CREATIVE_ONLY -> player.getAbilities().instabuild;
            default -> false;
        };
    }
}
