/*
 * Rewards a successful parry on a live server player. When all three flags hold, the player is
 * healed once per attack object, each listed boss is told its move was parried, and
 * ParryHeart.onSuccess adds a stack and counterattacks. Attack objects are remembered in a
 * synchronized weak map to avoid double rewards.
 */
package net.mcreator.akashiclibrary.combat;

import java.util.Map;
import java.util.WeakHashMap;

import net.mcreator.akashiclibrary.boss.chupacabra.ChupacabraEntity;
import net.mcreator.akashiclibrary.boss.dragonfly.DragonflyEntity;
import net.mcreator.akashiclibrary.boss.mokele.MokeleEntity;
import net.mcreator.akashiclibrary.boss.mothman.MothmanEntity;
import net.mcreator.akashiclibrary.boss.salt.SaltCrabEntity;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

public final class ParryRecovery {

	public static final float MAX_HEALTH_FRACTION = .2F;
	/**
	 * Attacks already rewarded; keys are the attack objects, weakly held, and access is
	 * synchronized.
	 */
	private static final Map<Object, Boolean> REWARDED = new WeakHashMap<>();

	public static void onGuard(LivingEntity entity, Object attack, boolean canceled, boolean blocked, boolean parried) {
		onGuard(entity, attack, canceled, blocked, parried, null);
	}

	public static void onGuard(LivingEntity entity, Object attack, boolean canceled, boolean blocked, boolean parried, Object origin) {
		// Cancelled, blocked and parried must all be true; any false flag gives no reward.
		if (!canceled || !blocked || !parried || attack == null || !(entity instanceof ServerPlayer player) || !player.m_6084_())
			return;
		float maxHealth = player.m_21233_();
		if (!Float.isFinite(maxHealth) || maxHealth <= 0)
			return;
		synchronized (REWARDED) {
			// A non-null previous value means this attack was already rewarded, so a repeated
			// report changes nothing.
			if (REWARDED.put(attack, Boolean.TRUE) != null)
				return;
		}
		// Example: 20 max health heals 4.
		player.m_5634_(maxHealth * MAX_HEALTH_FRACTION);
		// Let bosses react to having their attack parried.
		if (ParryHeartCounter.attacker(origin) instanceof SaltCrabEntity crab)
			crab.onBreakerParried(player);
		if (ParryHeartCounter.attacker(origin) instanceof DragonflyEntity dragonfly)
			dragonfly.onDiveParried(player);
		if (ParryHeartCounter.attacker(origin) instanceof MokeleEntity mokele)
			mokele.onSlamParried(player);
		if (ParryHeartCounter.attacker(origin) instanceof MothmanEntity mothman)
			mothman.onSlamParried(player);
		// The stack and counterattack run before the chupacabra's reaction; each attacker() call
		// resolves the same origin afresh.
		ParryHeart.onSuccess(player, origin);
		if (ParryHeartCounter.attacker(origin) instanceof ChupacabraEntity chupa)
			chupa.onBiteParried(player);
	}

	private ParryRecovery() {
	}

}
