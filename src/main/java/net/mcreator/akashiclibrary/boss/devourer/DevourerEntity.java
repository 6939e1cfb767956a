/*
 * Runs a 24-segment multipart boss whose body shape and attacks come from a DevourerCombat driven
 * one frame per server tick. On the server, each tick checks the target, builds a new
 * DevourerCombat when the target changes, and advances it to a Frame. It then moves the entity to
 * the head segment and applies head, laser and burst damage. Each frame is encoded by
 * DevourerSnapshot into a synced tag; clients decode it in the data-update hook and interpolate
 * between the last two frames. cancelEncounter is the shared reset path used on death, removal,
 * loading, target loss and target change.
 */
package net.mcreator.akashiclibrary.boss.devourer;

import dev.shadowsoffire.attributeslib.api.ALObjects;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.mcreator.akashiclibrary.boss.salt.SaltCrabPull;
import net.mcreator.akashiclibrary.boss.support.BossSupportEntity;
import net.mcreator.akashiclibrary.boss.support.BossTetherSource;
import net.mcreator.akashiclibrary.combat.ParryUnstaggerable;
import net.mcreator.akashiclibrary.content.LibraryContentEntityRegistry;
import net.mcreator.akashiclibrary.integration.epic.GuardContext;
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
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public final class DevourerEntity extends Monster implements ParryUnstaggerable, BossTetherSource {
  /**
   * Carries the encoded frame under the "Pose" key; publish replaces the whole tag so clients
   * receive every new frame through the data-update hook.
   */
  private static final EntityDataAccessor<CompoundTag> POSE =
      SynchedEntityData.m_135353_(DevourerEntity.class, EntityDataSerializers.f_135042_);
  /**
   * Part i is placed from frame.body().get(i) in updateParts, so every frame must have at least 24
   * body segments.
   */
  private final DevourerPart[] parts = new DevourerPart[24];
  /**
   * UUIDs already damaged during the current attack serial, shared by head and laser hits, so each
   * target takes at most one hit per attack.
   */
  private final Set<UUID> victims = new HashSet<>();
  /**
   * Bolts spawned by burst; cancelEncounter discards them, and tick prunes removed ones.
   */
  private final List<DevourerBolt> bolts = new ArrayList<>();
  private final ServerBossEvent bar = new ServerBossEvent(
      Component.m_237115_("entity.akashic_library.devourer"), BossEvent.BossBarColor.PURPLE,
      BossEvent.BossBarOverlay.PROGRESS);
  private DevourerCombat combat;
  private DevourerChoreography.Frame pose;
  private DevourerChoreography.Frame previousPose;
  /**
   * The target the current combat was built for; when the entity's target differs, tick starts a
   * fresh encounter.
   */
  private LivingEntity encounterTarget;
  /**
   * -1 never matches a combat serial, so the first attack of an encounter always clears victims.
   */
  private int serial = -1;
  /**
   * Incremented by every cancelEncounter, letting callers of encounterEpoch detect that an
   * encounter was reset.
   */
  private int epoch;
  /**
   * Client tick count at which the latest pose arrived; visual compares it with the current tick.
   */
  private int clientUpdated;

  public DevourerEntity(EntityType<? extends Monster> type, Level level) {
    super(type, level);
    m_20242_(true);
    f_19794_ = true;
    m_21530_();
    f_21364_ = 0;
    for (int i = 0; i < parts.length; i++) {
      parts[i] = new DevourerPart(this, i);
    }
    // Reserve consecutive entity ids for the body parts right after this entity.
    m_20234_(f_19843_.getAndAdd(parts.length + 1) + 1);
    // Crit chance is pinned to zero when the attribute exists; it is absent if that attribute is
    // not registered for this type.
    var crit = m_21051_(ALObjects.Attributes.CRIT_CHANCE.get());
    if (crit != null) {
      crit.m_22100_(0.0);
    }
  }

  public static AttributeSupplier.Builder attributes() {
    // The 28.72 attack value is the base that segmentHit scales by 1.0 for charge hits and 0.65
    // for laser hits.
    return Monster.m_33035_().m_22268_(Attributes.f_22276_, 600.0)
        .m_22268_(Attributes.f_22281_, 28.72).m_22268_(Attributes.f_22284_, 10.0)
        .m_22268_(Attributes.f_22277_, 80.0).m_22268_(Attributes.f_22278_, 1.0);
  }

  @Override
  protected void m_8099_() {
    // Targets only players; the override keeps a still-valid target from being replaced by a
    // nearer player.
    f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, false) {
      @Override
      public boolean m_8036_() {
        // Only look for a new player while the current target is no longer valid.
        return !valid(m_5448_()) && super.m_8036_();
      }
    }.m_26146_(200));
  }

  @Override
  protected void m_8097_() {
    super.m_8097_();
    // An empty tag decodes to nothing, so clients keep no pose until the first publish.
    f_19804_.m_135372_(POSE, new CompoundTag());
  }

  @Override
  public boolean isMultipartEntity() {
    return true;
  }

  @Override
  public DevourerPart[] getParts() {
    return parts;
  }

  @Override
  public void m_20234_(int id) {
    super.m_20234_(id);
    if (parts != null) {
      for (int i = 0; i < parts.length; i++) {
        if (parts[i] != null) {
          parts[i].m_20234_(id + i + 1);
        }
      }
    }
  }

  @Override
  public boolean m_6087_() {
    return false;
  }

  @Override
  public boolean m_6094_() {
    return false;
  }

  @Override
  public void m_5997_(double x, double y, double z) {}

  @Override
  public void m_147240_(double force, double x, double z) {}

  @Override
  public void m_7023_(Vec3 input) {
    m_20256_(Vec3.f_82478_);
    f_19789_ = 0f;
  }

  @Override
  public boolean m_6040_() {
    return true;
  }

  @Override
  public boolean m_142535_(float damage, float modifier, DamageSource source) {
    return false;
  }

  @Override
  public boolean m_6785_(double distance) {
    return false;
  }

  @Override
  public boolean tetherActive() {
    return false;
  }

  @Override
  public boolean m_5830_() {
    return false;
  }

  @Override
  public boolean m_6469_(DamageSource source, float amount) {
    var hit = super.m_6469_(source, amount);
    if (hit && !valid(m_5448_()) && source.m_7639_() instanceof LivingEntity attacker
        && valid(attacker)) {
      m_6710_(attacker);
    }
    return hit;
  }

  @Override
  public void m_6457_(ServerPlayer player) {
    super.m_6457_(player);
    bar.m_6543_(player);
  }

  @Override
  public void m_6452_(ServerPlayer player) {
    super.m_6452_(player);
    bar.m_6539_(player);
  }

  @Override
  public Packet<ClientGamePacketListener> m_5654_() {
    return NetworkHooks.getEntitySpawningPacket(this);
  }

  /**
   * True only while a combat exists, AI is on, the entity is alive, and the current valid target
   * is the one the combat was built for.
   */
  public boolean fighting() {
    return combat != null && valid(m_5448_()) && encounterTarget == m_5448_() && m_6084_()
        && !m_21525_();
  }

  public int encounterEpoch() {
    return epoch;
  }

  public DevourerCombat combat() {
    return combat;
  }

  /**
   * The server returns the raw latest pose, which can be null before the first tick or publish.
   */
  public DevourerChoreography.Frame visual(float partial) {
    // Clients interpolate between the last two synced poses; stale updates snap to the latest.
    return pose == null ? null
        : m_9236_().f_46443_
            ? DevourerSnapshot.interpolate(previousPose, pose,
                f_19797_ > clientUpdated ? 1.0 : partial)
            : pose;
  }

  public static DevourerMesh.V point(Vec3 point) {
    return DevourerMesh.v(point.f_82479_, point.f_82480_, point.f_82481_);
  }

  public static Vec3 vector(DevourerMesh.V point) {
    return new Vec3(point.x(), point.y(), point.z());
  }

  /**
   * 12544 is 112 squared, so targets more than 112 blocks away are invalid; creative and spectator
   * players are also excluded.
   */
  private boolean valid(LivingEntity target) {
    return target != null && target.m_6084_() && !target.m_213877_()
        && target.m_9236_() == m_9236_() && !m_7307_(target) && target != this
        && m_20280_(target) < 12544.0 && (!(target instanceof Player player)
        || !player.m_7500_() && !player.m_5833_());
  }

  /**
   * Stricter than valid for damage: support entities, tether sources and targets that SaltCrabPull
   * reports as active cannot be hit.
   */
  public boolean attackable(LivingEntity target) {
    return valid(target) && !(target instanceof BossSupportEntity)
        && !(target instanceof BossTetherSource) && !SaltCrabPull.active(target);
  }

  /**
   * Iterates over a copy of the bolt list while discarding, then clears it. Only the server
   * rebuilds an idle pose and publishes it, so clients never write synced data.
   */
  public void cancelEncounter() {
    for (var bolt : List.copyOf(bolts)) {
      bolt.m_146870_();
    }
    bolts.clear();
    victims.clear();
    combat = null;
    encounterTarget = null;
    serial = -1;
    epoch++;
    m_20256_(Vec3.f_82478_);
    f_21344_.m_26573_();
    if (!m_9236_().f_46443_) {
      pose = idle();
      previousPose = null;
      publish();
      updateParts(pose);
    }
  }

  private DevourerChoreography.Frame idle() {
    // A fresh combat at the current position facing the look direction, used only for its starting
    // frame as a resting pose.
    return new DevourerCombat(point(m_20182_()), point(m_20154_())).frame();
  }

  @Override
  public void m_6667_(DamageSource source) {
    cancelEncounter();
    bar.m_7706_();
    super.m_6667_(source);
  }

  @Override
  public void m_142687_(Entity.RemovalReason reason) {
    cancelEncounter();
    bar.m_7706_();
    super.m_142687_(reason);
  }

  @Override
  public void m_8119_() {
    super.m_8119_();
    m_20256_(Vec3.f_82478_);
    f_19789_ = 0f;
    if (m_9236_().f_46443_) {
      if (pose != null) {
        updateParts(pose);
      }
      return;
    }
    if (!m_6084_()) {
      return;
    }
    // Example: 300 of 600 health shows a half bar; the clamp keeps over-healing or negative health
    // within 0 to 1.
    bar.m_142711_(Mth.m_14036_(m_21223_() / m_21233_(), 0f, 1f));
    // Without AI or a valid target the boss idles; the idle pose is built once and then held.
    if (m_21525_() || !valid(m_5448_())) {
      if (combat != null) {
        cancelEncounter();
      }
      if (pose == null) {
        pose = idle();
        publish();
        updateParts(pose);
      }
      return;
    }
    // A changed target resets everything, then aims the new combat from the boss position toward
    // the target's eyes.
    if (encounterTarget != m_5448_()) {
      cancelEncounter();
      encounterTarget = m_5448_();
      combat = new DevourerCombat(point(m_20182_()),
          point(encounterTarget.m_146892_().m_82546_(m_20182_())));
    }
    // Serial and move are captured before ticking so attack changes and move transitions can be
    // detected afterwards.
    previousPose = pose;
    var beforeSerial = combat.attackSerial();
    var beforeMove = combat.move();
    var next = combat.tick(point(encounterTarget.m_20182_()), laserFloor(encounterTarget),
        m_21223_() / m_21233_(), f_19797_);
    var nextHead = vector(next.body().get(0).center());
    // If the head would leave the loaded, in-border, in-height area, the target is dropped instead
    // of moving there.
    if (!loaded(nextHead)) {
      cancelEncounter();
      m_6710_(null);
      return;
    }
    pose = next;
    m_146884_(nextHead);
    // Yaw from the head's forward vector: forward (0,0,1) gives 0 degrees, forward (-1,0,0) gives
    // 90.
    m_146922_((float) Math.toDegrees(Math.atan2(-next.body().get(0).basis().forward().x(),
        next.body().get(0).basis().forward().z())));
    f_20883_ = f_20885_ = m_146908_();
    // A new attack lets previously hit targets be damaged again.
    if (serial != combat.attackSerial()) {
      serial = combat.attackSerial();
      victims.clear();
    }
    updateParts(next);
    publish();
    // One sound plays per move transition, chosen by the new move: exit tell, charge, or anything
    // else.
    if (beforeMove != combat.move()) {
      sound(combat.move() == DevourerCombat.Move.EXIT_TELL
          ? SoundEvents.f_11852_
          : combat.move() == DevourerCombat.Move.CHARGE ? SoundEvents.f_11894_
              : SoundEvents.f_12230_, 0.8f, 0.6f);
    }
    if (next.headActive()) {
      headHit(previousPose, next);
    }
    // fighting is rechecked because head hits can kill the boss or clear its target through
    // returned damage.
    if (m_6084_() && fighting()) {
      // sameAttack lets rays sweep from last frame only when the attack serial is unchanged.
      laserHits(previousPose, next, beforeSerial == combat.attackSerial());
    }
    if (m_6084_() && fighting() && combat.burst()) {
      burst();
    }
    bolts.removeIf(Entity::m_213877_);
  }

  private boolean loaded(Vec3 at) {
    // Keeps a 3-block margin from both build limits, requires a loaded chunk and stays inside the
    // world border.
    return Double.isFinite(at.m_82556_()) && at.f_82480_ >= m_9236_().m_141937_() + 3
        && at.f_82480_ < m_9236_().m_151558_() - 3
        && m_9236_().m_46805_(BlockPos.m_274446_(at))
        && m_9236_().m_6857_().m_61937_(BlockPos.m_274446_(at));
  }

  private DevourerMesh.V laserFloor(LivingEntity target) {
    // Find the first collision surface at most 8 blocks below the target's feet.
    var base = target.m_20183_();
    for (int dy = 0; dy <= 8; dy++) {
      var p = base.m_6625_(dy);
      if (m_9236_().m_46805_(p) && !m_9236_().m_151570_(p)) {
        var shape = m_9236_().m_8055_(p).m_60812_(m_9236_(), p);
        if (!shape.m_83281_()) {
          // Example: feet at y 64.5 on a slab; block y 64 plus shape top 0.5 gives 64.5, within
          // the 0.15 tolerance, so the laser floor is 64.5.
          double y = p.m_123342_() + shape.m_83297_(Direction.Axis.Y);
          if (y <= target.m_20186_() + 0.15) {
            return DevourerMesh.v(target.m_20185_(), y, target.m_20189_());
          }
        }
      }
    }
    // With no qualifying surface, the target's own position is used.
    return point(target.m_20182_());
  }

  private void publish() {
    var t = new CompoundTag();
    t.m_128382_("Pose", DevourerSnapshot.encode(pose));
    f_19804_.m_135381_(POSE, t);
  }

  @Override
  public void m_7350_(EntityDataAccessor<?> key) {
    super.m_7350_(key);
    // Only clients decode; the previous pose is kept for interpolation, and undecodable data is
    // ignored.
    if (key.equals(POSE) && m_9236_().f_46443_) {
      var decoded = DevourerSnapshot.decode(f_19804_.m_135370_(POSE).m_128463_("Pose"));
      if (decoded != null) {
        previousPose = pose;
        pose = decoded;
        clientUpdated = f_19797_;
        updateParts(pose);
      }
    }
  }

  private void updateParts(DevourerChoreography.Frame frame) {
    if (parts == null) {
      return;
    }
    for (int i = 0; i < parts.length; i++) {
      if (parts[i] != null) {
        var segment = frame.body().get(i);
        var at = vector(segment.center());
        // Parts are positioned by their feet, so half the part height is subtracted to centre each
        // on its segment.
        parts[i].m_6034_(at.f_82479_, at.f_82480_ - parts[i].m_20206_() / 2.0F, at.f_82481_);
        // A part is shown when it is not nearly transparent and its centre lies on the
        // non-negative side of every clip.
        boolean shown = segment.opacity() > 0.01
            && segment.clips().stream().allMatch(clip -> clip.distance(segment.center()) >= 0.0);
        parts[i].visible(shown);
      }
    }
  }

  /**
   * Grows the hitbox to cover visible segments, gates (with 4 blocks of padding) and ray
   * endpoints, plus 4 blocks overall.
   */
  public AABB visualBounds() {
    var box = m_20191_();
    if (pose != null) {
      for (var segment : pose.body()) {
        if (segment.opacity() > 0.01) {
          box = box.m_82367_(new AABB(vector(segment.center()), vector(segment.center())).m_82400_(0));
        }
      }
      for (var gate : pose.gates()) {
        box = box.m_82367_(new AABB(vector(gate.at()), vector(gate.at())).m_82400_(4));
      }
      for (var ray : pose.rays()) {
        box = box.m_82367_(new AABB(vector(ray.a()), vector(ray.b())));
      }
    }
    return box.m_82400_(4);
  }

  private void headHit(DevourerChoreography.Frame old, DevourerChoreography.Frame now) {
    var s = now.body().get(0);
    // A head clipped by any plane deals no damage.
    if (s.clips().stream().anyMatch(clip -> clip.distance(s.center()) < 0.0)) {
      return;
    }
    var to = vector(s.center());
    // Sweeps from the previous head position only if the head was active last frame; otherwise it
    // tests just the current point.
    var from =
        old != null && old.headActive() ? vector(old.body().get(0).center()) : to;
    // Large jumps (e.g. teleports) only hit at the new position.
    if (from.m_82554_(to) > 4.0) {
      from = to;
    }
    segmentHit(from, to, 1.25, 1.0, "charge");
  }

  private void laserHits(DevourerChoreography.Frame old, DevourerChoreography.Frame now,
      boolean sameAttack) {
    for (int i = 0; i < now.rays().size() && m_6084_(); i++) {
      var r = now.rays().get(i);
      if (!r.active()) {
        continue;
      }
      var previous = sameAttack && old != null && old.rays().size() == now.rays().size()
          && old.rays().get(i).active() ? old.rays().get(i) : r;
      // Sweep the ray from its previous to its current position so fast beams don't skip targets.
      double distance = Math.max(previous.a().sub(r.a()).length(),
          previous.b().sub(r.b()).length());
      // Example: a ray end moving 1.3 blocks gives ceil(5.2) = 6 steps, so 7 samples; steps are
      // clamped to 1 through 32.
      int steps = Math.max(1, Math.min(32, (int) Math.ceil(distance / 0.25)));
      for (int step = 0; step <= steps; step++) {
        segmentHit(vector(previous.a().lerp(r.a(), step / (double) steps)),
            vector(previous.b().lerp(r.b(), step / (double) steps)), 0.20, 0.65, "laser");
      }
    }
  }

  private void segmentHit(Vec3 a, Vec3 b, double radius, double factor, String attack) {
    // Entities are first gathered from the swept box, then each is tested exactly.
    var broad = new AABB(a, b).m_82400_(radius);
    if (!SaltCrabPull.loaded(this, broad)) {
      return;
    }
    for (var target : m_9236_().m_6443_(LivingEntity.class, broad, this::attackable)) {
      if (victims.contains(target.m_20148_())) {
        continue;
      }
      var box = target.m_20191_().m_82400_(radius);
      // Hit when the inflated box contains the start point or the segment a to b crosses it.
      if (!box.m_82390_(a) && box.m_82371_(a, b).isEmpty()) {
        continue;
      }
      victims.add(target.m_20148_());
      var source = new DamageSource(m_269291_()
          .m_269333_(this).m_269150_(), this, this, a);
      // The guard context stays open only for this damage call.
      try (var ignored = GuardContext.open(source)) {
        target.m_6469_(source, (float) LibraryMobCombatConfig.attack(this, attack,
            m_21133_(Attributes.f_22281_) * factor));
      }
      // Stops once the boss dies, for example from damage returned during the hit.
      if (!m_6084_()) {
        return;
      }
    }
  }

  private void burst() {
    // Twelve bolts 30 degrees apart, offset by 0.15 radians, each moving 0.38 horizontally and
    // 0.05 upward per tick.
    for (int i = 0; i < 12; i++) {
      double angle = i * Math.PI / 6.0 + 0.15;
      var bolt = LibraryContentEntityRegistry.DEVOURER_BOLT.get().m_20615_(m_9236_());
      if (bolt != null) {
        bolt.configure(this, m_20182_(),
            new Vec3(Math.cos(angle) * 0.38, 0.05, Math.sin(angle) * 0.38));
        if (m_9236_().m_7967_(bolt)) {
          bolts.add(bolt);
        }
      }
    }
  }

  private void sound(SoundEvent event, float volume, float pitch) {
    m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), event, SoundSource.HOSTILE, volume, pitch);
  }

  @Override
  public void m_7380_(CompoundTag tag) {
    super.m_7380_(tag);
  }

  @Override
  public void m_7378_(CompoundTag tag) {
    // No encounter state is saved, so loading always resets to idle with a new epoch.
    super.m_7378_(tag);
    cancelEncounter();
  }
}
