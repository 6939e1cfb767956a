package net.mcreator.akashiclibrary.shop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.gambler.GamblerInputPayload;
import net.mcreator.akashiclibrary.gambler.GamblerRules;
import net.mcreator.akashiclibrary.gambler.GamblerRuntime;
import net.mcreator.akashiclibrary.gambler.PlayingCard;
import net.mcreator.akashiclibrary.gambler.SlotMachineRoll;
import net.mcreator.akashiclibrary.port.network.LibraryNetwork;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

class GamblerJobsTest {
	@Test
	void gamblerKeyOpensTheMenuAndScreenWhileAWeaponIsEquipped() {
		GamblerRuntime.State state = GamblerRuntime.state(TestHost.HOST.player);
		List<String> out = TestHost.capture(() -> { LibraryNetwork.sendToServer(new GamblerInputPayload(0)); TestHost.HOST.tick(); });
		assertFalse(out.stream().anyMatch(line -> line.startsWith("[menu]")), "ineligible and unarmed: " + out);
		state.equipment.m_6836_(0, new ItemStack(Items.WOODEN_SWORD));
		try {
			net.minecraft.client.Minecraft.getInstance().setScreen(null);
			TestHost.HOST.tick();
			out = TestHost.run("key G");
			assertTrue(out.contains("[payload to server] akashic_library:gambler_input"), out.toString());
			assertTrue(out.stream().anyMatch(line -> line.startsWith("[menu]")), out.toString());
			assertTrue(out.contains("[screen] net.mcreator.akashiclibrary.client.gambler.GamblerScreen"), out.toString());
		} finally {
			TestHost.HOST.player.closeContainer();
			net.minecraft.client.Minecraft.getInstance().setScreen(null);
			state.equipment.m_6836_(0, ItemStack.EMPTY);
		}
	}

	@Test
	void gamblerGateNeedsTotalAndLuckShare() {
		assertTrue(GamblerRules.eligible(10, 10, 10, 70));
		assertFalse(GamblerRules.eligible(11, 10, 10, 69));
		assertFalse(GamblerRules.eligible(0, 0, 0, 99));
		assertFalse(GamblerRules.eligible(-1, 0, 0, 200));
	}

	@Test
	void cardsAndSlotReelsGiveTheirEffects() {
		assertTrue(PlayingCard.fan(PlayingCard.CLUBS * 13) && !PlayingCard.fan(PlayingCard.HEARTS * 13));
		assertTrue(PlayingCard.homing(52) && PlayingCard.piercing(53) && PlayingCard.lifesteal(52));
		assertEquals(2 * PlayingCard.rankPercent(PlayingCard.DIAMONDS * 13 + 4) / 100D, PlayingCard.damageMultiplier(PlayingCard.DIAMONDS * 13 + 4), 1e-9);
		int roll = SlotMachineRoll.pack(SlotMachineRoll.CHERRY, SlotMachineRoll.SEVEN, SlotMachineRoll.BELL);
		assertEquals(1.4, SlotMachineRoll.damage(roll), 1e-9);
		assertEquals(1.3, SlotMachineRoll.speed(roll), 1e-9);
		assertEquals(0.25, SlotMachineRoll.critical(roll), 1e-9);
		assertTrue(SlotMachineRoll.jackpot(SlotMachineRoll.pack(3, 3, 3)));
	}
}
