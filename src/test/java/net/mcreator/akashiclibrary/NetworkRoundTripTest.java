package net.mcreator.akashiclibrary;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.network.AdvancementRewardsPayload;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

class NetworkRoundTripTest {
	@Test
	void requestReachesServerAndAnswerReachesClient() {
		List<String> out = TestHost.capture(() -> PacketDistributor.sendToServer(new AdvancementRewardsPayload("")));
		assertTrue(out.contains("[payload to server] akashic_library:advancement_rewards"), out.toString());
		assertTrue(out.contains("[payload to client] akashic_library:advancement_rewards"), out.toString());
	}

	@Test
	void unknownCommandPrintsItsError() {
		List<String> out = TestHost.run("/no_such_command");
		assertTrue(out.stream().anyMatch(line -> line.startsWith("[chat] Unknown command")), out.toString());
	}
}
