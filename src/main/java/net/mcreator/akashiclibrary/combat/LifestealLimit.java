/*
 * Caps how much health server players regain from heals marked as lifesteal, using LifestealWindow
 * state kept for each server and each player. writeHeal sits in front of a health write. Other
 * writes pass straight through, while capped ones reserve budget, apply a reduced health value and
 * refund the part not actually restored. Window maps are pruned every 200 ticks and dropped when a
 * server stops.
 */
package net.mcreator.akashiclibrary.combat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.function.Consumer;

import net.mcreator.akashiclibrary.gambler.GamblerAttackContext;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class LifestealLimit {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue ENABLED;
    public static final ForgeConfigSpec.DoubleValue FRACTION;
    /**
     * Servers are weak keys, so a discarded server does not keep its windows reachable, and each
     * inner map is keyed by player UUID.
     */
    private static final Map<MinecraftServer, Map<UUID, LifestealWindow>> WINDOWS = new WeakHashMap<>();

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        ENABLED = b.comment("Limit audited player lifesteal sources only. Potions, regeneration, ordinary healing and mobs are unchanged.")
                .define("enabled", true);
        FRACTION = b.comment("Maximum actual HP restored by all lifesteal sources combined in the last 20 server ticks.",
                        "0.05 = 5% of current maximum health. Includes healing multipliers. Excess is discarded, never queued.",
                        "20 ticks equal one second at 20 TPS; lag does not grant extra healing per real second.")
                .defineInRange("maxHealthFractionPerSecond", 0.05D, 0.0D, 1.0D);
        SPEC = b.build();
    }

    private LifestealLimit() {}

    /**
     * Receives the requested new health value, not an amount to add. A write that is not an
     * increase, an uncapped gambler attack, a disabled limit or a write outside a lifesteal source
     * goes to original unchanged.
     */
    public static void writeHeal(LivingEntity entity, float requested, Consumer<Float> original) {
        if (!(entity instanceof ServerPlayer player) || requested <= player.m_21223_()
                || GamblerAttackContext.uncappedLifesteal(player) || !ENABLED.get()
                || !LifestealSources.current()) { original.accept(requested); return; }
        long now = player.f_8924_.m_129783_().m_46467_();
        Map<UUID, LifestealWindow> players = WINDOWS.computeIfAbsent(player.f_8924_, server -> new HashMap<>());
        LifestealWindow window = players.computeIfAbsent(player.m_20148_(), id -> new LifestealWindow());
        float before = player.m_21223_();
        // target turns the request into a capped health total based on the configured fraction of
        // maximum health.
        float allowedTotal = window.target(now, before, player.m_21233_(), requested, FRACTION.get());
        // Example: before 10 and allowedTotal 11 ask the window to reserve 1. If health then ends
        // at 10.5, the finally block refunds 0.5, and it refunds even if original throws.
        double reserved = window.reserve(now, allowedTotal - (double) before);
        // With nothing reserved the write is skipped, so health stays where it was and the excess
        // is discarded.
        if (reserved <= 0.0D) return;
        // Whatever the heal did not actually restore is given back to the window.
        try { original.accept(allowedTotal); }
        finally { window.refund(now, Math.max(0.0D, reserved - Math.max(0.0D,
                player.m_21223_() - (double) before))); }
    }

    @SubscribeEvent
    public static void tick(TickEvent.ServerTickEvent event) {
        // Pruning runs only in the end phase, on ticks divisible by 200, which is about every ten
        // seconds at 20 TPS.
        if (event.phase != TickEvent.Phase.END) return;
        long now = event.getServer().m_129783_().m_46467_();
        // Prune expired windows every 200 ticks.
        if ((now % 200L) != 0L) return;
        Map<UUID, LifestealWindow> players = WINDOWS.get(event.getServer());
        if (players != null) players.values().removeIf(window -> window.expired(now));
    }

    @SubscribeEvent
    public static void stopped(ServerStoppedEvent event) { WINDOWS.remove(event.getServer()); }
}
