/*
 * Global loot modifier that edits generated chest loot. For chest tables only, it first strips
 * items barred by the global flags. It then applies each configured rule for that table in order,
 * removing or adding items by identity key with a percent chance. Last, it appends an upper-tier
 * reward unless the flags bar it. Rules see the effects of earlier rules, because all of them act
 * on the same list.
 */
package net.mcreator.akashiclibrary.chest;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;
import com.tacz.guns.api.item.IAmmo;
import com.tacz.guns.api.item.IAmmoBox;
import com.tacz.guns.api.item.IGun;

import io.redspace.ironsspellbooks.api.item.IScroll;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.mcreator.akashiclibrary.loot.LibraryNaturalLootPolicy;
import net.mcreator.akashiclibrary.loot.LibraryUpperLootRewards;
import net.mcreator.akashiclibrary.util.LibraryItemIdentity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;

public final class LibraryChestLootModifier extends LootModifier {
    /**
     * The codec carries no data and builds the modifier with no conditions, so table filtering
     * rests on the id check in doApply.
     */
    public static final MapCodec<LibraryChestLootModifier> CODEC =
            MapCodec.unit(() -> new LibraryChestLootModifier(new LootItemCondition[0]));
    public LibraryChestLootModifier(LootItemCondition[] conditions) { super(conditions); }
    @Override protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generated, LootContext context) {
        String id = context.getQueriedLootTableId().toString();
        // Any id containing chests/ counts, such as minecraft:chests/simple_dungeon. Other tables
        // are returned unchanged.
        if (!id.contains("chests/")) return generated;
        generated.removeIf(LibraryChestLootModifier::blockedByGlobalPolicy);
        for (JsonElement element : LibraryChestLootConfig.rules(id)) {
            if (!element.isJsonObject()) continue;
            JsonObject rule = element.getAsJsonObject();
            String identity = text(rule, "item", "");
            String mode = text(rule, "mode", "ADD");
            // Chance is a percent clamped to 0..100. Because nextDouble stays below 1, a chance of
            // 0 never fires and a chance of 100 always does.
            double chance = Math.max(0, Math.min(100, number(rule, "chance", 100)));
            if (mode.equals("REMOVE")) {
                // One roll decides the whole rule, so either every matching stack is removed or
                // none is.
                if (context.getRandom().nextDouble() * 100 < chance)
                    generated.removeIf(stack -> LibraryItemIdentity.key(stack).equals(identity));
                continue;
            }
            if (context.getRandom().nextDouble() * 100 >= chance) continue;
            ItemStack stack = LibraryItemIdentity.stack(identity);
            // Identities that resolve to an empty stack or a barrier are skipped.
            if (stack.isEmpty() || stack.is(Items.BARRIER)) continue;
            int min = Math.max(1, (int) number(rule, "min", 1));
            // Decimal values are truncated, min is raised to at least 1, and max is raised to at
            // least min. For example, min 2 and max 5 call nextInt(4), giving counts of 2..5.
            int max = Math.max(min, (int) number(rule, "max", min));
            generated.add(LibraryNaturalLootPolicy.allowUi(stack.copyWithCount(min + context.getRandom().nextInt(max - min + 1))));
        }
        ItemStack upperReward = LibraryUpperLootRewards.chest(context);
        // The upper reward gets the same global check as the other loot, because it is added after
        // the first filtering pass.
        if (!upperReward.isEmpty() && !blockedByGlobalPolicy(upperReward)) generated.add(upperReward);
        return generated;
    }

    private static boolean blockedByGlobalPolicy(ItemStack stack) {
        if (LibraryChestLootConfig.blockIronScrolls() && stack.getItem() instanceof IScroll) return true;
        if (LibraryChestLootConfig.blockTaczGuns()) {
            // Throwable is caught, so a failing gun lookup simply leaves the stack unblocked by
            // this check.
            try { if (IGun.getIGunOrNull(stack) != null) return true; }
            catch (Throwable ignored) {}
        }
        return LibraryChestLootConfig.blockTaczAmmo()
                && (stack.getItem() instanceof IAmmo || stack.getItem() instanceof IAmmoBox);
    }
    @Override public MapCodec<? extends IGlobalLootModifier> codec() { return CODEC; }
    private static String text(JsonObject object, String key, String fallback) {
        try { return object.has(key) ? object.get(key).getAsString() : fallback; }
        catch (Exception exception) { return fallback; }
    }
    private static double number(JsonObject object, String key, double fallback) {
        try { return object.has(key) ? object.get(key).getAsDouble() : fallback; }
        catch (Exception exception) { return fallback; }
    }
}
