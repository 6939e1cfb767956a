/*
 * Drives trial runs bound to generator blocks on the server. `place` binds a trial id to a
 * position, and `start` validates the definition and the players in range before moving the run to
 * "running". A once-per-second server tick then spawns queued mobs wave by wave until the queue is
 * used up and none remain alive, or until the deadline or repeated spawn failures end it. Each
 * spawned mob carries a persistent tag with the generator position and run session, which the
 * death handler uses to shrink the alive set and the join handler uses to discard strays. `finish`
 * sets cooldown or complete, removes leftovers, notifies the participants and, on success, pays
 * out the configured rewards; all run data lives in the per-level `LibraryTrialState`.
 */
package net.mcreator.akashiclibrary.trial;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.akashiclibrary.content.LibraryContentDefinitionConfig;
import net.mcreator.akashiclibrary.content.LibraryContentEntityRegistry;
import net.mcreator.akashiclibrary.content.LibraryCustomMonsterEntity;
import net.mcreator.akashiclibrary.content.LibraryMonsterRewards;
import net.mcreator.akashiclibrary.shop.LibraryShopConfig;
import net.mcreator.akashiclibrary.shop.LibraryShopEconomy;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.mcreator.akashiclibrary.util.LibraryItemIdentity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "akashic_library")
public final class LibraryTrialRuntime {
	/**
	 * Persistent-data key under which spawned mobs record their generator position and session;
	 * `death` and `join` read it back.
	 */
	private static final String TAG = "akashic_trial_run";

	/**
	 * Rebinds a generator: any existing run there has its loaded mobs discarded, then a fresh idle
	 * `Run` replaces it, so cooldown and completion are reset.
	 */
	public static void place(ServerLevel level, BlockPos pos, String id) {
		LibraryTrialState state = LibraryTrialState.get(level);
		LibraryTrialState.Run previous = state.runs.get(pos.asLong());
		if (previous != null)
			cleanup(level, previous);
		LibraryTrialState.Run run = new LibraryTrialState.Run();
		run.id = id;
		state.runs.put(pos.asLong(), run);
		state.setDirty();
	}

	private static void message(ServerPlayer player, String message) {
		player.sendSystemMessage(LibraryText.literal(message));
	}

	/**
	 * Compares squared distance from the block centre, so radius 16 accepts players up to 256
	 * squared units away; at most 32 players are returned.
	 */
	private static List<ServerPlayer> nearby(ServerLevel level, BlockPos pos, int radius) {
		return level.players().stream()
				.filter(p -> p.isAlive() && !p.isSpectator()
						&& p.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= radius * radius)
				.limit(32).toList();
	}

