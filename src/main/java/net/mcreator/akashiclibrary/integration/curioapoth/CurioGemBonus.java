/*
 * Defines a socket gem bonus keyed by purity, where each purity carries attribute stats and an
 * optional on-hit effect buff. Stats become modifiers bound to the curio slot group, so they reach
 * a player only through CurioApotheosis's attribute handler, which gives each one a slot-specific
 * id. CurioApotheosis's damage handler reads the buff fields. The tooltip joins every stat it can
 * resolve, plus the buff, with a dot separator.
 */
package net.mcreator.akashiclibrary.integration.curioapoth;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.shadowsoffire.apotheosis.socket.gem.GemClass;
import dev.shadowsoffire.apotheosis.socket.gem.GemInstance;
import dev.shadowsoffire.apotheosis.socket.gem.GemView;
import dev.shadowsoffire.apotheosis.socket.gem.Purity;
import dev.shadowsoffire.apotheosis.socket.gem.bonus.GemBonus;
import dev.shadowsoffire.apothic_attributes.modifiers.StackAttributeModifiersEvent;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.neoforged.neoforge.common.util.AttributeTooltipContext;

public final class CurioGemBonus extends GemBonus {
    /**
     * The operation defaults to add_value, and the codec rejects amounts outside ±10000.
     */
    public record Stat(String attribute, String operation, double amount) {
        public static final Codec<Stat> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.fieldOf("attribute").forGetter(Stat::attribute),
            Codec.STRING.optionalFieldOf("operation", "add_value").forGetter(Stat::operation),
            Codec.doubleRange(-10000D, 10000D).fieldOf("amount").forGetter(Stat::amount)
        ).apply(i, Stat::new));

        /**
         * Unrecognised operation strings fall back to ADD_VALUE instead of failing to decode.
         */
        public AttributeModifier.Operation op() {
            return switch (this.operation) {
                case "add_multiplied_base" -> AttributeModifier.Operation.ADD_MULTIPLIED_BASE;
                case "add_multiplied_total" -> AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL;
                default -> AttributeModifier.Operation.ADD_VALUE;
            };
        }
    }

    /**
     * Chance is a per-hit probability in 0..1, duration and cooldown are in ticks, and an empty
     * buff means no on-hit effect. With the default chance of 0, a buff never procs unless a
     * chance is set.
     */
    public record Value(List<Stat> stats, String buff, double chance, int duration, int cooldown) {
        public static final Codec<Value> CODEC = RecordCodecBuilder.create(i -> i.group(
            Stat.CODEC.listOf().optionalFieldOf("stats", List.of()).forGetter(Value::stats),
            Codec.STRING.optionalFieldOf("buff", "").forGetter(Value::buff),
            Codec.doubleRange(0D, 1D).optionalFieldOf("chance", 0D).forGetter(Value::chance),
            Codec.intRange(0, 12000).optionalFieldOf("duration", 0).forGetter(Value::duration),
            Codec.intRange(1, 72000).optionalFieldOf("cooldown", 600).forGetter(Value::cooldown)
        ).apply(i, Value::new));
    }

    public static final Codec<CurioGemBonus> CODEC = RecordCodecBuilder.create(i -> i.group(
        gemClass(),
        Codec.unboundedMap(Purity.CODEC, Value.CODEC).fieldOf("values").forGetter(b -> b.values)
    ).apply(i, CurioGemBonus::new));

    /**
     * An immutable copy; purities missing from the map have no bonus.
     */
    private final Map<Purity, Value> values;

    public CurioGemBonus(GemClass group, Map<Purity, Value> values) {
        super(group);
        this.values = Map.copyOf(values);
    }

    /**
     * Returns null for an unsupported purity, and every caller here checks for that.
     */
    public Value value(Purity purity) {return this.values.get(purity);}

    public boolean supports(Purity purity) {return this.values.containsKey(purity);}

    public Codec<? extends GemBonus> getCodec() {return CODEC;}

    /**
     * Stats whose attribute id fails to parse or is not registered are skipped.
     */
    public void addModifiers(GemInstance gem, StackAttributeModifiersEvent event) {
        Value value = value(gem.purity());
        if (value == null) return;
        for (int n = 0; n < value.stats().size(); n++) {
            Stat stat = value.stats().get(n);
            ResourceLocation key = ResourceLocation.tryParse(stat.attribute());
            if (key == null) continue;
            // Counts earlier stats with the same attribute string so repeated attributes get
            // distinct ids; two minecraft:generic.armor stats give paths minecraft_generic.armor
            // and minecraft_generic.armor_1.
            int dup = 0;
            for (int k = 0; k < n; k++) if (value.stats().get(k).attribute().equals(stat.attribute())) dup++;
            final String path = stat.attribute().replace(':', '_') + (dup == 0 ? "" : "_" + dup);
            // Binds the modifier to the curio group, which CurioApotheosis collects and gives an
            // id for each slot.
            BuiltInRegistries.ATTRIBUTE.getHolder(key).ifPresent(attr -> event.addModifier(
                attr, new AttributeModifier(
                makeUniqueId(gem, path), stat.amount(), stat.op()
            ),
                CurioApotheosis.GROUP
            ));
        }
    }

    public Component getSocketBonusTooltip(GemView gem, AttributeTooltipContext context) {
        Value value = value(gem.purity());
        if (value == null) return Component.empty();
        MutableComponent out = Component.empty();
        for (Stat stat : value.stats()) {
            ResourceLocation id = ResourceLocation.tryParse(stat.attribute());
            if (id == null) continue;
            Optional<Holder.Reference<Attribute>> holder = BuiltInRegistries.ATTRIBUTE.getHolder(id);
            if (holder.isEmpty()) continue;
            // A separator is added only once something has already been appended.
            if (!out.getSiblings().isEmpty()) out.append(" · ");
            // A plus sign is written only for zero or positive amounts.
            out.append(Component.translatable(holder.get().value().getDescriptionId()))
                .append(" " + (stat.amount() >= 0D ? "+" : ""))
                .append(holder.get().value().toValueComponent(
                stat.op(), stat.amount(), context.flag()
            ));
        }
        if (!value.buff().isEmpty()) {
            ResourceLocation id = ResourceLocation.tryParse(value.buff());
            if (id != null) BuiltInRegistries.MOB_EFFECT.getHolder(id).ifPresent(effect -> {
                if (!out.getSiblings().isEmpty()) out.append(" · ");
                // Converts chance to a percent and ticks to seconds at 20 per second; for example,
                // chance 0.25, duration 100 and cooldown 600 print as 25, 5 and 30.
                out.append("피격 시 " + number(value.chance() * 100D) + "%: ").append(effect.value().getDisplayName())
                    .append(" I " + number(value.duration() / 20D) + "초 (공유 쿨타임 " + number(value.cooldown() / 20D) + "초)");
            });
        }
        return out;
    }

    // Formats with up to three decimals, trimming trailing zeros and a dangling point
    private static String number(double n) {
        // For example, 12.5 becomes "12.500" and then "12.5", while 30 becomes "30.000", then
        // "30.", then "30".
        return String.format(Locale.ROOT, "%.3f", n).replaceAll("0+$", "").replaceAll("\\.$", "");
    }
}
