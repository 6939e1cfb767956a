/*
 * Sets up the mod when the loader constructs it, and runs delayed work on the server. The
 * constructor attaches each deferred register to a mod bus, registers six config specs, closes the
 * network channel once loading completes and hooks a server tick listener. Other code adds
 * payloads through addNetworkMessage while the channel is open, and schedules actions with
 * queueServerWork. The tick listener counts those actions down and runs them, and the queue is the
 * only state that callers and the tick share.
 */
package net.mcreator.akashiclibrary;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.mcreator.akashiclibrary.archer.ArcherMode;
import net.mcreator.akashiclibrary.archer.TitanArrowProjectile;
import net.mcreator.akashiclibrary.archer.TitanArrowSkill;
import net.mcreator.akashiclibrary.boss.altar.BossAltarRegistry;
import net.mcreator.akashiclibrary.combat.BossCombatTimer;
import net.mcreator.akashiclibrary.combat.LifestealLimit;
import net.mcreator.akashiclibrary.combat.ParryHeart;
import net.mcreator.akashiclibrary.combat.ParrySounds;
import net.mcreator.akashiclibrary.combat.StandaloneParry;
import net.mcreator.akashiclibrary.content.LibraryContentEntityRegistry;
import net.mcreator.akashiclibrary.content.LibraryEntityScale;
import net.mcreator.akashiclibrary.enhancement.EnhancementStatus;
import net.mcreator.akashiclibrary.enhancement.recycling.RecyclingRegistration;
import net.mcreator.akashiclibrary.gambler.CardProjectile;
import net.mcreator.akashiclibrary.gambler.GamblerSlotMachine;
import net.mcreator.akashiclibrary.init.AkashicLibraryModMenus;
import net.mcreator.akashiclibrary.init.LibraryLootModifiers;
import net.mcreator.akashiclibrary.integration.chiikawa.ChiikawaTaskRewards;
import net.mcreator.akashiclibrary.integration.curioapoth.CurioApotheosis;
import net.mcreator.akashiclibrary.integration.terrain.BossTerrainProtection;
import net.mcreator.akashiclibrary.integration.warium.WariumMobGriefing;
import net.mcreator.akashiclibrary.mech.MechSounds;
import net.mcreator.akashiclibrary.mech.SteamMechRegistry;
import net.mcreator.akashiclibrary.network.AkashicLibraryModVariables;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.mcreator.akashiclibrary.port.network.IPayloadHandler;
import net.mcreator.akashiclibrary.port.network.LibraryNetwork;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.mcreator.akashiclibrary.shop.LibraryMerchantRegistry;
import net.mcreator.akashiclibrary.spell.LibraryBloodWaveVisual;
import net.mcreator.akashiclibrary.spell.LibraryItemRegistry;
import net.mcreator.akashiclibrary.spell.LibraryManaReload;
import net.mcreator.akashiclibrary.spell.LibrarySchoolRegistry;
import net.mcreator.akashiclibrary.spell.LibrarySpellRegistry;
import net.mcreator.akashiclibrary.trial.LibraryTrialRegistry;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.neoforged.fml.ModContainer;

/**
 * The class the loader constructs. It attaches the mod's registers to the mod bus, opens the
 * library channel and runs work queued for later server ticks.
 */
@Mod("akashic_library")
public class AkashicLibraryMod {
	public static final Logger LOGGER = LogManager.getLogger(AkashicLibraryMod.class);
	/**
	 * Each entry pairs an action with its remaining tick count, which tick lowers in place. A
	 * concurrent queue lets queueServerWork add entries from any thread while the server thread
	 * iterates over it.
	 */
	private static final Collection<AbstractMap.SimpleEntry<Runnable, Integer>> WORK_QUEUE = new ConcurrentLinkedQueue<>();