	/**
	 * Checks run in order: unbound generator, already running (status report), completed one-shot,
	 * cooldown, deleted definition, then the per-level cap of 16 running trials.
	 */
	public static void start(ServerLevel level, BlockPos pos, ServerPlayer player) {
		LibraryTrialState data = LibraryTrialState.get(level);
		LibraryTrialState.Run run = data.runs.get(pos.asLong());
		if (run == null) {
			message(player, "시련 설정이 연결되지 않은 생성기입니다.");
			return;
		}
		if (run.state.equals("running")) {
			message(player, "진행 중: 웨이브 " + run.wave + " / 남은 소환 " + (run.queue.size() - run.cursor) + " / 생존 "
					+ run.alive.size());
			return;
		}
		if (run.state.equals("complete")) {
			message(player, "완료된 일회용 시련입니다.");
			return;
		}
		if (level.getGameTime() < run.until) {
			// Remaining ticks are rounded up to whole seconds: 21 ticks left gives (21 + 19) / 20
			// = 2.
			message(player, "재도전까지 " + ((run.until - level.getGameTime()) + 19) / 20 + "초 남았습니다.");
			return;
		}
		JsonObject config = LibraryTrialDefinition.get(run.id);
		if (config == null) {
			message(player, "삭제되었거나 없는 시련 ID: " + run.id);
			return;
		}
		long active = data.runs.values().stream().filter(r -> r.state.equals("running")).count();
		if (active >= 16) {
			message(player, "이 차원의 동시 시련 제한(16)에 도달했습니다.");
			return;
		}
		try {
			// Every queued spawn is validated before the run's state changes; any thrown message,
			// including a parse error, is reported to the player by the catch below.
			List<LibraryTrialDefinition.Spawn> queue = LibraryTrialDefinition.queue(config);
			for (LibraryTrialDefinition.Spawn mob : queue)
				if (mob.custom()) {
					if (LibraryContentDefinitionConfig.monster(mob.mob()) == null)
						throw new IllegalArgumentException("없는 커스텀 몬스터: " + mob.mob());
				} else {
					ResourceLocation key = ResourceLocation.parse(mob.mob());
					if (!BuiltInRegistries.ENTITY_TYPE.containsKey(key))
						throw new IllegalArgumentException("없는 몬스터: " + mob.mob());
				}
			run.config = config.deepCopy();
			run.queue = queue;
			run.cursor = 0;
			// On an empty queue `getFirst` throws, which the catch reports, and the run does not
			// become running.
			run.wave = queue.getFirst().wave();
			run.failures = 0;
			run.alive.clear();
			run.players.clear();
			for (ServerPlayer p : nearby(level, pos, LibraryTrialDefinition.number(config, "range", 16, 4, 64)))
				run.players.add(p.getUUID());
			// Returns before the state changes, so the run stays startable once someone is in
			// range.
			if (run.players.isEmpty()) {
				message(player, "시련 범위 안으로 들어오세요.");
				return;
			}
			// A new random session ties spawned mobs to this attempt; mobs tagged with an older
			// session are ignored by `death` and discarded by `join`.
			run.session = UUID.randomUUID().toString();
			run.state = "running";
			// Timeout is read in seconds, clamped to 30..3600 and converted to ticks; the default
			// of 300 s becomes 6000 ticks.
			run.deadline = level.getGameTime() + 20L * LibraryTrialDefinition.number(config, "timeout", 300, 30,
					3600);
			run.nextSpawn = level.getGameTime();
			data.setDirty();
			notifyPlayers(level, run, "시련 시작: " + LibraryTrialDefinition.text(config, "name", run.id));
		} catch (Exception e) {
			message(player, "시련을 시작할 수 없습니다: " + e.getMessage());
		}
	}

	@SubscribeEvent
	public static void tick(ServerTickEvent.Post event) {
		// Runs on every 20th server tick, so each run is advanced at most once per second at the
		// normal tick rate.
		if (event.getServer().getTickCount() % 20 != 0)
			return;
		for (ServerLevel level : event.getServer().getAllLevels()) {
			LibraryTrialState data = LibraryTrialState.get(level);
			// Iterates over a copy because entries may be removed inside the loop.
			for (Map.Entry<Long, LibraryTrialState.Run> entry : new ArrayList<>(data.runs.entrySet())) {
				BlockPos pos = BlockPos.of(entry.getKey());
				LibraryTrialState.Run run = entry.getValue();
				// Generators in unloaded chunks are skipped entirely, including their deadline
				// check.
				if (!level.hasChunkAt(pos))
					continue;
				// If the generator block is gone, the run's mobs are discarded and its entry is
				// dropped.
				if (!level.getBlockState(pos).is((Block) LibraryTrialRegistry.GENERATOR.get())) {
					cleanup(level, run);
					data.runs.remove(entry.getKey());
					data.setDirty();
					continue;
				}
				if (!run.state.equals("running")) {
					JsonObject config = LibraryTrialDefinition.get(run.id);
					// Auto-start for "near" activation: once the cooldown is over, a run that is
					// not complete starts with the first nearby player as initiator.
					if (!run.state.equals("complete") && level.getGameTime() >= run.until && config != null
							&& LibraryTrialDefinition.text(config, "activation", "click").equals("near")) {
						var players = nearby(level, pos, LibraryTrialDefinition.number(config, "range", 16, 4, 64));
						if (!players.isEmpty())
							start(level, pos, players.getFirst());
					}
					continue;
				}
				try {
					advance(level, pos, run, data);
				} catch (Exception ex) {
					LogUtils.getLogger().warn("Trial {} failed", run.id, ex);
					finish(level, pos, run, data, false, "소환 오류");
				}
			}
		}
	}

