/*
 * Runs a boss monster whose server tick drives a state machine of moves (stalk, summon, pounce,
 * bite, spines, stagger, recover). It copies the current move, the move's age, a visual tag and a
 * tether snapshot into synced entity data for the client. Each server tick first resets the
 * encounter when the boss is more than 48 blocks from home, has no AI, or the support controller
 * reports inactive. It then lets the support and tether controllers act, and only if the tether
 * does not claim the tick does it run the current move's handler. Moves switch through change and
 * end through resume, and the pounce and bite hits share one hit routine that raycasts, skips
 * repeat victims and may heal the boss.
 */
package net.mcreator.akashiclibrary.boss.chupacabra;

import dev.shadowsoffire.attributeslib.api.ALObjects;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.mcreator.akashiclibrary.boss.salt.SaltCrabPull;
import net.mcreator.akashiclibrary.boss.support.BossSupportController;
import net.mcreator.akashiclibrary.boss.support.BossSupportEntity;
import net.mcreator.akashiclibrary.boss.support.BossSupportProjectile;
import net.mcreator.akashiclibrary.boss.support.BossTetherController;
import net.mcreator.akashiclibrary.boss.support.BossTetherSource;
import net.mcreator.akashiclibrary.content.LibraryContentEntityRegistry;
import net.mcreator.akashiclibrary.monster.LibraryMobCombatConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

public final class ChupacabraEntity extends Monster implements BossTetherSource {
  /**
   * Synced state read by the client: the move ordinal and its tick age, whether the boss is
   * running, a visual tag of attack points, and the tether snapshot.
   */
  private static final EntityDataAccessor<Integer> MOVE = SynchedEntityData.m_135353_(ChupacabraEntity.class,
      EntityDataSerializers.f_135028_), AGE = SynchedEntityData.m_135353_(ChupacabraEntity.class, EntityDataSerializers.f_135028_);
  private static final EntityDataAccessor<Boolean> RUNNING =
      SynchedEntityData.m_135353_(ChupacabraEntity.class, EntityDataSerializers.f_135035_);
  private static final EntityDataAccessor<CompoundTag> VISUAL = SynchedEntityData.m_135353_(ChupacabraEntity.class,
      EntityDataSerializers.f_135042_), TETHER = SynchedEntityData.m_135353_(ChupacabraEntity.class,
      EntityDataSerializers.f_135042_);

  private final BossSupportController support = new BossSupportController();
  private final BossTetherController tether = new BossTetherController();
  private final List<BossSupportProjectile> shots = new ArrayList<>();
  /**
   * UUIDs already hit during the current move, so one pounce landing or one bite damages each
   * entity at most once.
   */
  private final Set<UUID> victims = new HashSet<>();
  private final ServerBossEvent bar =
      new ServerBossEvent(Component.m_237115_("entity.akashic_library.chupacabra"), BossEvent.BossBarColor.RED,
          BossEvent.BossBarOverlay.PROGRESS);

  /**
   * encounterTarget is the target the encounter was built around, and a change of target resets
   * everything. parryVictim is only non-null inside the bite's hurt call.
   */
  private LivingEntity encounterTarget, parryVictim;
  private BlockPos home;
  private ChupacabraCombat.Move state = ChupacabraCombat.Move.STALK;
  /**
   * wait is the rest countdown in stalk ticks before an attack may be chosen. sequence counts
   * attacks for the spine rotation and strafe side. nextPath is the tick of the next repath.
   * healId is the entity id healed from, or -1 for none.
   */
  private int age, wait = LibraryMobCombatConfig.ticks("akashic_library:chupacabra", "initialRestTicks",
      28), sequence, nextPath, healId = -1;
  private boolean failedPath;
  private float lockedYaw;
  private double healed;
  /**
   * Pounce geometry: leap start, landing point, centre of the landing hit, and the aimed point.
   * All are published to the client through the visual tag.
   */
  private Vec3 from = Vec3.f_82478_, end = Vec3.f_82478_, mark = Vec3.f_82478_, aim = Vec3.f_82478_;

