/*
 * Cancels projectile hits on server players when the standalone parry blocks them. attack lists
 * the projectile types that count as attacks; a thrown potion counts only when one of its effects
 * is harmful. impact asks StandaloneParry.blockStatus and, on a block, stops the hit without
 * damage and removes the projectile.
 */
package net.mcreator.akashiclibrary.combat;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class ParryProjectiles {

	private ParryProjectiles() {
	}

	static boolean attack(Projectile projectile) {
		// Types are matched by registry id string, so projectiles of other types never count.
		return switch (EntityType.m_20613_(projectile.m_6095_()).toString()) {
			case "minecraft:arrow", "minecraft:spectral_arrow", "minecraft:small_fireball", "minecraft:fireball", "minecraft:dragon_fireball", "minecraft:wither_skull",
					"minecraft:shulker_bullet", "minecraft:llama_spit", "akashic_library:boss_support_shot", "akashic_library:devourer_bolt" -> true;
			case "minecraft:potion" -> projectile instanceof ThrownPotion potion
					&& PotionUtils.m_43547_(potion.m_7846_()).stream().anyMatch(effect -> effect.m_19544_().m_19483_() == MobEffectCategory.HARMFUL);
			default -> false;
		};
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void impact(ProjectileImpactEvent event) {
		// Runs last and ignores hits that are cancelled, already given a non-default result, not
		// on an entity, or not on a server player.
		if (event.isCanceled() || event.getImpactResult() != ProjectileImpactEvent.ImpactResult.DEFAULT
				|| !(event.getRayTraceResult() instanceof EntityHitResult hit) || !(hit.m_82443_() instanceof ServerPlayer player))
			return;
		Projectile projectile = event.getProjectile();
		// Removed projectiles, the player's own projectiles and unlisted types pass through
		// untouched.
		if (projectile.m_213877_() || projectile.m_19749_() == player || !attack(projectile))
			return;
		if (!StandaloneParry.blockStatus(player, projectile.m_19749_(), projectile, hit.m_82450_()))
			return;
		// The projectile is discarded after stopping so it does not carry on past the player.
		event.setImpactResult(ProjectileImpactEvent.ImpactResult.STOP_AT_CURRENT_NO_DAMAGE);
		projectile.m_146870_();
	}

}
