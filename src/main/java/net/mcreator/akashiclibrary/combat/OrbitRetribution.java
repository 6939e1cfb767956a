/*
 * Runs parry-heart retribution beams on the server. cast() spends all of a player's stacks to
 * start a beam, notifies nearby players and plays a sound. advance() moves each beam in a level
 * forward 4 blocks per level tick and damages each qualifying enemy at most once. Active beams
 * live in one static list shared by cast, advance and the server-stop handler, which empties it.
 */
package net.mcreator.akashiclibrary.combat;

import io.redspace.ironsspellbooks.entity.mobs.IMagicSummon;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.mcreator.akashiclibrary.network.LibraryRetributionPayload;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Retribution beams cast from parry-heart stacks, advanced on every server level tick. */
@Mod.EventBusSubscriber(modid = "akashic_library")
public final class OrbitRetribution {
	private static final List<Beam> ACTIVE = new ArrayList<>();

	/**
	 * Start, direction and damage snapshot are fixed at cast time, so later owner movement or
	 * stack changes do not alter the beam. hit holds the UUIDs already damaged, and distance holds
	 * the reach covered so far.
	 */
	private static final class Beam {
		final ServerLevel level;
		final ServerPlayer owner;
		final Vec3 start, direction;
		final RetributionDamage.Shot shot;
		final Set<UUID> hit = new HashSet<>();
		double distance;

		Beam(ServerPlayer player, int stacks) {
			level = player.m_284548_();
			owner = player;
			start = player.m_146892_();
			direction = player.m_20154_().m_82541_();
			shot = RetributionDamage.snapshot(player, stacks);
		}
	}

	private OrbitRetribution() {
	}

	public static boolean ready(Player player) {
		return player.m_6084_() && !player.m_5833_() && ParryHeartRules.eligible(player)
				&& ParryHeart.stacks(player) > 0;
	}

	public static boolean cast(ServerPlayer player) {
		if (!ready(player))
			return false;
		// Stacks are read and the beam snapshotted before the stored count is zeroed, because the
		// snapshot is built from the stack count.
		int stacks = ParryHeart.stacks(player);
		Beam beam = new Beam(player, stacks);
		player.getPersistentData().m_128405_("akashic_library_parry_heart_stacks", 0);
		ParryHeart.sync(player, true);
		ACTIVE.add(beam);
		var message = new LibraryRetributionPayload(UUID.randomUUID(),
				player.m_9236_().m_46472_().m_135782_(), beam.start, beam.direction,
				player.m_9236_().m_46467_());
		// Only players in the beam's level within 192 blocks receive the message; squared
		// distances are compared against 192*192 = 36864.
		for (ServerPlayer viewer : beam.level.m_6907_())
			if (viewer.m_20280_(player) < 192 * 192d)
				PacketDistributor.sendToPlayer(viewer, message);
		beam.level.m_6263_(null, beam.start.f_82479_, beam.start.f_82480_, beam.start.f_82481_,
				SoundEvents.f_11736_, SoundSource.PLAYERS, 1.2f, 0.65f);
		return true;
	}

	/**
	 * Excludes the owner, entities allied in either direction, and pets or magic summons belonging
	 * to the owner. Another player qualifies only when both owner-side checks pass and that
	 * player's own last check is false.
	 */
	public static boolean enemy(ServerPlayer owner, LivingEntity target) {
		return target != owner && target.m_6084_() && !target.m_213877_() && !target.m_5833_()
				&& target.m_9236_() == owner.m_9236_() && !owner.m_7307_(target) && !target.m_7307_(owner)
				&& !(target instanceof OwnableEntity pet
						&& owner.m_20148_().equals(pet.m_21805_()))
				&& !(target instanceof IMagicSummon summon && summon.getSummoner() != null
						&& owner.m_20148_().equals(summon.getSummoner().m_20148_()))
				&& (!(target instanceof Player other) || owner.f_8924_.m_129799_() && owner.m_7099_(other)
						&& !other.m_7500_());
	}

	public static void advance(ServerLevel level) {
		// Iterating over a copy lets beams be removed from ACTIVE inside the loop without a
		// ConcurrentModificationException.
		for (Beam beam : new ArrayList<>(ACTIVE)) {
			if (beam.level != level)
				continue;
			if (!beam.owner.m_6084_() || beam.owner.m_213877_() || beam.owner.m_9232_()
					|| beam.owner.m_9236_() != level) {
				ACTIVE.remove(beam);
				continue;
			}
			// The beam moves 4 blocks per tick up to a cap of 64, so it lives 16 advances (0→4
			// through 60→64) and is removed on the last one.
			double next = Math.min(64.0, beam.distance + 4.0);
			for (LivingEntity target : level.m_6443_(LivingEntity.class,
					RetributionGeometry.bounds(beam.start, beam.direction, beam.distance, next),
					t -> enemy(beam.owner, t)))
				if (!beam.hit.contains(target.m_20148_())
						&& RetributionGeometry.intersects(beam.start, beam.direction, beam.distance, next,
								target.m_20191_())) {
					beam.hit.add(target.m_20148_());
					RetributionDamage.hit(beam.owner, target, beam.shot);
				}
			beam.distance = next;
			if (next >= 64.0)
				ACTIVE.remove(beam);
		}
	}

	@SubscribeEvent
	public static void tick(TickEvent.LevelTickEvent event) {
		if (event.phase == TickEvent.Phase.END && event.level instanceof ServerLevel level)
			advance(level);
	}

	@SubscribeEvent
	public static void stop(ServerStoppedEvent event) {
		ACTIVE.clear();
	}
}