  /**
   * Gives no experience, is kept persistent, steps up 1.1 blocks, and has its crit chance
   * attribute base set to zero when that attribute exists.
   */
  public ChupacabraEntity(EntityType<? extends Monster> type, Level level) {
    super(type, level);
    f_21364_ = 0;
    m_21530_();
    m_274367_(1.1F);
    AttributeInstance crit = m_21051_(ALObjects.Attributes.CRIT_CHANCE.get());
    if (crit != null) crit.m_22100_(0.0D);
  }

  public static AttributeSupplier.Builder attributes() {
    return Monster.m_33035_().m_22268_(Attributes.f_22276_, 600.0)
        .m_22268_(Attributes.f_22281_, 28.72).m_22268_(Attributes.f_22284_, 10.0)
        .m_22268_(Attributes.f_22279_, 0.29).m_22268_(Attributes.f_22277_, 32.0)
        .m_22268_(Attributes.f_22278_, 1.0);
  }

  @Override protected void m_8099_() {
    f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    f_21346_.m_25352_(2,
        new NearestAttackableTargetGoal<>(this, Player.class, true).m_26146_(200));
  }

  /**
   * The tether tag starts with Age -1, which tetherActive on the client reads as "no tether".
   */
  @Override protected void m_8097_() {
    super.m_8097_();
    f_19804_.m_135372_(MOVE, 0);
    f_19804_.m_135372_(AGE, 0);
    f_19804_.m_135372_(RUNNING, false);
    f_19804_.m_135372_(VISUAL, new CompoundTag());
    CompoundTag off = new CompoundTag();
    off.m_128405_("Age", -1);
    f_19804_.m_135372_(TETHER, off);
  }

  /**
   * Clamps the synced ordinal into the enum's range, so an out-of-range value picks the first or
   * last move instead of throwing.
   */
  public ChupacabraCombat.Move move() {
    return ChupacabraCombat.Move.values()[Mth.m_14045_(f_19804_.m_135370_(MOVE), 0,
        ChupacabraCombat.Move.values().length - 1)];
  }

  public int moveAge() {return f_19804_.m_135370_(AGE);}

  public boolean running() {return f_19804_.m_135370_(RUNNING);}

  public CompoundTag visual() {return f_19804_.m_135370_(VISUAL);}

  public CompoundTag tetherVisual() {return f_19804_.m_135370_(TETHER);}

  public boolean exposed() {return move() == ChupacabraCombat.Move.STAGGER;}

  /**
   * The client cannot see the tether controller, so it checks the synced snapshot's Age instead.
   */
  @Override public boolean tetherActive() {
    return m_9236_().f_46443_ ? f_19804_.m_135370_(TETHER).m_128451_("Age") >= 0 : tether.active();
  }

  public int supportCount() {return support.count();}

  /**
   * The four overrides below keep the boss from being removed by distance, taking fall damage or
   * being pushed.
   */
  @Override public boolean m_6785_(double distance) {return false;}

  @Override public boolean m_142535_(float distance, float multiplier, DamageSource source) {return false;}

  @Override public boolean m_6094_() {return false;}

  @Override public void m_5997_(double x, double y, double z) {}

  /**
   * During airborne frames, velocity is wiped because the body is moved directly by moveSafely.
   * Outside a tetherless stalk, horizontal velocity is zeroed but vertical velocity is kept, so
   * the boss can still fall while rooted.
   */
  @Override public void m_7023_(Vec3 input) {
    if (ChupacabraCombat.airborne(move(), moveAge()) && !m_21525_()) {
      m_20256_(Vec3.f_82478_);
      return;
    }
    if (move() == ChupacabraCombat.Move.STALK && !tetherActive()) {
      super.m_7023_(input);
      return;
    }
    m_20334_(0.0D, m_20184_().f_82480_, 0.0D);
    super.m_7023_(Vec3.f_82478_);
  }

  /**
   * The boss bar is shown to each player who starts tracking the boss and hidden when they stop.
   */
  @Override public void m_6457_(ServerPlayer player) {
    super.m_6457_(player);
    bar.m_6543_(player);
  }

