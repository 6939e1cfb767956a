/*
 * Cancels the first fall after a leap. arm records the server tick at which the player was armed.
 * onFall cancels the next fall for an armed player and disarms it. The tick handler disarms once
 * the player has been on the ground more than two ticks after arming, or drops a stale entry.
 * Entries are keyed by UUID, so they outlive the player entity.
 */
package net.mcreator.akashiclibrary.spell;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * 도약 시전 뒤 첫 착지까지의 추락 대미지를 막습니다.
 *
 * 추락 이벤트 자체를 취소하므로 높이/낙하거리 제한이 없습니다.
 * 착지하면 상태가 정리됩니다.
 */
@EventBusSubscriber(modid = "akashic_library")
public final class LibraryLeapFallProtection {
    /**
     * Concurrent map because fall events and ticks both read and remove entries.
     */
    private static final Map<UUID, Integer> ARMED_AT = new ConcurrentHashMap<>();

    private LibraryLeapFallProtection() {
    }

    public static void arm(Player player) {
        if (!player.level().isClientSide) {
            ARMED_AT.put(player.getUUID(), player.tickCount);
        }
    }

    @SubscribeEvent
    public static void onFall(LivingFallEvent event) {
        // Cancelling the whole event removes fall damage for any height, and the entry is removed,
        // so only one fall is covered.
        if (event.getEntity() instanceof Player player && ARMED_AT.containsKey(player.getUUID())) {
            event.setCanceled(true);
            player.fallDistance = 0.0F;
            ARMED_AT.remove(player.getUUID());
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (player.level().isClientSide) {
            return;
        }
        Integer armedAt = ARMED_AT.get(player.getUUID());
        if (armedAt == null) {
            return;
        }
        // A new player entity (respawn or rejoin) restarts its tick count, so the entry is stale.
        if (player.tickCount < armedAt) {
            ARMED_AT.remove(player.getUUID());
            return;
        }
        // The grace period stops the launch tick, when the player may still stand on the ground,
        // from disarming at once: armed at tick 100, the ground at ticks 101 and 102 keeps it, and
        // tick 103 clears it.
        if (player.tickCount - armedAt > 2 && player.onGround()) {
            player.fallDistance = 0.0F;
            ARMED_AT.remove(player.getUUID());
        }
    }
}
