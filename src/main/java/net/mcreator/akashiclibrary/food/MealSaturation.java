/*
 * Splits foods into prepared meals, which are items in the prepared_meals tag but not in the
 * simple_foods tag, and simple foods, and takes saturation away from simple foods eaten by
 * players. properties() returns a cached copy of an item's FoodProperties with the saturation
 * modifier set to 0. begin() and end() bracket one act of eating: begin stores the eating player's
 * FoodData in a thread-local and returns the value it replaced, and end puts that value back, so
 * nested pairs must unwind in reverse order. While the pair is active, modifier() reports 0 for
 * that FoodData.
 */
package net.mcreator.akashiclibrary.food;

import com.mojang.datafixers.util.Pair;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import net.mcreator.akashiclibrary.mixin.LibraryFoodPropertiesAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class MealSaturation {
    public static final TagKey<Item> MEALS = TagKey.m_203882_(Registries.f_256913_,
            new ResourceLocation("akashic_library", "prepared_meals"));
    public static final TagKey<Item> SIMPLE = TagKey.m_203882_(Registries.f_256913_,
            new ResourceLocation("akashic_library", "simple_foods"));
    /**
     * Keys are held weakly, so a cached copy can be dropped once nothing else references its
     * original; the map is synchronized for access from more than one thread.
     */
    private static final Map<FoodProperties, FoodProperties> WITHOUT_SATURATION = Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Holds the FoodData of the player on this thread who is eating a simple food, if any.
     */
    private static final ThreadLocal<FoodData> SIMPLE_CONSUMPTION = new ThreadLocal<>();

    private MealSaturation() {
    }

    /**
     * An item in both tags counts as a simple food.
     */
    public static boolean prepared(ItemStack stack) {
        return stack.m_204117_(MEALS) && !stack.m_204117_(SIMPLE);
    }

    public static FoodProperties properties(ItemStack stack, LivingEntity eater, FoodProperties original) {
        // The original is returned as is when it is null, when its m_38745_ value is already 0,
        // when the item is a prepared meal, or when a non-player eats it; a null eater still gets
        // the stripped copy.
        if (original == null || original.m_38745_() == 0f || prepared(stack) || eater != null && !(eater instanceof Player))
            return original;
        // Same food properties with the saturation modifier zeroed
        return WITHOUT_SATURATION.computeIfAbsent(original, food -> {
            FoodProperties.Builder builder = new FoodProperties.Builder()
                    .m_38760_(food.m_38744_())
                    .m_38758_(0);
            if (food.m_38746_()) builder.m_38757_();
            if (food.m_38747_()) builder.m_38765_();
            if (food.m_38748_()) builder.m_38766_();
            // Effects are copied with their suppliers and chances, so the stripped copy applies
            // the same effects as the original.
            for (Pair<Supplier<MobEffectInstance>, Float> effect : ((LibraryFoodPropertiesAccess) food).akashic$effects())
                builder.effect(effect.getFirst(), effect.getSecond());
            return builder.m_38767_();
        });
    }

    /**
     * The caller must pass the returned value to end(). The thread-local is set only for a player
     * eating a non-prepared item that has food properties; in every other case it is cleared, so a
     * nested consumption of something else turns zeroing off until end() restores it.
     */
    public static FoodData begin(ItemStack stack, LivingEntity eater) {
        FoodData previous = SIMPLE_CONSUMPTION.get();
        if (eater instanceof Player player && !prepared(stack)
            && stack.m_41720_().getFoodProperties(stack, eater) != null)
            SIMPLE_CONSUMPTION.set(player.m_36324_());
        else SIMPLE_CONSUMPTION.remove();
        return previous;
    }

    /**
     * If begin() found nothing stored, the thread-local is cleared; otherwise the earlier value
     * goes back.
     */
    public static void end(FoodData previous) {
        if (previous == null) SIMPLE_CONSUMPTION.remove();
        else SIMPLE_CONSUMPTION.set(previous);
    }

    /**
     * The match is by identity: after begin() for a player eating a simple food,
     * modifier(thatPlayersFood, 0.6f) returns 0f, while any other FoodData gets 0.6f back.
     */
    public static float modifier(FoodData food, float original) {
        return SIMPLE_CONSUMPTION.get() == food ? 0f : original;
    }
}
