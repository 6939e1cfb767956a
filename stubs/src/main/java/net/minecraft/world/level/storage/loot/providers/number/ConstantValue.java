// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.providers.number.ConstantValue: called members only.
package net.minecraft.world.level.storage.loot.providers.number;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import net.minecraft.world.level.storage.loot.LootContext;

public record ConstantValue(float value) implements NumberProvider {
    public static ConstantValue exactly(float value) { return new ConstantValue(value); }
    public static ConstantValue m_165692_(float value) { return exactly(value); }

    @Override
    public float getFloat(LootContext context) { return value; }

    @Override
    public JsonElement toJson() { return new JsonPrimitive(value); }
}
