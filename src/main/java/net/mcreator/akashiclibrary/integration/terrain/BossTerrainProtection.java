/*
 * Applies BossTerrainPolicy to Forge events, stopping terrain damage when the acting entity or its
 * owner chain resolves to a protected boss. ACCESS adapts Entity to the policy: it reads registry
 * ids and finds owners either through the projectile accessor or through reflective getters cached
 * per class in OWNERS. All three LOWEST-priority handlers share one gate, protects, which also
 * reads the ENABLED value built into SPEC.
 */
package net.mcreator.akashiclibrary.integration.terrain;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.entity.EntityMobGriefingEvent;
import net.minecraftforge.event.entity.living.LivingDestroyBlockEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class BossTerrainProtection {
	public static final ForgeConfigSpec SPEC;
	public static final ForgeConfigSpec.BooleanValue ENABLED;
	/**
	 * Cached per concrete class, so the reflective lookup runs once per type. It collects public
	 * methods getCaster, getOwner and getShooter, then public fields caster, owner and shooter, in
	 * that order, keeping only those whose type is assignable to Entity.
	 */
	private static final ClassValue<List<Function<Entity, Entity>>> OWNERS = new ClassValue<>() {
		protected List<Function<Entity, Entity>> computeValue(Class<?> type) {
			var result = new ArrayList<Function<Entity, Entity>>();
			for (var name : List.of("getCaster", "getOwner", "getShooter")) {
				try {
					var method = type.getMethod(name);
					if (Entity.class.isAssignableFrom(method.getReturnType()))
						result.add(entity -> {
							try {
								return (Entity) method.invoke(entity);
							} catch (ReflectiveOperationException ignored) {
								return null;
							}
						});
				} catch (NoSuchMethodException ignored) {
				}
			}
			for (var name : List.of("caster", "owner", "shooter")) {
				try {
					var field = type.getField(name);
					if (Entity.class.isAssignableFrom(field.getType()))
						result.add(entity -> {
							try {
								return (Entity) field.get(entity);
							} catch (IllegalAccessException ignored) {
								return null;
							}
						});
				} catch (NoSuchFieldException ignored) {
				}
			}
			return List.copyOf(result);
		}
	};
	private static final BossTerrainPolicy.Access<Entity> ACCESS = new BossTerrainPolicy.Access<>() {
		public String id(Entity entity) {
			return BuiltInRegistries.f_256780_.m_7981_(entity.m_6095_()).toString();
		}

		public boolean player(Entity entity) {
			return entity instanceof Player;
		}

		public boolean mob(Entity entity) {
			return entity instanceof net.minecraft.world.entity.Mob;
		}

		public Entity owner(Entity entity) {
			if (entity instanceof Projectile projectile)
				return projectile.m_19749_();
			// Non-projectiles take the first non-null result from the cached getters; a class with
			// none returns null, which ends the policy's walk.
			for (var getter : OWNERS.get(entity.getClass())) {
				var owner = getter.apply(entity);
				if (owner != null)
					return owner;
			}
			return null;
		}
	};

	static {
		var builder = new ForgeConfigSpec.Builder();
		ENABLED = builder.comment("Protect blocks from supported boss mods; Spore and Alex's Caves are always excluded.",
				"Only terrain damage is suppressed, never the explosion entity list or combat damage.",
				"Native mod griefing settings are separate and must also be restored if disabling this patch.")
				.define("protectBossTerrain", true);
		SPEC = builder.build();
	}

	private BossTerrainProtection() {
	}

	public static boolean enabled() {
		return ENABLED.get();
	}

	public static boolean protects(Entity source) {
		// Short-circuits: a null entity, or one in a level whose f_46443_ is set, never reaches
		// the config read or the owner walk.
		return source != null && !source.m_9236_().f_46443_ && enabled() && BossTerrainPolicy.protects(source, ACCESS);
	}

	/**
	 * LOWEST priority runs after listeners at higher priorities, so this DENY overrides results
	 * they set.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void mobGriefing(EntityMobGriefingEvent event) {
		if (protects(event.getEntity()))
			event.setResult(Event.Result.DENY);
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void destroyBlock(LivingDestroyBlockEvent event) {
		if (protects(event.getEntity()))
			event.setCanceled(true);
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void explosion(ExplosionEvent.Detonate event) {
		// Emptying the affected block list lets the explosion still act on entities while removing
		// no blocks; a null m_253049_ source is never protected.
		if (protects(event.getExplosion().m_253049_()))
			event.getAffectedBlocks().clear();
	}
}
