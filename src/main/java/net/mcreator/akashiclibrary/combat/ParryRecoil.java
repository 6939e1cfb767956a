/*
 * Pushes a player horizontally away from a parried attack. The push direction comes from a moving
 * projectile's velocity, else from the source position to the player, else the reverse of the
 * player's view vector. ParryRecoilMath works out the new motion; vertical speed is kept, and the
 * client receives an explicit motion packet.
 */
package net.mcreator.akashiclibrary.combat;

import net.mcreator.akashiclibrary.integration.epic.GuardContext;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;

public final class ParryRecoil {

	private ParryRecoil() {
	}

	public static void apply(ServerPlayer player, Object origin) {
		// Players in either of these two states get no push.
		if (player.m_20159_() || player.m_21255_())
			return;
		if (origin == null)
			origin = GuardContext.origin();
		Entity direct = origin instanceof DamageSource damage ? damage.m_7640_() : origin instanceof Entity entity ? entity : null;
		Vec3 away = null;
		// Only a projectile moving faster than a squared length of 1e-6 supplies its own velocity
		// as the direction.
		if (direct instanceof Projectile && direct.m_20184_().m_165925_() > 1.0e-6D)
			away = direct.m_20184_();
		if (away == null) {
			Vec3 position = origin instanceof DamageSource damage ? damage.m_7270_() : direct == null ? null : direct.m_20182_();
			if (position != null)
				away = player.m_20182_().m_82546_(position);
		}
		// A near-zero direction falls back to opposite the view vector, so some push always has a
		// direction.
		if (away == null || away.m_165925_() < 1.0e-6D)
			away = player.m_20154_().m_82490_(-1.0D);
		Vec3 before = player.m_20184_();
		ParryRecoilMath.Motion next = ParryRecoilMath.apply(before.f_82479_, before.f_82481_, away.f_82479_, away.f_82481_);
		// Exact equality catches the cases where the math returns the input unchanged, and then no
		// packet is sent.
		if (next.x() == before.f_82479_ && next.z() == before.f_82481_)
			return;
		player.m_20334_(next.x(), before.f_82480_, next.z());
		// The flag and the packet to the player's connection both get the new motion to the
		// client.
		player.f_19864_ = true;
		if (player.f_8906_ != null)
			player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));
	}

}
