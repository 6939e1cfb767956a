/*
 * Registers the akashic_mech command and its subcommands, which act on the steam mech of the
 * player running them. steam toggles the mech form through SteamMechRuntime. electric and nuclear
 * go through select with tiers 2 and 3; select checks eligibility and module unlocks, writes the
 * tier into the player's persistent data, then toggles, and puts the old tier back if the toggle
 * fails. tier1 forwards to a live mech or only records the tier. dismiss either ends an active
 * transformation or finds the parked mech by the UUID stored in persistent data and removes it.
 * Each executor returns 1 on success and 0 otherwise.
 */
package net.mcreator.akashiclibrary.mech;

import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class SteamMechCommand {
	@SubscribeEvent
	public static void register(RegisterCommandsEvent event) {
		event.getDispatcher().register(Commands.m_82127_("akashic_mech")
				.requires(source -> source.m_6761_(2)).then(Commands.m_82127_("steam")
						.executes(context -> {
							ServerPlayer player = ((CommandSourceStack) context.getSource()).m_81375_();
							// A failed toggle sends the source an error message and returns 0.
							if (!SteamMechRuntime.toggle(player)) {
								((CommandSourceStack) context.getSource()).m_81352_(Component.m_237113_(
										"INT·LUK 엔지니어 조건 필요 · 탑승 중 사용 불가"));
								return 0;
							}
							return 1;
						})).then(Commands.m_82127_("electric").executes(context -> select(
								((CommandSourceStack) context.getSource()).m_81375_(), 2) ? 1 : 0))
						.then(Commands.m_82127_("nuclear").executes(context -> select(
								((CommandSourceStack) context.getSource()).m_81375_(), 3) ? 1 : 0))
						.then(Commands.m_82127_("tier1").executes(context -> {
							ServerPlayer player = ((CommandSourceStack) context.getSource()).m_81375_();
							Entity form = SteamMechRuntime.form(player);
							// In mech form the live mech decides whether tier 1 is allowed;
							// otherwise tier 1 is only written to persistent data, with no
							// eligibility or module check and no transformation.
							if (form instanceof SteamMechEntity mech) {
								return mech.selectTier(player, 1) ? 1 : 0;
							}
							player.getPersistentData().m_128405_("akashic_mech_selected_tier", 1);
							return 1;
						})).then(Commands.m_82127_("dismiss").executes(context -> {
							ServerPlayer player = ((CommandSourceStack) context.getSource()).m_81375_();
							if (SteamMechRuntime.transformed(player)) {
								// TunnelDrillRuntime can veto leaving the active form, and then
								// the command returns 0 without stopping anything.
								if (!TunnelDrillRuntime.exitAllowed(player))
									return 0;
								SteamMechRuntime.stop(player);
								return 1;
							}
							// When not transformed, the command can only recall a parked mech
							// whose UUID is stored under akashic_steam_mech.
							if (!player.getPersistentData().m_128403_("akashic_steam_mech"))
								return 0;
							UUID id = player.getPersistentData().m_128342_("akashic_steam_mech");
							// Only levels the server holds are searched, and the lookup finds only
							// loaded entities; the first matching mech is cleared and removed, and
							// the stored UUID is dropped.
							for (ServerLevel level : ((CommandSourceStack) context.getSource()).m_81377_().m_129785_()) {
								Entity entity = level.m_8791_(id);
								if (entity instanceof SteamMechEntity mech) {
									mech.m_20153_();
									mech.m_146870_();
									player.getPersistentData().m_128473_("akashic_steam_mech");
									return 1;
								}
							}
							((CommandSourceStack) context.getSource()).m_81352_(Component.m_237113_(
									"기체가 있는 지역을 먼저 로드해 주세요. 중복 소환을 막기 위해 미로드 기체는 회수하지 않습니다."));
							// When no loaded level holds the mech, the UUID stays stored, so a
							// later dismiss can retry once its area is loaded.
							return 0;
						})));
	}

	/**
	 * Fails for ineligible players or while player.m_20159_() is true, before any tier is
	 * recorded.
	 */
	private static boolean select(ServerPlayer player, int tier) {
		if (!SteamMechRuntime.eligible(player) || player.m_20159_())
			return false;
		if (SteamMechRuntime.form(player) instanceof SteamMechEntity mech)
			return mech.selectTier(player, tier);
		// Without a live mech, unlocks are checked against the 4-slot module copy saved under
		// akashic_library_mech_modules; a locked tier sends the player the MechModules.requirement
		// text.
		SimpleContainer modules = new SimpleContainer(4);
		MechModules.load(modules, player.getPersistentData().m_128469_("akashic_library_mech_modules"));
		if (!MechModules.tierUnlocked(modules, tier)) {
			player.m_5661_(Component.m_237113_(
					"G 메뉴에 " + MechModules.requirement(tier) + " 순서로 모두 장착해야 해요."), true);
			return false;
		}
		// The old tier is kept so a failed toggle leaves persistent data unchanged: old 2, select
		// 3, toggle fails, and 2 is written back.
		int old = player.getPersistentData().m_128451_("akashic_mech_selected_tier");
		player.getPersistentData().m_128405_("akashic_mech_selected_tier", tier);
		if (SteamMechRuntime.toggle(player))
			return true;
		player.getPersistentData().m_128405_("akashic_mech_selected_tier", old);
		return false;
	}
}
