/*
 * Keeps Crusty Chunks mobs and their projectiles from altering blocks unless ALLOW_BLOCK_DAMAGE is
 * set. A projectile joining a level is tagged in persistent data when a mob-attack scope is active
 * there or its owner chain reaches a mob. WariumAttackOrigin treats that tag as proof of a mob
 * attack even if the owner is later gone. The explosion and native griefing handlers consult the
 * same chain or the active WariumAttackScope, and blocksChanges exposes the scope test.
 */
package net.mcreator.akashiclibrary.integration.warium;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityMobGriefingEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class WariumMobGriefing {
	public static final ForgeConfigSpec SPEC;
	public static final ForgeConfigSpec.BooleanValue ALLOW_BLOCK_DAMAGE;
	/**
	 * Persistent-data key of the tag. Because the tag is stored on the entity it survives saving,
	 * which is why reloaded projectiles are not examined again.
	 */
	private static final String MOB_PROJECTILE = "akashic_warium_mob_projectile";
	private static final WariumAttackOrigin.Access<Entity> ACCESS = new WariumAttackOrigin.Access<>() {
		public String namespace(Entity entity) {
			return BuiltInRegistries.f_256780_.m_7981_(entity.m_6095_()).m_135827_();
		}

		public boolean player(Entity entity) {
			return entity instanceof Player;
		}

		public boolean mob(Entity entity) {
			return entity instanceof Mob;
		}

		public boolean projectile(Entity entity) {
			return entity instanceof Projectile;
		}

		public boolean marked(Entity entity) {
			return entity.getPersistentData().m_128471_(MOB_PROJECTILE);
		}

		// The walk only reaches this for unmarked projectiles; the null branch ends the chain.
		public Entity owner(Entity entity) {
			return entity instanceof Projectile projectile ? projectile.m_19749_() : null;
		}
	};

	static {
		var builder = new ForgeConfigSpec.Builder();
		ALLOW_BLOCK_DAMAGE = builder.comment("Allow Warium mobs, their projectiles, secondary explosions and death blasts to alter blocks.",
						"False protects terrain and buildings; entity damage and player-fired weapons are unchanged.")
				.define("allowMobBlockDamage", false);
		SPEC = builder.build();
	}

	private WariumMobGriefing() {
	}

	public static boolean isMobAttack(Entity entity) {
		// Only a Mob or Projectile whose level has f_46443_ unset is walked, so a crusty_chunks
		// projectile owned by a player is rejected at depth 1.
		return entity != null && !entity.m_9236_().f_46443_
				&& (entity instanceof Mob || entity instanceof Projectile)
				&& WariumAttackOrigin.isMobAttack(entity, ACCESS);
	}

	public static boolean isWariumActor(Entity entity) {
		return (entity instanceof Mob || entity instanceof Projectile) && "crusty_chunks".equals(ACCESS.namespace(entity));
	}

	public static boolean blocksChanges(Level level) {
		// When the level's f_46443_ is set, an active scope blocks changes whatever the config
		// value.
		return WariumAttackScope.active(level) && (level.f_46443_ || !ALLOW_BLOCK_DAMAGE.get());
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void projectileAdded(net.minecraftforge.event.entity.EntityJoinLevelEvent event) {
		var entity = event.getEntity();
		if (event.getLevel().f_46443_ || event.loadedFromDisk() || !(entity instanceof Projectile)
				|| !"crusty_chunks".equals(ACCESS.namespace(entity)))
			return;
		// Mark projectiles spawned inside a mob-attack scope as well as those with a mob owner.
		if (WariumAttackScope.active(event.getLevel()) || isMobAttack(entity)) {
			entity.getPersistentData().m_128379_(MOB_PROJECTILE, true);
		}
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void explosion(ExplosionEvent.Detonate event) {
		// The scope test covers blasts set off during mob-attack work whose source entity is
		// absent or is not itself a mob attack.
		if (!event.getLevel().f_46443_ && !ALLOW_BLOCK_DAMAGE.get()
				&& (WariumAttackScope.active(event.getLevel()) || isMobAttack(event.getExplosion().m_253049_())))
			event.getAffectedBlocks().clear();
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void nativeGriefing(EntityMobGriefingEvent event) {
		if (isMobAttack(event.getEntity()) && !ALLOW_BLOCK_DAMAGE.get())
			event.setResult(Event.Result.DENY);
	}
}
