package net.mcreator.akashiclibrary.shop;

import java.lang.reflect.Field;

import com.google.gson.JsonObject;

import net.mcreator.akashiclibrary.TestHost;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** Places and right-clicks blocks as the player would, sets up merchants, and reads the JSON the opened screen holds. */
public final class World {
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

	/** A merchant of the given type at a post, as INVITE leaves it. */
	public static Villager merchant(BlockPos post, int type) {
		TestHost.HOST.overworld.setBlock(post, LibraryMerchantRegistry.POST.get().defaultBlockState(), 3);
		Villager villager = EntityType.VILLAGER.create(TestHost.HOST.overworld);
		villager.moveTo(post.getX() + 1.5, post.getY(), post.getZ() + 0.5, 0, 0);
		villager.getPersistentData().putLong("akashic_merchant_anchor", post.asLong());
		TestHost.HOST.overworld.addFreshEntity(villager);
		LibraryMerchantPost entity = (LibraryMerchantPost) TestHost.HOST.overworld.getBlockEntity(post);
		entity.merchant = villager.getUUID();
		entity.unlocked = true;
		entity.merchantType = type;
		return villager;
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
