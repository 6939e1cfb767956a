/*
 * Lets an eligible pure-mage player turn part of incoming damage into an Iron's Spellbooks mana
 * cost. toggle stores a level from 1 to 10 in the player's persistent data under KEY; zero or a
 * missing key means the guard is off. The damage handler reads that level, absorbs a
 * level-dependent share at 20 mana per point of damage, and syncs mana to the client. The damage,
 * tick and death handlers all drop the key once the player dies or fails
 * LibraryPureMageRuntime.eligible, so the guard must then be toggled on again.
 */
package net.mcreator.akashiclibrary.spell;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.network.SyncManaPacket;

import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "akashic_library")
public final class LibraryMagicGuardRuntime {

    private static final String KEY = "akashic_magic_guard_level";
    /**
     * Absorbed percentages for levels 1 to 10, indexed by level minus one.
     */
    private static final int[] PERCENT = {11, 19, 26, 34, 42, 49, 57, 65, 72, 80};

    public static int percent(int level) {
        // Clamping keeps the index inside the table: level 0 or below gives 11, and level 15 gives
        // 80.
        int safe = Math.max(1, Math.min(10, level));
        return PERCENT[safe - 1];
    }

    public static void toggle(ServerPlayer player, int requestedLevel) {
        // Any stored level above zero counts as on, so this toggle turns the guard off whatever
        // level was requested. Turning off needs no eligibility check.
        if (player.getPersistentData().getInt(KEY) > 0) {
            player.getPersistentData().remove(KEY);
            player.displayClientMessage(LibraryText.literal("매직가드 OFF"), true);
            return;
        }
        if (!LibraryPureMageRuntime.eligible(player)) {
            player.displayClientMessage(LibraryText.literal("매직가드: 지능 투자 비율 70% 이상 필요"), true);
            return;
        }
        // Clamped the same way as percent, so the stored value always lies between 1 and 10.
        int level = Math.max(1, Math.min(10, requestedLevel));
        player.getPersistentData().putInt(KEY, level);
        player.displayClientMessage(LibraryText.literal("매직가드 ON · 피해 " + percent(level) + "% 마나 전환"), true);
    }

    /**
     * Lowest priority runs this after other listeners, so getNewDamage already includes their
     * changes.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void damage(LivingDamageEvent.Pre event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // Losing eligibility clears the stored level here as well as on tick, so no damage is
        // absorbed before the next tick.
        if (!LibraryPureMageRuntime.eligible(player)) {
            player.getPersistentData().remove(KEY);
            return;
        }
        int level = player.getPersistentData().getInt(KEY);
        if (level <= 0) {
            return;
        }
        // Damage that bypasses invulnerability is not absorbed.
        if (event.getSource().is(DamageTypeTags.BYPASSES_INVULNERABILITY)) {
            return;
        }
        float damage = event.getNewDamage();
        if (!Float.isFinite(damage) || damage <= 0.0F) {
            return;
        }
        MagicData magic = MagicData.getPlayerMagicData(player);
        float mana = magic.getMana();
        if (!Float.isFinite(mana) || mana <= 0.0F) {
            return;
        }
        // Worked example: 10 damage at level 10 aims to absorb 8, which costs 160 mana. With only
        // 100 mana, absorbed is 100 / 20 = 5, mana drops to 0 and the player takes 5.
        float desired = damage * percent(level) / 100.0F;
        float absorbed = Math.min(mana / 20.0F, desired);
        // The clamp only guards against a tiny negative result from float rounding.
        magic.setMana(Math.max(0.0F, mana - absorbed * 20.0F));
        event.setNewDamage(damage - absorbed);
        // Mana changes only on the server, so the client's mana display needs this packet.
        PacketDistributor.sendToPlayer(player, new SyncManaPacket(magic));
    }

    @SubscribeEvent
    public static void death(LivingDeathEvent e) {
        if (e.getEntity() instanceof ServerPlayer player) {
            player.getPersistentData().remove(KEY);
        }
    }

    @SubscribeEvent
    public static void tick(PlayerTickEvent.Post e) {
        if (e.getEntity() instanceof ServerPlayer player && player.getPersistentData().getInt(KEY) > 0
                && !LibraryPureMageRuntime.eligible(player)) {
            player.getPersistentData().remove(KEY);
        }
    }
}
