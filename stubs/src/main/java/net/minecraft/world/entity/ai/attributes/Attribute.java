// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attribute: called members only.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.TooltipFlag;

public class Attribute {
    private final String descriptionId;
    private final double defaultValue;
    private boolean syncable;

    protected Attribute(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
    }

    public double getDefaultValue() { return defaultValue; }
    public double m_22082_() { return getDefaultValue(); }
    public String getDescriptionId() { return descriptionId; }
    public double sanitizeValue(double value) { return value; }
    public boolean isClientSyncable() { return syncable; }
    public Attribute setSyncable(boolean syncable) {
        this.syncable = syncable;
        return this;
    }
    public Attribute m_22084_(boolean syncable) { return setSyncable(syncable); }

    // Apothic Attributes' tooltip form of a modifier value.
    public MutableComponent toValueComponent(AttributeModifier.Operation op, double value, TooltipFlag flag) {
        String text = op == AttributeModifier.Operation.ADD_VALUE
                ? String.format(java.util.Locale.ROOT, "%s", trim(value))
                : String.format(java.util.Locale.ROOT, "%s%%", trim(value * 100.0));
        return Component.literal(text);
    }

    private static String trim(double v) {
        return v == Math.rint(v) ? Long.toString((long) v) : Double.toString(Math.round(v * 100.0) / 100.0);
    }

    @Override
    public String toString() { return descriptionId; }
}
