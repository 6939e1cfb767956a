/*
 * Manages elemental reset, a boolean persistent-data flag under KEY, together with a transient
 * spell-power modifier that must follow it. eligible also gates magic guard: it needs at least 100
 * combined intelligence, strength and dexterity, with at least 70% intelligence. update clears the
 * flag once eligibility is lost and adds or removes the modifier to match active. It runs every
 * player tick, after each toggle and on death. resistance lets other code raise a fractional value
 * to 1 while the reset is active.
 */
package net.mcreator.akashiclibrary.spell;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import net.mcreator.akashiclibrary.text.LibraryText;
import net.mcreator.akashiclibrary.util.LibraryStatsHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "akashic_library")
public final class LibraryPureMageRuntime {

    public static final String KEY = "akashic_elemental_reset";
    private static final ResourceLocation POWER_ID = ResourceLocation.parse("akashic_library:elemental_reset_power");

    public static void update(Player player) {
        if (!eligible(player)) {
            player.getPersistentData().remove(KEY);
        }
        AttributeInstance power = player.getAttribute(AttributeRegistry.SPELL_POWER);
        if (power == null) {
            return;
        }
        if (active(player)) {
            // The modifier is added only when absent, so repeated ticks do not add it again.
            if (power.getModifier(POWER_ID) == null) {
                // With ADD_MULTIPLIED_TOTAL, 0.50 multiplies the final spell power by 1.5; for
                // example, 2.0 becomes 3.0.
                power.addTransientModifier(new AttributeModifier(POWER_ID, 0.50D,
                        AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
            }
        } else {
            power.removeModifier(POWER_ID);
        }
    }

    public static boolean eligible(Player player) {
        long intelligence = LibraryStatsHelper.getIntelligence(player);
        long total = intelligence + LibraryStatsHelper.getStrength(player) + LibraryStatsHelper.getDexterity(player);
        // Cross-multiplying avoids division. Example: 70 intelligence out of 100 gives 7000 >=
        // 7000 and passes, while a total of 99 fails the total check.
        return total >= 100L && intelligence * 100L >= total * 70L;
    }

    public static boolean active(Player player) {
        return eligible(player) && player.getPersistentData().getBoolean(KEY);
    }

    public static float resistance(Player player, float original) {
        // Only values strictly between 0 and 1 become 1. Values of 0, 1 and above are returned
        // unchanged.
        return active(player) && original > 0.0F && original < 1.0F ? 1.0F : original;
    }

    public static void toggle(ServerPlayer player) {
        // Turning the flag off needs no eligibility; only turning it on does.
        if (player.getPersistentData().getBoolean(KEY)) {
            player.getPersistentData().remove(KEY);
            player.displayClientMessage(LibraryText.literal("엘리멘탈 리셋 OFF"), true);
        } else if (!eligible(player)) {
            player.displayClientMessage(LibraryText.literal("순수법사: 직접 투자한 지능 비율 70% 이상 필요"), true);
        } else {
            player.getPersistentData().putBoolean(KEY, true);
            player.displayClientMessage(LibraryText.literal("엘리멘탈 리셋 ON"), true);
        }
        // The modifier is applied at once instead of on the next tick.
        update(player);
    }

    @SubscribeEvent
    public static void tick(PlayerTickEvent.Post e) {
        if (e.getEntity() instanceof ServerPlayer player) {
            update(player);
        }
    }

    @SubscribeEvent
    public static void death(LivingDeathEvent e) {
        if (e.getEntity() instanceof ServerPlayer player) {
            player.getPersistentData().remove(KEY);
            update(player);
        }
    }
}
