// Stand-in for Minecraft's net.minecraft.world.item.alchemy.PotionUtils: a potion stack's effects.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

public final class PotionUtils {
    private PotionUtils() {}

    /** The stack's effects: its tag "Potion" (of the potions a job names) and "CustomPotionEffects" entries {id, Duration, Amplifier}. */
    public static List<MobEffectInstance> getMobEffects(ItemStack stack) {
        List<MobEffectInstance> out = new ArrayList<>();
        if (stack.isEmpty() || !stack.hasTag()) return out;
        // Only the "minecraft:poison" potion id is recognised, as 900 ticks of poison; Minecraft
        // looks any potion up in its registry, so other potions give no effects here.
        if ("minecraft:poison".equals(stack.getTag().getString("Potion"))) out.add(new MobEffectInstance(net.minecraft.world.effect.MobEffects.POISON, 900));
        ListTag list = stack.getTag().getList("CustomPotionEffects", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompound(i);
            ResourceLocation id = ResourceLocation.tryParse(entry.getString("id"));
            MobEffect effect = id == null ? null : BuiltInRegistries.MOB_EFFECT.get(id);
            if (effect != null) out.add(new MobEffectInstance(effect, entry.getInt("Duration"), entry.getInt("Amplifier")));
        }
        return out;
    }
    public static List<MobEffectInstance> m_43547_(ItemStack stack) { return getMobEffects(stack); }
}
