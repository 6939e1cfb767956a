// Stand-in for Apotheosis' (NeoForge 1.21) dev.shadowsoffire.apotheosis.socket.gem.GemRegistry: gems loaded from the data's gems/ folder.
package dev.shadowsoffire.apotheosis.socket.gem;

import com.google.gson.JsonElement;

import dev.shadowsoffire.apotheosis.socket.gem.bonus.GemBonus;
import dev.shadowsoffire.placebo.reload.DynamicRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class GemRegistry extends DynamicRegistry<Gem> {
    public static final GemRegistry INSTANCE = new GemRegistry();

    private GemRegistry() {
        super("gems");
    }

    /** A gem file: its "bonuses", each decoded through the GemBonus codec its type names (unknown types are left out). */
    @Override
    protected Gem read(ResourceLocation id, JsonElement json) {
        List<GemBonus> bonuses = new ArrayList<>();
        if (json.getAsJsonObject().has("bonuses"))
            json.getAsJsonObject().getAsJsonArray("bonuses").forEach(bonus -> GemBonus.CODEC.decode(bonus).ifPresent(bonuses::add));
        return new Gem(bonuses);
    }
}
