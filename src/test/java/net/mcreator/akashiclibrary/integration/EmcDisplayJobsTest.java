package net.mcreator.akashiclibrary.integration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.integration.emc.EmcUnlockProgress;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** EMC tooltip lines stay hidden on the client until the server says the player unlocked them. */
class EmcDisplayJobsTest {
	private static List<Component> tooltip() {
		List<Component> lines = new ArrayList<>(List.of(Component.literal("Diamond"), Component.translatable("emc.projecte.emc", Component.literal("8192"))));
		MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(new ItemStack(Items.DIAMOND), TestHost.HOST.localPlayer, lines, TooltipFlag.NORMAL));
		return lines;
	}

	private static void respawn() {
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(TestHost.HOST.player, false));
		TestHost.HOST.tick();
	}

	@Test
	void emcLinesShowOnlyAfterUnlock() {
		var data = TestHost.HOST.player.getPersistentData();
		respawn();
		assertEquals(1, tooltip().size());
		try {
			EmcUnlockProgress.unlock(data);
			respawn();
			assertEquals(2, tooltip().size());
		} finally {
			data.remove(EmcUnlockProgress.KEY);
			respawn();
		}
	}
}
