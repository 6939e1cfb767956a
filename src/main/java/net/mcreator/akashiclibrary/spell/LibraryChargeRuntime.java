/*
 * Runs a server-side forward dash for players. start stores a horizontal direction and start point
 * in ACTIVE, keyed by player UUID, and pushes the player forward. Each post-tick event then
 * measures the horizontal distance moved, damages mobs swept by that segment, holds those mobs in
 * front of the player, and either renews the slide velocity or ends the charge through finish.
 * Entries leave ACTIVE on finish or logout, or all at once when enabled() is false. Every velocity
 * change is followed by a motion packet so the client sees it immediately.
 */
package net.mcreator.akashiclibrary.spell;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "akashic_library")
public final class LibraryChargeRuntime {
	/**
	 * start and tick consult this gate, and so does the spell's cast check. It returns false, so
	 * start does nothing and every tick empties ACTIVE.
	 */
	public static boolean enabled() {
		return false;
	}

	/**
	 * An entry lives from start until finish or logout. A second start for the same player
	 * replaces it, which also resets its hit set.
	 */
	private static final Map<UUID, ChargeState> ACTIVE = new HashMap<>();

	private LibraryChargeRuntime() {
	}

	/**
	 * Only ServerPlayers get state. The first push is applied right away so the dash begins on the
	 * casting tick.
	 */
	public static void start(Player player, Vec3 forward) {
		if (!enabled())
			return;
		if (player instanceof ServerPlayer serverPlayer) {
			ChargeState state = new ChargeState(forward.normalize(), player.position());
			ACTIVE.put(player.getUUID(), state);
			applySlideVelocity(serverPlayer, state, LibraryChargeConfig.slideSpeed());
		}
	}

	@SubscribeEvent
	public static void tick(PlayerTickEvent.Post event) {
		if (!enabled()) {
			ACTIVE.clear();
			return;
		}
		if (!(event.getEntity() instanceof ServerPlayer player))
			return;
		ChargeState state = ACTIVE.get(player.getUUID());
		if (state == null)
			return;

		Vec3 current = player.position();
		// Only horizontal movement counts, so falling or stepping up does not use up charge
		// distance. The 0.001 threshold skips the mob sweep while the player stands still.
		double moved = horizontalDistance(state.lastPosition, current);
		// ticks grows even when the player does not move, so a stuck player still reaches the
		// safety limit.
		state.ticks++;
		if (moved > 0.001) {
			state.traveled += moved;
			collectTargets(player, state, state.lastPosition, current);
		}

		double remaining = LibraryChargeConfig.distance() - state.traveled;
		boolean blocked = player.horizontalCollision;
		// A successful step-up opens a grace window of stepGraceTicks ticks. During it, horizontal
		// collision against the block being climbed does not count as blocked.
		if (state.stepGraceTicks > 0) {
			state.stepGraceTicks--;
			blocked = false;
		} else if (tryStepUp(player, state)) {
			state.stepGraceTicks = LibraryChargeConfig.stepGraceTicks();
			blocked = false;
		}

		// Mobs are carried before the end checks, and finish carries them again, so they stay in
		// front on the final tick too.
		carryTargets(player, state);
		state.lastPosition = current;
		// Expected duration plus 20 ticks. For example, distance 6 at slideSpeed 0.8 gives
		// ceil(7.5) + 20 = 28 ticks.
		int safetyTicks = (int) Math.ceil(LibraryChargeConfig.distance() / LibraryChargeConfig.slideSpeed()) + 20;
		if (remaining <= 0.03 || blocked || !player.isAlive() || state.ticks > safetyTicks) {
			finish(player, state);
			return;
		}
		// The last push is capped at what remains. With 0.4 left and slideSpeed 1, the speed is
		// 0.4, which limits overshoot.
		applySlideVelocity(player, state, Math.min(LibraryChargeConfig.slideSpeed(), remaining));
	}

