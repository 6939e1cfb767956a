/*
 * Converts marked chests into Lootr containers when a server chunk loads in an allowed dimension
 * and the lootr mod is present. The load handler only records the chunk position and queues a task
 * on the server. That task fetches the chunk again and passes each marked chest with no loot table
 * to convert.
 */
package net.mcreator.akashiclibrary.integration.orespawn;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.ChunkEvent;

import noobanidus.mods.lootr.common.api.LootrAPI;
import noobanidus.mods.lootr.common.command.CommandLootr;

@EventBusSubscriber(modid = "akashic_library")
public final class OreSpawnLootr {
	@SubscribeEvent
	public static void load(ChunkEvent.Load event) {
		if (!(event.getLevel() instanceof ServerLevel level) || !(event.getChunk() instanceof LevelChunk chunk)
				|| !OreSpawnScope.allowed(level.dimension().location().toString()) || !ModList.get().isLoaded("lootr"))
			return;
		ChunkPos pos = chunk.getPos();
		// Deferred to the next tick so the chunk's block entities are available
		level.getServer().tell(new TickTask(level.getServer().getTickCount(), () -> {
			// getChunkNow returns null if the chunk has been unloaded before the task runs, and
			// the task then does nothing.
			LevelChunk loaded = level.getChunkSource().getChunkNow(pos.x, pos.z);
			if (loaded == null)
				return;
			// The loop runs over a copy of the positions, so the chunk's own position set is not
			// iterated while convert may change blocks in it.
			for (BlockPos blockPos : new ArrayList<>(loaded.getBlockEntitiesPos())) {
				BlockEntity be = loaded.getBlockEntity(blockPos);
				if (be instanceof ChestBlockEntity chest && chest.getPersistentData().getBoolean(OreSpawnScope.CHEST_MARK)
						&& chest.getLootTable() == null)
					convert(level, chest);
			}
		}));
	}

	private static void convert(ServerLevel level, ChestBlockEntity chest) {
		// A non-null result means Lootr already handles this chest, so it is not converted a
		// second time.
		if (LootrAPI.resolveBlockEntity(chest) != null)
			return;
		// Conversion messages go to the debug log and are not sent to any player.
		CommandLootr.convertToCustom(chest.getBlockPos(), level, message -> LogUtils.getLogger().debug("OreSpawn Lootr: {}", message), level.registryAccess());
	}
}
