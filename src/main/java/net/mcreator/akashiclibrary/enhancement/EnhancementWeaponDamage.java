/*
 * Carries a player's melee enhancement snapshot onto the projectiles they create, then scales hurt
 * damage by the snapshot's level. hurt looks for a snapshot in order: the direct entity's stored
 * tag, the thread's attack context, the source's used melee weapon, then the main hand for the
 * matching direct damage type. Damage is scaled only when the snapshot's version is 2.
 */
package net.mcreator.akashiclibrary.enhancement;

import net.mcreator.akashiclibrary.integration.LibraryWeaponDamageOrigin;
import net.mcreator.akashiclibrary.integration.bows.LibraryBowStatEffects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class EnhancementWeaponDamage {
	public static final String KEY = "akashic_weapon_enhancement_origin";

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void spawn(EntityJoinLevelEvent event) {
		// Client levels and entities reloaded from disk are skipped, so only newly created
		// projectiles are stamped.
		if (event.getLevel().m_5776_() || event.loadedFromDisk()) {
			return;
		}
		if (!(event.getEntity() instanceof Projectile projectile)) {
			return;
		}
		Entity owner = projectile.m_19749_();
		CompoundTag data = new CompoundTag();
		// A player owner supplies the current attack context. Any other owner passes on its own
		// stored tag, which lets a stamped projectile's children inherit it.
		if (owner instanceof Player player) {
			data = EnhancementAttackContext.current(player);
		} else if (owner != null) {
			data = owner.getPersistentData().m_128469_(KEY).m_6426_();
		}
		// Only version 2 snapshots are stored; anything else leaves the projectile unmarked.
		if (data.m_128451_("version") == 2) {
			projectile.getPersistentData().m_128365_(KEY, data.m_6426_());
		}
	}

	public static boolean excluded(String namespace) {
		return namespace.equals("attributeslib") || namespace.equals("apothic_attributes")
				|| namespace.equals("apotheosis_modern_ragnarok") || namespace.equals("akashic_library");
	}

	public static double scale(double damage, long level) {
		if (!Double.isFinite(damage) || damage <= 0.0D || level <= 0L) {
			return damage;
		}
		// For example, damage 8 at level 10 becomes 8.8. The cap at Float.MAX_VALUE keeps the
		// later float cast finite.
		return Math.min(Float.MAX_VALUE, damage * (1.0D + EnhancementProgression.bonus(level)));
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void hurt(LivingHurtEvent event) {
		if (event.getEntity().m_9236_().m_5776_()) {
			return;
		}
		DamageSource source = event.getSource();
		// Bow damage sources are never scaled here.
		if (LibraryBowStatEffects.isBowSource(source)) {
			return;
		}
		if (!(source.m_7639_() instanceof Player player)) {
			return;
		}
		// A damage type without a key yields an empty namespace, which is not excluded.
		String ns = source.m_269150_().m_203543_().map(k -> k.m_135782_().m_135827_()).orElse("");
		if (excluded(ns)) {
			return;
		}
		CompoundTag data = new CompoundTag();
		Entity direct = source.m_7640_();
		if (direct != null && direct != player) {
			data = direct.getPersistentData().m_128469_(KEY).m_6426_();
		}
		if (data.m_128456_()) {
			data = EnhancementAttackContext.current(player);
		}
		if (data.m_128456_() && source instanceof LibraryWeaponDamageOrigin origin
				&& origin.akashic$usedWeapon() != null
				&& EnhancementData.kind(origin.akashic$usedWeapon()) == EnhancementMath.Kind.MELEE) {
			data = EnhancementData.snapshot(origin.akashic$usedWeapon());
		}
		if (data.m_128456_() && direct == player && source.m_276093_(DamageTypes.f_268464_)
				&& EnhancementData.kind(player.m_21205_()) == EnhancementMath.Kind.MELEE) {
			data = EnhancementData.snapshot(player.m_21205_());
		}
		if (data.m_128451_("version") != 2) {
			return;
		}
		// A negative stored level is clamped to 0, and scale then returns the amount unchanged.
		event.setAmount((float) scale(event.getAmount(), Math.max(0L, data.m_128454_("level"))));
	}

	private EnhancementWeaponDamage() {
	}
}
