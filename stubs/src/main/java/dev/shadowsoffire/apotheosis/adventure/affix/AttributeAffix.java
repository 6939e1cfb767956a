// Stand-in for Apotheosis' (Forge 1.20.1) dev.shadowsoffire.apotheosis.adventure.affix.AttributeAffix: called and overridden members only.
package dev.shadowsoffire.apotheosis.adventure.affix;

import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.placebo.util.StepFunction;

import java.util.Map;
import java.util.Set;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/** Abstract here: each subtype names its own codec. The category set is untyped so either version's categories fit. */
public abstract class AttributeAffix extends Affix {
    protected final Attribute attribute;
    protected final AttributeModifier.Operation operation;
    protected final Map<LootRarity, StepFunction> values;
    protected final Set<?> types;

    public AttributeAffix(Attribute attribute, AttributeModifier.Operation operation, Map<LootRarity, StepFunction> values,
            Set<?> types) {
        this.attribute = attribute;
        this.operation = operation;
        this.values = values;
        this.types = types;
    }

    @Override
    public AffixType getType() {
        return AffixType.STAT;
    }

    public boolean canApplyTo(Object category, LootRarity rarity) {
        return types.contains(category) && values.containsKey(rarity);
    }
}
