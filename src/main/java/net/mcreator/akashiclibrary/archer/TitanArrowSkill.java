/*
 * Turns one bow shot into a TitanArrowProjectile while a player carries the READY effect. arm
 * grants the effect, and release wraps the bow's own release code. While that code runs, the
 * LOWEST-priority spawn listener gathers the player's arrows into a thread-local Shot. Afterwards
 * release swaps one gathered arrow for the giant projectile and clears READY. The tick listener
 * strips READY once ready() fails, and login, logout and death strip it outright, so the armed
 * state does not carry across them.
 */
package net.mcreator.akashiclibrary.archer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class TitanArrowSkill {
	/**
	 * Registry namespaces whose BowItem items bow() accepts.
	 */
	private static final Set<String> MODS = Set.of("minecraft", "simplybows", "too_many_bows", "celestisynth");

	/**
	 * Marker effect with no behaviour of its own; its presence on a player is the armed state that
	 * ready() tests.
	 */
	private static final class Ready extends MobEffect {
		private Ready() {
			super(MobEffectCategory.BENEFICIAL, 0xFFD66A);
		}
	}

	public static final RegistryObject<MobEffect> READY = ArcherMode.EFFECTS.register("titan_arrow_ready", Ready::new);

	/**
	 * Collector for one release: the shooting player, plus the arrows that spawned for them during
	 * it.
	 */
	private static final class Shot {
		final ServerPlayer player;
		final List<AbstractArrow> arrows = new ArrayList<>();

		Shot(ServerPlayer player) {
			this.player = player;
		}
	}

	// Collects the arrows spawned while a native bow release is running on this thread.
	private static final ThreadLocal<Shot> SHOT = new ThreadLocal<>();

	private TitanArrowSkill() {
	}

	/**
	 * True only when the stack's item is a BowItem and the m_135827_ part of its registry id is in
	 * MODS; an unregistered item gives a null id and so false.
	 */
	public static boolean bow(ItemStack stack) {
		ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
		return stack.m_41720_() instanceof BowItem && id != null && MODS.contains(id.m_135827_());
	}

	/**
	 * Armed check: the two player state checks, ArcherRules.eligible and the presence of READY
	 * must all pass.
	 */
	public static boolean ready(Player player) {
		return player.m_6084_() && !player.m_5833_() && ArcherRules.eligible(player)
				&& player.m_21023_(READY.get());
	}

	/**
	 * Grants READY only when the same player checks pass and READY is absent. A second call while
	 * armed returns false and keeps the existing instance; otherwise the result is whatever
	 * m_7292_ reports.
	 */
	public static boolean arm(ServerPlayer player) {
		return player.m_6084_() && !player.m_5833_() && ArcherRules.eligible(player) && !player.m_21023_(READY.get())
				&& player.m_7292_(new MobEffectInstance(READY.get(), -1, 0, false, false, true));
	}

	public static void release(ItemStack bow, LivingEntity user, Runnable nativeRelease) {
		// Non-players, unarmed players and bows outside bow() take the plain release path
		// untouched.
		if (!(user instanceof ServerPlayer owner) || !ready(owner) || !bow(bow)) {
			nativeRelease.run();
			return;
		}
		// The previous collector is kept so that a nested release on this thread gets its outer
		// Shot back in the finally block instead of losing it.
		Shot previous = SHOT.get();
		Shot shot = new Shot(owner);
		SHOT.set(shot);
		try {
			nativeRelease.run();
		} finally {
			if (previous == null)
				SHOT.remove();
			else
				SHOT.set(previous);
		}
		// Keeps arrows that pass the m_213877_ test and whose m_20184_ vector has a squared length
		// above 1.0E-8. Of those, it picks the one whose normalised vector scores highest against
		// the owner's m_20154_, or null when nothing passes.
		AbstractArrow source = shot.arrows.stream()
				.filter(arrow -> !arrow.m_213877_() && arrow.m_20184_().m_82556_() > 1.0E-8)
				.max(Comparator.comparingDouble(arrow -> arrow.m_20184_().m_82541_().m_82526_(owner.m_20154_())))
				.orElse(null);
		// ready is checked again because the native release ran other code since the first check.
		if (source != null && ready(owner)) {
			TitanArrowProjectile giant = new TitanArrowProjectile(owner, source);
			// The source arrow is discarded and READY spent only if the giant spawned; a refused
			// spawn leaves both the normal arrow and the armed state in place.
			if (owner.m_284548_().m_7967_(giant)) {
				source.m_146870_();
				owner.m_21195_(READY.get());
				owner.m_284548_().m_5594_(null, owner.m_20183_(), SoundEvents.f_12520_,
						SoundSource.PLAYERS, 1.1F, 0.55F);
			}
		}
	}

	/**
	 * LOWEST priority lets other listeners cancel first, so cancelled spawns are not collected.
	 * Arrows loaded from disk, tridents, arrows owned by another entity and any past the 128th are
	 * ignored, and SHOT is null when no release is running on this thread.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void spawned(EntityJoinLevelEvent event) {
		Shot shot = SHOT.get();
		if (shot == null || event.isCanceled() || event.loadedFromDisk()
				|| !(event.getEntity() instanceof AbstractArrow arrow) || arrow instanceof ThrownTrident
				|| arrow.m_19749_() != shot.player || shot.arrows.size() >= 128)
			return;
		shot.arrows.add(arrow);
	}

	@SubscribeEvent
	public static void tick(TickEvent.PlayerTickEvent event) {
		// Server side, at the end of each tick, drops READY from a player who still has it but no
		// longer passes ready(), for example after losing eligibility.
		if (event.phase == TickEvent.Phase.END && !event.player.m_9236_().m_5776_()
				&& event.player.m_21023_(READY.get()) && !ready(event.player))
			event.player.m_21195_(READY.get());
	}

	/**
	 * Login, logout and death all clear READY unconditionally, so an armed shot does not carry
	 * over.
	 */
	@SubscribeEvent
	public static void login(PlayerEvent.PlayerLoggedInEvent event) {
		event.getEntity().m_21195_(READY.get());
	}

	@SubscribeEvent
	public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
		event.getEntity().m_21195_(READY.get());
	}

	@SubscribeEvent
	public static void death(LivingDeathEvent event) {
		// Only players are affected; other entities dying are ignored.
		if (event.getEntity() instanceof Player player)
			player.m_21195_(READY.get());
	}

	/**
	 * Empty body; a call still triggers this class's static initialisation, which runs the READY
	 * registration.
	 */
	public static void initialize() {
	}
}
