// Stand-in for Spell Action Bar's com.these.spellactionbar.SpellActionbarCapabilities: called members only.
package com.these.spellactionbar;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

public final class SpellActionbarCapabilities {
    public static final Capability<SpellActionbarData> ACTIONBAR = CapabilityManager.get(new CapabilityToken<>() {
    });
    private static final Map<UUID, SpellActionbarData> DATA = new ConcurrentHashMap<>();

    public static SpellActionbarData get(Player player) {
        return DATA.computeIfAbsent(player.getUUID(), id -> new SpellActionbarData());
    }

    private SpellActionbarCapabilities() {
    }
}
