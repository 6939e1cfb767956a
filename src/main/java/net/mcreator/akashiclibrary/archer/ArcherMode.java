/*
 * Tracks Archer mode as a registered effect, and the effect's presence on a player is the on/off
 * state. `toggle` removes the effect when present, and otherwise adds a permanent instance only if
 * the player is eligible, m_6084_ holds and m_5833_ does not. `active` requires the effect and
 * those same checks, and it is what ArcherAmmo and ArcherPiercing consult. The tick, login, logout
 * and death handlers strip the effect, so the mode ends when a player stops qualifying, at death
 * and across sessions.
 */
package net.mcreator.akashiclibrary.archer;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class ArcherMode {
	/**
	 * BUFF.get() resolves only after this deferred register has been registered on the mod event
	 * bus.
	 */
	public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(Registries.f_256929_, "akashic_library");

	/** Marker buff; its presence is the toggle state. */
	private static final class Buff extends MobEffect {
		private Buff() {
			// Beneficial category with a fixed colour value. The class adds no behaviour beyond
			// its presence.
			super(MobEffectCategory.BENEFICIAL, 0xEFC54A);
		}
	}

	public static final RegistryObject<MobEffect> BUFF = EFFECTS.register("archer_mode", Buff::new);

	private ArcherMode() {}

	public static boolean active(Player player) {
		return ArcherRules.eligible(player) && player.m_6084_() && !player.m_5833_() && player.m_21023_(BUFF.get());
	}

	/**
	 * Returns true when the buff was removed or when m_7292_ accepted the new instance. Returns
	 * false when the player does not qualify or the instance is rejected.
	 */
	public static boolean toggle(ServerPlayer player) {
		if (player.m_21023_(BUFF.get())) {
			// Turning the mode off needs no eligibility check, so a player who no longer qualifies
			// can always leave it.
			player.m_21195_(BUFF.get());
			return true;
		}
		// The instance uses duration -1 and amplifier 0, with flags false, false and true as
		// passed.
		return ArcherRules.eligible(player) && player.m_6084_() && !player.m_5833_()
				&& player.m_7292_(new MobEffectInstance(BUFF.get(), -1, 0, false, false, true));
	}

	@SubscribeEvent
	public static void tick(TickEvent.PlayerTickEvent e) {
		// Runs at END phase on the server once every 20 ticks by f_19797_. The m_21023_ check
		// comes first, so players without the buff skip the stat lookup in active.
		if (e.phase == TickEvent.Phase.END && !e.player.m_9236_().m_5776_() && e.player.f_19797_ % 20 == 0
				&& e.player.m_21023_(BUFF.get()) && !active(e.player))
			e.player.m_21195_(BUFF.get());
	}

	@SubscribeEvent
	public static void login(PlayerEvent.PlayerLoggedInEvent e) {
		// Clearing at login keeps a buff saved with the player from carrying into a new session.
		e.getEntity().m_21195_(BUFF.get());
	}

	@SubscribeEvent
	public static void logout(PlayerEvent.PlayerLoggedOutEvent e) {
		e.getEntity().m_21195_(BUFF.get());
	}

	@SubscribeEvent
	public static void death(LivingDeathEvent e) {
		if (e.getEntity() instanceof Player p)
			p.m_21195_(BUFF.get());
	}
}
