/*
 * Invites and maintains merchant villagers that belong to a LibraryMerchantPost block entity. show
 * counts facility blocks near the post, can spawn a frozen, invulnerable villager beside it, and
 * always sends the player a JSON summary. The merchant's persistent data holds the post position
 * and its spawn point. Right-clicking a tagged entity stores its UUID as the player's session, and
 * canTrade rechecks that session before every trade. Every 20 ticks, tick discards any merchant
 * its post no longer names and snaps the rest back to their stored spot. Login, logout and
 * dimension changes clear the session.
 */
package net.mcreator.akashiclibrary.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.mcreator.akashiclibrary.enhancement.EnhancementPreview;
import net.mcreator.akashiclibrary.network.LibraryShopStatePayload;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.mcreator.akashiclibrary.port.EntityTickEvent;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

@EventBusSubscriber(modid = "akashic_library")
public final class LibraryMerchantSystem {

	/**
	 * Persistent-data key on the merchant that holds the post position as a packed BlockPos long;
	 * interact and tick treat any entity carrying it as a merchant.
	 */
	private static final String ANCHOR = "akashic_merchant_anchor";

	/**
	 * Persistent-data key on the player that holds the UUID of the merchant last right-clicked.
	 */
	private static final String SESSION = "akashic_merchant_session";

