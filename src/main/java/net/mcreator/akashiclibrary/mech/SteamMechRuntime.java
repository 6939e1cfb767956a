/*
 * Turns an eligible player into a piloted steam mech and runs that form on each server tick.
 * toggle spawns the mech, restores its modules, tier, mining mode and gun slots from the player's
 * persistent data, and registers it per level in FORMS; stop reverses this and saves the gear back
 * first. Client movement input arrives through input and is kept in INPUTS with its game time, so
 * the travel helpers and the tick handler ignore input older than five ticks. The tick handler
 * handles at most one of flight, tunnel, submarine or jetpack per tick. The jetpack grants flight
 * only while mana is paid and records that grant in FLIGHT_OWNED, so revokeFlight removes only
 * flight it gave. Logout, death and dimension change each tear the form down.
 */
package net.mcreator.akashiclibrary.mech;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.network.SyncManaPacket;
import io.redspace.ironsspellbooks.setup.PacketDistributor;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.akashiclibrary.util.LibraryStatsHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class SteamMechRuntime {
	/**
	 * Mechs keyed by level, then by pilot UUID. Weak level keys let a level be dropped once
	 * nothing else refers to it, and the outer map is synchronized so dimension can iterate it
	 * under its lock.
	 */
	private static final Map<Level, Map<UUID, SteamMechEntity>> FORMS = Collections.synchronizedMap(new WeakHashMap<>());
	private static final Map<UUID, Input> INPUTS = new ConcurrentHashMap<>();
	/**
	 * Pilots whose flight ability was switched on here, so revokeFlight clears flight only for
	 * them and leaves flight from other sources alone.
	 */
	private static final Set<UUID> FLIGHT_OWNED = new HashSet<>();
	public static final String EQUIPMENT = "akashic_library_mech_gun";
	public static final String WEAPON = "akashic_library_mech_weapon";
	/**
	 * Jetpack cost; each propelled tick takes a twentieth of this, 2.5 mana.
	 */
	public static final float MANA_PER_SECOND = 50F;

	// Latest movement input sent by the pilot; considered stale after 5 ticks.
	private record Input(boolean jump, boolean down, float forward, float strafe, long tick) {
	}

	/**
	 * Returns the stored forward axis only when it is at most 5 game ticks old, the two menu
	 * fields match, and the player is alive and not spectating; otherwise returns 0.
	 */
	public static float forwardInput(Player player) {
		Input input = INPUTS.get(player.m_20148_());
		return input != null && player.m_9236_().m_46467_() - input.tick <= 5 && player.f_36096_ == player.f_36095_ && player.m_6084_()
				&& !player.m_5833_() ? input.forward : 0F;
	}

	public static boolean submarine(Player player) {
		return form(player) instanceof SteamMechEntity mech && mech.isTransformation() && mech.submarineMode();
	}

	/**
	 * Returns false unless the player pilots the helicopter. Otherwise it computes velocity with
	 * the airship or the helicopter model, chosen by the mech's airship mode, moves the player and
	 * returns true. Stale input gives no lift, descent or steering.
	 */
	public static boolean helicopterTravel(Player player) {
		if (!FutureHelicopterTransport.pilot(player))
			return false;
		Input input = INPUTS.get(player.m_20148_());
		boolean active = input != null && player.m_9236_().m_46467_() - input.tick <= 5 && player.f_36096_ == player.f_36095_ && !player.m_5833_();
		Vec3 motion = (((SteamMechEntity) form(player)).airshipMode()
				? SteamAirshipTransport.velocity(player.m_20184_(), player.m_146908_(), active && input.jump, active && input.down, active ? input.forward : 0F,
						active ? input.strafe : 0F)
				: FutureHelicopterTransport.velocity(player.m_20184_(), player.m_146908_(), active && input.jump, active && input.down, active ? input.forward : 0F,
						active ? input.strafe : 0F));
		FutureHelicopterTransport.move(player, motion);
		return true;
	}

	/**
	 * Dividing by max(1, length) stops diagonal input from exceeding unit speed and leaves smaller
	 * inputs unscaled. For example, forward 1 and strafe 1 give a length of about 1.414, so each
	 * axis contributes about 0.177 instead of 0.25. Vertical speed is +0.18, -0.18, or 0 when both
	 * keys or neither are held.
	 */
	public static Vec3 submarineVelocity(float yaw, boolean up, boolean down, float forward, float strafe) {
		double length = Math.max(1, Math.sqrt(forward * forward + strafe * strafe));
		double radians = Math.toRadians(yaw);
		return new Vec3((strafe * Math.cos(radians) - forward * Math.sin(radians)) / length * 0.25, (up ? 1 : 0) * 0.18 - (down ? 1 : 0) * 0.18,
				(forward * Math.cos(radians) + strafe * Math.sin(radians)) / length * 0.25);
	}

	/**
	 * Returns false unless the player is in submarine mode; otherwise it moves the player itself
	 * and returns true.
	 */
	public static boolean submarineTravel(Player player, Vec3 travel) {
		if (!submarine(player))
			return false;
		boolean fluid = player.m_20069_() || player.m_20077_();
		Input input = INPUTS.get(player.m_20148_());
		boolean active = input != null && player.m_9236_().m_46467_() - input.tick <= 5 && player.f_36096_ == player.f_36095_;
		// Steering needs fresh input, matching menu fields, no spectating and no active flying.
		// Without it, horizontal motion stops, vertical speed is zeroed in fluid and kept as it is
		// out of fluid.
		boolean piloted = active && !player.m_5833_() && !player.m_150110_().f_35935_;
		Vec3 moved = piloted ? SubmarineMotion.step(player.m_20184_(), player.m_146908_(), fluid, input.jump, input.down, input.forward, input.strafe)
				: new Vec3(0.0D, fluid ? 0.0D : player.m_20184_().f_82480_, 0.0D);
		player.m_20256_(moved);
		player.m_6478_(MoverType.SELF, moved);
		// Velocity is read again after the move because collisions during the move can change it.
		moved = player.m_20184_();
		if (fluid)
			player.f_19789_ = 0F;
		else if (!player.m_20068_()) {
			// Out of fluid and with gravity on, gravity of 0.08 and damping of 0.98 are applied by
			// hand; a vertical speed of 0 becomes -0.0784.
			player.m_20334_(moved.f_82479_, (moved.f_82480_ - 0.08D) * 0.98D, moved.f_82481_);
		}
		return true;
	}

	/**
	 * Requires a stat total of at least 100, with intelligence and luck each at least 35% of it.
	 * Stats of 40, 35, 15 and 10 pass; 50, 30, 10 and 10 fail because luck gives 3000, which is
	 * below 3500.
	 */
	public static boolean eligible(Player player) {
		long mind = LibraryStatsHelper.getIntelligence(player);
		long resonance = LibraryStatsHelper.getLuck(player);
		long total = mind + resonance + LibraryStatsHelper.getStrength(player) + LibraryStatsHelper.getDexterity(player);
		return total >= 100 && mind * 100 >= total * 35 && resonance * 100 >= total * 35;
	}

	/**
	 * Gives a null rider null. For a player it first tries the live cached transformation in
	 * FORMS, then on the client an owned transformed mech within 8 blocks. Failing those, it
	 * returns the current vehicle, except that a transformation owned by someone else yields null.
	 */
	public static Entity form(Entity rider) {
		if (rider == null)
			return null;
		if (rider instanceof Player player) {
			// computeIfAbsent adds an empty map for each level that is queried, client levels
			// included.
			Map<UUID, SteamMechEntity> worldForms = FORMS.computeIfAbsent(player.m_9236_(), ignored -> new HashMap<>());
			SteamMechEntity cached = worldForms.get(player.m_20148_());
			if (cached != null && cached.m_6084_() && cached.isTransformation())
				return cached;
			// The client has no registered form, so look for the owned mech nearby.
			if (player.m_9236_().f_46443_) {
				List<SteamMechEntity> nearby = player.m_9236_().m_6443_(SteamMechEntity.class,
						player.m_20191_().m_82400_(8.0), mech -> mech.isTransformation() && player.m_20148_().equals(mech.m_21805_()));
				if (!nearby.isEmpty()) {
					// If several owned mechs are nearby, the first one found is used. It is not
					// cached, so the weakly keyed client level can still be released.
					return nearby.get(0);
				}
			}
		}
		Entity vehicle = rider.m_20202_();
		if (vehicle instanceof SteamMechEntity mech && mech.isTransformation() && !rider.m_20148_().equals(mech.m_21805_()))
			return null;
		return vehicle;
	}

	public static boolean transformed(Player player) {
		return form(player) instanceof SteamMechEntity mech && mech.isTransformation();
	}
	public static boolean sinking(Player player) {
		return form(player) instanceof SteamMechEntity mech && mech.isTransformation() && mech.buoyancyMode();
	}

	/**
	 * A transformed player is stopped unless the tunnel drill forbids leaving; otherwise a new
	 * mech is spawned. Returns false when the change is refused or when creating or adding the
	 * mech fails.
	 */
	public static boolean toggle(ServerPlayer player) {
		if (transformed(player)) {
			if (!TunnelDrillRuntime.exitAllowed(player))
				return false;
			stop(player);
			return true;
		}
		if (!player.m_6084_() || player.m_5833_() || player.m_20159_() || !eligible(player))
			return false;
		SteamMechEntity mech = (SteamMechEntity) ((EntityType) SteamMechRegistry.STEAM.get()).m_20615_(player.m_284548_());
		if (mech == null)
			return false;
		mech.makeTransformation(player);
		mech.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), 0F);
		MechModules.load(mech.moduleInventory, player.getPersistentData().m_128469_("akashic_library_mech_modules"));
		int selected = player.getPersistentData().m_128451_("akashic_mech_selected_tier");
		// Falls back to tier 1 when the saved tier is not unlocked by the loaded modules, so the
		// modules must be loaded before this line.
		mech.setTier(MechModules.tierUnlocked(mech.moduleInventory, selected) ? selected : 1);
		mech.restoreMiningMode(player.getPersistentData().m_128451_("akashic_mech_drill_loot"));
		mech.m_6593_(player.m_5446_());
		mech.m_20340_(true);
		mech.gunInventory.m_6836_(0, ItemStack.m_41712_(player.getPersistentData().m_128469_(EQUIPMENT)));
		mech.gunInventory.m_6836_(1, ItemStack.m_41712_(player.getPersistentData().m_128469_(WEAPON)));
		// The mech is registered in FORMS only after the level accepts it, so a failed spawn
		// leaves no entry.
		if (!player.m_284548_().m_7967_(mech))
			return false;
		FORMS.computeIfAbsent(player.m_9236_(), ignored -> new HashMap<>()).put(player.m_20148_(), mech);
		SteamMechPilotProtection.maintainExploration(player);
		return true;
	}

	/**
	 * Writes both gun slots and the modules into persistent data. This runs every tick and before
	 * each teardown, so the saved data follows the mech.
	 */
	public static void saveGun(Player player, SteamMechEntity mech) {
		player.getPersistentData().m_128365_(EQUIPMENT, mech.gunInventory.m_8020_(0).m_41739_(new CompoundTag()));
		player.getPersistentData().m_128365_(WEAPON, mech.gunInventory.m_8020_(1).m_41739_(new CompoundTag()));
		mech.saveModules(player);
	}

	/**
	 * Detaches drill transport and recovers tunnel state first. If a mech is registered, it
	 * parachutes a flying pilot, closes the gun menu, saves the gear before clearing both
	 * inventories, and discards the mech. Input, granted flight and exploration protection are
	 * released even when no mech is found.
	 */
	public static void stop(ServerPlayer player) {
		FutureDrillTransport.detach(player);
		TunnelDrillRuntime.recover(player);
		Map<UUID, SteamMechEntity> worldForms = FORMS.get(player.m_9236_());
		SteamMechEntity mech = worldForms == null ? null : worldForms.remove(player.m_20148_());
		if (mech != null) {
			if (mech.flightMode())
				FutureHelicopterTransport.parachute(player);
			if (player.f_36096_ instanceof SteamMechGunMenu)
				player.m_6915_();
			saveGun(player, mech);
			mech.gunInventory.m_6211_();
			mech.moduleInventory.m_6211_();
			mech.m_146870_();
		}
		INPUTS.remove(player.m_20148_());
		revokeFlight(player);
		SteamMechPilotProtection.releaseExploration(player);
		MechDrillMining.updateReach(player);
	}

	/**
	 * Ends only the jetpack input and granted flight; the mech stays.
	 */
	public static void stopPropulsion(ServerPlayer player) {
		INPUTS.remove(player.m_20148_());
		revokeFlight(player);
	}

	private static void revokeFlight(ServerPlayer player) {
		// Flight is cleared only when this class granted it, and creative or spectating players
		// keep theirs. The ability change is then sent to the client.
		if (FLIGHT_OWNED.remove(player.m_20148_()) && !player.m_7500_() && !player.m_5833_()) {
			player.m_150110_().f_35936_ = false;
			player.m_150110_().f_35935_ = false;
			player.m_6885_();
		}
	}

	public static void input(ServerPlayer player, boolean jump, float forward, float strafe) {
		input(player, jump, false, forward, strafe);
	}

	/**
	 * Ignored unless the player is transformed and both axes are finite. Axes are clamped to [-1,
	 * 1] and stamped with the current game time, so forward 3 is stored as 1.
	 */
	public static void input(Player player, boolean jump, boolean down, float forward, float strafe) {
		if (!transformed(player) || !Float.isFinite(forward) || !Float.isFinite(strafe))
			return;
		INPUTS.put(player.m_20148_(),
				new Input(jump, down, Math.max(-1F, Math.min(1F, forward)), Math.max(-1F, Math.min(1F, strafe)), player.m_9236_().m_46467_()));
	}

	/**
	 * Jump adds 0.12 upward speed, capped at 0.60. Horizontal input longer than 1 is normalized
	 * and scaled to 0.65, and velocity then moves 25% of the way toward that target, so x of 0
	 * heading to 0.65 becomes 0.1625. Without horizontal input, x and z are left unchanged.
	 */
	public static Vec3 propel(Vec3 movement, float yaw, boolean jump, float forward, float strafe) {
		double y = jump ? Math.min(0.60D, movement.f_82480_ + 0.12D) : movement.f_82480_;
		double length = Math.sqrt(forward * forward + strafe * strafe);
		double scale = length > 1D ? 1D / length : 1D;
		double radians = Math.toRadians(yaw);
		double x = (strafe * Math.cos(radians) - forward * Math.sin(radians)) * scale * 0.65D;
		double z = (forward * Math.cos(radians) + strafe * Math.sin(radians)) * scale * 0.65D;
		boolean horizontal = Math.abs(forward) > 0.01D || Math.abs(strafe) > 0.01D;
		return new Vec3(horizontal ? movement.f_82479_ + (x - movement.f_82479_) * 0.25D : movement.f_82479_, y,
				horizontal ? movement.f_82481_ + (z - movement.f_82481_) * 0.25D : movement.f_82481_);
	}

	@SubscribeEvent
	public static void tick(TickEvent.PlayerTickEvent event) {
		// Runs only at the end of the tick, only on the server and only for transformed players.
		if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player) || !transformed(player))
			return;
		// Dying, spectating, riding something or losing eligibility ends the form.
		if (!player.m_6084_() || player.m_5833_() || player.m_20159_() || !eligible(player)) {
			stop(player);
			return;
		}
		SteamMechEntity mech = (SteamMechEntity) form(player);
		mech.reconcileModules(player);
		// Stops here if form no longer returns this mech after the modules are reconciled.
		if (form(player) != mech)
			return;
		saveGun(player, mech);
		// Flight, tunnel and submarine modes each return early, so the jetpack code runs only
		// outside all three.
		if (mech.flightMode()) {
			revokeFlight(player);
			player.f_19789_ = 0F;
			return;
		}
		if (mech.tunnelMode()) {
			revokeFlight(player);
			player.f_19789_ = 0F;
			TunnelDrillRuntime.remember(player);
			return;
		}
		Input activeInput = INPUTS.get(player.m_20148_());
		boolean inputActive = activeInput != null && player.m_9236_().m_46467_() - activeInput.tick <= 5;
		if (mech.submarineMode()) {
			revokeFlight(player);
			if (player.m_20069_() || player.m_20077_())
				player.f_19789_ = 0F;
			return;
		}
		// The jetpack engages with fresh input and matching menu fields when jumping, or when in
		// the air with a horizontal axis beyond 0.01.
		boolean propelled = mech.jetpackEnabled() && inputActive && player.f_36096_ == player.f_36095_
				&& (activeInput.jump || !player.m_20096_() && (Math.abs(activeInput.forward) > 0.01F || Math.abs(activeInput.strafe) > 0.01F));
		// Clears the flying flag on flight this class granted and sends the change to the client.
		if (FLIGHT_OWNED.contains(player.m_20148_()) && player.m_150110_().f_35935_) {
			player.m_150110_().f_35935_ = false;
			player.m_6885_();
		}
		if (!propelled)
			revokeFlight(player);
		if (propelled) {
			MagicData magicData = MagicData.getPlayerMagicData(player);
			float mana = magicData.getMana();
			// Needs at least 2.5 mana this tick. A non-finite or insufficient balance drops the
			// input and the granted flight instead.
			if (Float.isFinite(mana) && mana >= MANA_PER_SECOND / 20F) {
				magicData.setMana(mana - MANA_PER_SECOND / 20F);
				if (!player.m_150110_().f_35936_ && !player.m_7500_()) {
					player.m_150110_().f_35936_ = true;
					FLIGHT_OWNED.add(player.m_20148_());
					player.m_6885_();
				}
				if (FLIGHT_OWNED.contains(player.m_20148_()))
					player.m_150110_().f_35935_ = false;
				player.m_20256_(propel(player.m_20184_(), player.m_146908_(), activeInput.jump, activeInput.forward, activeInput.strafe));
				// Marks the velocity to be sent to the client and resets fall distance.
				player.f_19864_ = true;
				player.f_19789_ = 0F;
			} else {
				INPUTS.remove(player.m_20148_());
				revokeFlight(player);
			}
			// Mana is sent to the client every 5 ticks of the player's tick count, not every tick.
			if (player.f_19797_ % 5 == 0)
				PacketDistributor.sendToPlayer(player, new SyncManaPacket(magicData));
		}
		if (player.m_20069_() || player.m_20077_())
			player.f_19789_ = 0F;
	}

	@SubscribeEvent
	public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
		if (event.getEntity() instanceof ServerPlayer player)
			stop(player);
	}

	/**
	 * Highest priority, so the mech and its gear are saved before lower-priority death handlers
	 * run.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void death(LivingDeathEvent event) {
		if (event.getEntity() instanceof ServerPlayer player)
			stop(player);
	}

	/**
	 * The gun, weapon and modules saved at death are top-level persistent data, which the new
	 * player does not get by itself.
	 */
	@SubscribeEvent
	public static void clone(PlayerEvent.Clone event) {
		CompoundTag old = event.getOriginal().getPersistentData();
		// Only keys present on the original player are copied; the new player's other data is left
		// as it is.
		for (String key : new String[] {EQUIPMENT, WEAPON, MechModules.KEY})
			if (old.m_128441_(key))
				event.getEntity().getPersistentData().m_128365_(key, old.m_128423_(key).m_6426_());
	}

	@SubscribeEvent
	public static void dimension(PlayerEvent.PlayerChangedDimensionEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			// Every level's map is searched, because the mech is registered under the level the
			// player left. Iterating the synchronized map needs its lock.
			synchronized (FORMS) {
				for (Map.Entry<Level, Map<UUID, SteamMechEntity>> entry : FORMS.entrySet()) {
					SteamMechEntity mech = entry.getValue().remove(player.m_20148_());
					if (mech != null) {
						saveGun(player, mech);
						mech.gunInventory.m_6211_();
						mech.moduleInventory.m_6211_();
						mech.m_146870_();
					}
				}
			}
			revokeFlight(player);
			INPUTS.remove(player.m_20148_());
			SteamMechPilotProtection.releaseExploration(player);
		}
	}
}
