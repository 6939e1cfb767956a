/*
 * Runs the full-burst state, in which guns in either hand that keep their own magazine stay
 * loaded. At the start of each player tick they get at least one round and a chambered bullet.
 * start stores an end tick, tickCount + 40 per level with the level clamped to 1..5, in persistent
 * data. remaining compares that tick with the current one and counts only while dexterity still
 * qualifies. When time runs out or the stats fail, the tick handler removes the key and syncs the
 * profession state; death, logout and login clear the key as well.
 */
package net.mcreator.akashiclibrary.spell;

import com.tacz.guns.api.item.IGun;

import java.util.List;

import net.mcreator.akashiclibrary.profession.LibraryProfessionSystem;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.mcreator.akashiclibrary.util.LibraryStatsHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "akashic_library")
public final class LibraryFullBurstRuntime {
    public static final String KEY = "akashic_full_burst_until";

    public static boolean eligible(Player p) {
        long dex = LibraryStatsHelper.getDexterity(p), total = dex
                + LibraryStatsHelper.getStrength(p) + LibraryStatsHelper.getIntelligence(p);
        // Needs at least 100 total points with dexterity at 70% or more; a total of 100 requires
        // 70 dexterity.
        return total >= 100 && dex * 100L >= total * 70L;
    }

    public static int remaining(Player p) {
        // A missing key reads as 0, so the result clamps to 0.
        return eligible(p) ? Math.max(0, p.getPersistentData().getInt(KEY) - p.tickCount) : 0;
    }
    public static boolean active(LivingEntity e) { return e instanceof Player p && remaining(p) > 0; }

    public static void start(ServerPlayer p, int level) {
        if (!eligible(p)) {
            p.displayClientMessage(LibraryText.literal("총 투자 100 이상 · 민첩 70% 이상 필요"), true);
            return;
        }
        // Level 3 stores tickCount + 120, which matches the 6 seconds shown in the message (level
        // × 2).
        p.getPersistentData().putInt(KEY, p.tickCount + Math.max(1, Math.min(5, level)) * 40);
        prime(p);
        LibraryProfessionSystem.sync(p);
        p.displayClientMessage(LibraryText.literal("전탄 전개 · " + Math.max(1, Math.min(5, level)) * 2
                        + "초간 무한 사격"), true);
    }

    // Keeps a round chambered in held guns that use their own magazine
    private static void prime(Player p) {
        for (ItemStack stack : List.of(p.getMainHandItem(), p.getOffhandItem())) {
            var gun = IGun.getIGunOrNull(stack);
            // Guns that draw ammo from the inventory are skipped.
            if (gun == null || gun.useInventoryAmmo(stack)) continue;
            if (gun.getCurrentAmmoCount(stack) < 1) gun.setCurrentAmmoCount(stack, 1);
            gun.setBulletInBarrel(stack, true);
        }
    }

    @SubscribeEvent public static void tick(PlayerTickEvent.Pre e) {
        var p = e.getEntity();
        if (active(p)) prime(p);
        else if (p.getPersistentData().contains(KEY)) {
            p.getPersistentData().remove(KEY);
            if (p instanceof ServerPlayer sp) LibraryProfessionSystem.sync(sp);
        }
    }
    @SubscribeEvent public static void death(LivingDeathEvent e) {
        if (e.getEntity() instanceof ServerPlayer p) {
            p.getPersistentData().remove(KEY);
            LibraryProfessionSystem.sync(p);
        }
    }
    @SubscribeEvent public static void logout(PlayerEvent.PlayerLoggedOutEvent e) {
        e.getEntity().getPersistentData().remove(KEY);
    }
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void login(PlayerEvent.PlayerLoggedInEvent e) {
        e.getEntity().getPersistentData().remove(KEY);
    }
}
