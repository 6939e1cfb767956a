/*
 * Runs a pilotable mech. It is either a parked mount its owner rides, or, after
 * makeTransformation, a form that follows its pilot's position every tick. Tier, flight, tunnel,
 * submarine, work, artillery countdown, drill, weapon bay and gun copy are held in synced entity
 * data, so the animation controllers and the server logic read the same values. The public set and
 * request methods check ownership and SteamMechRuntime.form(pilot) == this, then clear conflicting
 * modes before flipping a flag. Gun actions drive the pilot's TACZ IGunOperator, bound to the
 * stack in gunInventory slot 0 by prepareGun and unbound by releaseGun. The tick method advances
 * phases, countdowns, drilling, gun binding and timers, and save and load persist modules, tier,
 * mining mode, owner and both gun slots.
 */
package net.mcreator.akashiclibrary.mech;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.entity.ShootResult;
import com.tacz.guns.api.item.IGun;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.network.NetworkHooks;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class SteamMechEntity extends PathfinderMob implements GeoEntity, OwnableEntity {
    /**
     * Returned by the m_6118_ override as this entity's jump strength.
     */
    public static final float JUMP_POWER = 0.48F;
    /**
     * Synced tier kept in 1..4 by the clamp in setTier, starting at 1 from the defaults in
     * m_8097_.
     */
    private static final EntityDataAccessor<Integer> TIER = SynchedEntityData.m_135353_(SteamMechEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Weapon-bay phase stepped each tick by ElectricMechWeaponBay.step while the tier is 2 or
     * more; previousBay holds last tick's value so bayPhase(partial) can interpolate.
     */
    private static final EntityDataAccessor<Integer> BAY = SynchedEntityData.m_135353_(SteamMechEntity.class, EntityDataSerializers.f_135028_);
    private float previousBay;
    /**
     * 0 when idle, 1 while drilling with no recent contact, 2 while drilling with contact; in
     * tunnel mode the tick instead writes 1 when the path is clear and 2 when it is not.
     */
    private static final EntityDataAccessor<Integer> DRILL_STATE = SynchedEntityData.m_135353_(SteamMechEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Game time until which drilling counts as in contact; each contacting hit moves it 5 ticks
     * ahead.
     */
    private long drillContactUntil;

    public int drillState() {
        return this.f_19804_.m_135370_(DRILL_STATE);
    }

    public int tier() {
        return this.f_19804_.m_135370_(TIER);
    }

    /**
     * The tiers nest: tier 3 is both electric and nuclear, and tier 4 satisfies all three checks.
     */
    public boolean electricTier() {
        return tier() >= 2;
    }

    public boolean nuclearTier() {
        return tier() >= 3;
    }

    public boolean futureTier() {
        return tier() == 4;
    }

    private static final EntityDataAccessor<Boolean> AIRSHIP = SynchedEntityData.m_135353_(SteamMechEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> HELICOPTER = SynchedEntityData.m_135353_(SteamMechEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Maps each passenger's m_20149_ string to a seat slot 0..3 while in flight mode, and is
     * emptied whenever a flight mode is switched.
     */
    private static final EntityDataAccessor<net.minecraft.nbt.CompoundTag> HELICOPTER_SEATS =
            SynchedEntityData.m_135353_(SteamMechEntity.class, EntityDataSerializers.f_135042_);

    /**
     * Uses the stored slot when there is one; otherwise falls back to the passenger's index in
     * m_20197_, which is -1 if the entity is not aboard.
     */
    public int helicopterSeat(net.minecraft.world.entity.Entity passenger) {
        net.minecraft.nbt.CompoundTag seats = this.f_19804_.m_135370_(HELICOPTER_SEATS);
        String key = passenger.m_20149_();
        if (seats.m_128441_(key)) return seats.m_128451_(key);
        return this.m_20197_().indexOf(passenger);
    }

    /**
     * Skipped when f_46443_ is set or no flight mode is on. The stored tag is copied, edited and
     * set back, so the new tag differs from the stored one when it is set.
     */
    private void helicopterSeatChanged(net.minecraft.world.entity.Entity passenger, boolean add) {
        if (this.m_9236_().f_46443_ || !flightMode()) return;
        net.minecraft.nbt.CompoundTag seats = this.f_19804_.m_135370_(HELICOPTER_SEATS).m_6426_();
        String key = passenger.m_20149_();
        if (add) {
            // Gives the lowest free slot: with slots 0 and 2 taken, the newcomer gets 1. When all
            // four slots are taken nothing is stored, and helicopterSeat falls back to the list
            // index.
            for (int slot = 0; slot < 4; ++slot) {
                boolean used = false;
                for (String existing : seats.m_128431_()) {
                    if (seats.m_128451_(existing) == slot) {
                        used = true;
                        break;
                    }
                }
                if (!used) {
                    seats.m_128405_(key, slot);
                    break;
                }
            }
        } else {
            seats.m_128473_(key);
        }
        this.f_19804_.m_135381_(HELICOPTER_SEATS, seats);
    }
    public boolean helicopterMode() {
        return this.f_19804_.m_135370_(HELICOPTER);
    }

    public boolean airshipMode() {
        return this.f_19804_.m_135370_(AIRSHIP);
    }

    public boolean flightMode() {
        return helicopterMode() || airshipMode();
    }

    public boolean setHelicopter(net.minecraft.server.level.ServerPlayer pilot, boolean enabled) {
        // Helicopter form needs a transformed tier-4 mech that is owned and worn by this living
        // pilot and is not already in airship, tank, tunnel or submarine mode.
        if (!isTransformation() || !futureTier() || airshipMode() || !m_6084_() || !pilot.m_6084_() || pilot.m_5833_() || SteamMechRuntime.form(pilot) != this || !pilot.m_20148_().equals(m_21805_()) || tankMode() || tunnelMode() || submarineMode()) {
            return false;
        }
        // Asking for the current state succeeds without resetting anything.
        if (enabled == helicopterMode()) return true;
        // The space check runs only when enabling; turning the helicopter off is never refused for
        // lack of room.
        if (enabled && !FutureHelicopterTransport.allowed(pilot, pilot.m_20182_())) {
            pilot.m_5661_(net.minecraft.network.chat.Component.m_237113_("헬기로 변신하려면 주변과 위쪽에 넓은 공간이 필요해요."), true);
            return false;
        }
        // On leaving the form, passengers are detached and the pilot gets the parachute treatment
        // before the shared reset below.
        if (!enabled) {
            this.m_20153_();
            FutureHelicopterTransport.parachute(pilot);
        }
        // Every action state is cleared so nothing carries across the change of form, and the
        // pilot's motion and f_19789_ are zeroed.
        releaseGun();
        drillUntil = 0L;
        chargeTicks = actionTicks = 0;
        setOverdrive(false);
        this.f_19804_.m_135381_(JETPACK, false);
        this.f_19804_.m_135381_(BUOYANCY, false);
        this.f_19804_.m_135381_(WORK, false);
        this.f_19804_.m_135381_(ACTION, 0);
        this.f_19804_.m_135381_(DRILL_STATE, 0);
        SteamMechRuntime.stopPropulsion(pilot);
        pilot.m_20256_(net.minecraft.world.phys.Vec3.f_82478_);
        pilot.f_19789_ = 0F;
        this.f_19804_.m_135381_(HELICOPTER_SEATS, new net.minecraft.nbt.CompoundTag());
        this.f_19804_.m_135381_(HELICOPTER, enabled);
        return true;
    }

    public boolean setAirship(net.minecraft.server.level.ServerPlayer pilot, boolean enabled) {
        // Same gate as setHelicopter, but the tier is tested by SteamAirshipTransport.available,
        // and an active helicopter blocks the airship.
        if (!isTransformation() || !SteamAirshipTransport.available(tier()) || !m_6084_() || !pilot.m_6084_() || pilot.m_5833_() || SteamMechRuntime.form(pilot) != this || !pilot.m_20148_().equals(m_21805_()) || tankMode() || tunnelMode() || submarineMode() || helicopterMode()) return false;
        // This check comes before the no-change test, so enabling while already an airship still
        // fails when module slot 3 is empty.
        if (enabled && !MechModules.installed(moduleInventory, 3)) {
            pilot.m_5661_(net.minecraft.network.chat.Component.m_237113_("G 메뉴에 프로펠러를 장착해야 비행선을 사용할 수 있어요."), true);
            return false;
        }
        if (enabled == airshipMode()) return true;
        if (enabled && !SteamAirshipTransport.allowed(pilot, pilot.m_20182_())) {
            pilot.m_5661_(net.minecraft.network.chat.Component.m_237113_("비행선으로 변신하려면 주변과 위쪽에 넓은 공간이 필요해요."), true);
            return false;
        }
        // Mirrors setHelicopter's exit and reset steps, then flips AIRSHIP instead of HELICOPTER.
        if (!enabled) { this.m_20153_(); FutureHelicopterTransport.parachute(pilot); }
        releaseGun(); drillUntil = 0L; chargeTicks = actionTicks = 0; setOverdrive(false);
        this.f_19804_.m_135381_(JETPACK, false); this.f_19804_.m_135381_(BUOYANCY, false);
        this.f_19804_.m_135381_(WORK, false); this.f_19804_.m_135381_(ACTION, 0); this.f_19804_.m_135381_(DRILL_STATE, 0);
        SteamMechRuntime.stopPropulsion(pilot);
        pilot.m_20256_(net.minecraft.world.phys.Vec3.f_82478_); pilot.f_19789_ = 0F;
        this.f_19804_.m_135381_(HELICOPTER_SEATS, new net.minecraft.nbt.CompoundTag());
        this.f_19804_.m_135381_(AIRSHIP, enabled);
        return true;
    }

    private static final EntityDataAccessor<Boolean> OVERDRIVE = SynchedEntityData.m_135353_(SteamMechEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Eased value in 0..1 that moves 0.1 per tick toward the overdrive flag, so a full change
     * takes 10 ticks; the previous value allows interpolation.
     */
    private float overdrivePhase, previousOverdrivePhase;
    public boolean overdrive() { return this.f_19804_.m_135370_(OVERDRIVE); }
    public void setOverdrive(boolean active) {
        // Only written when f_46443_ is clear, and forced to false unless the mech is transformed
        // and at tier 4.
        if (!this.m_9236_().f_46443_) this.f_19804_.m_135381_(OVERDRIVE, active && futureTier() && isTransformation());
    }
    public float overdrivePhase(float partial) { return net.minecraft.util.Mth.m_14179_(partial, previousOverdrivePhase, overdrivePhase); }
    private static final EntityDataAccessor<Integer> TANK = SynchedEntityData.m_135353_(SteamMechEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Power captured when artillery is requested and passed to NucleeperArtillery.launch once the
     * countdown reaches 20.
     */
    private double artilleryPower;
    /**
     * TANK is a countdown. requestArtillery sets it to 40 and the tick lowers it by 1. Values
     * above 20 mean charging, the shot fires at exactly 20, and the mode ends at 0, so tank mode
     * lasts 40 ticks in all.
     */
    public boolean tankMode() { return this.f_19804_.m_135370_(TANK) > 0; }
    public boolean artilleryCharging() { return this.f_19804_.m_135370_(TANK) > 20; }
    public boolean requestArtillery(ServerPlayer pilot) {
        // A new request is refused only while charging, so the pilot can ask again during the last
        // 20 ticks after a launch. The f_36096_/f_36095_ identity test recurs across pilot
        // actions.
        if (!NucleeperArtillery.eligible(pilot) || SteamMechRuntime.form(pilot) != this || !pilot.m_20148_().equals(m_21805_()) || artilleryCharging() || !m_6084_() || !pilot.m_6084_() || pilot.m_5833_() || pilot.f_36096_ != pilot.f_36095_) return false;
        double power = NuclearMechLaser.power(pilot, this);
        // A non-finite, zero or negative power from NuclearMechLaser.power refuses the shot and
        // leaves the countdown untouched.
        if (!Double.isFinite(power) || power <= 0) return false;
        artilleryPower = power;
        this.f_19804_.m_135381_(TANK, 40);
        drillUntil = 0L;
        releaseGun();
        return true;
    }

    private static final EntityDataAccessor<Integer> MINING_MODE = SynchedEntityData.m_135353_(SteamMechEntity.class, EntityDataSerializers.f_135028_);
    public int miningMode() {
        // Below tier 2 this reports 0, while the stored mode is kept for when the tier rises
        // again.
        return electricTier() ? this.f_19804_.m_135370_(MINING_MODE) : 0;
    }
    public void restoreMiningMode(int mode) {
        // The value is normalized by MechDrillMining.mode before it is stored.
        if (!this.m_9236_().f_46443_) this.f_19804_.m_135381_(MINING_MODE, MechDrillMining.mode(mode));
    }
    public boolean cycleMiningMode(ServerPlayer pilot) {
        if (!electricTier() || !m_6084_() || !pilot.m_6084_() || pilot.m_5833_() || SteamMechRuntime.form(pilot) != this || !pilot.m_20148_().equals(m_21805_())) return false;
        restoreMiningMode(MechDrillMining.next(miningMode()));
        // Reads miningMode() after the restore so the pilot's persistent data holds the value just
        // written.
        pilot.getPersistentData().m_128405_("akashic_mech_drill_loot", miningMode());
        return true;
    }

    public void setTier(int tier) {
        // Ignored when f_46443_ is set or during tunnel or flight mode. This is also called from
        // load, where those modes are still at their false defaults.
        if (this.m_9236_().f_46443_ || tunnelMode() || flightMode()) return;
        // Passengers are detached only when the tier actually changes.
        if (tier() != tier) m_20153_();
        setOverdrive(false);
        releaseGun();
        // Clamps out-of-range input: 0 becomes 1 and 7 becomes 4. The bay restarts from phase 0
        // for the new tier.
        this.f_19804_.m_135381_(TIER, Math.max(1, Math.min(4, tier)));
        this.f_19804_.m_135381_(BAY, 0);
        previousBay = 0F;
    }

    public boolean selectTier(ServerPlayer pilot, int selected) {
        // Range and ownership checks come first, so a bad tier number is refused without a
        // message.
        if (this.m_9236_().f_46443_ || selected < 1 || selected > 4 || !isTransformation() || !m_6084_() || !pilot.m_6084_() || pilot.m_5833_() || SteamMechRuntime.form(pilot) != this || !pilot.m_20148_().equals(m_21805_()) || !SteamMechRuntime.eligible(pilot)) return false;
        if (!MechModules.tierUnlocked(moduleInventory, selected)) {
            pilot.m_5661_(net.minecraft.network.chat.Component.m_237113_("G 메뉴에 " + MechModules.requirement(selected) + " 순서로 모두 장착해야 해요."), true);
            return false;
        }
        // Tank and flight refuse silently, while tunnel mode gets a message asking the pilot to
        // leave it first.
        if (tankMode() || flightMode()) return false;
        if (tunnelMode()) {
            pilot.m_5661_(net.minecraft.network.chat.Component.m_237113_("굴착 모드를 해제한 뒤 티어를 전환하세요."), true);
            return false;
        }
        // Submarine mode is turned off first, and if that fails the tier change is abandoned.
        if (submarineMode() && !setSubmarine(pilot, false)) return false;
        // Drill, laser and action timers are reset only on a real change; reselecting the same
        // tier still stores the choice and shows the message.
        if (tier() != selected) {
            setTier(selected); drillUntil = 0L; drillContactUntil = 0L; drillCooldown = 0; nextLaser = 0L; chargeTicks = actionTicks = 0;
            this.f_19804_.m_135381_(DRILL_STATE, 0); this.f_19804_.m_135381_(ACTION, 0);
            MechDrillMining.updateReach(pilot);
        }
        pilot.getPersistentData().m_128405_("akashic_mech_selected_tier", selected);
        pilot.m_5661_(net.minecraft.network.chat.Component.m_237113_(switch (selected) {
            case 1 -> "스팀 1티어 변신";
            case 2 -> "전기 2티어 변신";
            case 3 -> "원자력 3티어 변신";
            default -> "퓨처 4티어 변신";
        }), true);
        return true;
    }
    public int bayPhase() { return this.f_19804_.m_135370_(BAY); }
    /**
     * Blends last tick's bay value with the synced one by the partial tick.
     */
    public float bayPhase(float partial) { return net.minecraft.util.Mth.m_14179_(partial, previousBay, bayPhase()); }
    /**
     * Flight, tank and tunnel always block the gun. Tier 1 needs nothing more here, while tier 2
     * and up also need no submarine or work mode and a ready bay phase.
     */
    public boolean gunReady() { return !flightMode() && !tankMode() && !tunnelMode() && (!electricTier() || !submarineMode() && !workMode() && ElectricMechWeaponBay.ready(bayPhase())); }

    private static final EntityDataAccessor<Boolean> TRANSFORM = SynchedEntityData.m_135353_(SteamMechEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> BUOYANCY = SynchedEntityData.m_135353_(SteamMechEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> JETPACK = SynchedEntityData.m_135353_(SteamMechEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> SUBMARINE = SynchedEntityData.m_135353_(SteamMechEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> TUNNEL = SynchedEntityData.m_135353_(SteamMechEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Direct reference to the wearing player, which m_269323_ prefers over an id lookup while both
     * share a level.
     */
    private Player transformationPilot;

    public boolean tunnelMode() {
        return this.f_19804_.m_135370_(TUNNEL);
    }

    public boolean setTunnel(net.minecraft.server.level.ServerPlayer pilot, boolean enabled) {
        // Unlike the other mode setters, tunnel mode needs only tier 2 or higher and the pilot's
        // ownership, not a tier-4 check.
        if (flightMode()) return false;
        if (!isTransformation() || tier() < 2 || SteamMechRuntime.form(pilot) != this || !pilot.m_6084_() || pilot.m_5833_() || !pilot.m_20148_().equals(m_21805_())) return false;
        if (enabled == tunnelMode()) return true;
        // The exit check applies in both directions; entering also needs a clear path and
        // permission at the pilot's position.
        if (!TunnelDrillRuntime.exitAllowed(pilot) || (enabled && (!TunnelDrillRuntime.clear(pilot) || !TunnelDrillRuntime.allowed(pilot, pilot.m_20182_())))) return false;
        releaseGun();
        drillUntil = 0L;
        this.f_19804_.m_135381_(DRILL_STATE, 0);
        this.f_19804_.m_135381_(ACTION, 0);
        actionTicks = 0;
        if (FutureTransport.active(this)) this.m_20153_();
        this.f_19804_.m_135381_(JETPACK, false);
        this.f_19804_.m_135381_(BUOYANCY, false);
        this.f_19804_.m_135381_(SUBMARINE, false);
        // WORK is the opposite of the tunnel flag, so entering the tunnel leaves work mode and
        // leaving it switches work mode on.
        this.f_19804_.m_135381_(WORK, !enabled);
        SteamMechRuntime.stopPropulsion(pilot);
        pilot.m_20256_(net.minecraft.world.phys.Vec3.f_82478_);
        pilot.f_19789_ = 0F;
        // TunnelDrillRuntime is told about entry or exit before the flag flips.
        if (enabled) TunnelDrillRuntime.remember(pilot);
        else TunnelDrillRuntime.finished(pilot);
        this.f_19804_.m_135381_(TUNNEL, enabled);
        return true;
    }

    public boolean submarineMode() {
        return this.f_19804_.m_135370_(SUBMARINE);
    }

    public boolean setSubmarine(net.minecraft.server.level.ServerPlayer pilot, boolean enabled) {
        // There is no no-change shortcut, so repeating a request reruns the resets. Unlike its
        // siblings, the mech's liveness is not checked here.
        if (flightMode() || tankMode() || tunnelMode() || !isTransformation() || SteamMechRuntime.form(pilot) != this || !pilot.m_20148_().equals(m_21805_())) return false;
        // Only disabling detaches passengers.
        if (!enabled) this.m_20153_();
        this.f_19804_.m_135381_(SUBMARINE, enabled);
        drillUntil = 0L;
        releaseGun();
        if (enabled) {
            this.f_19804_.m_135381_(JETPACK, false);
            this.f_19804_.m_135381_(BUOYANCY, false);
            this.f_19804_.m_135381_(WORK, false);
            SteamMechRuntime.stopPropulsion(pilot);
        }
        this.f_19804_.m_135381_(ACTION, 0);
        actionTicks = 0;
        return true;
    }

    public boolean isTransformation() {
        return this.f_19804_.m_135370_(TRANSFORM);
    }

    public boolean buoyancyMode() {
        return this.f_19804_.m_135370_(BUOYANCY);
    }

    public boolean jetpackEnabled() {
        return this.f_19804_.m_135370_(JETPACK);
    }

    public boolean setJetpack(net.minecraft.server.level.ServerPlayer pilot, boolean enabled) {
        // The jetpack and buoyancy setters both refuse during flight, tunnel or submarine mode,
        // and otherwise need transformation, the worn form and ownership.
        if (flightMode() || tunnelMode() || submarineMode()) return false;
        if (isTransformation() && SteamMechRuntime.form(pilot) == this && pilot.m_20148_().equals(m_21805_())) {
            this.f_19804_.m_135381_(JETPACK, enabled);
            if (!enabled) SteamMechRuntime.stopPropulsion(pilot);
            return true;
        }
        return false;
    }

    /**
     * Performs no checks; callers must pass the player who will wear the form. Ownership goes
     * through setOwner so the field and the synced id agree, and the two movement flags set here
     * are set again every tick.
     */
    public void makeTransformation(Player pilot) {
        transformationPilot = pilot;
        setOwner(pilot.m_20148_());
        this.f_19804_.m_135381_(TRANSFORM, true);
        this.m_20242_(true);
        this.f_19794_ = true;
    }

    public boolean setBuoyancy(net.minecraft.server.level.ServerPlayer pilot, boolean active) {
        if (flightMode() || tunnelMode() || submarineMode()) return false;
        if (isTransformation() && SteamMechRuntime.form(pilot) == this && pilot.m_20148_().equals(m_21805_())) {
            this.f_19804_.m_135381_(BUOYANCY, active);
            return true;
        }
        return false;
    }

    /**
     * These three overrides return false whenever the mech is a transformation, and otherwise
     * defer to the parent.
     */
    @Override public boolean m_6087_() { return !isTransformation() && super.m_6087_(); }
    @Override public boolean m_6094_() { return !isTransformation() && super.m_6094_(); }
    @Override public boolean m_5829_() { return !isTransformation() && super.m_5829_(); }

    private static final EntityDataAccessor<Integer> HEAT = SynchedEntityData.m_135353_(SteamMechEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> ACTION = SynchedEntityData.m_135353_(SteamMechEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> WORK = SynchedEntityData.m_135353_(SteamMechEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Synced owner id read by m_21805_; the plain owner field below holds the same id for removal
     * and saving.
     */
    private static final EntityDataAccessor<Optional<UUID>> OWNER = SynchedEntityData.m_135353_(SteamMechEntity.class, EntityDataSerializers.f_135041_);

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    private UUID owner;
    /**
     * The player and the exact stack object the gun operator was drawn with. They are compared
     * with ==, so a replaced stack, even with equal contents, causes a rebind.
     */
    private ServerPlayer gunPilot;
    private ItemStack boundGun = ItemStack.f_41583_;
    private static final EntityDataAccessor<ItemStack> GUN = SynchedEntityData.m_135353_(SteamMechEntity.class, EntityDataSerializers.f_135033_);

    /**
     * When f_46443_ is set, this reads the synced GUN copy; otherwise it reads the live slot 0.
     */
    public ItemStack installedGun() {
        return this.m_9236_().f_46443_ ? this.f_19804_.m_135370_(GUN) : gunInventory.m_8020_(0);
    }

    /**
     * True only while the given stack is both the object in slot 0 and the bound object, with the
     * same pilot, the gun ready and no other menu open.
     */
    public boolean isBoundGun(LivingEntity pilot, ItemStack stack) { return !workMode() && !submarineMode() && gunReady() && m_6084_() && pilot == gunPilot && pilot.m_6084_() && SteamMechRuntime.form(pilot) == this && gunInventory.m_8020_(0) == stack && boundGun == stack && gunPilot.f_36096_ == gunPilot.f_36095_; }

    private void releaseGun() {
        // Cancels reload and aim, then redraws the pilot's own m_21205_ item so the operator stops
        // pointing at the mech's stack. With nothing bound, only the fields are reset.
        if (gunPilot != null) { IGunOperator operator = IGunOperator.fromLivingEntity(gunPilot); operator.cancelReload(); operator.aim(false); operator.draw(gunPilot::m_21205_); }
        gunPilot = null; boundGun = ItemStack.f_41583_;
    }

    private boolean prepareGun(ServerPlayer pilot) {
        // Gun use is blocked in every special mode and in work mode, and needs ownership, the worn
        // form and no other menu open.
        if (flightMode() || tunnelMode() || submarineMode() || workMode() || !m_6084_() || !pilot.m_6084_() || pilot.m_5833_() || SteamMechRuntime.form(pilot) != this || !pilot.m_20148_().equals(m_21805_()) || pilot.f_36096_ != pilot.f_36095_) return false;
        ItemStack stack = gunInventory.m_8020_(0); IGun gun = IGun.getIGunOrNull(stack);
        // Slot 0 must hold a gun whose id TimelessAPI indexes; an empty slot yields null and fails
        // here.
        if (gun == null || TimelessAPI.getCommonGunIndex(gun.getGunId(stack)).isEmpty()) return false;
        IGunOperator operator = IGunOperator.fromLivingEntity(pilot);
        // Redraws only when the pilot, the stack or the operator's current item differs, so
        // calling this every tick does not restart the draw.
        if (gunPilot != pilot || boundGun != stack || operator.getDataHolder().currentGunItem == null || operator.getDataHolder().currentGunItem.get() != stack) {
            releaseGun(); gunPilot = pilot; boundGun = stack; operator.draw(() -> stack);
        }
        return true;
    }

    public boolean controlGun(ServerPlayer pilot, int action) {
        // Tier 3 and up use the laser in requestAttack instead, so these gun actions are refused.
        if (nuclearTier()) return false;
        if (!gunReady() || !prepareGun(pilot)) return false;
        IGunOperator operator = IGunOperator.fromLivingEntity(pilot);
        switch (action) {
            case 1 -> operator.reload();
            // After changing fire mode, the slot is marked changed and a fresh copy is pushed to
            // GUN so installedGun on the other side shows the new state.
            case 2 -> { operator.fireSelect(); gunInventory.m_6596_(); this.f_19804_.m_135381_(GUN, gunInventory.m_8020_(0).m_41777_()); }
            case 3 -> operator.aim(true);
            case 4 -> operator.aim(false);
            // Unknown action codes return false after the gun has already been prepared.
            default -> { return false; }
        }
        return true;
    }

    /**
     * Slot 0 is the operated gun and slot 1 is saved as "MechWeapon"; moduleInventory's four slots
     * gate tiers and the airship propeller.
     */
    public final SimpleContainer gunInventory = new SimpleContainer(2);
    public final SimpleContainer moduleInventory = new SimpleContainer(4);
    /**
     * Starts true so the first saveModules writes; the constructor's listener sets it again on
     * every module change.
     */
    private boolean modulesDirty = true;
    /**
     * Game time until which drilling continues; each request extends it to now + 6, so drilling
     * stops 6 ticks after the last request.
     */
    private long drillUntil;
    private int drillCooldown, cooldown, actionTicks, chargeTicks, jumpCooldown;
    /**
     * Game time of the next allowed laser shot in combat mode, 5 ticks after the previous one.
     */
    private long nextLaser;

    public boolean modulesEditable() {
        return !flightMode() && !tunnelMode() && !submarineMode() && !tankMode();
    }

    public void saveModules(Player pilot) {
        // Writes the module save to the pilot only when something changed since the last write.
        if (modulesDirty) { pilot.getPersistentData().m_128365_("akashic_library_mech_modules", MechModules.save(moduleInventory)); modulesDirty = false; }
    }

    public void reconcileModules(ServerPlayer pilot) {
        // Acts only when f_46443_ is clear and the pilot is wearing this transformation.
        if (this.m_9236_().f_46443_ || !isTransformation() || SteamMechRuntime.form(pilot) != this) return;
        // Falls back to tier 1, or ends the transformation, when the installed
        // modules no longer support the current form.
        if (!MechModules.tierUnlocked(moduleInventory, tier()) || (airshipMode() && !MechModules.installed(moduleInventory, 3))) {
            // Airship mode makes modulesEditable false, so a missing propeller always ends the
            // transformation instead of dropping to tier 1.
            if (modulesEditable()) selectTier(pilot, 1);
            else SteamMechRuntime.stop(pilot);
        }
    }

    public void openGunMenu(ServerPlayer pilot) {
        // Only the owner can open the menu, within a m_20280_ value of 64.0.
        if (!m_6084_() || !pilot.m_20148_().equals(m_21805_()) || pilot.m_20280_(this) > 64.0) return;
        // Drilling stops and the gun is released first, so the operator no longer holds the slot
        // stack while the menu may move it.
        drillUntil = 0L;
        releaseGun();
        NetworkHooks.openScreen(pilot, new SimpleMenuProvider((id, inventory, player) -> new SteamMechGunMenu(id, inventory, gunInventory, this), Component.m_237113_("메카 장비 · 변신 부품")));
    }

    /**
     * The listener flags modules as dirty on every change so saveModules knows to write.
     */
    public SteamMechEntity(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); m_274367_(1F); m_21530_(); moduleInventory.m_19164_(ignored -> modulesDirty = true); }

    /**
     * These base values are what m_21133_ reads later, for example Attributes.f_22279_ in
     * m_245547_.
     */
    public static AttributeSupplier.Builder attributes() { return Mob.m_21552_().m_22268_(Attributes.f_22276_, 100).m_22268_(Attributes.f_22284_, 8).m_22268_(Attributes.f_22279_, 0.23).m_22268_(Attributes.f_22278_, .8); }

    @Override protected void m_8099_() { }

    @Override
    protected void m_8097_() {
        // Each accessor declared above gets its starting value here: tier 1, every flag off, an
        // empty seat map, no owner and an empty gun.
        super.m_8097_(); this.f_19804_.m_135372_(AIRSHIP, false); this.f_19804_.m_135372_(HELICOPTER, false); this.f_19804_.m_135372_(HELICOPTER_SEATS, new net.minecraft.nbt.CompoundTag()); this.f_19804_.m_135372_(OVERDRIVE, false); this.f_19804_.m_135372_(TANK, 0); this.f_19804_.m_135372_(MINING_MODE, 0); this.f_19804_.m_135372_(TUNNEL, false); this.f_19804_.m_135372_(DRILL_STATE, 0); this.f_19804_.m_135372_(TIER, 1); this.f_19804_.m_135372_(BAY, 0); this.f_19804_.m_135372_(TRANSFORM, false); this.f_19804_.m_135372_(BUOYANCY, false); this.f_19804_.m_135372_(JETPACK, false); this.f_19804_.m_135372_(SUBMARINE, false); this.f_19804_.m_135372_(HEAT, 0); this.f_19804_.m_135372_(ACTION, 0); this.f_19804_.m_135372_(WORK, false); this.f_19804_.m_135372_(OWNER, Optional.empty()); this.f_19804_.m_135372_(GUN, ItemStack.f_41583_);
    }

    public boolean workMode() { return this.f_19804_.m_135370_(WORK); }

    public boolean setWorkMode(ServerPlayer pilot, boolean work) {
        // Work mode is refused in flight, tank, tunnel and submarine mode, and needs both entities
        // alive, the worn form and ownership.
        if (flightMode() || tankMode() || tunnelMode() || submarineMode() || !m_6084_() || SteamMechRuntime.form(pilot) != this || !pilot.m_6084_() || pilot.m_5833_() || !pilot.m_20148_().equals(m_21805_())) return false;
        // Switching either way clears drilling and the action counters, and only entering work
        // mode releases the gun.
        this.f_19804_.m_135381_(WORK, work); drillUntil = 0L; chargeTicks = actionTicks = 0; this.f_19804_.m_135381_(ACTION, 0);
        if (work) releaseGun();
        pilot.m_5661_(Component.m_237113_(nuclearTier()
                ? (work ? "메카 작업 모드: 좌클릭 채굴 레이저 · 우클릭 설치" : "메카 전투 모드: 좌클릭 유지 레이저 · G 출력 장비")
                : (work ? "메카 작업 모드: 좌클릭 채굴 · 우클릭 설치" : "메카 전투 모드: 좌클릭 사격 · R 재장전 · V 발사 모드 · G 장착")), true);
        return true;
    }

    /**
     * Sets the work action for 6 ticks; the tick calls this every tick while drilling, so the
     * animation holds until drilling stops.
     */
    public void workHand() { if (!this.m_9236_().f_46443_ && workMode()) { this.f_19804_.m_135381_(ACTION, 4); actionTicks = 6; } }

    public boolean requestDrilling(ServerPlayer pilot, boolean active) {
        if (!m_6084_() || !pilot.m_6084_() || pilot.m_5833_() || SteamMechRuntime.form(pilot) != this || !pilot.m_20148_().equals(m_21805_()) || !workMode()) return false;
        if (pilot.f_36096_ != pilot.f_36095_) return false;
        // Stopping clears the drill timer, and clears the action only when it is the work action,
        // so a shot animation is not cut short.
        if (!active) { drillUntil = 0L; if (action() == 4) { this.f_19804_.m_135381_(ACTION, 0); actionTicks = 0; } return true; }
        drillUntil = this.m_9236_().m_46467_() + 6L; workHand(); return true;
    }

    /**
     * A null id stores Optional.empty(), so m_21805_ then returns null.
     */
    public void setOwner(UUID id) { owner = id; this.f_19804_.m_135381_(OWNER, Optional.ofNullable(id)); }
    @Override public UUID m_21805_() { return this.f_19804_.m_135370_(OWNER).orElse(null); }

    @Override
    public LivingEntity m_269323_() {
        // Uses the remembered pilot while it is in this level; otherwise looks up the owner id
        // there, and returns null with no owner.
        if (transformationPilot != null && transformationPilot.m_9236_() == m_9236_()) return transformationPilot;
        UUID id = m_21805_(); return id == null ? null : m_9236_().m_46003_(id);
    }

    @Override
    public void m_142687_(net.minecraft.world.entity.Entity.RemovalReason reason) {
        // Passengers are detached and the gun released before anything is dropped.
        if (!this.m_9236_().f_46443_) m_20153_();
        if (!this.m_9236_().f_46443_) releaseGun();
        // Only removal reasons that destroy the entity drop its inventories.
        if (!this.m_9236_().f_46443_ && reason.m_146965_() && !gunInventory.m_7983_()) {
            for (int slot = 0; slot < gunInventory.m_6643_(); slot++) m_19983_(gunInventory.m_8016_(slot));
        }
        // Modules drop only from a parked mech. A transformed mech's inventories are cleared by
        // the tick before it removes itself, so it drops nothing.
        if (!this.m_9236_().f_46443_ && reason.m_146965_() && !isTransformation()) for (int slot = 0; slot < moduleInventory.m_6643_(); slot++) m_19983_(moduleInventory.m_8016_(slot));
        // The owner's "akashic_steam_mech" key is cleared only when it still names this mech, so a
        // newer mech's entry is left in place.
        if (!this.m_9236_().f_46443_ && reason.m_146965_() && owner != null && m_9236_().m_7654_() != null) { ServerPlayer p = m_9236_().m_7654_().m_6846_().m_11259_(owner); if (p != null && p.getPersistentData().m_128403_("akashic_steam_mech") && m_20148_().equals(p.getPersistentData().m_128342_("akashic_steam_mech"))) p.getPersistentData().m_128473_("akashic_steam_mech"); }
        super.m_142687_(reason);
    }

    public int heat() { return this.f_19804_.m_135370_(HEAT); }
    public int action() { return this.f_19804_.m_135370_(ACTION); }
    /**
     * Only tier 1 shows exhaust, and only when ridden or worn; it is hidden in first person for
     * the mech's own wearer.
     */
    public boolean showExhaust(boolean firstPerson, net.minecraft.world.entity.Entity camera) { return !flightMode() && !electricTier() && !submarineMode() && !tunnelMode() && m_6084_() && (m_20160_() || isTransformation()) && !(firstPerson && camera != null && SteamMechRuntime.form(camera) == this); }
    @Override public boolean m_6785_(double distance) { return false; }
    /**
     * A transformation is controlled by its wearer or owner; otherwise the first passenger
     * controls it if that passenger is a player.
     */
    @Override public LivingEntity m_6688_() { return isTransformation() ? m_269323_() : m_146895_() instanceof Player rider ? rider : null; }
    /**
     * While a transport form is active, boarding rules come from FutureTransport. Otherwise only
     * the owner, as the sole rider, may board an untransformed mech.
     */
    @Override protected boolean m_7310_(net.minecraft.world.entity.Entity passenger) { if (FutureTransport.active(this)) return FutureTransport.canBoard(this, passenger); UUID id = m_21805_(); return !isTransformation() && m_20197_().isEmpty() && passenger instanceof Player rider && id != null && id.equals(rider.m_20148_()); }

    @Override
    public void m_20153_() {
        // The drill form detaches its passengers through FutureDrillTransport instead of the
        // default path.
        if (FutureDrillTransport.isForm(this)) FutureDrillTransport.detachAll(this);
        else super.m_20153_();
    }

    @Override
    public double m_6048_() {
        return -0.15;
    }

    @Override
    protected void m_19956_(net.minecraft.world.entity.Entity passenger, net.minecraft.world.entity.Entity.MoveFunction move) {
        // Transport seats come from FutureTransport, and f_19789_ is zeroed so riders build up no
        // fall distance.
        if (FutureTransport.active(this) && m_20363_(passenger)) {
            net.minecraft.world.phys.Vec3 seat = FutureTransport.seat(this, passenger);
            move.m_20372_(passenger, seat.f_82479_, seat.f_82480_, seat.f_82481_);
            passenger.f_19789_ = 0F;
            return;
        }
        // The ordinary rider sits at 1.5 above the mech's base, minus the passenger's m_20192_.
        if (m_20363_(passenger)) move.m_20372_(passenger, m_20185_(), m_20186_() + 1.5D - passenger.m_20192_(), m_20189_());
    }

    /**
     * All three transport states use FutureTransport's dismount position.
     */
    @Override public net.minecraft.world.phys.Vec3 m_7688_(LivingEntity passenger) { return flightMode() || FutureTransport.active(this) || FutureDrillTransport.isForm(this) ? FutureTransport.dismount(this, passenger) : super.m_7688_(passenger); }
    @Override protected float m_6118_() { return JUMP_POWER; }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Non-owners may board an active transport; f_46443_ only reports success, and the other
        // side decides whether boarding happened.
        if (FutureTransport.active(this) && !player.m_20148_().equals(m_21805_())) {
            if (m_9236_().f_46443_) return InteractionResult.SUCCESS;
            return FutureTransport.canBoard(this, player) && player.m_20329_(this) ? InteractionResult.CONSUME : InteractionResult.FAIL;
        }
        if (isTransformation()) return InteractionResult.PASS;
        if (m_21805_() != null && m_21805_().equals(player.m_20148_())) {
            // The owner's parked mech is kept under his key, which /akashic_mech dismiss reads.
            if (!m_9236_().f_46443_) player.getPersistentData().m_128362_("akashic_steam_mech", m_20148_());
            // Sneaking opens the equipment menu; otherwise the owner mounts only when no one is
            // riding.
            if (!m_9236_().f_46443_ && player.m_36341_() && player instanceof ServerPlayer sp) openGunMenu(sp);
            else if (!m_9236_().f_46443_ && !m_20160_()) player.m_20329_(this);
            return InteractionResult.m_19078_(m_9236_().f_46443_);
        }
        return InteractionResult.FAIL;
    }

    @Override
    protected void m_20348_(net.minecraft.world.entity.Entity passenger) {
        // Seat assignment runs after the parent adds the passenger, so flight seats cover everyone
        // aboard.
        super.m_20348_(passenger); helicopterSeatChanged(passenger, true);
        if (FutureHelicopterTransport.active(this)) FutureHelicopterTransport.faceOutward(this, passenger);
        // The hatch animation and exploration protection are skipped for transport boarding.
        if (!this.m_9236_().f_46443_ && !FutureTransport.active(this)) {
            if (passenger instanceof Player humanPilot) SteamMechPilotProtection.maintainExploration(humanPilot);
            this.triggerAnim("hatch", "mount");
        }
    }
    @Override
    protected void m_20351_(net.minecraft.world.entity.Entity passenger) {
        // Worked out before the parent removal runs, from the state at the moment of leaving.
        // Companions leaving a transport do not reset the pilot's gun or actions.
        boolean companion = (flightMode() || FutureTransport.active(this) || FutureDrillTransport.isForm(this)) && passenger != m_269323_();
        super.m_20351_(passenger); helicopterSeatChanged(passenger, false);
        if (!this.m_9236_().f_46443_ && !companion) {
            releaseGun();
            if (passenger instanceof Player humanPilot) SteamMechPilotProtection.releaseExploration(humanPilot);
            chargeTicks = actionTicks = 0; this.f_19804_.m_135381_(ACTION, 0); this.triggerAnim("hatch", "dismount");
        }
    }
    @Override public boolean m_6040_() { return true; }
    public boolean m_5825_() { return true; }

    @Override
    public boolean m_6469_(net.minecraft.world.damagesource.DamageSource source, float amount) {
        // Damage to a piloted mech is passed on to the pilot.
        if (source.m_269533_(DamageTypeTags.f_268745_) || source.m_276093_(DamageTypes.f_268722_)) return false;
        // The mech takes nothing itself while a player controls it. The result is the pilot's own
        // m_6469_ result, and always false when f_46443_ is set.
        if (m_6688_() instanceof Player pilot) return !m_9236_().f_46443_ && pilot.m_6469_(source, amount);
        return super.m_6469_(source, amount);
    }

    /**
     * Sideways f_20900_ input is scaled by 0.7, and forward f_20902_ input is kept at full value
     * except when negative; backing up at -1 gives -0.45.
     */
    @Override protected net.minecraft.world.phys.Vec3 m_274312_(Player pilot, net.minecraft.world.phys.Vec3 input) { return new net.minecraft.world.phys.Vec3(pilot.f_20900_ * .7, 0, pilot.f_20902_ * (pilot.f_20902_ < 0 ? .45 : 1)); }
    @Override protected float m_245547_(Player pilot) { return (float) m_21133_(Attributes.f_22279_); }
    /**
     * The mech's yaw fields all copy the pilot's, and pitch is damped to 0.4 of the pilot's, as in
     * the transformation tick.
     */
    @Override protected void m_274498_(Player pilot, net.minecraft.world.phys.Vec3 input) { super.m_274498_(pilot, input); m_146922_(pilot.m_146908_()); f_19859_ = m_146908_(); f_20883_ = m_146908_(); f_20885_ = m_146908_(); m_146926_(pilot.m_146909_() * .4F); }
    public boolean requestAttack(ServerPlayer pilot, boolean charged) {
        if (tankMode()) return false;
        if (nuclearTier()) {
            // The laser fires only uncharged and at most once per 5 ticks; a failed fire keeps the
            // previous timer.
            if (charged || !gunReady() || m_9236_().m_46467_() < nextLaser) return false;
            if (!NuclearMechLaser.fire(pilot, this, false)) return false;
            nextLaser = m_9236_().m_46467_() + 5L; this.f_19804_.m_135381_(ACTION, 1); actionTicks = 5; return true;
        }
        if (charged || !gunReady() || !prepareGun(pilot)) return false;
        IGunOperator operator = IGunOperator.fromLivingEntity(pilot);
        // The shot timestamp is measured from the operator's base timestamp in wall-clock
        // milliseconds.
        ShootResult result = operator.shoot(pilot::m_146909_, pilot::m_146908_, System.currentTimeMillis() - operator.getDataHolder().baseTimestamp);
        // A gun that needs bolting is bolted, and the call reports no shot.
        if (result == ShootResult.NEED_BOLT) { operator.bolt(); return false; }
        if (result != ShootResult.SUCCESS) return false;
        this.f_19804_.m_135381_(ACTION, 1); actionTicks = 5; gunInventory.m_6596_();
        return true;
    }

    public boolean requestJump(Player pilot) {
        // Requires ownership, the worn form, no flight, m_20096_ and an expired cooldown.
        if (!m_6084_() || !pilot.m_6084_() || pilot.m_213877_() || pilot.m_5833_() || SteamMechRuntime.form(pilot) != this || !pilot.m_20148_().equals(m_21805_()) || flightMode() || !m_20096_() || jumpCooldown > 0) return false;
        // The 8-tick cooldown is set on both sides, but the jump impulse is applied only when
        // f_46443_ is set.
        jumpCooldown = 8;
        if (m_9236_().f_46443_) {
            m_6135_();
            m_6853_(false);
            this.f_19812_ = true;
        }
        return true;
    }

    @Override
    public void m_8119_() {
        // The visual phases update on both sides before anything else.
        previousOverdrivePhase = overdrivePhase;
        overdrivePhase = net.minecraft.util.Mth.m_14036_(overdrivePhase + (overdrive() ? .1F : -.1F), 0F, 1F);
        previousBay = bayPhase();
        // The bay opens toward its ready phase when a gun is installed, the mech is not in flight,
        // submarine or tunnel mode, and it is either nuclear or in combat mode.
        if (!m_9236_().f_46443_ && electricTier()) this.f_19804_.m_135381_(BAY, ElectricMechWeaponBay.step(bayPhase(), (nuclearTier() || !workMode()) && !flightMode() && !submarineMode() && !tunnelMode() && !installedGun().m_41619_()));
        if (isTransformation()) {
            // When the wearer is gone, dead or in another level, the gun is saved to the player
            // and both inventories are emptied before removal, so nothing drops.
            LivingEntity active = m_269323_(); if (active == null || !active.m_6084_() || active.m_9236_() != m_9236_()) { if (!m_9236_().f_46443_) { if (active instanceof Player player) SteamMechRuntime.saveGun(player, this); gunInventory.m_6211_(); moduleInventory.m_6211_(); m_146870_(); } return; }
            // Snaps to the wearer before the parent tick and copies its motion and yaw, with pitch
            // damped to 0.4.
            f_19794_ = true; m_20242_(true); m_6034_(active.m_20185_(), active.m_20186_(), active.m_20189_()); m_20256_(active.m_20184_()); m_146922_(active.m_146908_()); m_146926_(active.m_146909_() * .4F); f_20883_ = active.m_146908_(); f_20885_ = active.m_146908_();
        }
        super.m_8119_();
        // Repositioned again after the parent tick so its movement cannot leave the form behind.
        if (isTransformation() && m_269323_() != null) { LivingEntity active = m_269323_(); m_6034_(active.m_20185_(), active.m_20186_(), active.m_20189_()); }
        FutureTransport.update(this);
        if (jumpCooldown > 0) jumpCooldown--;
        // Everything below runs only when f_46443_ is clear.
        if (this.m_9236_().f_46443_) return;
        if (tankMode()) {
            // Artillery is cancelled to 0 if the pilot loses eligibility, dies or opens a menu.
            if (!(m_269323_() instanceof ServerPlayer p) || !NucleeperArtillery.eligible(p) || !p.m_6084_() || p.f_36096_ != p.f_36095_) { this.f_19804_.m_135381_(TANK, 0); }
            else { int t = this.f_19804_.m_135370_(TANK) - 1; this.f_19804_.m_135381_(TANK, t); if (t == 20) NucleeperArtillery.launch(p, this, artilleryPower); }
        }
        boolean mining = false; if (drillCooldown > 0) drillCooldown--;
        // Drilling needs work mode, an unexpired timer and a valid controlling pilot; the drill
        // attacks or mines once every 5 ticks.
        if (workMode() && drillUntil > m_9236_().m_46467_() && m_6688_() instanceof ServerPlayer sp && sp.m_6084_() && !sp.m_5833_() && SteamMechRuntime.form(sp) == this && sp.f_36096_ == sp.f_36095_) {
            mining = true; workHand();
            if (drillCooldown == 0) {
                drillCooldown = 5;
                // Tier 3 and up use the mining laser; lower tiers hit with SteamMechDrillCombat.
                boolean contact = nuclearTier() ? NuclearMechLaser.fire(sp, this, true) : SteamMechDrillCombat.hit(sp, this);
                double range = Math.max(0, sp.m_21133_(ForgeMod.BLOCK_REACH.get()));
                net.minecraft.world.phys.HitResult hit = sp.m_19907_(range, 0, false);
                if (hit instanceof net.minecraft.world.phys.BlockHitResult block && hit.m_6662_() == net.minecraft.world.phys.HitResult.Type.BLOCK) {
                    net.minecraft.world.level.block.state.BlockState state = m_9236_().m_8055_(block.m_82425_());
                    // A block within the pilot's reach also counts as contact when it is not air
                    // and its m_60800_ value is non-negative.
                    contact |= !state.m_60795_() && state.m_60800_(m_9236_(), block.m_82425_()) >= 0F;
                }
                if (contact) drillContactUntil = m_9236_().m_46467_() + 5L;
            }
        }
        // Example: a contact at time 100 keeps the state at 2 through time 104, then 1 until the
        // next contact.
        this.f_19804_.m_135381_(DRILL_STATE, mining ? drillContactUntil > m_9236_().m_46467_() ? 2 : 1 : 0);
        // In tunnel mode, forward input above 0.01 sets the state to 1 on a clear path and 2 when
        // blocked; no input gives 0.
        if (tunnelMode() && m_269323_() instanceof Player tunnelPilot) this.f_19804_.m_135381_(DRILL_STATE, Math.abs(SteamMechRuntime.forwardInput(tunnelPilot)) > 0.01 ? TunnelDrillRuntime.clear(tunnelPilot) ? 1 : 2 : 0);
        // The synced copy is replaced only when its contents differ from slot 0, so unchanged guns
        // are not resent.
        if (!ItemStack.m_41728_(this.f_19804_.m_135370_(GUN), gunInventory.m_8020_(0))) this.f_19804_.m_135381_(GUN, gunInventory.m_8020_(0).m_41777_());
        // In combat mode below tier 3 the gun stays bound through prepareGun; any other case
        // releases a bound gun.
        if (m_6688_() instanceof ServerPlayer sp && !nuclearTier() && !workMode() && sp.f_36096_ == sp.f_36095_) { if (!prepareGun(sp) && gunPilot != null) releaseGun(); } else if (gunPilot != null) releaseGun();
        // Each timer counts down to zero; when a charge or action timer reaches 0, ACTION returns
        // to rest.
        if (cooldown > 0) cooldown--; if (heat() > 0) this.f_19804_.m_135381_(HEAT, heat() - 1); if (chargeTicks > 0 && --chargeTicks == 0) { this.f_19804_.m_135381_(ACTION, 0); actionTicks = 0; }
        if (actionTicks > 0 && --actionTicks == 0) this.f_19804_.m_135381_(ACTION, 0);
    }
    @Override public boolean m_142391_() { return !isTransformation() && super.m_142391_(); }

    @Override
    public void m_7380_(net.minecraft.nbt.CompoundTag tag) { super.m_7380_(tag); tag.m_128365_("MechModules", MechModules.save(moduleInventory)); tag.m_128405_("DrillMiningMode", this.f_19804_.m_135370_(MINING_MODE)); tag.m_128405_("MechTier", tier()); if (owner != null) tag.m_128362_("MechOwner", owner); tag.m_128365_("MechGun", gunInventory.m_8020_(0).m_41739_(new net.minecraft.nbt.CompoundTag())); tag.m_128365_("MechWeapon", gunInventory.m_8020_(1).m_41739_(new net.minecraft.nbt.CompoundTag())); }
    @Override
    public void m_7378_(net.minecraft.nbt.CompoundTag tag) { super.m_7378_(tag); MechModules.load(moduleInventory, tag.m_128469_("MechModules")); int saved = tag.m_128451_("MechTier"); setTier(MechModules.tierUnlocked(moduleInventory, saved) ? saved : 1); restoreMiningMode(tag.m_128451_("DrillMiningMode")); setOwner(tag.m_128403_("MechOwner") ? tag.m_128342_("MechOwner") : null); gunInventory.m_6836_(0, ItemStack.m_41712_(tag.m_128469_("MechGun"))); gunInventory.m_6836_(1, ItemStack.m_41712_(tag.m_128469_("MechWeapon"))); this.f_19804_.m_135381_(HEAT, 0); }
    @Override public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }
    @Override public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "hatch", 0, state -> PlayState.STOP)
                .triggerableAnim("mount", RawAnimation.begin().thenPlay("animation.steam_mech.mount"))
                .triggerableAnim("dismount", RawAnimation.begin().thenPlay("animation.steam_mech.dismount")));
        // Plays walk while the entity moves, or while worn and the wearer's f_267362_ value
        // exceeds 0.01; otherwise idle.
        controllers.add(new AnimationController<>(this, "locomotion", 3, state -> state.setAndContinue(RawAnimation.begin().thenLoop(animationPrefix() + (!state.isMoving() && (!isTransformation() || m_269323_() == null || !(m_269323_().f_267362_.m_267731_() > .01F)) ? "idle" : "walk")))));
        controllers.add(new AnimationController<>(this, "weapons", 1, state -> {
            // Earlier matches win: death, then hurt, then work (4), charge (2), any other positive
            // action as shoot, and rest at 0.
            String stateName = m_21224_() ? "death" : f_20916_ > 0 ? "hurt" : action() == 4 ? "work" : action() == 2 ? "charge" : action() > 0 ? "shoot" : "rest";
            return state.setAndContinue(RawAnimation.begin().thenLoop(animationPrefix() + stateName));
        }));
    }

    private String animationPrefix() {
        // Airship outranks helicopter, tunnel and submarine, and any of these outranks the tier
        // prefixes, so a tier-4 airship plays airship animations.
        return airshipMode() ? "animation.steam_airship."
                : helicopterMode() ? "animation.future_helicopter."
                : tunnelMode() ? "animation.electric_tunnel_drill."
                : submarineMode() ? "animation.steam_submarine."
                : nuclearTier() ? "animation.nuclear_mech."
                : electricTier() ? "animation.electric_mech."
                : "animation.steam_mech.";
    }

    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
}
