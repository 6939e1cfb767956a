/*
 * Runs slot machines on the server. Each position's configuration lives in level saved data, while
 * an in-memory session per player ties requests to one machine, a one-time nonce and a cooldown
 * tick. Every reply goes through send, which issues a fresh nonce and the current state. handle
 * accepts only that nonce, in the same dimension and near the machine. It then either saves an
 * admin's configuration or spins, which charges the bet, pays out, and starts an 80-tick wait.
 */
package net.mcreator.akashiclibrary.casino;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.akashiclibrary.shop.LibraryShopEconomy;
import net.mcreator.akashiclibrary.util.LibraryItemIdentity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

public final class SlotServer {
	/**
	 * Keys are BlockPos.asLong; the whole map is saved as one JSON string and its keys are read
	 * back as longs.
	 */
	public static final class State extends SavedData {
		final Map<Long, JsonObject> machines = new HashMap<>();

		static State get(ServerLevel l) {
			return l.getDataStorage().computeIfAbsent(
					new SavedData.Factory<>(State::new, State::load, DataFixTypes.LEVEL), "akashic_casino");
		}

		static State load(CompoundTag t, HolderLookup.Provider p) {
			State s = new State();
			if (t.contains("machines"))
				JsonParser.parseString(t.getString("machines")).getAsJsonObject()
						.entrySet()
						.forEach(e -> s.machines.put(Long.parseLong(e.getKey()), e.getValue().getAsJsonObject()));
			return s;
		}

		@Override
		public CompoundTag save(CompoundTag t, HolderLookup.Provider p) {
			JsonObject o = new JsonObject();
			machines.forEach((k, v) -> o.add(k.toString(), v));
			t.putString("machines", o.toString());
			return t;
		}
	}

	/**
	 * ready is the overworld game tick before which a new spin is refused.
	 */
	private record Session(String dimension, BlockPos pos, String nonce, long ready) {
	}

	/**
	 * Held only in memory, with one entry per player UUID.
	 */
	private static final Map<UUID, Session> SESSIONS = new HashMap<>();

	public static void open(ServerPlayer p, BlockPos pos) {
		if (near(p, pos)) send(p, pos, "", null, 0);
	}

	// 비어 있지 않은 아이템으로 해석되고 같은 키로 되돌아오는 경우만 허용한다.
	private static boolean validItem(String key) {
		if (key.equals("minecraft:air") || key.isBlank()) return false;
		ItemStack stack = LibraryItemIdentity.stack(key);
		return !stack.isEmpty() && LibraryItemIdentity.key(stack).equals(key);
	}

	/**
	 * Later reads of this position fall back to defaults.
	 */
	public static void forget(ServerLevel level, BlockPos pos) {
		State s = State.get(level);
		s.machines.remove(pos.asLong());
		s.setDirty();
	}

	private static boolean near(ServerPlayer p, BlockPos pos) {
		// Under 64 squared means within 8 blocks of the block's centre, and the chunk must also be
		// loaded.
		return p.isAlive() && p.distanceToSqr(pos.getX() + .5, pos.getY() + .5, pos.getZ() + .5) < 64
				&& p.serverLevel().hasChunkAt(pos) && SlotBlock.complete(p.level(), pos);
	}

	private static void send(ServerPlayer p, BlockPos pos, String message, JsonArray result, long ready) {
		Session old = SESSIONS.get(p.getUUID());
		// Keeping the later ready stops a reopen or a failed request from shortening a spin's
		// cooldown.
		if (old != null) ready = Math.max(ready, old.ready);
		// Only a request carrying the nonce from this latest reply is accepted.
		Session s = new Session(p.level().dimension().location().toString(), pos, UUID.randomUUID().toString(), ready);
		SESSIONS.put(p.getUUID(), s);
		JsonObject o = new JsonObject();
		o.addProperty("pos", pos.asLong());
		o.addProperty("nonce", s.nonce);
		o.addProperty("admin", p.hasPermissions(2));
		o.addProperty("gold", LibraryShopEconomy.balance(p, "gold"));
		o.addProperty("message", message);
		State state = State.get(p.serverLevel());
		// An unconfigured position gets defaults without storing them.
		JsonObject c = state.machines.getOrDefault(pos.asLong(), SlotRules.defaults());
		if (SlotRules.migrate(c)) state.setDirty();
		o.add("config", c.deepCopy());
		if (result != null) o.add("result", result);
		o.addProperty("wait", Math.max(0, ready - p.server.overworld().getGameTime()));
		PacketDistributor.sendToPlayer(p, new SlotPayload("state", o.toString()));
	}