  @Override public void m_6452_(ServerPlayer player) {
    super.m_6452_(player);
    bar.m_6539_(player);
  }

  @Override public Packet<ClientGamePacketListener> m_5654_() {return NetworkHooks.getEntitySpawningPacket(this);}

  /**
   * Death and removal both cancel the encounter first, so the tether, support entities and spine
   * shots do not outlive the boss.
   */
  @Override public void m_6667_(DamageSource source) {
    cancelEncounter();
    bar.m_7706_();
    super.m_6667_(source);
  }

  @Override public void m_142687_(RemovalReason reason) {
    cancelEncounter();
    bar.m_7706_();
    super.m_142687_(reason);
  }

  /**
   * While staggered, incoming damage is scaled by the configured multiplier. With the default
   * 1.35, a 20-point hit becomes 27.
   */
  @Override public boolean m_6469_(DamageSource source, float amount) {
    return super.m_6469_(source, exposed() ?
        (float) (amount * LibraryMobCombatConfig.value(this, "exposedDamageMultiplier", 1.35)) : amount);
  }

  /**
   * Discards each tracked spine shot that still exists, then forgets them all.
   */
  private void clearShots() {
    for (BossSupportProjectile shot : shots) if (!shot.m_213877_()) shot.m_146870_();
    shots.clear();
  }

  /**
   * Returns every piece of encounter state to its starting values and pushes the reset move to the
   * client. It is called on death, removal, loading, leaving the arena and any change of target.
   */
  public void cancelEncounter() {
    tether.cancel(this);
    support.clear();
    clearShots();
    victims.clear();
    encounterTarget = parryVictim = null;
    state = ChupacabraCombat.Move.STALK;
    age = sequence = nextPath = 0;
    healId = -1;
    wait = LibraryMobCombatConfig.ticks("akashic_library:chupacabra", "initialRestTicks", 28);
    failedPath = false;
    healed = 0.0D;
    m_20256_(Vec3.f_82478_);
    f_21344_.m_26573_();
    f_19804_.m_135381_(VISUAL, new CompoundTag());
    f_19804_.m_135381_(RUNNING, false);
    sync();
  }

  /**
   * Called at the end of every handled tick and after each move change, so the client always sees
   * the latest move, age and tether.
   */
  private void sync() {
    f_19804_.m_135381_(MOVE, state.ordinal());
    f_19804_.m_135381_(AGE, age);
    f_19804_.m_135381_(TETHER, tether.snapshot());
  }

  /**
   * Every move starts with age 0 and a stopped path, because the move handlers count their timed
   * frames from zero.
   */
  private void change(ChupacabraCombat.Move next) {
    f_21344_.m_26573_();
    f_19804_.m_135381_(RUNNING, false);
    state = next;
    age = 0;
    sync();
  }

  /**
   * Ends a move: it clears the hit list, heal marker and visuals, then stalks again after a rest
   * of betweenRestTicks (default 12).
   */
  private void resume() {
    victims.clear();
    healId = -1;
    f_19804_.m_135381_(VISUAL, new CompoundTag());
    change(ChupacabraCombat.Move.STALK);
    wait = LibraryMobCombatConfig.ticks("akashic_library:chupacabra", "betweenRestTicks", 12);
  }

