// Stand-in for Apotheosis' (NeoForge 1.21) dev.shadowsoffire.apotheosis.loot.LootCategory: categories are kept in order of priority.
package dev.shadowsoffire.apotheosis.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import dev.shadowsoffire.apotheosis.Apoth;
import dev.shadowsoffire.apothic_attributes.modifiers.EntitySlotGroup;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class LootCategory {
    private static final List<LootCategory> CATEGORIES = new ArrayList<>();
    public static final LootCategory NONE = new LootCategory(stack -> false, null, Integer.MAX_VALUE);

    /** A category by its id in Apotheosis' loot category registry. */
    public static final Codec<LootCategory> CODEC = ResourceLocation.CODEC.comapFlatMap(id -> {
        LootCategory category = registry() == null ? null : registry().get(id);
        return category == null ? DataResult.error(() -> "Unknown loot category " + id) : DataResult.success(category);
    }, category -> registry().getKey(category));

    private final Predicate<ItemStack> validator;
    private final EntitySlotGroup slots;
    private final int priority;

    public LootCategory(Predicate<ItemStack> validator, EntitySlotGroup slots, int priority) {
        this.validator = validator;
        this.slots = slots;
        this.priority = priority;
        if (validator != null && slots != null) {
            synchronized (CATEGORIES) {
                CATEGORIES.add(this);
                CATEGORIES.sort(Comparator.comparingInt(LootCategory::priority));
            }
        }
    }

    /** The first category, by priority, whose validator accepts the stack; NONE if there is none. */
    public static LootCategory forItem(ItemStack stack) {
        if (stack == null || stack.m_41619_())
            return NONE;
        synchronized (CATEGORIES) {
            for (LootCategory category : CATEGORIES)
                if (category.isValid(stack))
                    return category;
        }
        return NONE;
    }

    @SuppressWarnings("unchecked")
    private static Registry<LootCategory> registry() {
        return (Registry<LootCategory>) BuiltInRegistries.REGISTRY.get(Apoth.BuiltInRegs.LOOT_CATEGORY.key().location());
    }

    public boolean isValid(ItemStack stack) {
        return validator.test(stack);
    }

    public boolean isNone() {
        return this == NONE;
    }

    public EntitySlotGroup getSlots() {
        return slots;
    }

    public int priority() {
        return priority;
    }
}