	public static void handle(ServerPlayer p, String action, JsonObject req) {
		Session s = SESSIONS.get(p.getUUID());
		if (s == null || !s.dimension.equals(p.level().dimension().location().toString())
				|| !s.nonce.equals(req.get("nonce").getAsString()) || !near(p, s.pos)) return;
		long now = p.server.overworld().getGameTime();
		State state = State.get(p.serverLevel());
		JsonObject c = state.machines.getOrDefault(s.pos.asLong(), SlotRules.defaults());
		if (action.equals("save")) {
			if (!p.hasPermissions(2)) return;
			try {
				JsonObject next = req.getAsJsonObject("config");
				SlotRules.validate(next);
				// A mismatch means another save landed after this client loaded. Each successful
				// save stores the revision plus one.
				if (next.get("revision").getAsInt() != c.get("revision").getAsInt())
					throw new IllegalArgumentException("다른 관리자가 수정했습니다. 다시 열어주세요.");
				for (JsonElement x : next.getAsJsonArray("symbols")) {
					String key = x.getAsJsonObject().get("icon").getAsString();
					// Icons may be the two built-in names or a key that validItem accepts; a
					// reward item may be left empty for gold only.
					if (!key.equals("7") && !key.equals("BAR") && !validItem(key))
						throw new IllegalArgumentException("유효하지 않은 심볼");
				}
				for (JsonElement x : next.getAsJsonArray("rules")) {
					String key = x.getAsJsonObject().get("item").getAsString();
					if (!key.isEmpty() && !validItem(key)) throw new IllegalArgumentException("유효하지 않은 보상");
				}
				JsonObject copy = next.deepCopy();
				copy.addProperty("revision", c.get("revision").getAsInt() + 1);
				state.machines.put(s.pos.asLong(), copy);
				state.setDirty();
				send(p, s.pos, "설정 저장 완료", null, s.ready);
			} catch (RuntimeException e) {
				send(p, s.pos, "저장 실패: " + e.getMessage(), null, s.ready);
			}
			return;
		}
		if (!action.equals("spin")) return;
		if (now < s.ready) {
			send(p, s.pos, "현재 회전이 끝난 뒤 다시 시작하세요.", null, s.ready);
			return;
		}
		if (req.get("revision").getAsInt() != c.get("revision").getAsInt()) {
			send(p, s.pos, "설정이 바뀌었습니다. 보상표를 확인하세요.", null, 0);
			return;
		}
		int bet = c.get("bet").getAsInt();
		long balance = LibraryShopEconomy.balance(p, "gold");
		if (balance < bet) {
			send(p, s.pos, "골드가 부족합니다.", null, 0);
			return;
		}
		// 최대 당첨 골드(1,000,000)를 더해도 넘치지 않도록 한다.
		if (balance > Long.MAX_VALUE - 1_000_000L) {
			send(p, s.pos, "보유 골드가 정산 한도를 초과합니다.", null, 0);
			return;
		}
		// This guarantees draw's preconditions: chances total at most 100%, and a losing
		// combination exists when they total less.
		SlotRules.validate(c);
		int[] drawn = SlotRules.draw(c, p.getRandom()::nextInt);
		int a = drawn[0], b = drawn[1], d = drawn[2];
		JsonObject prize = SlotRules.reward(c, a, b, d);
		// The session is replaced before payout; the final send then gives it a new nonce.
		SESSIONS.put(p.getUUID(), new Session(s.dimension, s.pos, "", now + 80));
		// The bet is taken first, so a 200 prize on a bet of 100 nets 100.
		LibraryShopEconomy.add(p, "gold", -bet);
		String message = "다음 기회에!";
		if (prize != null) {
			int gold = prize.get("gold").getAsInt();
			LibraryShopEconomy.add(p, "gold", gold);
			message = "당첨! " + gold + " 골드";
			String key = prize.get("item").getAsString();
			if (!key.isEmpty()) {
				ItemStack stack = LibraryItemIdentity.stack(key);
				int left = prize.get("count").getAsInt();
				message += " + " + stack.getHoverName().getString() + " ×" + left;
				while (left > 0) {
					ItemStack reward = stack.copy();
					// 64 of an item that stacks to 16 gives four stacks, and any stack the
					// inventory refuses is dropped by the player.
					int n = Math.min(left, reward.getMaxStackSize());
					reward.setCount(n);
					left -= n;
					if (!p.getInventory().add(reward)) p.drop(reward, false);
				}
			}
		}
		JsonArray result = new JsonArray();
		result.add(a);
		result.add(b);
		result.add(d);
		p.getInventory().setChanged();
		send(p, s.pos, message, result, now + 80);
	}
}