  /**
   * The order matters. The arena check and target check come before the controllers tick, and a
   * tether that claims the tick skips the move handlers and the yaw lock.
   */
  @Override public void m_8119_() {
    super.m_8119_();
    if (m_9236_().f_46443_ || !m_6084_()) return;
    if (home == null) home = m_20183_();
    bar.m_142711_(Mth.m_14036_(m_21223_() / m_21233_(), 0.0F, 1.0F));

    LivingEntity target = m_5448_();
    // Outside the arena (48 blocks from home) or without AI the encounter resets.
    if (m_21525_() || !BossSupportController.active(this) || m_20238_(Vec3.m_82512_(home)) > 2304.0) {
      if (encounterTarget != null || state != ChupacabraCombat.Move.STALK || tetherActive() || support.count() > 0)
        cancelEncounter();
      if (!m_21525_()) m_6710_(null);
      return;
    }
    // A new or lost target rebuilds the encounter from scratch. A null target also passes through
    // here, but stalk is still called with it.
    if (encounterTarget != target) {
      cancelEncounter();
      encounterTarget = target;
    }
    shots.removeIf(Entity::m_213877_);
    support.tick(this, 4);
    if (tether.tick(this, state == ChupacabraCombat.Move.STALK, exposed(), failedPath)) {
      clearShots();
      f_21344_.m_26573_();
      f_19804_.m_135381_(RUNNING, false);
      sync();
      return;
    }
    // Every move except stalk keeps the yaw that face stored when the move began, so attacks keep
    // their aimed direction.
    if (state != ChupacabraCombat.Move.STALK) {
      m_146922_(lockedYaw);
      f_20883_ = f_20885_ = lockedYaw;
    }

    switch (state) {
      case STALK -> stalk(target);
      // Support entities are summoned at tick 32 of the 56-tick summon move.
      case SUMMON -> {
        if (age == 32) support.summon(this, 4);
        if (++age >= 56) resume();
      }
      case POUNCE -> pounce();
      case BITE -> bite();
      case SPINES -> spines();
      // For the first 8 ticks the boss backs off 0.08 blocks per tick opposite its look direction
      // (0.64 blocks in total). It stays staggered until tick 44, then recovers for 16 ticks.
      case STAGGER -> {
        if (age < 8) {
          Vec3 step = m_20156_().m_82542_(1.0D, 0.0D, 1.0D).m_82541_().m_82490_(-0.08D);
          Vec3 next = m_20182_().m_82549_(step);
          if (SaltCrabPull.safe(this, next)) moveSafely(next);
        }
        if (++age >= 44) change(ChupacabraCombat.Move.RECOVER);
      }
      case RECOVER -> {
        if (++age >= 16) resume();
      }
      default -> {}
    }
    sync();
  }

  /**
   * Repaths every 8 ticks, and only picks an attack after the rest countdown ends while the boss
   * is on ground, out of water and in sight of the target.
   */
  private void stalk(LivingEntity target) {
    if (f_19797_ >= nextPath) {
      nextPath = f_19797_ + 8;
      Vec3 delta = target.m_20182_().m_82546_(m_20182_());
      Vec3 desired = target.m_20182_();
      // While resting at mid range, circle to one side of the target instead of closing in.
      if (delta.m_165924_() > 3.5D && delta.m_165924_() < 7.0D && wait > 0 && m_142582_(target)) {
        Vec3 side = new Vec3(-delta.f_82481_, 0.0D, delta.f_82479_).m_82541_()
            .m_82490_((sequence % 2 == 0 ? 1 : -1) * 2.5D);
        desired = target.m_20182_().m_82549_(side);
      }
      // A failed path request is remembered. It lets the spine volley start at up to 24 blocks and
      // is also passed to the tether controller.
      failedPath = !f_21344_.m_26519_(desired.f_82479_, desired.f_82480_, desired.f_82481_, 1.15D);
    }
    // Running is shown only while a path is active and the boss is really moving, not nudging in
    // place.
    f_19804_.m_135381_(RUNNING, !f_21344_.m_26571_() && m_20184_().m_165925_() > 0.0004D);
    if (wait > 0) {
      wait--;
      return;
    }
    if (!m_20096_() || m_20069_() || !m_142582_(target)) return;
    // Summoning has priority over all attacks whenever the support controller lets it begin.
    if (support.beginSummon(this)) {
      face(target.m_20182_());
      change(ChupacabraCombat.Move.SUMMON);
      sound(SoundEvents.f_12620_, 1.5F, 0.65F);
      return;
    }
    double range = m_20270_(target);
    // Every third attack (sequence 2, 5, 8…) is a spine volley if the target is within 22 blocks.
    // Otherwise the boss tries a pounce at 5–16 blocks, a bite under 4.5, or spines when pathing
    // failed. If none fits, it rests 10 ticks.
    if (sequence % 3 == 2 && range < 22.0D) {
      beginSpines(target);
      support.attack();
      sequence++;
    } else if (range >= 5.0D && range <= 16.0D
        && planPounce(target)) {
      support.attack();
      sequence++;
    } else if (range < 4.5D) {
      beginBite(target);
      support.attack();
      sequence++;
    } else if (range < 24.0D && failedPath) {
      beginSpines(target);
      support.attack();
      sequence++;
    } else {
      wait = 10;
    }
  }

