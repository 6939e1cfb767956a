/*
 * Runs a toggleable "parry heart" buff for players, made of a registered beneficial effect, a
 * stack count kept in the player's persistent data, and a boost to damage the player deals while
 * the buff is active. toggle adds or removes the effect, onSuccess adds a stack after each
 * successful parry and starts a counterattack through ParryHeartCounter, and the damage handler
 * scales the player's outgoing hits by the stack multiplier. The tick, login, logout, death,
 * respawn and dimension handlers strip the effect when it no longer applies and push state to the
 * client through sync. sync stores the last signature sent to each player in a weak map, so
 * unchanged state is not resent unless forced.
 */
package net.mcreator.akashiclibrary.combat;

import java.util.Map;
import java.util.WeakHashMap;

import net.mcreator.akashiclibrary.network.LibraryParryHeartPayload;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class ParryHeart {

	/**
	 * Key in the player's persistent data that holds the stack count; every read goes through
	 * stacks(), which clamps it.
	 */
	public static final String STACKS = "akashic_library_parry_heart_stacks";
	public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(Registries.f_256929_, "akashic_library");

	private static final class Buff extends MobEffect {

		private Buff() {
			super(MobEffectCategory.BENEFICIAL, 0xF4BD42);
		}

	}

	public static final RegistryObject<MobEffect> BUFF = EFFECTS.register("parry_heart", Buff::new);

	/**
	 * Last sync signature sent to each player, held with weak keys; logout and respawn drop the
	 * entry.
	 */
	private static final Map<ServerPlayer, Integer> LAST = new WeakHashMap<>();

	private ParryHeart() {
	}

	public static int stacks(Player player) {
		// The stored value is clamped on every read, so an out-of-range number in the data still
		// yields 0..10.
		return ParryHeartRules.clamp(player.getPersistentData().m_128451_(STACKS));
	}

	public static boolean active(Player player) {
		// Carrying the buff is not enough on its own: the stat rule and both entity checks must
		// also pass, and tick() removes a buff that fails them.
		return ParryHeartRules.eligible(player) && player.m_6084_() && !player.m_5833_() && player.m_21023_(BUFF.get());
	}

	public static boolean toggle(ServerPlayer player) {
		// An existing buff is always removed; otherwise it is added only if the stat rule and
		// entity checks pass and the add call reports success, with duration -1, amplifier 0, not
		// ambient, particles hidden and icon shown.
		if (player.m_21023_(BUFF.get())) {
			player.m_21195_(BUFF.get());
		} else if (!ParryHeartRules.eligible(player) || !player.m_6084_() || player.m_5833_()
				|| !player.m_7292_(new MobEffectInstance(BUFF.get(), -1, 0, false, false, true)))
			return false;
		// Both the remove and add paths reach here, so each state change refreshes the parry
		// window and forces a sync; a false return means nothing changed.
		StandaloneParry.refreshWindow(player);
		sync(player, true);
		return true;
	}

	public static void onSuccess(ServerPlayer player, Object origin) {
		if (!active(player))
			return;
		// At 10 stacks the clamp keeps the count at 10, but the sync and the counterattack still
		// run.
		player.getPersistentData().m_128405_(STACKS, ParryHeartRules.clamp(stacks(player) + 1));
		sync(player, false);
		ParryHeartCounter.attack(player, origin);
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void damage(LivingDamageEvent event) {
		// Lowest priority, so this scales the amount after other handlers have set it; self-hits,
		// hits while RetributionDamage is active, and non-finite or non-positive amounts are left
		// alone.
		if (event.isCanceled() || !(event.getSource().m_7639_() instanceof ServerPlayer player)
				|| event.getEntity() == player || RetributionDamage.active(player) || !active(player)
				|| !Float.isFinite(event.getAmount()) || event.getAmount() <= 0.0F)
			return;
		// Example: 4 stacks give a multiplier of 1.20, so 10 damage becomes 12; the min with
		// Float.MAX_VALUE keeps the float cast from overflowing to infinity.
		double amount = event.getAmount() * ParryHeartRules.multiplier(stacks(player));
		event.setAmount((float) Math.min(Float.MAX_VALUE, amount));
	}

	public static void sync(ServerPlayer player, boolean force) {
		boolean available = ParryHeartRules.eligible(player);
		boolean enabled = active(player);
		int count = stacks(player);
		// The count (0..10) stays below 32, so bit 32 marks enabled and bit 64 marks available;
		// for example 3 stacks, enabled and available give 99.
		int signature = count + (enabled ? 32 : 0) + (available ? 64 : 0);
		// The map is updated before the connection check, so a skipped send still records the
		// signature.
		Integer previous = LAST.put(player, signature);
		// A non-forced call sends only on the first sync or when the signature has changed.
		if (player.f_8906_ == null || !force && previous != null && previous == signature)
			return;
		PacketDistributor.sendToPlayer(player, new LibraryParryHeartPayload(player.m_20148_(), player.m_9236_().m_46472_().m_135782_(), count, enabled, available));
	}

	@SubscribeEvent
	public static void tick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player) {
			// Drops a buff that is still present after active() stops holding, for example after
			// the player's stats fall below the rule.
			if (player.m_21023_(BUFF.get()) && !active(player)) {
				player.m_21195_(BUFF.get());
				StandaloneParry.refreshWindow(player);
				sync(player, true);
			}
			// Every 20 ticks the state is sent if it changed, and every 100 ticks it is resent
			// anyway; tick 40 sends only on change, tick 100 always sends.
			if (player.f_19797_ % 20 == 0)
				sync(player, player.f_19797_ % 100 == 0);
		}
	}

	@SubscribeEvent
	public static void login(PlayerEvent.PlayerLoggedInEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			// Each session starts with the buff off, while the stacks in persistent data are kept.
			player.m_21195_(BUFF.get());
			sync(player, true);
		}
	}

	@SubscribeEvent
	public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			player.m_21195_(BUFF.get());
			LAST.remove(player);
		}
	}

	@SubscribeEvent
	public static void death(LivingDeathEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			player.m_21195_(BUFF.get());
			sync(player, true);
		}
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void respawn(PlayerEvent.PlayerRespawnEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			// Clearing the entry makes the next comparison start fresh for the respawned player;
			// lowest priority puts this after other respawn handlers.
			LAST.remove(player);
			sync(player, true);
		}
	}

	@SubscribeEvent
	public static void dimension(PlayerEvent.PlayerChangedDimensionEvent event) {
		if (event.getEntity() instanceof ServerPlayer player)
			sync(player, true);
	}

}
