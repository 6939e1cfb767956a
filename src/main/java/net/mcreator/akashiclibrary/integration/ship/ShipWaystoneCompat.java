/*
 * Snapshots a waystone's data into an NBT tag and reapplies it at a position through the Waystones
 * API. captureLower returns the saved CompoundTag as an Object, or null. restore takes that same
 * tag, re-registers the waystone with WaystoneManager under the level's dimension and the given
 * position, then initializes the block entities from it.
 */
package net.mcreator.akashiclibrary.integration.ship;

import net.blay09.mods.waystones.api.IWaystone;
import net.blay09.mods.waystones.block.entity.WaystoneBlockEntity;
import net.blay09.mods.waystones.core.Waystone;
import net.blay09.mods.waystones.core.WaystoneManager;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

final class ShipWaystoneCompat {
	private ShipWaystoneCompat() {
	}

	static boolean isWaystone(ServerLevel level, BlockPos pos) {
		return level.m_7702_(pos) instanceof WaystoneBlockEntity;
	}

	static Object captureLower(ServerLevel level, BlockPos pos) {
		BlockState state = level.m_8055_(pos);
		// A block that has the f_61401_ property is captured only from its LOWER half; a block
		// without that property passes this check.
		if (state.m_61138_(BlockStateProperties.f_61401_) && state.m_61143_(BlockStateProperties.f_61401_) != DoubleBlockHalf.LOWER)
			return null;
		if (level.m_7702_(pos) instanceof WaystoneBlockEntity entity) {
			IWaystone stone = entity.getWaystone();
			// An invalid waystone yields null, so there is nothing to restore.
			return stone.isValid() ? Waystone.write(stone, new CompoundTag()) : null;
		}
		return null;
	}

	/**
	 * saved must be the CompoundTag from captureLower; anything else fails the cast with
	 * ClassCastException.
	 */
	static void restore(ServerLevel level, BlockPos pos, Object saved) {
		if (!(level.m_7702_(pos) instanceof WaystoneBlockEntity lower))
			return;
		IWaystone snapshot = Waystone.read((CompoundTag) saved);
		WaystoneManager manager = WaystoneManager.get(level.m_7654_());
		// A waystone already registered under the same uid is updated in place; otherwise the
		// snapshot read from the tag is used.
		IWaystone existing = manager.getWaystoneById(snapshot.getWaystoneUid()).orElse(snapshot);
		// Only the Waystone class offers the setters below, so any other IWaystone implementation
		// is left alone.
		if (!(existing instanceof Waystone stone))
			return;
		stone.setDimension(level.m_46472_());
		stone.setPos(pos);
		manager.updateWaystone(stone);
		lower.initializeFromExisting(level, stone, ItemStack.f_41583_);
		// The block entity from pos.m_7494_(), when it is also a waystone, copies its state from
		// the lower one.
		if (level.m_7702_(pos.m_7494_()) instanceof WaystoneBlockEntity upper)
			upper.initializeFromBase(lower);
		manager.m_77762_();
	}
}