  /**
   * Accepts a pounce only if it can find floor under the target, a landing spot within 4 blocks of
   * the current height, and a leap arc that can really be flown.
   */
  private boolean planPounce(LivingEntity target) {
    Vec3 flat = target.m_20182_().m_82546_(m_20182_()).m_82542_(1.0D, 0.0D, 1.0D);
    double distance = flat.m_82553_();
    if (distance < 3.5 || distance > 16.0D || !m_20096_()
        || !SaltCrabPull.safe(this, m_20182_())) return false;
    Vec3 forward = flat.m_82541_();
    Vec3 floor = findFloor(target.m_20182_(), 4);
    if (floor == null) return false;
    // The landing spot is 1.9 blocks short of the target's floor, back toward the boss. mark then
    // adds those 1.9 blocks back, so the landing hit centres on the target's column.
    Vec3 destination = findFloor(floor.m_82546_(forward.m_82490_(1.9D)), 4);
    if (destination == null || Math.abs(destination.f_82480_ - m_20186_()) > 4.0D) return false;
    // Sample the leap arc and reject it if any segment is too long or blocked.
    Vec3 start = m_20182_();
    Vec3 previous = start;
    for (int i = 1; i <= 18; i++) {
      Vec3 next = vector(ChupacabraCombat.leap(point(start), point(destination),
          i / 18.0D));
      if (previous.m_82554_(next) > 1.8D || !clearPath(previous, next)) return false;
      previous = next;
    }
    from = start;
    end = destination;
    mark = end.m_82549_(forward.m_82490_(1.9D));
    aim = target.m_20191_().m_82399_();
    face(aim);
    victims.clear();
    healed = 0.0D;
    healId = -1;
    change(ChupacabraCombat.Move.POUNCE);
    publish();
    sound(SoundEvents.f_12619_, 1.1F, 0.65F);
    return true;
  }

  /**
   * Ticks 0–21 are windup. Ticks 22–39 fly the arc at t = (age − 21) / 18, from 1/18 up to exactly
   * 1.0 at tick 39, where the landing hits. The move ends at tick 60.
   */
  private void pounce() {
    if (age < 22) {
      age++;
      return;
    }
    if (age < 40) {
      Vec3 next = vector(ChupacabraCombat.leap(point(from), point(end),
          (age - 22 + 1) / 18.0D));
      // A blocked or incomplete step cancels the pounce mid-air rather than forcing the body
      // through.
      if (!moveSafely(next)) {resume();return;}
      if (age == 39) {
        if (!SaltCrabPull.safe(this, m_20182_())) {resume();return;}
        m_6853_(true);
        landingHit();
        sound(SoundEvents.f_12361_, 1.2F, 0.65F);
      }
    }
    // If the target is still close, visible and the boss has landed, the pounce chains straight
    // into a bite.
    if (++age >= 60) {
      LivingEntity t = m_5448_();
      if (t != null && m_20270_(t) < 4.5D && m_142582_(t) && m_20096_()) beginBite(t);
      else resume();
    }
  }

  /**
   * The query box is only a broad pass. A victim counts when its box comes within 1.9 blocks
   * horizontally of mark (3.61 = 1.9²), so a wide mob at the rim can still be hit.
   */
  private void landingHit() {
    Vec3 origin = mark.m_82520_(0.0D, 0.7D, 0.0D);
    for (LivingEntity t : m_9236_().m_6443_(LivingEntity.class,
        new AABB(mark.m_82520_(-1.9D, -0.2D, -1.9D),
            mark.m_82520_(1.9D, 3.0D, 1.9D)), this::attackable)) {
      AABB box = t.m_20191_();
      double x = Mth.m_14008_(mark.f_82479_, box.f_82288_, box.f_82291_) - mark.f_82479_;
      double z = Mth.m_14008_(mark.f_82481_, box.f_82290_, box.f_82293_) - mark.f_82481_;
      if (x * x + z * z <= 3.61D)
        hit(t, origin, 1.0D, false);
    }
  }

