// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.network.SyncManaPacket: called members only.
package io.redspace.ironsspellbooks.network;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public class SyncManaPacket implements CustomPacketPayload {
    public static final String ID = "irons_spellbooks:sync_mana";
    public static final Type<SyncManaPacket> TYPE = new Type<>(ResourceLocation.parse(ID));
    private final float mana;

    public SyncManaPacket(MagicData data) {
        this.mana = data.getMana();
    }

    public float getMana() {
        return mana;
    }

    @Override
    public Type<SyncManaPacket> type() {
        return TYPE;
    }

    @Override
    public String toString() {
        return ID + "[mana=" + mana + "]";
    }
}
