/*
 * Keeps a per-player infinite-ammo flag as a boolean in persistent data under KEY. toggle flips it
 * on the server for eligible players, meaning dexterity above 30. The post-tick handler strips the
 * flag from players who no longer qualify, and death always clears it. Every change is followed by
 * LibraryProfessionSystem.sync, and active is the read side other code can call.
 */
package net.mcreator.akashiclibrary.spell;

import net.mcreator.akashiclibrary.profession.LibraryProfessionSystem;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.mcreator.akashiclibrary.util.LibraryStatsHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "akashic_library")
public final class LibraryInfiniteAmmoRuntime {
    public static final String KEY = "akashic_infinite_ammo";

    /**
     * Strictly above 30, so 31 is the minimum, matching the message toggle shows.
     */
    public static boolean eligible(Player p) {
        return LibraryStatsHelper.getDexterity(p) > 30;
    }

    public static boolean active(LivingEntity entity) {
        // On the client, eligibility is skipped and the flag alone decides.
        return entity instanceof Player p && (p.level().isClientSide() || eligible(p)) && p.getPersistentData().getBoolean(KEY);
    }

    public static void toggle(ServerPlayer p) {
        if (!eligible(p)) {
            p.getPersistentData().remove(KEY);
            LibraryProfessionSystem.sync(p);
            p.displayClientMessage(LibraryText.literal("직접 투자한 DEX 31 이상 필요"), true);
            return;
        }

        // p is eligible here, so active reduces to the stored flag and this inverts it.
        boolean enabled = !active(p);
        p.getPersistentData().putBoolean(KEY, enabled);
        LibraryProfessionSystem.sync(p);
        p.displayClientMessage(LibraryText.literal("무한 탄약 " + (enabled ? "ON" : "OFF")), true);
    }

    @SubscribeEvent
    public static void tick(PlayerTickEvent.Post e) {
        // Removes the flag and syncs only while the key is present, so an ineligible player
        // triggers one sync rather than one per tick.
        if (e.getEntity() instanceof ServerPlayer p && !eligible(p) && p.getPersistentData().contains(KEY)) {
            p.getPersistentData().remove(KEY);
            LibraryProfessionSystem.sync(p);
        }
    }

    @SubscribeEvent
    public static void death(LivingDeathEvent e) {
        if (e.getEntity() instanceof ServerPlayer p) {
            // Dying switches the flag off even for eligible players.
            p.getPersistentData().remove(KEY);
            LibraryProfessionSystem.sync(p);
        }
    }
}