	/**
	 * Performs at most one spawn per call. It checks the deadline first, then success (queue
	 * consumed and nothing alive), then spawns only below the "simultaneous" cap (default 8) and
	 * once `nextSpawn` has passed.
	 */
	private static void advance(ServerLevel level, BlockPos pos, LibraryTrialState.Run run, LibraryTrialState data) {
		if (level.getGameTime() >= run.deadline) {
			finish(level, pos, run, data, false, "제한 시간 초과");
			return;
		}
		if (run.cursor >= run.queue.size() && run.alive.isEmpty()) {
			finish(level, pos, run, data, true, "");
			return;
		}
		if (run.cursor < run.queue.size()
				&& run.alive.size() < LibraryTrialDefinition.number(run.config, "simultaneous", 8, 1, 32)
				&& level.getGameTime() >= run.nextSpawn) {
			LibraryTrialDefinition.Spawn next = run.queue.get(run.cursor);
			// A new wave starts only after every mob of the previous wave is dead; until then the
			// call returns without spawning.
			if (next.wave() != run.wave) {
				if (!run.alive.isEmpty())
					return;
				run.wave = next.wave();
				notifyPlayers(level, run, "웨이브 " + run.wave + " 시작");
			}
			// `nextSpawn` advances even when spawning fails, so retries happen every "interval"
			// seconds, and 30 failures in a row end the run.
			run.nextSpawn = level.getGameTime()
					+ 20L * LibraryTrialDefinition.number(run.config, "interval", 1, 1, 60);
			if (spawn(level, pos, run, next)) {
				run.cursor++;
				run.failures = 0;
			} else if (++run.failures >= 30) {
				finish(level, pos, run, data, false, "소환 공간을 확보하지 못했습니다.");
			}
			data.setDirty();
		}
	}

