/*
 * Carries the library's progress entries in a player's persistent NBT across death and respawn,
 * and sends stats to the client on login and respawn. On death the progress keys are copied into a
 * snapshot kept inside "PlayerPersisted". On clone the progress keys and the whole
 * "PlayerPersisted" compound move to the new player, and on respawn any snapshot is restored and
 * removed before syncing. The death, clone and respawn handlers run at lowest priority, after
 * other listeners. isProgressKey decides which keys move.
 */
package net.mcreator.akashiclibrary.util;

import net.mcreator.akashiclibrary.network.LibraryRequestStatsSyncPayload;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

@EventBusSubscriber(modid = "akashic_library")
public final class LibraryProgressPersistence {
    private static final String SNAPSHOT = "akashic_library_death_progress";

    private LibraryProgressPersistence() {}

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void dying(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Legacy stats are migrated first, so the migrated keys are part of the snapshot.
            LibraryStatsHelper.migrateLegacyStats(player);
            saveSnapshot(player.getPersistentData());
        }
    }

    private static void saveSnapshot(CompoundTag data) {
        CompoundTag snapshot = new CompoundTag();
        copyProgress(data, snapshot);
        // getCompound gives an empty compound when the key is missing, so copying and putting back
        // creates "PlayerPersisted" if needed and replaces it otherwise.
        CompoundTag persisted = data.getCompound("PlayerPersisted").copy();
        persisted.put(SNAPSHOT, snapshot);
        data.put("PlayerPersisted", persisted);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void respawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        CompoundTag data = player.getPersistentData();
        CompoundTag persisted = data.getCompound("PlayerPersisted").copy();
        // 10 is the NBT compound tag type, so a snapshot stored as any other type is ignored.
        if (persisted.contains(SNAPSHOT, 10)) {
            // Snapshot values overwrite matching keys on the player; progress keys missing from
            // the snapshot are left as they are.
            copyProgress(persisted.getCompound(SNAPSHOT), data);
            // Removing the snapshot keeps it from being applied again on a later respawn.
            persisted.remove(SNAPSHOT);
            data.put("PlayerPersisted", persisted);
        }
        sync(player);
    }

    @SubscribeEvent
    public static void login(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            sync(player);
        }
    }

    private static void sync(ServerPlayer player) {
        PacketDistributor.sendToPlayer(player, LibraryRequestStatsSyncPayload.createSync(player));
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void clonePlayer(PlayerEvent.Clone event) {
        if (!(event.getEntity() instanceof ServerPlayer)) {
            return;
        }
        copyProgress(event.getOriginal().getPersistentData(), event.getEntity().getPersistentData());
        // The snapshot is refreshed on the original before "PlayerPersisted" is copied, so the new
        // player carries current progress that respawn can restore.
        saveSnapshot(event.getOriginal().getPersistentData());
        event.getEntity().getPersistentData().put(
                "PlayerPersisted",
                event.getOriginal().getPersistentData().getCompound("PlayerPersisted").copy());
    }

    /**
     * Each matching value is copied, so the two players never share one tag object.
     */
    public static void copyProgress(CompoundTag original, CompoundTag replacement) {
        for (String key : original.getAllKeys()) {
            if (isProgressKey(key)) {
                replacement.put(key, original.get(key).copy());
            }
        }
    }

    /**
     * Prefixes cover whole key families; for example, "akashic_library_set_wood_set" from the set
     * helper matches the set prefix and so survives death.
     */
    private static boolean isProgressKey(String key) {
        return key.startsWith("akashic_library_collected_")
                || key.startsWith("akashic_library_dynamic_stat_")
                || key.startsWith("akashic_library_set_")
                || key.equals("akashic_library_dynamic_stats_migrated")
                || key.equals("akashic_library_bonus_ap")
                || key.equals("akashic_advancement_rewards_v1")
                || key.equals("akashic_library_curio_buff_cooldowns")
                || key.equals("akashic_library_build_lock")
                || key.equals("akashic_library_brawler_weapon")
                || key.equals("akashic_library_spent_ap");
    }
}