	/**
	 * Scans a 17×17×17 cube but keeps only blocks within 8 of the origin (distSqr ≤ 64) in loaded
	 * chunks, returning one count per entry of LibraryMerchantTypes.BLOCKS in the same order.
	 */
	public static int[] count(ServerLevel level, BlockPos origin) {
		int[] n = new int[LibraryMerchantTypes.BLOCKS.length];

		for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-8, -8, -8), origin.offset(8, 8, 8))) {
			if (pos.distSqr(origin) <= 64.0 && level.hasChunkAt(pos)) {
				BlockState state = level.getBlockState(pos);

				for (int i = 0; i < n.length; i++)
					if (state.is(LibraryMerchantTypes.BLOCKS[i]))
						n[i]++;
			}
		}

		return n;
	}

	/**
	 * Reads only the first three counts, with the same thresholds as NEED row 0 (2 chests, 2
	 * barrels, 1 crafting table); the array needs at least three entries.
	 */
	public static boolean ready(int[] counts) {
		return counts[0] >= 2 && counts[1] >= 2 && counts[2] >= 1;
	}

	public static void show(ServerPlayer player, BlockPos pos, boolean invite) {
		show(player, pos, invite, 0);
	}

	/**
	 * Returns without sending anything for an invalid type, a player more than 8 blocks from the
	 * block's centre, an unloaded chunk or a block that is not a merchant post.
	 */
	public static void show(ServerPlayer player, BlockPos pos, boolean invite, int type) {
		if (!LibraryMerchantTypes.valid(type))
			return;

		ServerLevel level = player.serverLevel();

		if (player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) > 64.0)
			return;

		if (!level.hasChunkAt(pos) || !(level.getBlockEntity(pos) instanceof LibraryMerchantPost post))
			return;

		int[] counts = count(level, pos);
		String message = "";

		if (invite) {
			// Every column in the 5×5 area at the post's height must be loaded before any spawn is
			// tried, because the placement search below reads those blocks.
			for (BlockPos current : BlockPos.betweenClosed(pos.offset(-2, 0, -2), pos.offset(2, 0, 2))) {
				if (!level.hasChunkAt(current)) {
					player.displayClientMessage(LibraryText.literal("주변 지역을 불러온 뒤 다시 시도하세요."), true);
					return;
				}
			}
			// A merchant counts as present only while its entity is loaded. If the stored UUID
			// resolves to nothing, a new merchant can be spawned and overwrite post.merchant,
			// after which tick discards the old one because the post no longer names it.
			if (post.merchant != null && level.getEntity(post.merchant) != null) {
				message = "이미 상인이 입주해 있습니다.";
			} else if ((post.unlocked && post.merchantType == type) || LibraryMerchantTypes.ready(type, counts)) {
				Villager merchant = EntityType.VILLAGER.create(level);
				boolean placed = false;
				if (merchant != null)
					for (BlockPos candidate : BlockPos.betweenClosed(pos.offset(-2, 0, -2), pos.offset(2, 1, 2))) {
						if (!candidate.equals(pos) && level.getBlockState(candidate.below()).isFaceSturdy(level, candidate.below(), Direction.UP)) {
							merchant.moveTo(candidate.getX() + 0.5, candidate.getY(), candidate.getZ() + 0.5, 0.0F, 0.0F);
							if (level.noCollision(merchant) && level.getFluidState(candidate).isEmpty()) {
								placed = true;
								break;
							}
						}
					}
				// Also reached when the villager could not be created.
				if (!placed) {
					message = "초대소 옆에 바닥과 높이 2칸의 빈 공간이 필요합니다.";
				} else {
					merchant.setNoAi(true);
					merchant.setInvulnerable(true);
					merchant.setPersistenceRequired();
					((LibraryMerchantAppearance) merchant).akashic$setMerchantAppearance(type);
					merchant.setCustomName(LibraryText.literal(LibraryMerchantTypes.NAMES[type]));
					merchant.setCustomNameVisible(true);
		
					// The stored coordinates are what tick teleports the merchant back to.
					merchant.getPersistentData().putLong(ANCHOR, pos.asLong());
					merchant.getPersistentData().putDouble("akashic_merchant_x", merchant.getX());
					merchant.getPersistentData().putDouble("akashic_merchant_y", merchant.getY());
					merchant.getPersistentData().putDouble("akashic_merchant_z", merchant.getZ());
					// If the entity is not added, the post stays unchanged and the message stays
					// empty.
					if (level.addFreshEntity(merchant)) {
						post.merchant = merchant.getUUID();
						post.unlocked = true;
						post.merchantType = type;
						post.setChanged();

						message = LibraryMerchantTypes.NAMES[type] + " 초대 완료. 상인을 우클릭해 거래하세요.";
					}
				}
			} else {
				message = "주변 시설 조건이 부족합니다.";
			}
		}

		// Built whether or not an invite was attempted; chests, barrels and tables are
		// counts[0..2].
		JsonObject response = new JsonObject();

		response.addProperty("merchantInvitation", true);
		response.addProperty("pos", pos.asLong());
		response.addProperty("chests", counts[0]);
		response.addProperty("barrels", counts[1]);
		response.addProperty("tables", counts[2]);

		response.addProperty("present", post.merchant != null
				&& level.getEntity(post.merchant) != null);

		response.addProperty("selected", type);
		JsonArray choices = new JsonArray();
		// For each type, lists only the facilities with a positive need as "label: have / need".
		// For example, type 6 with one anvil and no blast furnace gives "모루: 1 / 1" and "용광로: 0 /
		// 1".
		for (int t = 0; t < LibraryMerchantTypes.NAMES.length; t++) {
			JsonObject choice = new JsonObject();
			choice.addProperty("name", LibraryMerchantTypes.NAMES[t]);
			choice.addProperty("ready", (post.unlocked && post.merchantType == t)
					|| LibraryMerchantTypes.ready(t, counts));
			JsonArray conditions = new JsonArray();
			for (int i = 0; i < counts.length; i++)
				if (LibraryMerchantTypes.NEED[t][i] > 0)
					conditions.add(LibraryMerchantTypes.LABELS[i] + ": " + counts[i]
							+ " / " + LibraryMerchantTypes.NEED[t][i]);
			choice.add("requirements", conditions);
			choices.add(choice);
		}
		response.add("choices", choices);
		response.addProperty("ready", (post.unlocked && post.merchantType == type)
				|| LibraryMerchantTypes.ready(type, counts));

		response.addProperty("message", message);

		PacketDistributor.sendToPlayer(player,
				new LibraryShopStatePayload(response.toString(), "{}", false));
	}

	/**
	 * Discards only a loaded merchant; an unloaded one is removed later by tick, once its chunk
	 * loads and the post no longer names it.
	 */
	public static void remove(Level level, LibraryMerchantPost post) {
		if (level instanceof ServerLevel server && post.merchant != null) {
			Entity merchant = server.getEntity(post.merchant);
			if (merchant != null)
				merchant.discard();
		}
	}

	public static void clear(ServerPlayer player) {
		player.getPersistentData().remove(SESSION);
	}

	/**
	 * Returns -1 when the session fails canTrade. Otherwise the lookups and the cast rely on
	 * canTrade having just confirmed that the merchant, its anchor and the post exist.
	 */
	public static int merchantType(ServerPlayer player) {
		if (!canTrade(player))
			return -1;
		Entity merchant = player.serverLevel()
				.getEntity(player.getPersistentData().getUUID(SESSION));
		LibraryMerchantPost post = (LibraryMerchantPost) player.serverLevel()
				.getBlockEntity(BlockPos.of(merchant.getPersistentData().getLong(ANCHOR)));
		return post.merchantType;
	}

	/**
	 * With no valid session, merchantType gives -1, so the listing matches only if owner also
	 * returns -1.
	 */
	public static boolean stocks(ServerPlayer player, JsonObject listing) {
		return listing != null && merchantType(player) == LibraryMerchantStock.owner(listing,
				LibraryShopConfig.copy().getAsJsonObject("categories"));
	}

	public static String merchantName(ServerPlayer player) {
		if (!canTrade(player))
			return "상인";
		Entity merchant = player.serverLevel()
				.getEntity(player.getPersistentData().getUUID(SESSION));
		return merchant.getName().getString();
	}

	/**
	 * The session is valid only if the player is alive, the entity is a living villager within 8
	 * blocks and in line of sight, and its anchor post is loaded and still names this villager's
	 * UUID.
	 */
	public static boolean canTrade(ServerPlayer player) {
		CompoundTag data = player.getPersistentData();
		if (!player.isAlive() || !data.hasUUID(SESSION))
			return false;
		Entity merchant = player.serverLevel().getEntity(data.getUUID(SESSION));
		if (!(merchant instanceof Villager) || !merchant.isAlive()
				|| player.distanceToSqr(merchant) > 64.0 || !player.hasLineOfSight(merchant)
				|| !merchant.getPersistentData().contains(ANCHOR))
			return false;
		BlockPos pos = BlockPos.of(merchant.getPersistentData().getLong(ANCHOR));
		return player.serverLevel().hasChunkAt(pos)
				&& player.serverLevel().getBlockEntity(pos) instanceof LibraryMerchantPost post
				&& merchant.getUUID().equals(post.merchant);
	}

	/**
	 * Cancels the normal interaction for any anchored entity. The session is written first so that
	 * merchantType and canTrade can read it, and it is cleared again when it fails validation.
	 */
	@SubscribeEvent
	public static void interact(PlayerInteractEvent.EntityInteract event) {
		Entity merchant = event.getTarget();
		if (!merchant.getPersistentData().contains(ANCHOR))
			return;
		event.setCanceled(true);
		event.setCancellationResult(InteractionResult.SUCCESS);
		if (event.getEntity() instanceof ServerPlayer player) {
			player.getPersistentData().putUUID(SESSION, merchant.getUUID());
			// type 6 (the blacksmith) opens the enhancement screen instead of the shop
			if (merchantType(player) == 6)
				EnhancementPreview.open(player, -1, -1);
			else if (canTrade(player))
				PacketDistributor.sendToPlayer(player,
						new LibraryShopStatePayload(LibraryShopMarket.view(player, false),
						LibraryShopEconomy.balances(player), false));
			else
				clear(player);
		}
	}

	@SubscribeEvent
	public static void tick(EntityTickEvent.Post event) {
		Entity entity = event.getEntity();
		// Runs once every 20 ticks of the entity's own tick count, on the server only.
		if (!(entity.level() instanceof ServerLevel level)
				|| !entity.getPersistentData().contains(ANCHOR)
				|| entity.tickCount % 20 != 0)
			return;
		BlockPos pos = BlockPos.of(entity.getPersistentData().getLong(ANCHOR));
		// Skips the check while the post's chunk is unloaded, so a merchant is not discarded just
		// because its post cannot be read.
		if (!level.hasChunkAt(pos))
			return;
		if (!(level.getBlockEntity(pos) instanceof LibraryMerchantPost post)
				|| !entity.getUUID().equals(post.merchant))
			entity.discard();
		else {
			// The appearance is reapplied on every check, so it follows post.merchantType.
			if (entity instanceof Villager villager)
				((LibraryMerchantAppearance) villager)
						.akashic$setMerchantAppearance(post.merchantType);
			entity.setDeltaMovement(Vec3.ZERO);
			CompoundTag data = entity.getPersistentData();
			if (data.contains("akashic_merchant_x")) {
				double x = data.getDouble("akashic_merchant_x");
				double y = data.getDouble("akashic_merchant_y");
				double z = data.getDouble("akashic_merchant_z");
				// Snaps back only once the merchant has drifted more than 0.1 block (squared
				// distance over 0.01).
				if (entity.distanceToSqr(x, y, z) > 0.01)
					entity.teleportTo(x, y, z);
			}
		}
	}

	@SubscribeEvent
	public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
		if (event.getEntity() instanceof ServerPlayer player)
			clear(player);
	}

	@SubscribeEvent
	public static void login(PlayerEvent.PlayerLoggedInEvent event) {
		if (event.getEntity() instanceof ServerPlayer player)
			clear(player);
	}

	@SubscribeEvent
	public static void dimension(PlayerEvent.PlayerChangedDimensionEvent event) {
		if (event.getEntity() instanceof ServerPlayer player)
			clear(player);
	}
}
