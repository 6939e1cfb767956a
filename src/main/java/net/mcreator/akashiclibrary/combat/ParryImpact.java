/*
 * Finds the point where a parried attack met the player and sends it to that player and to those
 * tracking them. locate prefers a finite exact point within the player's box grown by 1.5.
 * Otherwise it builds a position and velocity from the origin or the GuardContext origin. A moving
 * source is traced through the box, and anything else is projected onto the body surface by
 * ParryContactMath. emit packs the point with the dimension, game time and a random int.
 */
package net.mcreator.akashiclibrary.combat;

import java.util.Optional;

import net.mcreator.akashiclibrary.integration.epic.GuardContext;
import net.mcreator.akashiclibrary.network.LibraryParryContactPayload;
import net.mcreator.akashiclibrary.port.network.LibraryNetwork;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;

public final class ParryImpact {

	private ParryImpact() {
	}

	private static boolean finite(Vec3 v) {
		return v != null && ParryContactMath.finite(v.f_82479_, v.f_82480_, v.f_82481_);
	}

	public static Vec3 locate(Player player, Object origin, Vec3 exact) {
		if (finite(exact) && player.m_20191_().m_82400_(1.5D).m_82390_(exact))
			return exact;
		Source source = source(origin, player);
		// The GuardContext lookup is retried only when it holds a different origin, so the same
		// lookup is not repeated.
		if (source == null && GuardContext.origin() != origin)
			source = source(GuardContext.origin(), player);
		if (source == null)
			return null;
		Vec3 position = source.position(), velocity = source.velocity();
		// A squared speed above 1e-8 counts as moving; slower sources skip the ray and go to
		// surface projection.
		if (finite(velocity) && velocity.m_82556_() > 1.0e-8D) {
			if (finite(position)) {
				// Traces from one velocity step before the source to one step after, through the
				// box grown by 0.05.
				Optional<Vec3> hit = player.m_20191_().m_82400_(.05D).m_82371_(position.m_82546_(velocity), position.m_82549_(velocity));
				if (hit.isPresent() && finite(hit.get()))
					return hit.get();
			}
			// When the ray misses, the position becomes one velocity step back from a point at 68%
			// of the player's height, so the surface projection keeps the approach direction.
			Vec3 center = new Vec3(player.m_20185_(), player.m_20186_() + player.m_20206_() * .68D, player.m_20189_());
			position = center.m_82546_(velocity);
		}
		if (!finite(position))
			return null;
		ParryContactMath.Point p = ParryContactMath.surface(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_20205_(), player.m_20206_(), position.f_82479_, position.f_82480_,
				position.f_82481_);
		return p == null ? null : new Vec3(p.x(), p.y(), p.z());
	}

	private record Source(Vec3 position, Vec3 velocity) {
	}

	/**
	 * Tries the direct entity, then the source position, then the causing entity. Projectiles and
	 * non-living entities give their position with velocity, and living ones give their box centre
	 * without velocity.
	 */
	private static Source source(Object origin, Player defender) {
		if (origin instanceof DamageSource source) {
			Entity direct = source.m_7640_();
			if (direct != null && direct != defender)
				return entity(direct, direct instanceof Projectile || !(direct instanceof LivingEntity));
			Vec3 at = source.m_7270_();
			if (finite(at))
				return new Source(at, null);
			return source.m_7639_() != null && source.m_7639_() != defender ? entity(source.m_7639_(), false) : null;
		}
		if (origin instanceof Entity entity && entity != defender)
			return entity(entity, entity instanceof Projectile || !(entity instanceof LivingEntity));
		return origin instanceof Vec3 point && finite(point) ? new Source(point, null) : null;
	}

	private static Source entity(Entity entity, boolean projectile) {
		Vec3 at = projectile ? entity.m_20182_() : entity.m_20191_().m_82399_();
		return finite(at) ? new Source(at, projectile ? entity.m_20184_() : null) : null;
	}

	public static void emit(ServerPlayer player, Object origin, Vec3 exact) {
		Vec3 at = locate(player, origin, exact);
		if (at == null)
			return;
		LibraryParryContactPayload packet = new LibraryParryContactPayload(player.m_9236_().m_46472_().m_135782_(), at.f_82479_, at.f_82480_, at.f_82481_,
				player.m_284548_().m_46467_(), player.m_217043_().m_188502_());
		// Sent to the player and to tracking players so both sides see the contact.
		LibraryNetwork.sendToPlayer(player, packet);
		LibraryNetwork.sendToTracking(player, packet);
	}

}
