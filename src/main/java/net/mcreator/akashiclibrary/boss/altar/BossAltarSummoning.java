/*
 * Checks and performs a boss summon at an altar for a player and an altar kind, and closes the
 * encounter once that boss is gone. activate first runs conditions, which tests reach, biome,
 * night, difficulty, offerings, the BossAltarState lock and any living boss of that type nearby.
 * Only after that does it create the mob, find room with findSpace, spawn the boss, record the
 * encounter and take the offering. A persistent-data marker on each summoned boss lets the two
 * event handlers react only to these bosses.
 */
package net.mcreator.akashiclibrary.boss.altar;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class BossAltarSummoning {
	private static final String MARKER = "AkashicBiomeAltar";

	/**
	 * activate returns SUMMONED on success, while conditions returns null when every check passes
	 * and otherwise the first check that failed.
	 */
	public enum Result {
		SUMMONED, OFFERING, BIOME, NIGHT, PEACEFUL, ACTIVE, COOLDOWN, SPACE, DENIED, FAILED
	}

	// Horizontal directions tried around the altar when placing the boss
	private static final int[][] OFFSETS = {
			{ 0, 1 }, { 1, 0 }, { 0, -1 }, { -1, 0 }, { 1, 1 }, { -1, 1 }, { 1, -1 }, { -1, -1 }};

	public static boolean canUse(ServerLevel level, BlockPos pos, ServerPlayer player) {
		// A squared distance of 64 keeps the player within 8 blocks of the altar block's center,
		// and the last test requires the altar block to still be in place.
		return player.isAlive() && player.level() == level && !player.isSpectator() && player.mayBuild()
				&& player.distanceToSqr(Vec3.atCenterOf(pos)) <= 64 && level.hasChunkAt(pos)
				&& level.mayInteract(player, pos) && level.getBlockState(pos).getBlock() instanceof BossAltarBlock;
	}

	public static int offeringCount(ServerPlayer player, BossAltarKind kind) {
		int count = 0;
		// Only the main inventory and offhand are counted, which are the same slots that consume
		// takes from.
		for (ItemStack stack : player.getInventory().items)
			if (stack.is(kind.offering.get()))
				count += stack.getCount();
		for (ItemStack stack : player.getInventory().offhand)
			if (stack.is(kind.offering.get()))
				count += stack.getCount();
		return count;
	}

	private static void consume(ServerPlayer player, BossAltarKind kind) {
		// Stacks are taken in main-inventory order, then from the offhand. A shortfall is not
		// reported, so callers must check offeringCount first.
		int remaining = kind.count;
		for (NonNullList<ItemStack> stacks : List.of(player.getInventory().items, player.getInventory().offhand)) {
			for (ItemStack stack : stacks) {
				if (remaining <= 0 || !stack.is(kind.offering.get()))
					continue;
				int take = Math.min(remaining, stack.getCount());
				stack.shrink(take);
				remaining -= take;
			}
		}
		player.getInventory().setChanged();
	}

	public static Result conditions(ServerLevel level, BlockPos pos, BossAltarKind kind, ServerPlayer player) {
		if (!canUse(level, pos, player))
			return Result.DENIED;
		if (!level.getBiome(pos).is(kind.biomes))
			return Result.BIOME;
		if (kind.night && !BossAltarKind.isNight(level.getDayTime()))
			return Result.NIGHT;
		if (level.getDifficulty() == Difficulty.PEACEFUL)
			return Result.PEACEFUL;
		if (offeringCount(player, kind) < kind.count)
			return Result.OFFERING;
		BossAltarState data = BossAltarState.get(level);
		Result blocked = data.blocked(pos, kind, level.getGameTime());
		if (blocked != null)
			return blocked;
		// This box is a cube reaching 128 blocks along every axis, Y included. It catches any
		// living boss of this type, even one not summoned from an altar.
		if (!level.getEntitiesOfClass(Mob.class, new AABB(pos).inflate(BossAltarState.LOCK_RADIUS),
				mob -> mob.isAlive() && mob.getType() == kind.entity.get()).isEmpty())
			return Result.ACTIVE;
		return null;
	}

	public static Result activate(ServerLevel level, BlockPos pos, BossAltarKind kind, ServerPlayer player) {
		Result condition = conditions(level, pos, kind, player);
		if (condition != null)
			return condition;
		Mob boss = (Mob) kind.entity.get().create(level);
		if (boss == null)
			return Result.FAILED;
		Vec3 destination = findSpace(level, pos, boss);
		if (destination == null)
			return Result.SPACE;
		boss.moveTo(destination.x, destination.y, destination.z, player.getYRot() + 180, 0);
		boss.finalizeSpawn(level, level.getCurrentDifficultyAt(boss.blockPosition()), MobSpawnType.EVENT, null, null);
		boss.setPersistenceRequired();
		boss.getPersistentData().putBoolean(MARKER, true);
		if (!level.addFreshEntity(boss))
			return Result.FAILED;
		// The encounter is recorded and the offering taken only after addFreshEntity succeeds, so
		// a failed spawn costs nothing and leaves no lock.
		BossAltarState.get(level).start(boss.getUUID(), pos, kind);
		if (!player.getAbilities().instabuild)
			consume(player, kind);
		if (!player.isCreative())
			boss.setTarget(player);
		level.sendParticles(ParticleTypes.ENCHANT, destination.x, destination.y + 1, destination.z, 80, 1.5, 1.2, 1.5, 0.2);
		level.playSound(null, pos, SoundEvents.BEACON_ACTIVATE, SoundSource.BLOCKS, 1.5F, 0.7F);
		return Result.SUMMONED;
	}

	// Searches rings around the altar for a loaded, free, dry spot with solid safe ground under every corner
	public static Vec3 findSpace(ServerLevel level, BlockPos altar, Mob boss) {
		// There are up to 3 radii, 8 directions and 5 heights, giving 120 candidates, and the
		// first one that passes is returned. For an altar at (10, 64, -3), the first try is (10.5,
		// 64, 3.5).
		for (int radius : new int[]{6, 9, 12}) {
			for (int[] offset : OFFSETS) {
				for (int dy : new int[]{0, 1, -1, 2, -2}) {
					Vec3 at = new Vec3(altar.getX() + 0.5 + offset[0] * radius, altar.getY() + dy,
							altar.getZ() + 0.5 + offset[1] * radius);
					AABB box = boss.getDimensions(boss.getPose()).makeBoundingBox(at);
					// The chunk check reaches one block below the box, so the ground probed
					// beneath it is loaded too.
					if (box.minY <= level.getMinBuildHeight() || box.maxY >= level.getMaxBuildHeight()
							|| !level.getWorldBorder().isWithinBounds(box)
							|| !level.hasChunksAt(BlockPos.containing(box.minX, box.minY - 1, box.minZ),
							BlockPos.containing(box.maxX, box.maxY, box.maxZ)) || !level.noCollision(boss, box)
							|| level.containsAnyLiquid(box))
						continue;
					boolean supported = true;
					// Probes the block under each bottom corner, inset by 0.05 so that a box
					// ending exactly on a block edge does not test the neighbouring block.
					for (double x : new double[]{box.minX + 0.05, box.maxX - 0.05})
						for (double z : new double[]{box.minZ + 0.05, box.maxZ - 0.05}) {
							BlockPos floor = BlockPos.containing(x, box.minY - 0.01, z);
							BlockState state = level.getBlockState(floor);
							if (!state.isFaceSturdy(level, floor, Direction.UP) || !state.getFluidState().isEmpty()
									|| state.is(Blocks.MAGMA_BLOCK) || state.is(Blocks.CAMPFIRE)
									|| state.is(Blocks.SOUL_CAMPFIRE))
								supported = false;
						}
					if (supported)
						return at;
				}
			}
		}
		return null;
	}

	// A summoned boss that is destroyed ends its encounter and starts the cooldown
	@SubscribeEvent
	public static void removed(EntityLeaveLevelEvent event) {
		Entity entity = event.getEntity();
		// shouldDestroy is false for removals such as chunk unloading, so a boss that only unloads
		// keeps its encounter active.
		if (event.getLevel() instanceof ServerLevel level && entity.getPersistentData().getBoolean(MARKER)
				&& entity.getRemovalReason() != null && entity.getRemovalReason().shouldDestroy()) {
			BossAltarState.get(level).finish(entity.getUUID(), level.getGameTime());
		}
	}

	@SubscribeEvent
	public static void dimensionTravel(EntityTravelToDimensionEvent event) {
		// Keeps a marked boss in the level whose saved data holds its encounter. A dimension
		// change does not count as destroying the boss, so finish would never run for it.
		if (event.getEntity().getPersistentData().getBoolean(MARKER))
			event.setCanceled(true);
	}

	private BossAltarSummoning() {
	}
}
