// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.providers.number.NumberProvider: called members only.
package net.minecraft.world.level.storage.loot.providers.number;

import com.google.gson.JsonElement;
import net.minecraft.world.level.storage.loot.LootContext;

public interface NumberProvider {
    float getFloat(LootContext context);

    default int getInt(LootContext context) { return Math.round(getFloat(context)); }

    // The data-file form of this provider.
    JsonElement toJson();
}
