package net.mcreator.akashiclibrary.shop;

import java.lang.reflect.Field;

import com.google.gson.JsonObject;

import net.mcreator.akashiclibrary.TestHost;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** Places and right-clicks blocks as the player would, and reads the JSON the opened screen holds. */
final class World {
	static BlockPos place(Block block, int dx, int dz) {
		BlockPos pos = TestHost.HOST.player.blockPosition().offset(dx, 0, dz);
		BlockState state = block.defaultBlockState();
		TestHost.HOST.overworld.setBlock(pos, state, 3);
		block.setPlacedBy(TestHost.HOST.overworld, pos, state, TestHost.HOST.player, null);
		return pos;
	}

	static void use(BlockPos pos) {
		TestHost.HOST.overworld.getBlockState(pos).useWithoutItem(TestHost.HOST.overworld, TestHost.HOST.player, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
		TestHost.HOST.tick();
	}

	static void remove(BlockPos pos) {
		TestHost.HOST.overworld.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
	}

	static long gold() {
		return LibraryShopEconomy.balance(TestHost.HOST.player, "gold");
	}

	/** The server's last state as the open screen keeps it ("config" for the shop screen, "data" for the others). */
	static JsonObject screen(String field) {
		Object screen = Minecraft.getInstance().screen;
		try {
			Field f = screen.getClass().getDeclaredField(field);
			f.setAccessible(true);
			return ((JsonObject) f.get(screen)).deepCopy();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private World() {
	}
}
