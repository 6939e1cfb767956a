package net.mcreator.akashiclibrary.boss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.boss.altar.BossAltarKind;
import net.mcreator.akashiclibrary.boss.altar.BossAltarMenu;
import net.mcreator.akashiclibrary.boss.altar.BossAltarRegistry;
import net.mcreator.akashiclibrary.boss.altar.BossAltarSummoning;
import net.mcreator.akashiclibrary.boss.altar.BossAltarSummoning.Result;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * The altar in the stand-in world: an overworld biome carrying every altar tag (what the
 * has_structure tags' #minecraft:is_overworld resolves to), a stone floor and the altar block.
 */
class BossAltarJobsTest {
	static final ServerLevel LEVEL = TestHost.HOST.overworld;
	static final ServerPlayer DEV = TestHost.HOST.player;
	private final Holder<Biome> biome = LEVEL.getBiome(BlockPos.ZERO);
	private final Vec3 start = DEV.position();
	private final long time = LEVEL.getGameTime();

	/** Builds an altar site far from the others (the lock radius is 128) and stands Dev by it. */
	static BlockPos site(int x, boolean tagged) {
		Holder.Reference<Biome> plains = new Holder.Reference<>(
				ResourceKey.create(Registries.BIOME, new ResourceLocation("minecraft", "plains")), null);
		if (tagged)
			for (BossAltarKind kind : BossAltarKind.values())
				plains.bindTag(kind.biomes);
		LEVEL.setBiome(plains);
		BlockPos altar = new BlockPos(x, 64, 4000);
		for (int dx = -16; dx <= 16; dx++)
			for (int dz = -16; dz <= 16; dz++)
				LEVEL.setBlockAndUpdate(altar.offset(dx, -1, dz), Blocks.STONE.defaultBlockState());
		LEVEL.setBlockAndUpdate(altar, BossAltarRegistry.ALTAR.get().defaultBlockState());
		DEV.moveTo(x + 0.5, 64, 4002.5, 0, 0);
		return altar;
	}

	static List<String> use(BlockPos altar) {
		return TestHost.capture(() -> LEVEL.getBlockState(altar).use(LEVEL, DEV, InteractionHand.MAIN_HAND,
				new BlockHitResult(Vec3.atCenterOf(altar), Direction.UP, altar, false)));
	}

	/** The kind's row of the altar screen (every kind's biome fits the site), then its summon button. */
	static List<String> click(BossAltarKind kind) {
		TestHost.run("click 336 " + (183 + kind.ordinal() * 23));
		return TestHost.run("click 488 331");
	}

	static List<Mob> bosses(BlockPos altar, BossAltarKind kind) {
		return LEVEL.getEntitiesOfClass(Mob.class, new AABB(altar).inflate(40), mob -> mob.getType() == kind.entity.get());
	}

	static void give(BossAltarKind kind, int main, int offhand) {
		DEV.getInventory().items.set(0, new ItemStack(kind.offering.get(), main));
		DEV.getInventory().offhand.set(0, new ItemStack(kind.offering.get(), offhand));
	}

	@AfterEach
	void restore() {
		LEVEL.getEntities(DEV, new AABB(-200, -64, 3800, 2000, 320, 4200), entity -> true).forEach(Entity::discard);
		DEV.closeContainer();
		DEV.getInventory().items.set(0, ItemStack.EMPTY);
		DEV.getInventory().offhand.set(0, ItemStack.EMPTY);
		DEV.setInvulnerable(false);
		DEV.setHealth(DEV.getMaxHealth());
		DEV.moveTo(start.x, start.y, start.z, 0, 0);
		LEVEL.setBiome(biome);
		LEVEL.setGameTime(time);
		LEVEL.setDayTime(0);
		LEVEL.setDifficulty(Difficulty.NORMAL);
	}

	@Test
	void altarSummonsBossThatFightsInTheWorld() {
		BlockPos altar = site(0, true);
		DEV.setInvulnerable(true);
		give(BossAltarKind.CHUPACABRA, 5, 5);
		List<String> opened = use(altar);
		assertTrue(opened.stream().anyMatch(line -> line.startsWith("[menu] block.akashic_library.boss_altar")), opened.toString());
		assertTrue(opened.contains("[screen] net.mcreator.akashiclibrary.client.altar.BossAltarScreen"), opened.toString());
		List<String> clicked = click(BossAltarKind.CHUPACABRA);
		assertTrue(clicked.contains("[chat] [action bar] altar.akashic_library.result.summoned"), clicked.toString());
		assertTrue(clicked.contains("[screen] closed"), clicked.toString());
		assertSame(DEV.inventoryMenu, DEV.containerMenu);
		// Eight are taken, main inventory first.
		assertEquals(0, DEV.getInventory().items.get(0).getCount());
		assertEquals(2, DEV.getInventory().offhand.get(0).getCount());
		List<Mob> summoned = bosses(altar, BossAltarKind.CHUPACABRA);
		assertEquals(1, summoned.size());
		Mob boss = summoned.get(0);
		assertTrue(boss.getPersistentData().getBoolean("AkashicBiomeAltar"));
		assertSame(DEV, boss.getTarget());
		List<String> ticks = TestHost.capture(() -> {
			for (int i = 0; i < 60; i++)
				TestHost.HOST.tick();
		});
		assertFalse(ticks.stream().anyMatch(line -> line.startsWith("[error]")), ticks.toString());
		assertTrue(boss.isAlive());
	}

	@Test
	void destroyedBossStartsCooldownButUnloadedOneStaysActive() {
		BlockPos altar = site(600, true);
		give(BossAltarKind.GEYSER, 8, 0);
		use(altar);
		click(BossAltarKind.GEYSER);
		Mob boss = bosses(altar, BossAltarKind.GEYSER).get(0);
		give(BossAltarKind.GEYSER, 8, 0);
		assertEquals(Result.ACTIVE, BossAltarSummoning.conditions(LEVEL, altar, BossAltarKind.GEYSER, DEV));
		// The lock is per kind.
		give(BossAltarKind.SALT, 8, 0);
		assertEquals(null, BossAltarSummoning.conditions(LEVEL, altar, BossAltarKind.SALT, DEV));
		give(BossAltarKind.GEYSER, 8, 0);
		boss.remove(Entity.RemovalReason.UNLOADED_TO_CHUNK);
		assertEquals(Result.ACTIVE, BossAltarSummoning.conditions(LEVEL, altar, BossAltarKind.GEYSER, DEV));

		give(BossAltarKind.SALT, 8, 0);
		use(altar);
		click(BossAltarKind.SALT);
		Mob crab = bosses(altar, BossAltarKind.SALT).get(0);
		EntityTravelToDimensionEvent travel = new EntityTravelToDimensionEvent(crab, Level.NETHER);
		MinecraftForge.EVENT_BUS.post(travel);
		assertTrue(travel.isCanceled());
		// Killed, it lies dead for its death time, then leaves the level as KILLED.
		crab.hurt(DEV.damageSources().playerAttack(DEV), 1_000_000F);
		for (int i = 0; i < 20; i++)
			TestHost.run("");
		give(BossAltarKind.SALT, 8, 0);
		assertEquals(Result.COOLDOWN, BossAltarSummoning.conditions(LEVEL, altar, BossAltarKind.SALT, DEV));
		// 129 blocks away on X the lock no longer reaches.
		LEVEL.setBlockAndUpdate(altar.offset(129, 0, 0), BossAltarRegistry.ALTAR.get().defaultBlockState());
		DEV.moveTo(altar.getX() + 129.5, 64, altar.getZ() + 2.5, 0, 0);
		assertEquals(null, BossAltarSummoning.conditions(LEVEL, altar.offset(129, 0, 0), BossAltarKind.SALT, DEV));
		DEV.moveTo(altar.getX() + 0.5, 64, altar.getZ() + 2.5, 0, 0);
		LEVEL.setGameTime(LEVEL.getGameTime() + 5999);
		assertEquals(Result.COOLDOWN, BossAltarSummoning.conditions(LEVEL, altar, BossAltarKind.SALT, DEV));
		LEVEL.setGameTime(LEVEL.getGameTime() + 1);
		assertEquals(null, BossAltarSummoning.conditions(LEVEL, altar, BossAltarKind.SALT, DEV));
	}

	@Test
	void refusalsTakeNothing() {
		BlockPos altar = site(1200, false);
		give(BossAltarKind.MOTHMAN, 8, 0);
		assertEquals(Result.BIOME, BossAltarSummoning.conditions(LEVEL, altar, BossAltarKind.MOTHMAN, DEV));
		site(1200, true);
		assertEquals(Result.NIGHT, BossAltarSummoning.conditions(LEVEL, altar, BossAltarKind.MOTHMAN, DEV));
		LEVEL.setDayTime(24_000 * 3 + 13_000);
		LEVEL.setDifficulty(Difficulty.PEACEFUL);
		assertEquals(Result.PEACEFUL, BossAltarSummoning.conditions(LEVEL, altar, BossAltarKind.MOTHMAN, DEV));
		LEVEL.setDifficulty(Difficulty.NORMAL);
		give(BossAltarKind.MOTHMAN, 4, 3);
		assertEquals(Result.OFFERING, BossAltarSummoning.conditions(LEVEL, altar, BossAltarKind.MOTHMAN, DEV));
		give(BossAltarKind.MOTHMAN, 4, 4);
		// No floor within the rings (the flat world's stone dug out 3 deep): the boss has no place and the offering stays.
		for (int dx = -16; dx <= 16; dx++)
			for (int dz = -16; dz <= 16; dz++)
				for (int dy = -3; dy <= -1; dy++)
					LEVEL.setBlockAndUpdate(altar.offset(dx, dy, dz), Blocks.AIR.defaultBlockState());
		use(altar);
		assertTrue(DEV.containerMenu instanceof BossAltarMenu);
		click(BossAltarKind.MOTHMAN);
		assertEquals(Result.SPACE, BossAltarSummoning.activate(LEVEL, altar, BossAltarKind.MOTHMAN, DEV));
		assertTrue(DEV.containerMenu instanceof BossAltarMenu);
		assertEquals(8, BossAltarSummoning.offeringCount(DEV, BossAltarKind.MOTHMAN));
		assertTrue(bosses(altar, BossAltarKind.MOTHMAN).isEmpty());
		// Nine blocks from the altar the player can no longer use it.
		DEV.moveTo(altar.getX() + 0.5, 64, altar.getZ() + 9.5, 0, 0);
		assertFalse(DEV.containerMenu.stillValid(DEV));
		assertEquals(Result.DENIED, BossAltarSummoning.conditions(LEVEL, altar, BossAltarKind.MOTHMAN, DEV));
	}
}
