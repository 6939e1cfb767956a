/*
 * Runs the server side of roulette: open sends a state packet to a nearby player and records a
 * per-player Session holding the dimension, table root, a fresh random token and a cooldown tick.
 * handle acts only on a request that echoes that token from the same dimension near a complete
 * table, then validates stake and bet, rolls 0–37, settles gold through LibraryShopEconomy and
 * replies through send with a new token. Sessions live in memory and are dropped on logout or
 * server stop, while State persists a per-position stake map in level saved data, from which
 * forget deletes a removed table's entry.
 */
package net.mcreator.akashiclibrary.casino;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.akashiclibrary.shop.LibraryShopEconomy;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

@EventBusSubscriber(modid = "akashic_library")
public final class RouletteServer {
	public static final class State extends SavedData {
		/**
		 * Keyed by BlockPos.asLong of a table root; load only accepts values within 1–1,000,000.
		 */
		final Map<Long, Integer> stakes = new HashMap<>();

		/**
		 * Loads or creates this data under the name akashic_roulette in the level's data storage.
		 */
		static State get(ServerLevel level) {
			return level.getDataStorage()
					.computeIfAbsent(new SavedData.Factory<>(State::new, State::load, DataFixTypes.LEVEL),
							"akashic_roulette");
		}

		static State load(CompoundTag tag, HolderLookup.Provider provider) {
			State state = new State();
			if (tag.contains("stakes")) {
				// Stakes are stored as one JSON object string with position longs as keys; an
				// out-of-range value aborts loading with an exception.
				JsonObject root = JsonParser.parseString(tag.getString("stakes")).getAsJsonObject();
				for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
					int stake = entry.getValue().getAsInt();
					if (stake < 1 || stake > 1_000_000)
						throw new IllegalStateException("Invalid roulette stake");
					state.stakes.put(Long.parseLong(entry.getKey()), stake);
				}
			}
			return state;
		}

		@Override
		public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
			JsonObject root = new JsonObject();
			// Keys are written as decimal longs so load can read them back with Long.parseLong.
			stakes.forEach((pos, stake) -> root.addProperty(pos.toString(), stake));
			tag.putString("stakes", root.toString());
			return tag;
		}
	}

	/**
	 * Dimension and root of the open table, the token the next request must echo, and the
	 * overworld game tick before which no spin starts.
	 */
	private record Session(String dimension, BlockPos pos, String token, long ready) {
	}

	/**
	 * One session per player; each send replaces it.
	 */
	private static final Map<UUID, Session> SESSIONS = new HashMap<>();

	@SubscribeEvent
	public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
		SESSIONS.remove(event.getEntity().getUUID());
	}

	@SubscribeEvent
	public static void stopped(ServerStoppedEvent event) {
		SESSIONS.clear();
	}

	private static boolean near(ServerPlayer player, BlockPos pos) {
		// Distance squared under 64 means within 8 blocks of the block centre; the table must also
		// be loaded and complete.
		return player.isAlive()
				&& player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) < 64
				&& player.serverLevel().hasChunkAt(pos)
				&& RouletteBlock.complete(player.level(), pos);
	}

	public static void open(ServerPlayer player, BlockPos pos) {
		if (near(player, pos))
			send(player, pos, "", null, 0);
	}

	/**
	 * Clears the stored stake for a removed table and marks the data for saving.
	 */
	public static void forget(ServerLevel level, BlockPos pos) {
		State state = State.get(level);
		state.stakes.remove(pos.asLong());
		state.setDirty();
	}

	private static void send(ServerPlayer player, BlockPos pos, String message, Integer result, long ready) {
		Session previous = SESSIONS.get(player.getUUID());
		// Keeps the later cooldown, so an open with ready 0 cannot shorten a running spin's wait.
		if (previous != null)
			ready = Math.max(previous.ready, ready);
		// Each state packet carries a new random token, so only a request built from the latest
		// state matches.
		String token = UUID.randomUUID().toString();
		SESSIONS.put(player.getUUID(), new Session(player.level().dimension().location().toString(), pos,
				token, ready));
		JsonObject json = new JsonObject();
		json.addProperty("nonce", token);
		json.addProperty("stake", 100);
		json.addProperty("gold", LibraryShopEconomy.balance(player, "gold"));
		json.addProperty("admin", player.hasPermissions(2));
		json.addProperty("message", message);
		// Remaining cooldown ticks, never negative; e.g. ready 1160 at game time 1100 sends 60.
		json.addProperty("wait", Math.max(0, ready - player.server.overworld().getGameTime()));
		if (result != null)
			json.addProperty("result", result);
		PacketDistributor.sendToPlayer(player, new SlotPayload("roulette_state", json.toString()));
	}

	public static void handle(ServerPlayer player, String action, JsonObject request) {
		Session session = SESSIONS.get(player.getUUID());
		// A missing nonce throws here, which the payload handler swallows; a wrong token,
		// dimension or distance is dropped without reply.
		if (session == null || !session.dimension.equals(player.level().dimension().location().toString())
				|| !session.token.equals(request.get("nonce").getAsString())
				|| !near(player, session.pos))
			return;
		if (!action.equals("roulette_spin"))
			return;
		long now = player.server.overworld().getGameTime();
		// A spin before the cooldown ends only resends state with a reminder.
		if (now < session.ready) {
			send(player, session.pos, "회전이 끝난 뒤 시작하세요.", null, session.ready);
			return;
		}
		int stake, bet;
		try {
			stake = SlotRules.integer(request, "stake", 1, 1_000_000);
			bet = SlotRules.integer(request, "bet", 0, 49);
		} catch (RuntimeException ex) {
			send(player, session.pos, "베팅 금액은 1~1,000,000 골드 정수로 입력하세요.", null, 0);
			return;
		}
		long gold = LibraryShopEconomy.balance(player, "gold");
		// The stake must be affordable, and gold may not exceed Long.MAX_VALUE minus 36 ×
		// 1,000,000, the largest stake times the largest multiplier.
		if (gold < stake) {
			send(player, session.pos, "골드가 부족합니다.", null, 0);
			return;
		}
		// Leaves room for the largest possible payout without overflowing the balance.
		if (gold > 9223372036818775807L) {
			send(player, session.pos, "보유 골드가 정산 한도를 초과합니다.", null, 0);
			return;
		}
		// Uniform roll over 0–37, with 37 meaning 00.
		int slot = player.getRandom().nextInt(38);
		long payout = RouletteRules.payout(bet, slot, stake);
		// Invalidate the current token and block new spins for 160 ticks.
		SESSIONS.put(player.getUUID(), new Session(session.dimension, session.pos, "", now + 160));
		// Applies the net change in one step: a loss subtracts the stake, and a red win with stake
		// 100 adds 100 (payout 200 minus stake).
		LibraryShopEconomy.add(player, "gold", payout - stake);
		String message = RouletteRules.number(slot) + " · "
				+ (payout > 0 ? "당첨! 총 " + payout + " G 지급 (원금 포함)" : "낙첨 · " + stake + " G 소모");
		// The reply issues a fresh token and, through send's max rule, keeps the 160-tick
		// cooldown.
		send(player, session.pos, message, slot, now + 160);
	}
}
