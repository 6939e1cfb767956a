/*
 * Adds a command that opens a 60-second server diagnostics session and, once per second, logs the
 * tick count, average and peak tick work time, player count and loaded chunks. The START tick
 * phase opens a timing and the END phase closes it, then samples and resets. When Valkyrien Skies
 * is loaded, each sample also logs a passenger snapshot for up to sixteen players. The session
 * ends by command, on server stop, or when the window expires.
 */
package net.mcreator.akashiclibrary.integration.diagnostics;

import com.mojang.logging.LogUtils;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class ServerRuntimeDiagnostics {
	private static final Logger LOGGER = LogUtils.getLogger();
	private static final DiagnosticWindow WINDOW = new DiagnosticWindow();
	private static final TickTimingWindow TIMINGS = new TickTimingWindow();
	private static boolean announced;

	private ServerRuntimeDiagnostics() {
	}

	@SubscribeEvent
	public static void commands(RegisterCommandsEvent event) {
		event.getDispatcher().register(Commands.m_82127_("akashic_diagnostics")
				.requires(source -> source.m_6761_(2))
				.then(Commands.m_82127_("start")
						.executes(context -> start(context.getSource())))
				.then(Commands.m_82127_("stop").executes(context -> {
					stop();
					context.getSource().m_288197_(
							() -> Component.m_237113_("아카식 서버 진단을 종료했습니다."), false);
					return 1;
				})));
	}

	private static int start(CommandSourceStack source) {
		// The server itself is the window owner, so tick only treats the session as active for
		// that same server instance.
		WINDOW.start(source.m_81377_(), System.nanoTime());
		TIMINGS.clear();
		// The announced flag is what lets tick do any work; it also decides whether stop writes a
		// STOP line.
		announced = true;
		LOGGER.info(
				"[Akashic Diagnostics] SERVER START 60s by={} playerLimit={} VS={}; no gameplay changes",
				source.m_81368_(), DiagnosticWindow.PLAYER_LIMIT,
				ModList.get().isLoaded("valkyrienskies"));
		source.m_288197_(() -> Component.m_237113_(
				"서버 진단 60초 시작. 관찰자는 /akashic_ship_debug start 도 실행하세요. 부하 원인 측정: /spark profiler start --timeout 60"),
				false);
		return 1;
	}

	@SubscribeEvent
	public static void tick(TickEvent.ServerTickEvent event) {
		if (!announced)
			return;

		long now = System.nanoTime();
		MinecraftServer server = event.getServer();
		// Once the window has expired this logs STOP and clears announced, so later ticks return
		// at the first check.
		if (!WINDOW.active(server, now)) {
			stop();
			return;
		}
		if (event.phase == TickEvent.Phase.START) {
			TIMINGS.begin(now);
			return;
		}
		TIMINGS.end(now);
		if (!WINDOW.sample(server, now))
			return;

		int chunks = 0;
		for (ServerLevel level : server.m_129785_())
			chunks += level.m_7726_().m_8482_();
		LOGGER.info(
				"[Akashic Diagnostics] SERVER ticks={} avgWorkMs={} maxWorkMs={} players={} loadedChunks={} (window work only; not network latency)",
				TIMINGS.count(), TIMINGS.averageMs(), TIMINGS.maxMs(),
				server.m_7416_(), chunks);
		TIMINGS.clear();

		// ShipPassengerSnapshot uses Valkyrien Skies types, so it is reached only when that mod is
		// loaded.
		if (!ModList.get().isLoaded("valkyrienskies"))
			return;
		List<ServerPlayer> players = server.m_6846_().m_11314_();
		for (int i = 0; i < Math.min(players.size(), DiagnosticWindow.PLAYER_LIMIT); i++) {
			ServerPlayer player = players.get(i);
			// One player's failure is logged and the loop goes on to the rest.
			try {
				LOGGER.info("[Akashic Passenger SERVER] player={} {}",
						player.m_36316_().getName(),
						ShipPassengerSnapshot.capture(player));
			} catch (RuntimeException failure) {
				LOGGER.info("[Akashic Passenger SERVER] sample unavailable: {}",
						failure.toString());
			}
		}
	}

	@SubscribeEvent
	public static void stopped(ServerStoppedEvent event) {
		stop();
	}

	private static void stop() {
		if (announced)
			LOGGER.info("[Akashic Diagnostics] SERVER STOP");
		announced = false;
		WINDOW.stop();
		TIMINGS.clear();
	}
}
