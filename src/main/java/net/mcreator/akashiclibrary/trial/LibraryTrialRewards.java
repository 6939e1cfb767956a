/*
 * Makes mobs tagged as trial runs or city bosses glow, both when they join a level and again every
 * 20 ticks. It records each player who damaged a boss in a restricted level. When that boss dies,
 * it queues 100000 gold for each recorded player in saved data kept on the overworld. Each second,
 * queued gold is paid to online, living players, capped so their balance cannot pass
 * Long.MAX_VALUE, and any remainder stays queued. The PAID flag on the boss stops a second death
 * event from queuing the payouts again.
 */
package net.mcreator.akashiclibrary.trial;

import java.util.UUID;

import net.mcreator.akashiclibrary.shop.LibraryShopEconomy;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "akashic_library")
public final class LibraryTrialRewards {
    /**
     * Key of the boss's compound of contributors, whose keys are player UUID strings.
     */
    private static final String CONTRIBUTORS = "akashic_city_contributors";

    /**
     * Set on the boss once its payouts are queued.
     */
    private static final String PAID = "akashic_city_reward_queued";

    /**
     * Gold queued for each contributor per boss death.
     */
    private static final long REWARD = 100_000L;

    /**
     * Decides only whether an entity glows. Reward handling uses cityBoss instead.
     */
    private static boolean trial(Entity entity) {
        return entity.getPersistentData().contains("akashic_trial_run")
                || entity.getPersistentData().contains("akashic_city_boss");
    }

    /**
     * Only bosses in levels where LibraryLostCitySpawnRules.restricted holds are tracked and
     * rewarded.
     */
    private static boolean cityBoss(Entity entity) {
        return LibraryLostCitySpawnRules.restricted(entity.level()) && entity.getPersistentData().contains("akashic_city_boss");
    }

    @SubscribeEvent
    public static void join(EntityJoinLevelEvent event) {
        if (!event.getLevel().isClientSide() && trial(event.getEntity())) event.getEntity().setGlowingTag(true);
    }

    private static void record(LivingEntity boss, Entity source) {
        // The damage source's causing entity must be a non-spectator server player. Because
        // entries are keyed by UUID, repeated hits by the same player leave one entry.
        if (!(source instanceof ServerPlayer player) || player.isSpectator()) return;
        // When the key is absent, getCompound returns a fresh compound, so it must be written back
        // with put.
        CompoundTag participants = boss.getPersistentData().getCompound(CONTRIBUTORS);
        participants.putBoolean(player.getUUID().toString(), true);
        boss.getPersistentData().put(CONTRIBUTORS, participants);
    }

    @SubscribeEvent
    public static void damage(LivingDamageEvent.Post event) {
        // Hits whose damage after reductions is zero or less do not count as a contribution.
        if (event.getEntity().level().isClientSide() || !cityBoss(event.getEntity()) || event.getNewDamage() <= 0F) return;
        record(event.getEntity(), event.getSource().getEntity());
    }

    /** Persists queued boss payouts until the player is online to receive them. */
    public static final class Pending extends SavedData {
        /**
         * Maps each player's UUID string to the gold still owed to them.
         */
        private CompoundTag rewards = new CompoundTag();

        static Pending get(ServerLevel level) {
            // Always stored on the overworld, so bosses killed in any level feed the same queue.
            return level.getServer().overworld().getDataStorage().computeIfAbsent(
                    new SavedData.Factory<>(Pending::new, Pending::load, DataFixTypes.LEVEL), "akashic_city_boss_rewards");
        }

        static Pending load(CompoundTag tag, HolderLookup.Provider lookup) {
            Pending state = new Pending();
            state.rewards = tag.getCompound("rewards").copy();
            return state;
        }

        @Override
        public CompoundTag save(CompoundTag tag, HolderLookup.Provider lookup) {
            tag.put("rewards", rewards.copy());
            return tag;
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void death(LivingDeathEvent event) {
        LivingEntity boss = event.getEntity();
        if (!(boss.level() instanceof ServerLevel level) || !cityBoss(boss)) return;
        // Stops payouts from being queued twice if the death event fires again for the same boss.
        if (boss.getPersistentData().getBoolean(PAID)) return;
        // Credits the source of the killing blow as well as the earlier damage records.
        record(boss, event.getSource().getEntity());
        Pending pending = Pending.get(level);
        for (String id : boss.getPersistentData().getCompound(CONTRIBUTORS).getAllKeys()) {
            // Keys that do not parse as UUIDs are skipped.
            try { UUID.fromString(id); } catch (IllegalArgumentException invalid) { continue; }
            long previous = pending.rewards.getLong(id);
            // Saturating add: with previous at Long.MAX_VALUE minus 50000, only 50000 is added, so
            // the total stops at Long.MAX_VALUE.
            pending.rewards.putLong(id, previous + Math.min(REWARD, Long.MAX_VALUE - previous));
        }
        boss.getPersistentData().putBoolean(PAID, true);
        pending.setDirty();
    }

    @SubscribeEvent
    public static void tick(ServerTickEvent.Post event) {
        // Runs once every 20 server ticks.
        if (event.getServer().getTickCount() % 20 != 0) return;
        for (ServerLevel level : event.getServer().getAllLevels()) for (Entity entity : level.getAllEntities()) {
            // Glowing is reapplied to living tagged mobs so it returns if cleared.
            if (entity instanceof LivingEntity living && living.isAlive() && trial(entity)) entity.setGlowingTag(true);
        }

        Pending pending = Pending.get(event.getServer().overworld());
        for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {
            // Dead players keep their queued gold until a later pass.
            if (!player.isAlive()) continue;
            String id = player.getUUID().toString();
            long due = pending.rewards.getLong(id);
            if (due <= 0L) continue;
            // With a balance of Long.MAX_VALUE minus 30 and 100 due, 30 is paid and 70 stays
            // queued. A full balance gives 0, and the player is skipped.
            long amount = Math.min(due, Long.MAX_VALUE - LibraryShopEconomy.balance(player, "gold"));
            if (amount <= 0L) continue;
            LibraryShopEconomy.add(player, "gold", amount);
            if (amount == due) {
                pending.rewards.remove(id);
            } else {
                pending.rewards.putLong(id, due - amount);
            }
            pending.setDirty();
            // The message reports the amount actually paid, not the full amount due.
            player.sendSystemMessage(LibraryText.literal("[로스트시티] 보스 공동 처치 보상: +" + amount + " 골드"));
        }
    }
}
