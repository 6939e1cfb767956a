/*
 * Client-side passenger diagnostics for ships, driven by two client commands. One command switches
 * ShipPassengerRefreshPolicy on or off and reports its state in chat. The other starts or stops a
 * timed DiagnosticWindow. While the window runs, each client tick's end phase logs refresh
 * counters and snapshots of up to 16 players nearest the observer, on ticks the window chooses to
 * sample. The counters are raised from outside through passengerContactRefreshed. All state is
 * static: the announced flag, two counters and WINDOW. Stopping, by command, logout, window expiry
 * or loss of connection, clears announced and stops the window.
 */
package net.mcreator.akashiclibrary.client.diagnostics;

import com.mojang.logging.LogUtils;

import java.util.Comparator;
import java.util.List;

import net.mcreator.akashiclibrary.integration.diagnostics.DiagnosticWindow;
import net.mcreator.akashiclibrary.integration.diagnostics.ShipPassengerSnapshot;
import net.mcreator.akashiclibrary.integration.ship.ShipPassengerRefreshPolicy;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(modid = "akashic_library", value = Dist.CLIENT)
public final class ClientShipDiagnostics {
	private static final Logger LOGGER = LogUtils.getLogger();
	private static final DiagnosticWindow WINDOW = new DiagnosticWindow();
	/**
	 * Gates both tick logging and counter updates; start sets it and stop clears it.
	 */
	private static boolean announced;
	/**
	 * Both counters reset on each start and only grow while the window is active.
	 */
	private static int passengerRefreshes;
	private static int expiredRecoveries;

	private ClientShipDiagnostics() {
	}

	@SubscribeEvent
	public static void commands(RegisterClientCommandsEvent event) {
		event.getDispatcher().register(Commands.m_82127_("akashic_ship_fix").executes(c -> {
			reportFix();
			return 1;
		}).then(Commands.m_82127_("on").executes(c -> {
			ShipPassengerRefreshPolicy.setEnabled(true);
			reportFix();
			return 1;
		})).then(Commands.m_82127_("off").executes(c -> {
			ShipPassengerRefreshPolicy.setEnabled(false);
			reportFix();
			return 1;
		})));
		event.getDispatcher().register(Commands.m_82127_("akashic_ship_debug").then(Commands.m_82127_("start").executes(c -> {
			Minecraft mc = Minecraft.m_91087_();
			// Starting needs a world, a local player, a connection and Valkyrien Skies loaded;
			// otherwise it sends a failure message and returns 0.
			if (mc.f_91073_ == null || mc.f_91074_ == null || mc.m_91403_() == null
					|| !ModList.get().isLoaded("valkyrienskies")) {
				((CommandSourceStack) c.getSource()).m_81352_(
						Component.m_237113_("월드와 Valkyrien Skies가 필요합니다."));
				return 0;
			}
			WINDOW.start(mc.f_91073_, System.nanoTime());
			announced = true;
			passengerRefreshes = 0;
			expiredRecoveries = 0;
			// The player limit logged here matches the limit of 16 applied in tick.
			LOGGER.info("[Akashic Diagnostics] CLIENT START 60s observer={} playerLimit={}",
					mc.f_91074_.m_36316_().getName(), 16);
			((CommandSourceStack) c.getSource()).m_288197_(() -> Component.m_237113_(
					"승객 진단 60초 시작. 서서 이동 → 정지 → 앉아서 이동을 재현하세요. 서버에서는 /akashic_diagnostics start 를 실행하세요."),
							false);
			return 1;
		})).then(Commands.m_82127_("stop").executes(c -> {
			stop();
			return 1;
		})));
	}

	@SubscribeEvent
	public static void tick(TickEvent.ClientTickEvent event) {
		// Runs once per tick, in the END phase, and only while a session is announced.
		if (event.phase != TickEvent.Phase.END || !announced)
			return;
		Minecraft mc = Minecraft.m_91087_();
		long now = System.nanoTime();
		// Ends the session as soon as the connection or player is gone or the window stops
		// reporting active.
		if (mc.m_91403_() == null || mc.f_91074_ == null
				|| !WINDOW.active(mc.f_91073_, now)) {
			stop();
			return;
		}
		// Most ticks return here; logging happens only on ticks the window marks as samples.
		if (!WINDOW.sample(mc.f_91073_, now))
			return;
		LOGGER.info("[Akashic Passenger REFRESH] enabled={} accepted={} expiredRecovered={}",
				ShipPassengerRefreshPolicy.enabled(), passengerRefreshes, expiredRecoveries);
		// log only the players closest to the observer
		List<AbstractClientPlayer> players = mc.f_91073_.m_6907_().stream()
				.sorted(Comparator.comparingDouble(p -> p.m_20280_(mc.f_91074_)))
				.limit(16L).toList();
		for (AbstractClientPlayer player : players) {
			// A snapshot failure for one player is logged and the loop moves on to the rest.
			try {
				LOGGER.info("[Akashic Passenger CLIENT] observer={} player={} {}",
						mc.f_91074_.m_36316_().getName(), player.m_36316_().getName(),
						ShipPassengerSnapshot.capture(player));
			} catch (RuntimeException failure) {
				LOGGER.info("[Akashic Passenger CLIENT] sample unavailable: {}",
						failure.toString());
			}
		}
	}

	@SubscribeEvent
	public static void logout(ClientPlayerNetworkEvent.LoggingOut event) {
		stop();
	}

	public static void passengerContactRefreshed(boolean expired) {
		// Refreshes outside an announced, active window are not counted.
		if (!announced
				|| !WINDOW.active(Minecraft.m_91087_().f_91073_, System.nanoTime()))
			return;
		passengerRefreshes++;
		if (expired)
			expiredRecoveries++;
	}

	/**
	 * Sends the policy state as a chat message, not the action bar. Nothing happens when there is
	 * no local player.
	 */
	private static void reportFix() {
		LocalPlayer player = Minecraft.m_91087_().f_91074_;
		if (player != null) {
			player.m_5661_(Component.m_237113_(
					"다른 플레이어의 승선 정보 갱신 보정: "
							+ (ShipPassengerRefreshPolicy.enabled() ? "ON" : "OFF")
							+ " (클라이언트 전용, 게임 재시작 시 ON)"),
					false);
		}
	}

	/**
	 * Safe to call repeatedly: the log line and chat message appear only if a session was
	 * announced, but the flag is always cleared and the window always stopped.
	 */
	private static void stop() {
		if (announced) {
			LOGGER.info("[Akashic Diagnostics] CLIENT STOP");
			LocalPlayer player = Minecraft.m_91087_().f_91074_;
			if (player != null) {
				player.m_5661_(Component.m_237113_(
						"승객 진단 종료. latest.log에 기록했습니다."), false);
			}
		}
		announced = false;
		WINDOW.stop();
	}
}