	/**
	 * Registers go to one of two bus handles, either the modBus parameter or the mod event bus
	 * from FMLJavaModLoadingContext. The container registers only the mana reload config.
	 */
	public AkashicLibraryMod(net.neoforged.bus.api.IEventBus modBus, ModContainer container) {
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		// Called before anything else here, while the matching freeze runs only at
		// FMLLoadCompleteEvent, so payloads added through addNetworkMessage are registered between
		// the two.
		LibraryNetwork.initialize();
		AkashicLibraryModMenus.REGISTRY.register(bus);
		LibraryLootModifiers.REGISTRY.register(modBus);
		ChiikawaTaskRewards.REGISTRY.register(bus);
		AkashicLibraryModVariables.ATTACHMENT_TYPES.register(modBus);
		LibraryMerchantRegistry.BLOCKS.register(modBus);
		LibraryMerchantRegistry.ITEMS.register(modBus);
		LibraryMerchantRegistry.ENTITIES.register(modBus);
		GamblerSlotMachine.EFFECTS.register(bus);
		CardProjectile.REGISTRY.register(bus);
		LibraryTrialRegistry.BLOCKS.register(modBus);
		LibraryTrialRegistry.ITEMS.register(modBus);
		LibraryContentEntityRegistry.REGISTRY.register(modBus);
		LibraryEntityScale.register(bus);
		BossAltarRegistry.register(bus);
		SteamMechRegistry.ENTITIES.register(bus);
		TitanArrowProjectile.REGISTRY.register(bus);
		MechSounds.REGISTRY.register(bus);
		ParrySounds.REGISTRY.register(bus);
		// The titan arrow skill adds its effect to ArcherMode.EFFECTS, so it runs first.
		TitanArrowSkill.initialize();
		ArcherMode.EFFECTS.register(bus);
		ParryHeart.EFFECTS.register(bus);
		LibrarySpellRegistry.register(modBus);
		LibrarySchoolRegistry.register(modBus);
		LibraryItemRegistry.register(modBus);
		LibraryBloodWaveVisual.REGISTRY.register(modBus);
		EnhancementStatus.REGISTRY.register(modBus);
		RecyclingRegistration.register(bus);
		CurioApotheosis.register(modBus);
		// Each spec gets its own COMMON config file under the given name, so renaming a file
		// changes where its existing settings are read from.
		ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, LifestealLimit.SPEC, "akashic_library-lifesteal.toml");
		ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, BossCombatTimer.SPEC, "akashic_library-boss_timer.toml");
		ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, StandaloneParry.SPEC, "akashic_library-parry.toml");
		ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, WariumMobGriefing.SPEC, "akashic_library-warium.toml");
		ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, BossTerrainProtection.SPEC, "akashic_library-terrain.toml");
		// The mana reload spec goes through the container passed to the constructor rather than
		// ModLoadingContext, still as a COMMON file.
		container.registerConfig(net.neoforged.fml.config.ModConfig.Type.COMMON, LibraryManaReload.SPEC, "akashic_library-mana_reload.toml");
		// Payloads register in the setup events; the channel closes once loading has finished.
		bus.addListener((FMLLoadCompleteEvent event) -> LibraryNetwork.freeze());
		// This listener goes on the game bus, where server tick events are posted, while the mod
		// bus above carries loading events such as FMLLoadCompleteEvent.
		MinecraftForge.EVENT_BUS.addListener(AkashicLibraryMod::tick);
	}

	/**
	 * The buffer type is the caller's: the channel hands every codec a RegistryFriendlyByteBuf,
	 * which is a FriendlyByteBuf, so codecs of either kind share the one channel.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends CustomPacketPayload, B extends FriendlyByteBuf> void addNetworkMessage(CustomPacketPayload.Type<T> type, StreamCodec<B, T> codec, IPayloadHandler<T> handler) {
		LibraryNetwork.register(type, (StreamCodec<FriendlyByteBuf, T>) codec, handler);
	}

	/**
	 * Runs the action on the server thread once the given number of server ticks have passed.
	 */
	public static void queueServerWork(int ticks, Runnable action) {
		// The count is not checked, so zero or a negative value runs the action at the end of the
		// next server tick, because the first decrement already leaves it at or below zero. For
		// example, a count of 1 runs after one tick and a count of 3 after three.
		WORK_QUEUE.add(new AbstractMap.SimpleEntry<>(action, ticks));
	}

	/**
	 * Server tick events fire in both START and END phases, and only END counts, so each server
	 * tick lowers every entry once.
	 */
	private static void tick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		List<AbstractMap.SimpleEntry<Runnable, Integer>> due = new ArrayList<>();
		// Every entry is lowered before any action runs, so entries that come due in the same tick
		// all run, in queue order.
		for (AbstractMap.SimpleEntry<Runnable, Integer> work : WORK_QUEUE) {
			work.setValue(work.getValue() - 1);
			if (work.getValue() <= 0)
				due.add(work);
		}
		// Due entries leave the queue before their actions run, so any work an action queues is
		// counted only from the next tick on.
		WORK_QUEUE.removeAll(due);
		due.forEach(work -> work.getKey().run());
	}
}
