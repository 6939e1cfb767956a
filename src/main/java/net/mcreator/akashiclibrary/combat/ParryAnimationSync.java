/*
 * Sends a parry animation message for a player to tracking clients. The message combines the
 * equipment choice, the level time, the parry window length and the visual variant with an
 * increasing sequence number.
 */
package net.mcreator.akashiclibrary.combat;

import net.mcreator.akashiclibrary.network.LibraryParryAnimationPayload;
import net.mcreator.akashiclibrary.port.network.LibraryNetwork;
import net.minecraft.server.level.ServerPlayer;

/** Sends parry animation state to clients tracking the player. */
public final class ParryAnimationSync {
    private static long sequence;

    private ParryAnimationSync() {
    }

    public static void send(ServerPlayer player, int phase) {
        ParryEquipment.Choice choice = ParryEquipment.choose(player);
        // The pre-increment means the first message after load or clear() carries 1. Window ticks
        // are sent only for phase 0; other phases send 0.
        LibraryNetwork.sendToTracking(player, new LibraryParryAnimationPayload(
                player.m_19879_(), player.m_20148_(),
                player.m_9236_().m_46472_().m_135782_(),
                ++sequence, phase, choice.hand().ordinal(), choice.style().ordinal(),
                player.m_284548_().m_46467_(), phase == 0 ? StandaloneParry.windowTicks(player) : 0,
                StandaloneParry.visualVariant(player)));
    }

    /** Resets the animation sequence counter. */
    public static void clear() {
        sequence = 0L;
    }
}
