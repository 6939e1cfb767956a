/*
 * Watches server players after damage, after each tick and at login, and kills any whose health is
 * NaN or infinite. All three handlers go through recover, which logs the state, zeroes absorption
 * and health and runs the death path. A shared UUID set makes a nested call for the same player
 * return at once.
 */
package net.mcreator.akashiclibrary.util;

import com.mojang.logging.LogUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/** NaN/무한값 체력을 가진 서버 플레이어를 사망 처리합니다. */
@EventBusSubscriber(modid = "akashic_library")
public final class LibraryInvalidHealthRecovery {
    /**
     * Players currently inside recover; each entry is removed in the finally block even if dying
     * throws.
     */
    private static final Set<UUID> RECOVERING = new HashSet<>();

    private LibraryInvalidHealthRecovery() {
    }

    /** 체력이 유효하지 않으면 재진입 없이 사망 경로를 실행합니다. */
    public static void recover(ServerPlayer player, String stage) {
        // Finite health returns at once; a failed add means this player is already being recovered
        // further up the call stack.
        if (Float.isFinite(player.getHealth()) || !RECOVERING.add(player.getUUID())) {
            return;
        }
        try {
            LogUtils.getLogger().error(
                    "Recovering invalid player health as death: uuid={} stage={} health={} absorption={} lastDamage={}",
                    player.getUUID(),
                    stage,
                    player.getHealth(),
                    player.getAbsorptionAmount(),
                    player.getLastDamageSource());
            // Absorption and health are zeroed first, so the invalid value is gone before die
            // runs.
            player.setAbsorptionAmount(0.0F);
            player.setHealth(0.0F);
            player.die(player.damageSources().genericKill());
        } finally {
            RECOVERING.remove(player.getUUID());
        }
    }

    /**
     * LOWEST priority lets other listeners run before the check.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void afterDamage(LivingDamageEvent.Post event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            recover(player, "damage:" + event.getSource().getMsgId());
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void afterTick(PlayerTickEvent.Post event) {
        if (event.getEntity() instanceof ServerPlayer player) recover(player, "tick");
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void login(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) recover(player, "login");
    }
}