  private void beginBite(LivingEntity target) {
    aim = target.m_20191_().m_82399_();
    face(aim);
    victims.clear();
    healed = 0.0D;
    healId = -1;
    change(ChupacabraCombat.Move.BITE);
    publish();
    sound(SoundEvents.f_12619_, 0.9F, 0.8F);
  }

  /**
   * The bite hits at tick 26 and the move ends at tick 46. Tick 26 is also the only frame in which
   * onBiteParried accepts a parry.
   */
  private void bite() {
    if (age == 26) {
      Vec3 forward = m_20156_().m_82542_(1.0D, 0.0D, 1.0D).m_82541_();
      Vec3 mouth = m_146892_().m_82549_(forward.m_82490_(0.6D));
      for (LivingEntity t : m_9236_().m_6443_(LivingEntity.class,
          m_20191_().m_82377_(3.0D, 1.0D, 3.0D), this::attackable)) {
        Vec3 d = t.m_20191_().m_82399_().m_82546_(m_20182_().m_82520_(0.0D, 1.0D, 0.0D));
        // A victim must be within 4.3 blocks horizontally and 2.2 vertically of a point one block
        // above the boss's feet. It must also lie in a forward cone whose direction has a dot
        // product of at least 0.72 with the facing.
        if (d.m_165924_() > 4.3D || Math.abs(d.f_82480_) > 2.2D
            || d.m_82542_(1.0D, 0.0D, 1.0D).m_82541_().m_82526_(forward) < 0.72D) continue;
        hit(t, mouth, 0.9D, true);
        // A parry during hit may have switched the move to stagger, or the boss may have died, so
        // the loop stops hitting further victims.
        if (state != ChupacabraCombat.Move.BITE || !m_6084_()) return;
      }
      sound(SoundEvents.f_12316_, 1.0F, 0.7F);
    }
    if (++age >= 46) resume();
  }

  /**
   * The hit needs clear lines from the eyes to the origin and from the origin to the victim's
   * centre. The victim is recorded before damage, so re-entry from the hurt call cannot hit it
   * twice.
   */
  private void hit(LivingEntity victim, Vec3 origin, double factor, boolean drain) {
    if (victims.contains(victim.m_20148_()) || SaltCrabPull.active(victim)) return;
    if (m_9236_().m_45547_(new ClipContext(m_146892_(), origin,
        ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE,
        this)).m_6662_() != HitResult.Type.MISS) return;
    if (m_9236_().m_45547_(new ClipContext(origin, victim.m_20191_().m_82399_(),
        ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE,
        this)).m_6662_() != HitResult.Type.MISS) return;
    victims.add(victim.m_20148_());
    float before = victim.m_21223_();
    // Marks the bite target so a parry during the hurt call can stagger the boss.
    parryVictim = drain ? victim : null;
    boolean accepted = false;
    try {
      accepted = victim.m_6469_(m_269291_().m_269333_(this),
          (float) LibraryMobCombatConfig.attack(this, drain ? "bite" : "pounce", m_21133_(Attributes.f_22281_) * factor));
    } finally {
      parryVictim = null;
    }
    // Healing uses the victim's health before and after the hit plus the amount healed so far in
    // this move. The heal source id is then published so the client can show the drain.
    if (drain && accepted && m_6084_() && state == ChupacabraCombat.Move.BITE) {
      double heal = ChupacabraCombat.healing(before, victim.m_21223_(), healed);
      if (heal > 0.0D) {
        m_5634_((float) heal);
        healed += heal;
        healId = victim.m_19879_();
        publish();
      }
    }
  }