	@SubscribeEvent
	public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
		// Without this, a player who logs back in could resume a stale charge from the old map
		// entry.
		ACTIVE.remove(event.getEntity().getUUID());
	}

	private static void applySlideVelocity(ServerPlayer player, ChargeState state, double speed) {
		// Vertical velocity is kept so gravity and step-up boosts keep working. hurtMarked and the
		// explicit packet make the client apply the server's motion.
		double vertical = player.getDeltaMovement().y;
		player.setDeltaMovement(state.forward.x * speed, vertical, state.forward.z * speed);
		player.hurtMarked = true;
		player.connection.send(new ClientboundSetEntityMotionPacket(player));
	}

	/**
	 * Hits are tested in a frame made of the dash direction and its horizontal perpendicular,
	 * measured from the segment start.
	 */
	private static void collectTargets(ServerPlayer player, ChargeState state, Vec3 start, Vec3 end) {
		ServerLevel level = player.serverLevel();
		double segmentLength = horizontalDistance(start, end), halfWidth = LibraryChargeConfig.halfWidth();
		double rearReach = LibraryChargeConfig.rearReach();
		Vec3 searchStart = start.subtract(state.forward.scale(rearReach));
		// The search box is the player's box shifted back by rearReach, stretched to the segment
		// end, and widened by halfWidth sideways and 1 vertically.
		AABB search = player.getBoundingBox().move(searchStart.subtract(player.position()))
				.expandTowards(end.subtract(searchStart)).inflate(halfWidth, 1, halfWidth);
		Vec3 right = new Vec3(-state.forward.z, 0, state.forward.x);
		for (Mob mob : level.getEntitiesOfClass(Mob.class, search,
				entity -> entity.isAlive() && !entity.isAlliedTo(player))) {
			Vec3 relative = mob.position().subtract(start);
			double along = horizontalDot(relative, state.forward);
			// Accepts mobs from rearReach behind the start to the segment end, widened by half the
			// mob's width. With a segment of 1.0 and a mob 0.6 wide, along may reach 1.3.
			if (along < -rearReach - mob.getBbWidth() * 0.5
					|| along > segmentLength + mob.getBbWidth() * 0.5)
				continue;
			double lateral = horizontalDot(relative, right);
			if (Math.abs(lateral) > halfWidth + mob.getBbWidth() * 0.5
					|| !hasLineOfSight(level, player, mob))
				continue;
			// add returns false for a mob already in hit, so each mob is damaged at most once per
			// charge.
			if (!state.hit.add(mob.getUUID()))
				continue;
			// For example, attack damage 7 with multiplier 1.5 deals 10.5.
			double damage = player.getAttributeValue(Attributes.ATTACK_DAMAGE)
					* LibraryChargeConfig.damageMultiplier();
			mob.hurt(player.damageSources().playerAttack(player), (float) damage);
			// The lateral position at impact is clamped to ±halfWidth. It becomes the mob's fixed
			// sideways slot while it is carried.
			state.lateralOffsets.put(mob.getUUID(),
					Math.max(-halfWidth, Math.min(halfWidth, lateral)));
		}
	}

	/**
	 * Places each hit mob targetFrontDistance ahead of the player, at its stored sideways offset.
	 * If that spot collides, it tries the spot raised by maximumStepHeight, but only if that spot
	 * is free and has ground just below. Otherwise the mob stays put this tick. Carried mobs lose
	 * their own velocity.
	 */
	private static void carryTargets(ServerPlayer player, ChargeState state) {
		ServerLevel level = player.serverLevel();
		Vec3 right = new Vec3(-state.forward.z, 0, state.forward.x);
		double front = LibraryChargeConfig.targetFrontDistance();
		for (Map.Entry<UUID, Double> entry : state.lateralOffsets.entrySet()) {
			// Mobs that cannot be found in this level, or that are dead, are skipped but stay in
			// the map.
			Entity entity = level.getEntity(entry.getKey());
			if (!(entity instanceof Mob mob) || !mob.isAlive())
				continue;
			Vec3 desired = player.position().add(state.forward.scale(front)).add(right.scale(entry.getValue()));
			AABB desiredBox = mob.getBoundingBox().move(desired.subtract(mob.position()));
			if (!level.noCollision(mob, desiredBox)) {
				Vec3 stepped = desired.add(0, LibraryChargeConfig.maximumStepHeight(), 0);
				AABB steppedBox = mob.getBoundingBox().move(stepped.subtract(mob.position()));
				if (!level.noCollision(mob, steppedBox)
						|| !hasSupportBelow(level, mob, steppedBox))
					continue;
				desired = stepped;
			}
			mob.teleportTo(desired.x, desired.y, desired.z);
			mob.setDeltaMovement(Vec3.ZERO);
			mob.hurtMarked = true;
		}
	}

	private static void finish(ServerPlayer player, ChargeState state) {
		carryTargets(player, state);
		// Only horizontal motion is stopped; the vertical component stays so the player still
		// falls or rises normally.
		Vec3 velocity = player.getDeltaMovement();
		player.setDeltaMovement(0, velocity.y, 0);
		player.hurtMarked = true;
		player.connection.send(new ClientboundSetEntityMotionPacket(player));
		ACTIVE.remove(player.getUUID());
	}

	/**
	 * Steps only when the player is standing on something (a box 0.2 lower collides), something
	 * blocks the probe distance ahead, and the raised spot is free and supported. For example,
	 * slideSpeed 0.5 gives a probe of 0.65, capped at 0.9.
	 */
	private static boolean tryStepUp(ServerPlayer player, ChargeState state) {
		double height = LibraryChargeConfig.maximumStepHeight();
		if (height <= 0
				|| player.level().noCollision(player, player.getBoundingBox().move(0, -0.2, 0)))
			return false;
		double probe = Math.min(0.9, LibraryChargeConfig.slideSpeed() + 0.15);
		Vec3 forwardOffset = state.forward.scale(probe);
		AABB blockedBox = player.getBoundingBox().move(forwardOffset);
		if (player.level().noCollision(player, blockedBox))
			return false;
		Vec3 clearanceOffset = forwardOffset.add(0, height, 0);
		AABB steppedBox = player.getBoundingBox().move(clearanceOffset);
		if (!player.level().noCollision(player, steppedBox)
				|| !hasSupportBelow(player.level(), player, steppedBox))
			return false;
		Vec3 velocity = player.getDeltaMovement();
		// Vertical speed is raised to at least stepUpVelocity, never lowered.
		player.setDeltaMovement(velocity.x,
				Math.max(velocity.y, LibraryChargeConfig.stepUpVelocity()), velocity.z);
		player.hurtMarked = true;
		player.connection.send(new ClientboundSetEntityMotionPacket(player));
		return true;
	}

	private static boolean hasSupportBelow(Level level, Entity entity, AABB box) {
		// Support means a block collision within 0.08 below the box.
		return !level.noCollision(entity, box.move(0, -0.08, 0));
	}

	private static boolean hasLineOfSight(ServerLevel level, Player player, Mob mob) {
		// Traces from the eyes to the mob's box center against block collision shapes, ignoring
		// fluids. A MISS means no block is in the way.
		return level.clip(new ClipContext(player.getEyePosition(), mob.getBoundingBox().getCenter(),
				ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player)).getType() == HitResult.Type.MISS;
	}

	private static double horizontalDistance(Vec3 a, Vec3 b) {
		double x = b.x - a.x, z = b.z - a.z;
		return Math.sqrt(x * x + z * z);
	}

	private static double horizontalDot(Vec3 a, Vec3 b) {
		// A dot product of x and z only, so height differences never affect along or lateral
		// distances.
		return a.x * b.x + a.z * b.z;
	}

	/**
	 * Per-charge data. forward is a horizontal unit vector, lastPosition is the previous tick's
	 * position, and traveled is the summed horizontal distance. lateralOffsets only gains entries
	 * for mobs that were just added to hit.
	 */
	private static final class ChargeState {
		private final Vec3 forward;
		private Vec3 lastPosition;
		private double traveled;
		private int ticks;
		private int stepGraceTicks;
		private final Set<UUID> hit = new HashSet<>();
		private final Map<UUID, Double> lateralOffsets = new HashMap<>();

		private ChargeState(Vec3 forward, Vec3 start) {
			this.forward = forward;
			this.lastPosition = start;
		}
	}
}
