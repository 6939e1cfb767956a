/*
 * Pays gold into the shop economy once for each killed mob, running at the lowest priority of the
 * drops event. The payer is the player who dealt the killing damage, or the kill-credit player if
 * the mob was recently hit. KillGoldMath picks the percent from boss, neutral and hostile status
 * and applies it to the mob's max health.
 */
package net.mcreator.akashiclibrary.loot;

import net.mcreator.akashiclibrary.content.LibraryCustomMonsterEntity;
import net.mcreator.akashiclibrary.shop.LibraryShopEconomy;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.GameRules;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

@EventBusSubscriber(modid = "akashic_library")
public final class LibraryKillGold {
	private LibraryKillGold() {
	}

	/**
	 * A persistent-data flag that makes payment one-shot per entity, even if the drops event fires
	 * again for it.
	 */
	private static final String PAID = "akashic_kill_gold_paid";

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void drops(LivingDropsEvent event) {
		LivingEntity entity = event.getEntity();
		if (!(entity instanceof Mob) || entity.level().isClientSide() || !entity.level().getGameRules().getBoolean(GameRules.RULE_DOMOBLOOT)
				|| entity.getPersistentData().getBoolean(PAID))
			return;
		ServerPlayer player = event.getSource().getEntity() instanceof ServerPlayer direct ? direct
				: event.isRecentlyHit() && entity.getKillCredit() instanceof ServerPlayer credited ? credited : null;
		if (player == null || player.isSpectator())
			return;
		boolean neutral = entity instanceof NeutralMob;
		boolean hostile = entity instanceof Enemy || entity.getType().getCategory() == MobCategory.MONSTER;
		// Custom monsters override the type checks: neutral takes precedence over hostile, and a
		// peaceful, non-neutral monster is neither, so it gets 10 percent.
		if (entity instanceof LibraryCustomMonsterEntity custom) {
			neutral = custom.isNeutralForRewards();
			hostile = !custom.isPeacefulForRewards() && !neutral;
		}
		int percent = KillGoldMath.percent(LibraryBossRewards.isBossForGold(entity), neutral, hostile);
		long reward = KillGoldMath.amount(entity.getMaxHealth(), percent, LibraryShopEconomy.balance(player, "gold"));
		// The flag is set before payment and even when the reward is 0, so the mob is not
		// reconsidered.
		entity.getPersistentData().putBoolean(PAID, true);
		if (reward > 0)
			LibraryShopEconomy.add(player, "gold", reward);
	}
}