	/**
	 * Makes up to 12 attempts at random spots within `radius` horizontally and -2..+2 vertically.
	 * The generator position, unloaded chunks and spots without a solid-rendering block underneath
	 * are rejected; returns false if no attempt fits.
	 */
	private static boolean spawn(ServerLevel level, BlockPos center, LibraryTrialState.Run run,
			LibraryTrialDefinition.Spawn spec) {
		int radius = LibraryTrialDefinition.number(run.config, "radius", 6, 2, 16);
		for (int attempt = 0; attempt < 12; attempt++) {
			BlockPos pos = center.offset(level.random.nextInt(radius * 2 + 1) - radius,
					level.random.nextInt(5) - 2, level.random.nextInt(radius * 2 + 1) - radius);
			if (pos.equals(center) || !level.hasChunkAt(pos)
					|| !level.getBlockState(pos.below()).isSolidRender(level, pos.below()))
				continue;
			Mob mob = createMob(level, spec);
			// A null mob means the definition cannot be spawned, so this throws and the tick
			// handler fails the run.
			if (mob == null)
				throw new IllegalArgumentException("소환 가능한 몬스터가 아님: " + spec.mob());
			mob.moveTo(pos.getX() + .5, pos.getY(), pos.getZ() + .5, level.random.nextFloat() * 360, 0);
			// Custom monster entities skip vanilla `finalizeSpawn` setup.
			if (!(mob instanceof LibraryCustomMonsterEntity))
				mob.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), MobSpawnType.TRIGGERED, null);
			if (!level.noCollision(mob)) {
				mob.discard();
				continue;
			}
			// Persistence keeps the mob from despawning during the trial.
			mob.setPersistenceRequired();
			CompoundTag tag = new CompoundTag();
			tag.putLong("pos", center.asLong());
			tag.putString("session", run.session);
			mob.getPersistentData().put(TAG, tag);
			// The UUID is added to `alive` before `addFreshEntity` because `join` fires during
			// that call and discards tagged mobs missing from the set.
			run.alive.add(mob.getUUID());
			if (level.addFreshEntity(mob))
				return true;
			run.alive.remove(mob.getUUID());
			mob.discard();
		}
		return false;
	}

	/**
	 * Custom ids whose model mode is not "existing" become the custom monster entity via
	 * `applyDefinition`. Anything else resolves a registry id (the vanilla id or the model's
	 * "baseEntity") to an entity, and the method returns null for unknown ids or non-mobs.
	 */
	private static Mob createMob(ServerLevel level, LibraryTrialDefinition.Spawn spec) {
		JsonObject definition = spec.custom() ? LibraryContentDefinitionConfig.monster(spec.mob()) : null;
		if (spec.custom() && definition == null)
			return null;
		JsonObject model = definition != null && definition.has("model") ? definition.getAsJsonObject("model")
				: new JsonObject();
		if (spec.custom() && !LibraryTrialDefinition.text(model, "mode", "custom").equals("existing")) {
			LibraryCustomMonsterEntity mob = (LibraryCustomMonsterEntity) ((EntityType<?>) LibraryContentEntityRegistry.CUSTOM_MONSTER
					.get()).create(level);
			return mob != null && mob.applyDefinition(spec.mob()) ? mob : null;
		}
		ResourceLocation key = ResourceLocation.tryParse(spec.custom() ? LibraryTrialDefinition.text(model, "baseEntity", "")
				: spec.mob());
		if (key == null || !BuiltInRegistries.ENTITY_TYPE.containsKey(key))
			return null;
		Entity entity = BuiltInRegistries.ENTITY_TYPE.get(key).create(level);
		if (!(entity instanceof Mob mob))
			return null;
		// Custom definitions built on an existing entity override attributes from "stats",
		// defaulting to health 20, damage 2, armor 0 and speed 0.25, with scale 1 taken from the
		// model.
		if (definition != null) {
			JsonObject stats = definition.has("stats") ? definition.getAsJsonObject("stats") : new JsonObject();
			set(mob, Attributes.MAX_HEALTH, stats, "health", 20);
			set(mob, Attributes.ATTACK_DAMAGE, stats, "damage", 2);
			set(mob, Attributes.ARMOR, stats, "armor", 0);
			set(mob, Attributes.MOVEMENT_SPEED, stats, "speed", .25);
			set(mob, Attributes.SCALE, model, "scale", 1);
			// Health is reset after `MAX_HEALTH` changes so the mob starts at full health.
			mob.setHealth(mob.getMaxHealth());
			mob.getPersistentData().putString("akashic_library_definition", spec.mob());
			mob.setCustomName(LibraryText.literal(LibraryTrialDefinition.text(definition, "name", spec.mob())));
		}
		return mob;
	}

	/**
	 * Negative configured values are clamped to 0; attributes the mob lacks are left alone.
	 */
	private static void set(Mob mob, Holder<Attribute> attribute, JsonObject json, String key, double fallback) {
		AttributeInstance value = mob.getAttribute(attribute);
		if (value != null)
			value.setBaseValue(Math.max(0, LibraryMonsterRewards.number(json, key, fallback)));
	}

	/**
	 * Only removes the mob when its run is still running under the same session; a successful
	 * removal is what triggers the save.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void death(LivingDeathEvent event) {
		if (!(event.getEntity().level() instanceof ServerLevel level)
				|| !event.getEntity().getPersistentData().contains(TAG))
			return;
		CompoundTag tag = event.getEntity().getPersistentData().getCompound(TAG);
		LibraryTrialState data = LibraryTrialState.get(level);
		LibraryTrialState.Run run = data.runs.get(tag.getLong("pos"));
		if (run != null && run.state.equals("running") && run.session.equals(tag.getString("session"))
				&& run.alive.remove(event.getEntity().getUUID()))
			data.setDirty();
	}

	@SubscribeEvent
	public static void join(EntityJoinLevelEvent event) {
		if (!(event.getLevel() instanceof ServerLevel level)
				|| !event.getEntity().getPersistentData().contains(TAG))
			return;
		CompoundTag tag = event.getEntity().getPersistentData().getCompound(TAG);
		LibraryTrialState.Run run = LibraryTrialState.get(level).runs.get(tag.getLong("pos"));
		if (run == null || !run.state.equals("running") || !run.session.equals(tag.getString("session"))
				|| !run.alive.contains(event.getEntity().getUUID())) {
			event.setCanceled(true);
			event.getEntity().discard();
		}
	}

	/**
	 * Only entities currently loaded in this level are discarded; the rest are simply dropped from
	 * the alive set.
	 */
	private static void cleanup(ServerLevel level, LibraryTrialState.Run run) {
		for (UUID id : run.alive) {
			Entity entity = level.getEntity(id);
			if (entity != null)
				entity.discard();
		}
		run.alive.clear();
	}

	private static void finish(ServerLevel level, BlockPos pos, LibraryTrialState.Run run, LibraryTrialState data,
			boolean success, String reason) {
		// A success with "repeat" false becomes complete; every other outcome becomes cooldown.
		// Cooldown is clamped to 0..86400 s, so the default of 300 s gives 6000 ticks.
		run.state = success && !LibraryTrialDefinition.flag(run.config, "repeat", true) ? "complete" : "cooldown";
		run.until = level.getGameTime()
				+ 20L * LibraryTrialDefinition.number(run.config, "cooldown", 300, 0, 86400);
		// Leftover mobs are removed before messages and rewards go out.
		cleanup(level, run);
		data.setDirty();
		notifyPlayers(level, run, success ? "시련 클리어!" : "시련 실패: " + reason);
		if (success)
			reward(level, pos, run);
	}

	/**
	 * Messages only the players recorded at start who are online.
	 */
	private static void notifyPlayers(ServerLevel level, LibraryTrialState.Run run, String text) {
		for (UUID id : run.players) {
			ServerPlayer p = level.getServer().getPlayerList().getPlayer(id);
			if (p != null)
				message(p, text);
		}
	}

	/**
	 * Only start participants within twice the range are eligible. "each" mode rolls every rule
	 * once per eligible player; "shared" rolls once, drops XP orbs and items at the generator, and
	 * splits currency.
	 */
	private static void reward(ServerLevel level, BlockPos pos, LibraryTrialState.Run run) {
		var eligible = nearby(level, pos, LibraryTrialDefinition.number(run.config, "range", 16, 4, 64) * 2)
				.stream().filter(candidate -> run.players.contains(candidate.getUUID())).toList();
		if (eligible.isEmpty())
			return;
		JsonArray rewards = run.config.has("drops") && run.config.get("drops").isJsonArray()
				? run.config.getAsJsonArray("drops")
				: new JsonArray();
		boolean each = !LibraryTrialDefinition.text(run.config, "rewardMode", "each").equals("shared");
		JsonObject currencies = LibraryShopConfig.copy().getAsJsonObject("currencies");
		// Caps the total item stacks created across all rules at 256.
		int budget = 256;
		for (int i = 0; i < Math.min(rewards.size(), 64); i++) {
			if (!rewards.get(i).isJsonObject())
				continue;
			JsonObject rule = rewards.get(i).getAsJsonObject();
			String type = LibraryTrialDefinition.text(rule, "type", "item");
			for (int recipient = 0; recipient < (each ? eligible.size() : 1); recipient++) {
				// Chance is a percentage: with 25, the roll in [0, 100) must be below 25.
				if (level.random.nextDouble() * 100 >= LibraryMonsterRewards.chance(rule))
					continue;
				int min = LibraryMonsterRewards.minimum(rule, type);
				int count = min
						+ level.random.nextInt(LibraryMonsterRewards.maximum(rule, type) - min + 1);
				ServerPlayer player = eligible.get(recipient);
				if (type.equals("xp")) {
					if (each)
						player.giveExperiencePoints(count);
					else
						ExperienceOrb.award(level, pos.getCenter().add(0, 1, 0), count);
				} else if (type.equals("currency")) {
					String currency = LibraryTrialDefinition.text(rule, "currency", "");
					if (currencies.has(currency)) {
						if (each) {
							pay(player, currency, count);
						} else {
							// Splits evenly and gives the remainder to the first players: 10 among
							// 3 gives 4, 3 and 3.
							for (int p = 0; p < eligible.size(); p++)
								pay(eligible.get(p), currency,
										count / eligible.size() + (p < count % eligible.size() ? 1 : 0));
						}
					}
				} else if (type.equals("item")) {
					String key = LibraryTrialDefinition.text(rule, "item", "");
					ItemStack template = LibraryItemIdentity.stack(key);
					// Skips empty stacks, and barrier stacks unless the key names
					// minecraft:barrier.
					if (template.isEmpty() || template.is(Items.BARRIER) && !key.equals("minecraft:barrier"))
						continue;
					while (count > 0 && budget > 0) {
						// Splits the count into max-size stacks: 100 of a 64-stack item gives 64
						// then 36, using 2 of the budget.
						int take = Math.min(count, Math.max(1, template.getMaxStackSize()));
						ItemStack stack = template.copyWithCount(take);
						if (each) {
							// Items that do not fit in the inventory are dropped at the player.
							if (!player.getInventory().add(stack))
								player.drop(stack, false);
						} else {
							level.addFreshEntity(new ItemEntity(level, pos.getX() + .5, pos.getY() + 1, pos.getZ() + .5, stack));
						}
						count -= take;
						budget--;
					}
				}
			}
		}
	}

	/**
	 * Clamps the amount so the balance cannot exceed `Long.MAX_VALUE`; nothing is paid once the
	 * balance is at the maximum.
	 */
	private static void pay(ServerPlayer player, String currency, long amount) {
		long safe = Math.min(amount, Long.MAX_VALUE - LibraryShopEconomy.balance(player, currency));
		if (safe > 0L)
			LibraryShopEconomy.add(player, currency, safe);
	}
}
