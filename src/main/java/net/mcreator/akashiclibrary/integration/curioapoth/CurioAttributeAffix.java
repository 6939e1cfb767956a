/*
 * Builds an Apotheosis attribute affix for accessory items from data. The codec reads an attribute
 * id, an operation name, per-rarity step functions and a definition, then passes them to the
 * constructor. The constructor resolves the attribute through LibraryAttributes and limits the
 * affix to CurioApotheosis.CATEGORY, while getType picks the affix pool from the definition's
 * string.
 */
package net.mcreator.akashiclibrary.integration.curioapoth;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.shadowsoffire.apotheosis.adventure.affix.Affix;
import dev.shadowsoffire.apotheosis.adventure.affix.AffixType;
import dev.shadowsoffire.apotheosis.adventure.affix.AttributeAffix;
import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.placebo.util.StepFunction;

import java.util.Map;
import java.util.Set;

import net.mcreator.akashiclibrary.port.LibraryAttributes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public final class CurioAttributeAffix extends AttributeAffix {
    /**
     * Holds only the raw pool name; it is checked when getType is called, not when the data is
     * decoded.
     */
    public record Definition(String affixType) {
        static final Codec<Definition> CODEC = RecordCodecBuilder.create(i -> i.group(Codec.STRING.fieldOf("affix_type").forGetter(Definition::affixType)).apply(i, Definition::new));
    }

    public static final Codec<CurioAttributeAffix> CODEC = RecordCodecBuilder.create(i -> i.group(
            ResourceLocation.f_135803_.fieldOf("attribute").forGetter(a -> BuiltInRegistries.f_256951_.m_7981_(a.attribute)),
            Codec.STRING.fieldOf("operation").forGetter(a -> a.operation.name()),
            LootRarity.mapCodec(StepFunction.CODEC).fieldOf("values").forGetter(a -> a.values),
            Definition.CODEC.fieldOf("definition").forGetter(a -> a.definition)
    ).apply(i, CurioAttributeAffix::new));

    private final Definition definition;

    public CurioAttributeAffix(ResourceLocation attribute, String operation, Map<LootRarity, StepFunction> values, Definition definition) {
        // Throws IllegalArgumentException for an unknown attribute id, or for an operation name
        // that does not exactly match an Operation constant, such as "ADDITION".
        super(LibraryAttributes.find(attribute).orElseThrow(() -> new IllegalArgumentException("Unknown accessory attribute " + attribute)), AttributeModifier.Operation.valueOf(operation), values, Set.of(CurioApotheosis.CATEGORY));
        this.definition = definition;
    }

    @Override
    public AffixType getType() {
        // A null affixType makes this switch throw NullPointerException.
        return switch (definition.affixType()) {
            case "stat" -> AffixType.STAT;
            case "basic_effect" -> AffixType.POTION;
            case "ability" -> AffixType.ABILITY;
            default -> throw new IllegalArgumentException("Unknown accessory affix pool " + definition.affixType());
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public Codec<? extends Affix> getCodec() {
        // Casts through Codec<?> because Codec is invariant in its type parameter.
        return (Codec<? extends Affix>) (Codec<?>) CODEC;
    }
}
