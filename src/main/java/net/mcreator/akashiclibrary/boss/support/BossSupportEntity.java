/*
 * A stationary boss-owned summon that charges and fires BossSupportProjectile volleys at its
 * boss's target. BossSupportController creates it, calls configure() with owner, kind and start
 * delay, then adds it to the level. Each server tick it checks it is still valid or discards
 * itself, counts its age, resets while the boss is paused, moves kinds 7 and 8 through their
 * flight helpers, and then waits, aims, charges to 24, fires and waits again. Kind, age, charge
 * and aim point are synced data, so the other side can read them through the accessors; fired
 * shots are tracked and discarded with it.
 */
package net.mcreator.akashiclibrary.boss.support;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.akashiclibrary.boss.mothman.MothlingFlight;
import net.mcreator.akashiclibrary.boss.salt.SaltCrabPull;
import net.mcreator.akashiclibrary.content.LibraryContentEntityRegistry;
import net.mcreator.akashiclibrary.monster.LibraryMobCombatConfig;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

/** Minimal boss-owned mechanical support node. */
public final class BossSupportEntity extends PathfinderMob {
    private static final EntityDataAccessor<Integer> KIND =
        SynchedEntityData.m_135353_(
            BossSupportEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> AGE =
        SynchedEntityData.m_135353_(
            BossSupportEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> CHARGE =
        SynchedEntityData.m_135353_(
            BossSupportEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Stored as a CompoundTag holding X, Y and Z doubles; m_8097_ sets an empty tag as the
     * default.
     */
    private static final EntityDataAccessor<CompoundTag> AIM =
        SynchedEntityData.m_135353_(
            BossSupportEntity.class, EntityDataSerializers.f_135042_);

    /**
     * Not written to saved data; m_7378_ nulls it, so a reloaded node fails
     * BossSupportController.active() and discards itself on its first tick.
     */
    private Mob boss;
    private int life;
    /**
     * Ticks left before the next aim attempt while idle.
     */
    private int wait;

    /**
     * -1 means idle and 0..24 means charging; setCharge() mirrors every change into CHARGE.
     */
    private int charge = -1;
    /**
     * The point fixed when charging began; the volley fires at it, not at the target's position at
     * release.
     */
    private Vec3 aimed = Vec3.f_82478_;

    /**
     * Live projectiles from this node, discarded when it is removed or its boss pauses.
     */
    private final List<BossSupportProjectile> shots =
        new ArrayList<>();

    public BossSupportEntity(
        final EntityType<? extends PathfinderMob> type,
        final Level level) {
        super(type, level);
        m_21557_(true);
        m_20242_(true);
        f_21364_ = 0;
    }

    public static AttributeSupplier.Builder attributes() {
        return Mob.m_21552_()
            .m_22268_(Attributes.f_22276_, 40D)
            .m_22268_(Attributes.f_22279_, 0D)
            .m_22268_(Attributes.f_22278_, 1D);
    }

    /**
     * Kinds 4, 6, 7 and 8 are kept as given and any other is clamped into 0..2 (5 becomes 2, -3
     * becomes 0); m_6210_ follows so the size matches the new kind.
     */
    public void configure(final Mob owner, final int kind,
        final int delay) {
        boss = owner;
        f_19804_.m_135381_(KIND,
            kind == 8 || kind == 7 || kind == 4 || kind == 6
                ? kind
                : Math.max(0, Math.min(2, kind)));
        wait = 40 + delay;
        m_6210_();
    }

    public Mob boss() {
        return boss;
    }

    public int kind() {
        return f_19804_.m_135370_(KIND);
    }

    public int age() {
        return f_19804_.m_135370_(AGE);
    }

    public int charge() {
        return f_19804_.m_135370_(CHARGE);
    }

    /**
     * Rebuilds the point from the synced tag, so both sides read the same aim.
     */
    public Vec3 aimed() {
        final CompoundTag tag = f_19804_.m_135370_(AIM);
        return new Vec3(tag.m_128459_("X"),
            tag.m_128459_("Y"), tag.m_128459_("Z"));
    }

    /**
     * Kind 8's offset (0, 0.82, 1.12) is rotated by the negated m_146908_ value, so its muzzle
     * turns with the entity; other kinds rise straight up by the BossSupportRules.muzzle() height
     * the controller also tests.
     */
    public Vec3 muzzle() {
        return kind() == 8
            ? m_20182_().m_82549_(new Vec3(0D, 0.82D, 1.12D)
                .m_82524_((float) Math.toRadians(-m_146908_())))
            : m_20182_().m_82520_(0D, BossSupportRules.muzzle(kind()), 0D);
    }

    @Override
    protected Component m_5677_() {
        // Kinds 0, 2, 4, 6, 7 and 8 have their own keys, and every other kind, such as 1, uses the
        // hot_spring key.
        return Component
            .m_237115_(kind() == 8
                ? "entity.akashic_library.void_sentry"
                : kind() == 7
                    ? "entity.akashic_library.mothling"
                    : kind() == 6
                        ? "entity.akashic_library.seed_cluster"
                        : kind() == 4
                            ? "entity.akashic_library.bloodthorn_nest"
                            : kind() == 2
                                ? "entity.akashic_library.spore_pod"
                                : kind() == 0
                                    ? "entity.akashic_library.salt_sentry"
                                    : "entity.akashic_library.hot_spring");
    }

    @Override
    public EntityDimensions m_6972_(final Pose pose) {
        // Kind 1 is a flat 2.4 × 0.35 box; every kind not listed falls to 1.5 × 2.7, the kind 0
        // size.
        return kind() == 8
            ? EntityDimensions.m_20398_(1.8F, 1.2F)
            : kind() == 7
            ? EntityDimensions.m_20398_(0.9F, 0.6F)
            : kind() == 6
                ? EntityDimensions.m_20398_(1.3F, 1.7F)
                : kind() == 4
                    ? EntityDimensions.m_20398_(1.2F, 1.8F)
                    : kind() == 2
                        ? EntityDimensions.m_20398_(0.85F, 1.2F)
                        : kind() == 1
                            ? EntityDimensions.m_20398_(2.4F, 0.35F)
                            : EntityDimensions.m_20398_(1.5F, 2.7F);
    }

    @Override
    public void m_7350_(
        final EntityDataAccessor<?> key) {
        super.m_7350_(key);
        // A KIND update arriving through sync recomputes the size the same way configure() does.
        if (KIND.equals(key))
            m_6210_();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(KIND, 0);
        f_19804_.m_135372_(AGE, 0);
        f_19804_.m_135372_(CHARGE, -1);
        f_19804_.m_135372_(AIM, new CompoundTag());
    }

    @Override
    protected void m_8099_() {}

    @Override
    public void m_7023_(final Vec3 movement) {
        m_20256_(Vec3.f_82478_);
    }

    @Override
    public void m_5997_(final double x,
        final double y, final double z) {}

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_5829_() {
        return false;
    }

    @Override
    public boolean m_6785_(final double distance) {
        return false;
    }

    @Override
    public boolean m_142391_() {
        return false;
    }

    @Override
    public boolean m_6040_() {
        return kind() == 6 || super.m_6040_();
    }

    @Override
    protected void m_6668_(final DamageSource source) {}

    @Override
    public boolean m_6469_(final DamageSource source,
        final float amount) {
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_6667_(final DamageSource source) {
        // The node is discarded straight after the base death handling.
        super.m_6667_(source);
        m_146870_();
    }

    @Override
    public void m_142687_(final Entity.RemovalReason reason) {
        // Removal for any reason also takes this node's live projectiles.
        clearShots();
        super.m_142687_(reason);
    }

    private void clearShots() {
        for (final BossSupportProjectile shot : shots)
            if (!shot.m_213877_())
                shot.m_146870_();
        shots.clear();
    }

    private void setCharge(final int value) {
        charge = value;
        f_19804_.m_135381_(CHARGE, value);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_)
            return;
        // Non-flying kinds also need ground directly beneath them.
        if (!BossSupportController.active(boss)
            || boss.m_9236_() != m_9236_()
            || boss.m_20280_(this) > BossSupportController.leash(boss)
                * BossSupportController.leash(boss)
            || !SaltCrabPull.loaded(
                this, m_20191_().m_82400_(0.1D))
            || !m_9236_().m_45756_(this, m_20191_()
                .m_82406_(0.001D))
            || kind() != 7
                && kind() != 8
                && m_9236_()
                    .m_45756_(this, m_20191_().m_165897_(0.1D, 0D, 0.1D)
                        .m_82386_(0D, -0.12D, 0D))) {
            // Any failed check discards the node: inactive boss, a different level, beyond the
            // leash squared (160 gives 25600), unloaded surroundings, a blocked box, or a ground
            // kind with a free strip under it.
            m_146870_();
            return;
        }
        // Age advances before the pause check, so it keeps counting while the boss is paused.
        f_19804_.m_135381_(AGE, ++life);
        shots.removeIf(
            shot -> shot.m_213877_());
        // A pause cancels any charge, puts off the next aim by at least 20 ticks, removes fired
        // shots and skips flight.
        if (BossSupportController.paused(boss)) {
            setCharge(-1);
            wait = Math.max(wait, 20);
            clearShots();
            return;
        }
        if (this.kind() == 7)
            MothlingFlight.tick(this, boss, life);
        if (this.kind() == 8)
            VoidWyvernFlight.tick(this, boss, life);
        if (this.charge < 0) {
            // Decrementing first means wait = 40 lets the first aim attempt run on the 40th
            // unpaused tick.
            if (--wait > 0)
                return;
            final LivingEntity target = boss.m_5448_();
            final Vec3 aim =
                target.m_20191_().m_82399_();
            // The target must be within 28 blocks (squared 784), not under SaltCrabPull.active(),
            // and have a loaded, block-free line from the muzzle to its box center; otherwise the
            // attempt repeats after 20 ticks.
            if (m_20280_(target) > 28D * 28D
                || SaltCrabPull.active(target)
                || !SaltCrabPull.loaded(this,
                    new AABB(this.muzzle(), aim)
                        .m_82400_(0.05D))
                || m_9236_()
                    .m_45547_(new ClipContext(this.muzzle(), aim,
                        ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.NONE, this))
                    .m_6662_() != HitResult.Type.MISS) {
                this.wait = 20;
                return;
            }
            aimed = aim;

            final CompoundTag tag = new CompoundTag();
            tag.m_128347_("X", aim.f_82479_);
            tag.m_128347_("Y", aim.f_82480_);
            tag.m_128347_("Z", aim.f_82481_);
            f_19804_.m_135381_(AIM, tag);
            this.setCharge(0);
            return;
        }
        // Charge reaches 24 on the 24th tick after aiming, and only then does the volley fire.
        this.setCharge(this.charge + 1);
        if (this.charge < 24)
            return;
        // Kind 8's muzzle sits outside its box center, so a block between the two cancels the
        // charge and retries in 20 ticks.
        if (this.kind() == 8 && m_9236_().m_45547_(new ClipContext(
            m_20191_().m_82399_(), this.muzzle(),
            ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE,
            this)).m_6662_() != HitResult.Type.MISS) {
            this.setCharge(-1);
            this.wait = 20;
            return;
        }
        // One Volley object is shared by every shot in this firing.
        final BossSupportProjectile.Volley volley =
            new BossSupportProjectile.Volley();
        // Kind 0 fires three lanes, -1, 0 and 1; every other kind fires lane 0 alone.
        for (int lane = this.kind() == 0 ? -1 : 0; lane <=
            (this.kind() == 0 ? 1 : 0); lane++) {
            final BossSupportProjectile shot =
                LibraryContentEntityRegistry.BOSS_SUPPORT_SHOT.get()
                    .m_20615_(m_9236_());
            if (shot == null)
                continue;
            shot.configure(this, aimed, lane, volley);
            // Only shots the level accepts are tracked for cleanup.
            if (m_9236_().m_7967_(shot))
                shots.add(shot);
        }

        sound(kind() == 7 ? SoundEvents.f_12230_
            : kind() == 6 ? SoundEvents.f_12388_
                : kind() == 4 ? SoundEvents.f_11847_
                    : kind() == 2 ? SoundEvents.f_12387_
                        : kind() == 0 ? SoundEvents.f_144242_
                            : SoundEvents.f_11917_,
            1.0F, kind() == 0 ? 1.2F : 0.8F);
        this.setCharge(-1);
        // The next wait comes from the boss's supportShotIntervalTicks setting, falling back to
        // BossSupportRules.period() for this kind.
        this.wait = LibraryMobCombatConfig.ticks(
            this.boss,
            "supportShotIntervalTicks",
            BossSupportRules.period(
                this.kind()));
    }

    private void sound(final SoundEvent sound, final float volume,
        final float pitch) {
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound,
            SoundSource.HOSTILE, volume, pitch);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public void m_7378_(final CompoundTag tag) {
        // The owner link is cut after reading, which makes a loaded node remove itself on its next
        // server tick.
        super.m_7378_(tag);
        boss = null;
    }
}