  /**
   * Excludes the boss, dead or removed entities, allies, support entities, other tether sources,
   * and players in creative or spectator mode.
   */
  private boolean attackable(LivingEntity entity) {
    return entity != this && entity.m_6084_() && !entity.m_213877_() && !m_7307_(entity)
        && !(entity instanceof BossSupportEntity) && !(entity instanceof BossTetherSource)
        && !(entity instanceof Player player && (player.m_7500_() || player.m_5833_()));
  }

  /**
   * A parry only counts on the server while the hurt call of the bite's tick-26 hit is running
   * against this very player in the same level. The boss is then staggered and its spine shots are
   * removed.
   */
  public void onBiteParried(ServerPlayer defender) {
    if (m_9236_().f_46443_ || !m_6084_() || parryVictim != defender || defender.m_9236_() != m_9236_()
        || state != ChupacabraCombat.Move.BITE || age != 26) return;
    healId = -1;
    clearShots();
    change(ChupacabraCombat.Move.STAGGER);
    publish();
    sound(SoundEvents.f_12346_, 1.2F, 0.8F);
  }

  private void beginSpines(LivingEntity target) {
    aim = target.m_20191_().m_82399_();
    face(aim);
    healId = -1;
    change(ChupacabraCombat.Move.SPINES);
    publish();
    sound(SoundEvents.f_12363_, 0.7F, 1.4F);
  }

  /**
   * Fires at tick 26 and ends at tick 60. The five lanes −2…2 share one volley object. The muzzle
   * sits 2.5 blocks up and half a block forward, and the volley is skipped if a block lies between
   * the eyes and the muzzle.
   */
  private void spines() {
    if (age == 26) {
      Vec3 muzzle = m_20182_().m_82520_(0.0D, 2.5D, 0.0D).m_82549_(m_20156_().m_82542_(1.0D, 0.0D, 1.0D).m_82541_()
          .m_82490_(0.5D));
      if (m_9236_().m_45547_(new ClipContext(m_146892_(), muzzle,
          ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE,
          this)).m_6662_() == HitResult.Type.MISS) {
        BossSupportProjectile.Volley volley = new BossSupportProjectile.Volley();
        for (int lane = -2; lane <= 2; lane++) {
          BossSupportProjectile shot = LibraryContentEntityRegistry.BOSS_SUPPORT_SHOT.get().m_20615_(m_9236_());
          if (shot == null) continue;
          shot.configureSpines(this, muzzle, aim, lane, volley);
          if (m_9236_().m_7967_(shot)) shots.add(shot);
        }
        sound(SoundEvents.f_11847_, 1.1F, 0.7F);
      }
    }
    if (++age >= 60) resume();
  }

  /**
   * Scans from range blocks above down to range below (9 positions for range 4). It takes the
   * first loaded position with a collision shape and no fluid, standing 0.01 above the shape's top
   * at the original x and z, or returns null.
   */
  private Vec3 findFloor(Vec3 desired, int range) {
    BlockPos base = BlockPos.m_274446_(desired);
    for (int dy = range; dy >= -range; dy--) {
      BlockPos pos = base.m_7918_(0, dy, 0);
      if (!m_9236_().m_46805_(pos) || m_9236_().m_151570_(pos)) continue;
      BlockState block = m_9236_().m_8055_(pos);
      VoxelShape shape = block.m_60812_(m_9236_(), pos);
      if (shape.m_83281_() || !block.m_60819_().m_76178_()) continue;
      Vec3 at = new Vec3(desired.f_82479_, pos.m_123342_() + shape.m_83297_(Direction.Axis.Y) + 0.01D, desired.f_82481_);
      if (SaltCrabPull.safe(this, at)) return at;
    }
    return null;
  }

