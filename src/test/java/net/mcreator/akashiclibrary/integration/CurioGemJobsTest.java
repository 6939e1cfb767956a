package net.mcreator.akashiclibrary.integration;

import static net.mcreator.akashiclibrary.util.Typed.printed;
import static net.mcreator.akashiclibrary.util.Typed.run;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.content.ContentFixture;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

class CurioGemJobsTest {
	/** A worn curio's socketed gem (curio_gem bonus) gives its buff when the wearer is hit; the same curio without a gem gives nothing. */
	@Test
	void curioGemBuffsTheWearerOnHit() {
		List<Entity> zombie = ContentFixture.spawned("/summon minecraft:zombie -40 64 40");
		String hit = "hit " + zombie.get(0).getId() + " 1", buff = "effect.minecraft.resistance x 1";
		IDynamicStackHandler hands = CuriosApi.getCuriosInventory(TestHost.HOST.player).get().getCurios().get("hands").getStacks();
		try {
			assertFalse(printed(run("/give Dev relics:rage_glove", "use", hit, "status"), buff));
			assertFalse(hands.getStackInSlot(0).isEmpty());
			// No typed line takes a curio off.
			hands.setStackInSlot(0, ItemStack.EMPTY);
			assertTrue(printed(run("/give Dev relics:rage_glove{socketed_gems:[{gem:\"akashic_library:curio_garnet\",purity:\"normal\"}]}", "use", hit, "status"), buff));
		} finally {
			ContentFixture.discard(zombie);
			hands.setStackInSlot(0, ItemStack.EMPTY);
			// The buff runs out before other tests read Dev's effects.
			ContentFixture.wait(100, new ArrayList<>());
		}
	}
}
