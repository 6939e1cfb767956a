package net.mcreator.akashiclibrary.integration;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.integration.diagnostics.DiagnosticWindow;
import net.mcreator.akashiclibrary.integration.diagnostics.TickTimingWindow;
import net.mcreator.akashiclibrary.integration.ship.ShipPassengerRefreshPolicy;

/** /akashic_diagnostics (server) and the client commands /akashic_ship_fix and /akashic_ship_debug. */
class DiagnosticsJobsTest {
	@Test
	void serverDiagnosticsStartsAndStops() {
		List<String> out = TestHost.run("/akashic_diagnostics start");
		assertTrue(out.stream().anyMatch(line -> line.startsWith("[chat] 서버 진단 60초 시작")), out.toString());
		out = TestHost.run("/akashic_diagnostics stop");
		assertTrue(out.contains("[chat] 아카식 서버 진단을 종료했습니다."), out.toString());
	}

	@Test
	void shipFixSwitchesThePassengerRefresh() {
		List<String> out = TestHost.run("/akashic_ship_fix off");
		assertFalse(ShipPassengerRefreshPolicy.enabled());
		assertTrue(out.contains("[chat] 다른 플레이어의 승선 정보 갱신 보정: OFF (클라이언트 전용, 게임 재시작 시 ON)"), out.toString());
		out = TestHost.run("/akashic_ship_fix on");
		assertTrue(ShipPassengerRefreshPolicy.enabled());
		assertTrue(TestHost.run("/akashic_ship_fix").stream().anyMatch(line -> line.contains("갱신 보정: ON")));
	}

	@Test
	void shipDebugStartsWithValkyrienSkies() {
		List<String> out = TestHost.run("/akashic_ship_debug start");
		assertTrue(out.stream().anyMatch(line -> line.startsWith("[chat] 승객 진단 60초 시작")), out.toString());
	}

	@Test
	void windowEndsAfterSixtySecondsAndSamplesOncePerSecond() {
		Object owner = new Object();
		DiagnosticWindow window = new DiagnosticWindow();
		window.start(owner, 0L);
		assertTrue(window.sample(owner, 0L));
		assertFalse(window.sample(owner, DiagnosticWindow.INTERVAL - 1));
		assertTrue(window.sample(owner, DiagnosticWindow.INTERVAL));
		assertFalse(window.active(new Object(), 5L), "another owner ends the window");
		window.start(owner, 0L);
		assertTrue(window.active(owner, DiagnosticWindow.DURATION - 1));
		assertFalse(window.active(owner, DiagnosticWindow.DURATION));
		assertFalse(window.active(owner, 1L), "stays stopped");
	}

	@Test
	void tickTimingPairsBeginWithEnd() {
		TickTimingWindow timings = new TickTimingWindow();
		timings.end(10L);
		timings.begin(0L);
		timings.end(4_000_000L);
		timings.begin(0L);
		timings.end(2_000_000L);
		assertTrue(timings.count() == 2 && timings.averageMs() == 3.0 && timings.maxMs() == 4.0);
	}
}
