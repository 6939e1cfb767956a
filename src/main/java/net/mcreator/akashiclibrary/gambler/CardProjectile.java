/*
 * A thrown card that a gambler player fires from the weapon in slot 0 of their gambler equipment.
 * It starts just below the owner's eyes and flies along their look direction at SPEED blocks per
 * tick. On the server, each tick checks that the owner and weapon are still valid, may steer
 * towards a target, sweeps the step for blocks and living targets, and runs each hit through
 * GamblerAttackContext. A card that does not pierce stops at its first hit; any card is discarded
 * when it hits a block, reaches RANGE, or passes tick 30. A Volley shared by the cards of one shot
 * lets later cards ignore hurt immunity. On the client, the card only moves by its velocity and
 * turns to face it.
 */
package net.mcreator.akashiclibrary.gambler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class CardProjectile extends Projectile {
    public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(Registries.f_256939_, "akashic_library");
    public static final RegistryObject<EntityType<CardProjectile>> TYPE = REGISTRY.register("gambler_card",
            () -> EntityType.Builder.<CardProjectile>m_20704_(CardProjectile::new, MobCategory.MISC)
                    .m_20699_(.18f, .18f)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20716_()
                    .m_20712_("akashic_library:gambler_card"));
    /**
     * RANGE is the total distance one card may travel; SPEED is its velocity in blocks per tick.
     */
    public static final double RANGE = 24.0;
    public static final double SPEED = 1.6;
    /**
     * The card value, synced to clients; PlayingCard decides what it means for homing, piercing,
     * lifesteal and damage.
     */
    private static final EntityDataAccessor<Integer> CARD =
            SynchedEntityData.m_135353_(CardProjectile.class, EntityDataSerializers.f_135028_);
    /**
     * One Volley is shared by every card of a single shot; its victims set records who any of
     * those cards has already hit.
     */
    public static final class Volley {
        private final Set<UUID> victims = new HashSet<>();
    }
    private ItemStack weapon = ItemStack.f_41583_;
    private double damage;
    /**
     * This is the attack speed handed to GamblerAttackContext, not the flight speed, which is
     * always SPEED.
     */
    private double speed;
    private double traveled;
    private Volley volley = new Volley();
    /**
     * Targets this card has already hit; steering and hit detection both skip them, so one card
     * never hits the same entity twice.
     */
    private final Set<UUID> victims = new HashSet<>();
    private LivingEntity homingTarget;

    public CardProjectile(EntityType<? extends CardProjectile> type, Level level) {
        super(type, level);
        m_20242_(true);
    }

    public CardProjectile(ServerPlayer owner, ItemStack weapon, double damage, double speed) {
        // Fires card 0 with a Volley of its own.
        this(owner, weapon, damage, speed, 0, new Volley());
    }

    public CardProjectile(ServerPlayer owner, ItemStack weapon, double damage, double speed, int card, Volley volley) {
        this(TYPE.get(), owner.m_9236_());
        m_5602_(owner);
        this.weapon = weapon;
        this.damage = damage;
        this.speed = speed;
        // Card values that PlayingCard.valid rejects are stored as 0.
        f_19804_.m_135381_(CARD, PlayingCard.valid(card) ? card : 0);
        this.volley = volley;
        // The card spawns 0.12 blocks below eye height.
        m_146884_(owner.m_146892_().m_82520_(0, -.12, 0));
        m_20256_(owner.m_20154_().m_82541_().m_82490_(SPEED));
        m_146922_(owner.m_146908_());
        m_146926_(owner.m_146909_());
        f_19859_ = m_146908_();
        f_19860_ = m_146909_();
    }

    public int card() {
        return f_19804_.m_135370_(CARD);
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(CARD, 0);
    }

    public void orientToVelocity() {
        Vec3 d = m_20184_();
        // A squared speed below 1e-8 (a speed below 1e-4) would give meaningless angles, so the
        // old rotation is kept.
        if (d.m_82556_() < 1.0e-8) return;
        // Yaw comes from atan2(-x, z): a velocity of (0, 0, 1) gives 0°, and (-1, 0, 0) gives 90°.
        // Pitch compares vertical speed with horizontal length.
        m_146922_((float)Math.toDegrees(Math.atan2(-d.f_82479_, d.f_82481_)));
        m_146926_((float)-Math.toDegrees(Math.atan2(d.f_82480_, d.m_165924_())));
    }

    /**
     * A target must be alive, not the owner and not allied with them by m_7307_, and not a tamed
     * animal that the owner owns; another player passes only when both p.f_8924_.m_129799_() and
     * p.m_7099_(other) hold.
     */
    public static boolean canTarget(ServerPlayer p, Entity target) {
        return target instanceof LivingEntity living && living.m_6084_() && target != p
                && !target.m_5833_() && target.m_6087_() && !p.m_7307_(target)
                && !(target instanceof TamableAnimal pet && pet.m_21830_(p))
                && !(target instanceof Player other && (!p.f_8924_.m_129799_() || !p.m_7099_(other)));
    }

    private boolean visible(LivingEntity target) {
        // The ray runs from the card to the centre of the target's box; block colliders stop it,
        // fluids do not.
        return m_9236_().m_45547_(new ClipContext(m_20182_(), target.m_20191_().m_82399_(),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    private void steer(ServerPlayer p) {
        // The current target is dropped once it stops qualifying, has already been hit, is hidden,
        // or is more than 14 blocks away (squared distance over 196).
        if (homingTarget != null && (!canTarget(p, homingTarget) || victims.contains(homingTarget.m_20148_())
                || !visible(homingTarget) || m_20280_(homingTarget) > 14.0 * 14.0)) homingTarget = null;
        // The search for a new target runs only on tick 1 and on ticks divisible by three.
        if (homingTarget == null && (f_19797_ == 1 || f_19797_ % 3 == 0)) {
            Vec3 forward = m_20184_().m_82541_();
            double best = -1.0;
            for (LivingEntity candidate : m_9236_().m_6443_(LivingEntity.class,
                    m_20191_().m_82400_(12.0), e -> canTarget(p, e) && !victims.contains(e.m_20148_()))) {
                Vec3 delta = candidate.m_20191_().m_82399_().m_82546_(m_20182_());
                double dot = forward.m_82526_(delta.m_82541_());
                // A dot product of at least 0.75 keeps only candidates within about 41° of the
                // current heading.
                if (dot < 0.75 || !visible(candidate)) continue;
                // Alignment outweighs distance: a target dead ahead at 10 blocks scores 20 - 10 =
                // 10, while one at dot 0.8 and 2 blocks away scores 16 - 2 = 14 and wins.
                double score = dot * 20.0 - delta.m_82553_();
                if (score > best) {
                    homingTarget = candidate;
                    best = score;
                }
            }
        }
        if (homingTarget != null) {
            Vec3 goal = homingTarget.m_20191_().m_82399_().m_82546_(m_20182_()).m_82541_();
            // The new direction is 78% current heading and 22% towards the target, renormalized to
            // SPEED, so the card turns gradually.
            m_20256_(m_20184_().m_82541_().m_82490_(.78).m_82549_(goal.m_82490_(.22)).m_82541_().m_82490_(SPEED));
        }
    }

    @Override
    public void m_8119_() {
        if (m_213877_()) return;
        super.m_8119_();
        // Client copies only move and orient the card; damage and discarding happen on the server.
        if (m_9236_().f_46443_) {
            orientToVelocity();
            m_146884_(m_20182_().m_82549_(m_20184_()));
            return;
        }
        // The card is discarded when the owner is gone, dead or in another level, when the owner
        // is no longer eligible or enabled, when slot 0 no longer holds this exact weapon
        // instance, after 30 ticks, at RANGE, or when m_46805_ fails for its position.
        if (!(m_19749_() instanceof ServerPlayer p) || !p.m_6084_() || p.m_9236_() != m_9236_()
                || !GamblerRules.eligible(p) || !GamblerRuntime.state(p).enabled
                || GamblerRuntime.state(p).equipment.m_8020_(0) != weapon
                || !GamblerWeapons.accepts(weapon) || f_19797_ > 30 || traveled >= RANGE
                || !m_9236_().m_46805_(m_20183_())) {
            m_146870_();
            return;
        }
        if (PlayingCard.homing(card())) steer(p);
        orientToVelocity();
        Vec3 from = m_20182_();
        Vec3 movement = m_20184_();
        Vec3 to = from.m_82549_(movement);
        // The last step is shortened to the remaining range: with 23.0 traveled and a 1.6 step,
        // the card moves only 1.0.
        if (traveled + movement.m_82553_() > RANGE)
            to = from.m_82549_(movement.m_82541_().m_82490_(RANGE - traveled));
        BlockHitResult block = m_9236_().m_45547_(new ClipContext(from, to,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        // A block hit cuts the segment short, so entities behind the block are never tested.
        if (block.m_6662_() != HitResult.Type.MISS) to = block.m_82450_();
        boolean piercing = PlayingCard.piercing(card());
        // Piercing cards use a wider hit margin, 0.26 against 0.09.
        double radius = piercing ? .26 : .09;
        ArrayList<EntityHitResult> hits = new ArrayList<>();
        // Candidates come from the card's box stretched along the step and grown by the radius.
        for (LivingEntity target : m_9236_().m_6443_(LivingEntity.class,
                m_20191_().m_82369_(to.m_82546_(from)).m_82400_(radius),
                e -> canTarget(p, e) && !victims.contains(e.m_20148_()))) {
            AABB box = target.m_20191_().m_82400_(radius);
            // A target whose grown box already contains the start is hit at the start; otherwise
            // the step is clipped against the box.
            Optional<Vec3> point = box.m_82390_(from) ? Optional.of(from) : box.m_82371_(from, to);
            point.ifPresent(v -> hits.add(new EntityHitResult(target, v)));
        }
        // Hits are sorted nearest first, so a piercing card strikes in travel order and any other
        // card stops at the nearest target.
        hits.sort(Comparator.comparingDouble(hit -> from.m_82557_(hit.m_82450_())));
        for (EntityHitResult hit : hits) {
            LivingEntity target = (LivingEntity)hit.m_82443_();
            // The target is recorded before damage is dealt, so an exception during the attack
            // cannot lead to a second hit by this card.
            victims.add(target.m_20148_());
            m_146884_(hit.m_82450_());
            int previousImmunity = target.f_19802_;
            // Further cards of the same volley ignore the target's hurt immunity
            boolean additionalVolleyHit = !volley.victims.add(target.m_20148_());
            if (additionalVolleyHit) target.f_19802_ = 0;
            try {
                // Health is read before the attack so lifesteal can heal 15% of what was actually
                // lost: 10 health lost heals 1.5.
                float beforeHealth = target.m_21223_();
                boolean heart = PlayingCard.lifesteal(card());
                // The attack runs as the owner with this card's damage and speed; the multiplier
                // is the card's multiplier times the slot machine damage factor.
                GamblerAttackContext.run(p, GamblerRuntime.state(p).equipment, damage, speed, true, heart,
                        PlayingCard.damageMultiplier(card()) * GamblerSlotMachine.damage(p), () -> {
                            p.m_5706_(target);
                            float lost = Math.max(0f, beforeHealth - target.m_21223_());
                            if (heart && lost > 0f && p.m_6084_()) p.m_5634_(lost * .15f);
                        });
            } finally {
                // Immunity ends up at least as long as it was before the hit, and the finally
                // block applies this even if the attack throws.
                if (additionalVolleyHit) target.f_19802_ = Math.max(previousImmunity, target.f_19802_);
            }
            // Only a piercing card continues, and only while slot 0 still holds the same non-empty
            // weapon.
            if (!piercing || weapon.m_41619_() || GamblerRuntime.state(p).equipment.m_8020_(0) != weapon) {
                m_146870_();
                return;
            }
        }
        // Distance is counted over the actual segment, which a block hit or the range limit may
        // have shortened.
        traveled += from.m_82554_(to);
        m_146884_(to);
        if (block.m_6662_() != HitResult.Type.MISS || traveled >= RANGE) m_146870_();
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
    }

    @Override
    public boolean m_142391_() {
        return false;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // The spawn packet comes from NetworkHooks, so clients create the entity from it.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