  /**
   * Sweeps the boss's own box from start to finish in steps of at most 0.2 blocks. For example, a
   * 1.8-block segment gives 9 steps and 10 sampled boxes. Every box must be loaded, free of
   * collisions and free of liquid.
   */
  private boolean clearPath(Vec3 start, Vec3 finish) {
    if (!Double.isFinite(finish.m_82556_()) || start.m_82554_(finish) > 24.0D) return false;
    Vec3 delta = finish.m_82546_(start);
    int steps = Math.max(1, (int) Math.ceil(delta.m_82553_() / 0.20D));
    for (int i = 0; i <= steps; i++) {
      AABB box = m_20191_().m_82383_(start.m_82549_(delta.m_82490_((double) i / steps)).m_82546_(m_20182_()))
          .m_82406_(0.001D);
      if (!SaltCrabPull.loaded(this, box.m_82400_(0.03D)) || !m_9236_().m_45756_(this, box)
          || m_9236_().m_46855_(box)) return false;
    }
    return true;
  }

  /**
   * Moves at most 1.8 blocks per call along a cleared path, then wipes velocity and fall distance.
   * It marks failedPath when refused or when the body ends up more than about 0.03 blocks from the
   * goal.
   */
  private boolean moveSafely(Vec3 next) {
    Vec3 delta = next.m_82546_(m_20182_());
    if (delta.m_82553_() > 1.8D || !clearPath(m_20182_(), next)) {failedPath = true;return false;}
    m_6478_(MoverType.SELF, delta);
    m_20256_(Vec3.f_82478_);
    f_19789_ = 0.0F;
    if (delta.f_82480_ > 0.001D) m_6853_(false);
    boolean reached = m_20182_().m_82557_(next) < 0.001D;
    if (!reached) failedPath = true;
    return reached;
  }

  /**
   * The yaw uses atan2(−dx, dz): a point straight along +Z gives 0°, and one along +X gives −90°.
   * It sets body and head yaw too, so there is no visible turn.
   */
  private void face(Vec3 at) {
    Vec3 d = at.m_82546_(m_20182_());
    lockedYaw = (float) Math.toDegrees(Math.atan2(-d.f_82479_, d.f_82481_));
    m_146922_(lockedYaw);
    f_20883_ = f_20885_ = lockedYaw;
  }

  /**
   * Packs the attack points and heal source into the visual tag. read turns each point back into a
   * vector, and a missing key reads as zeros.
   */
  private void publish() {
    CompoundTag tag = new CompoundTag();
    write(tag, "From", from);
    write(tag, "End", end);
    write(tag, "Mark", mark);
    write(tag, "Aim", aim);
    tag.m_128405_("HealId", healId);
    f_19804_.m_135381_(VISUAL, tag);
  }

  private static void write(CompoundTag tag, String key, Vec3 vec) {
    CompoundTag t = new CompoundTag();
    t.m_128347_("X", vec.f_82479_);
    t.m_128347_("Y", vec.f_82480_);
    t.m_128347_("Z", vec.f_82481_);
    tag.m_128365_(key, t);
  }

  public static Vec3 read(CompoundTag tag, String key) {
    CompoundTag t = tag.m_128469_(key);
    return new Vec3(t.m_128459_("X"), t.m_128459_("Y"), t.m_128459_("Z"));
  }

  private static ChupacabraMesh.Point point(Vec3 v) {return ChupacabraMesh.p(v.f_82479_, v.f_82480_, v.f_82481_);}

  private static Vec3 vector(ChupacabraMesh.Point point) {return new Vec3(point.x(), point.y(), point.z());}

  private void sound(SoundEvent event, float volume, float pitch) {
    m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), event, SoundSource.HOSTILE, volume, pitch);
  }

  /**
   * Only the home position is saved, as a packed long. Move state is never saved.
   */
  @Override public void m_7380_(CompoundTag tag) {
    super.m_7380_(tag);
    if (home != null) tag.m_128356_("ChupacabraHome", home.m_121878_());
  }

  /**
   * Loading always starts a fresh encounter. With no saved home, the next tick takes the current
   * position as home.
   */
  @Override public void m_7378_(CompoundTag tag) {
    super.m_7378_(tag);
    cancelEncounter();
    home = tag.m_128441_("ChupacabraHome") ? BlockPos.m_122022_(tag.m_128454_("ChupacabraHome")) : null;
  }
}
