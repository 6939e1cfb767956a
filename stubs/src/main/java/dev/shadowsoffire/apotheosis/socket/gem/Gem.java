// Stand-in for Apotheosis' (NeoForge 1.21) dev.shadowsoffire.apotheosis.socket.gem.Gem: called members only.
package dev.shadowsoffire.apotheosis.socket.gem;

import dev.shadowsoffire.apotheosis.loot.LootCategory;
import dev.shadowsoffire.apotheosis.socket.gem.bonus.GemBonus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class Gem {
    protected final Map<LootCategory, GemBonus> bonusMap = new HashMap<>();
    protected final List<GemBonus> extraBonuses = new ArrayList<>();

    /** Each bonus serves the loot categories of its gem class. */
    public Gem(List<GemBonus> bonuses) {
        for (GemBonus bonus : bonuses)
            for (LootCategory category : bonus.getGemClass().types())
                putBonus(category, bonus);
    }

    public ResourceLocation getId() {
        return GemRegistry.INSTANCE.getKey(this);
    }

    public void putBonus(LootCategory category, GemBonus bonus) {
        bonusMap.put(category, bonus);
    }

    public void appendExtraBonus(GemBonus bonus) {
        extraBonuses.add(bonus);
    }

    public Optional<GemBonus> getBonus(LootCategory category) {
        return Optional.ofNullable(bonusMap.get(category));
    }
}
