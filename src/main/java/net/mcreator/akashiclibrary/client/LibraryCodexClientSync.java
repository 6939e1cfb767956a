/*
 * Applies an unlock sync payload on the client: tier, XP, locked-school and discovered-spell data
 * always go to ClientUnlockData, while ink counts are reconciled against the local player only
 * when both exist.
 */
package net.mcreator.akashiclibrary.client;

import com.specs.irons_spellbooks.unlock.ClientUnlockData;
import com.specs.irons_spellbooks.unlock.InkUnlockHelper;
import com.specs.irons_spellbooks.unlock.UnlockPayloads;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

/**
 * Applies the unlock sync payload on the client.
 */
public final class LibraryCodexClientSync {

    private LibraryCodexClientSync() {
    }

    /**
     * Static entry point, since the class cannot be instantiated.
     */
    public static void apply(UnlockPayloads.SyncUnlocksPayload data) {
        ClientUnlockData.apply(data.tiers(), data.xpInvested(), data.lockedSchools(), data.discoveredSpells());

        // Reconcile ink counts only once the local player exists.
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null && data.inkCounts() != null) {
            List<Integer> counts = data.inkCounts();
            // Unboxes the list into a primitive array, keeping element order, because
            // reconcileToCounts takes an int array; for example, counts [3, 0, 5] become arr {3,
            // 0, 5}.
            int[] arr = new int[counts.size()];
            for (int i = 0; i < arr.length; i++)
                arr[i] = counts.get(i);
            InkUnlockHelper.reconcileToCounts(player, arr);
        }
    }
}
