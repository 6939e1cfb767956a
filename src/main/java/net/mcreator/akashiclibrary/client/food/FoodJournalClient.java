/*
 * Keeps the client copy of the player's Food Journal, fed by server messages, and exposes it to
 * FoodJournalScreen and to item tooltips. receive either replaces or merges rows, stores the
 * earned total, bumps revision and can open the screen; clear, also run on logout, empties it. The
 * screen compares revision with its own copy to know when to rebuild, so each mutation here bumps
 * it.
 */
package net.mcreator.akashiclibrary.client.food;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.mcreator.akashiclibrary.food.FoodJournal;
import net.mcreator.akashiclibrary.food.FoodJournalState;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library", value = Dist.CLIENT)
public final class FoodJournalClient {
    /** Latest player-scoped Food Journal synchronized from the server. */
    private static final Map<String, Integer> ENTRIES = new HashMap<>();
    private static int earned;
    /**
     * Change counter bumped by receive and clear; an open FoodJournalScreen rebuilds when its
     * cached value differs.
     */
    private static int revision;

    public static Map<String, Integer> entries() {
        // A read-only view of the live map, not a snapshot, so later receive or clear calls show
        // through it.
        return Collections.unmodifiableMap(ENTRIES);
    }

    public static int earned() { return earned; }

    public static int revision() { return revision; }

    public static void receive(FoodJournalState state) {
        // Without replace the rows are merged: a repeated id overwrites its flags and ids not in
        // the message keep theirs.
        if (state.replace()) ENTRIES.clear();
        for (FoodJournalState.Row row : state.rows()) {
            ENTRIES.put(row.id(), row.flags());
        }
        earned = state.earned();
        revision++;
        if (state.open()) Minecraft.m_91087_().m_91152_(new FoodJournalScreen());
    }

    public static void clear() {
        ENTRIES.clear();
        earned = 0;
        // Bumped even when clearing, so an open screen rebuilds and empties too.
        revision++;
    }

    @SubscribeEvent
    public static void logout(ClientPlayerNetworkEvent.LoggingOut event) {
        clear();
    }

    @SubscribeEvent
    public static void tooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        Integer state = ENTRIES.get(FoodJournal.identity(stack));
        if (state == null) return;
        // Bit 1 marks the food as eaten: flags 5 shows the rewarded line in green, flags 4 the
        // unseen line in gold; items with no entry get no line.
        String key = (state & 1) != 0 ? "food_journal.rewarded" : "food_journal.unseen_food";
        event.getToolTip().add(Component.m_237115_(key).m_130940_((state & 1) != 0 ? ChatFormatting.GREEN : ChatFormatting.GOLD));
    }

    private FoodJournalClient() {}
}
