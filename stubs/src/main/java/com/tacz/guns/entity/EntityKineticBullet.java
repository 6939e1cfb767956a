// Stand-in for TACZ's com.tacz.guns.entity.EntityKineticBullet: called and overridden members, and the flight that hurts what it hits as TACZ's hit does.
package com.tacz.guns.entity;

import com.tacz.guns.api.event.common.EntityHurtByGunEvent;
import com.tacz.guns.config.sync.SyncConfig;
import com.tacz.guns.resource.pojo.data.gun.BulletData;
import com.tacz.guns.resource.pojo.data.gun.GunData;
import com.tacz.guns.util.TacHitResult;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.LogicalSide;
import net.neoforged.neoforge.common.NeoForge;

public class EntityKineticBullet extends Projectile {
    public static EntityType<EntityKineticBullet> TYPE = net.minecraft.core.Registry.register(net.minecraft.core.registries.BuiltInRegistries.ENTITY_TYPE,
            ResourceLocation.parse("tacz:bullet"), EntityType.Builder.<EntityKineticBullet>of(EntityKineticBullet::new, net.minecraft.world.entity.MobCategory.MISC).sized(0.125F, 0.125F).build("bullet"));
    private static final ResourceKey<DamageType> BULLET = ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.parse("tacz:bullet"));

    private ResourceLocation ammoId;
    private ResourceLocation gunId;
    private ItemStack gunItem = ItemStack.EMPTY;
    private float damageAmount;
    private float armorIgnore;
    private float headShot = 1f;
    private float knockback;
    private boolean isTracerAmmo;
    private float cameraXRot;
    private float cameraYRot;

    public EntityKineticBullet(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public EntityKineticBullet(Level level, LivingEntity shooter, ItemStack gunItem, ResourceLocation ammoId,
            ResourceLocation gunId, boolean isTracerAmmo, GunData gunData, BulletData bulletData) {
        this(TYPE, level);
        this.gunItem = gunItem;
        this.ammoId = ammoId;
        this.gunId = gunId;
        this.isTracerAmmo = isTracerAmmo;
        this.damageAmount = bulletData == null ? 0f : bulletData.getDamageAmount() * SyncConfig.DAMAGE_BASE_MULTIPLIER.get().floatValue();
        if (bulletData != null && bulletData.getExtraDamage() != null) {
            this.armorIgnore = bulletData.getExtraDamage().getArmorIgnore();
            this.headShot = bulletData.getExtraDamage().getHeadShotMultiplier();
        }
        setOwner(shooter);
    }

    public ResourceLocation getGunId() {
        return gunId;
    }

    public ResourceLocation getAmmoId() {
        return ammoId;
    }

    public ItemStack getGunItem() {
        return gunItem;
    }

    public boolean isTracerAmmo() {
        return isTracerAmmo;
    }

    /**
     * The hit position is ignored, so damage is the same at any range, unlike TACZ, which scales
     * it by the distance flown.
     */
    public float getDamage(Vec3 hitVec) {
        return damageAmount;
    }

    public void setCameraXRot(float rot) {
        this.cameraXRot = rot;
    }

    public void setCameraYRot(float rot) {
        this.cameraYRot = rot;
    }

    public float getCameraXRot() {
        return cameraXRot;
    }

    public float getCameraYRot() {
        return cameraYRot;
    }

    /**
     * Hurts the entity hit, the bullet as the direct and its shooter as the causing entity: EntityHurtByGunEvent.Pre may
     * cancel the hit or change its damage, Post follows the hurt.
     */
    protected void onHitEntity(TacHitResult result, Vec3 startVec, Vec3 endVec) {
        Entity entity = result.getEntity();
        LivingEntity attacker = getOwner() instanceof LivingEntity living ? living : null;
        var pre = new EntityHurtByGunEvent.Pre(this, entity, attacker, gunId, getDamage(result.getLocation()), result.isHeadshot(), headShot, LogicalSide.SERVER);
        if (NeoForge.EVENT_BUS.post(pre).isCanceled()) return;
        // Armor ignore is stored but not applied here, unlike TACZ, which deals that share of the
        // damage as armor-piercing.
        entity.hurt(damageSources().source(BULLET, this, getOwner()), pre.getAmount());
        NeoForge.EVENT_BUS.post(new EntityHurtByGunEvent.Post(this, entity, attacker, gunId, pre.getBaseAmount(), pre.isHeadShot(), pre.getHeadshotMultiplier(), LogicalSide.SERVER));
    }

    /**
     * A block hit does nothing here, unlike TACZ, which reacts to the block the bullet strikes.
     */
    protected void onHitBlock(BlockHitResult result, Vec3 startVec, Vec3 endVec) {
    }

    /** One tick of flight: the first entity along the step is hit, else the block that stops it; the bullet ends at its hit. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        // A bullet that meets nothing is gone after its life of ten seconds.
        if (tickCount > 200) {
            discard();
            return;
        }
        Vec3 start = position();
        HitResult hit = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
        if (hit instanceof EntityHitResult entity) {
            // Every hit counts as a body hit here, unlike TACZ, which finds headshots from where
            // the bullet meets the target.
            onHitEntity(new TacHitResult(new EntityResult(entity.getEntity(), entity.getLocation(), false)), start, entity.getLocation());
            discard();
        } else if (hit instanceof BlockHitResult block && block.getType() != HitResult.Type.MISS) {
            onHitBlock(block, start, block.getLocation());
            discard();
        } else {
            // The bullet flies straight at a fixed speed, unlike TACZ, which applies the bullet's
            // gravity and friction each tick.
            setPos(start.add(getDeltaMovement()));
        }
    }

    public static class EntityResult {
        private final Entity entity;
        private final Vec3 hitVec;
        private final boolean headshot;

        public EntityResult(Entity entity, Vec3 hitVec, boolean headshot) {
            this.entity = entity;
            this.hitVec = hitVec;
            this.headshot = headshot;
        }

        public Entity getEntity() {
            return entity;
        }

        public Vec3 getHitPos() {
            return hitVec;
        }

        public boolean isHeadshot() {
            return headshot;
        }
    }
}
