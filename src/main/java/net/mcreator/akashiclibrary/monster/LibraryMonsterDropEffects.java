/*
 * On the server side, applies per-entity-type drop rules from LibraryMonsterLevelConfig.dropRules
 * to a mob's death drops. Each rule object names an item, a percent chance and a mode: REMOVE
 * strips matching drops, and any other mode adds a stack of random size between min and max. The
 * text and number helpers read rule fields and fall back to defaults when a field is missing or of
 * the wrong type.
 */
package net.mcreator.akashiclibrary.monster;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.mcreator.akashiclibrary.loot.LibraryNaturalLootPolicy;
import net.mcreator.akashiclibrary.util.LibraryItemIdentity;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

@EventBusSubscriber(modid = "akashic_library")
public final class LibraryMonsterDropEffects {
    private LibraryMonsterDropEffects() {}

    @SubscribeEvent
    public static void onDrops(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof Mob mob) || mob.level().isClientSide()) {
            return;
        }
        ResourceLocation entityId = BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType());
        if (entityId == null) {
            return;
        }
        JsonArray rules = LibraryMonsterLevelConfig.dropRules(entityId.toString());
        for (JsonElement element : rules) {
            if (!element.isJsonObject()) {
                continue;
            }
            JsonObject rule = element.getAsJsonObject();
            String itemId = text(rule, "item", "");
            ItemStack configuredStack = LibraryItemIdentity.stack(itemId);
            if (configuredStack.isEmpty() || configuredStack.is(Items.BARRIER)) {
                continue; // Rules for unknown items are skipped.
            }
            double chance = Math.max(0.0D, Math.min(100.0D,
                    number(rule, "chance", 100.0D)));
            // The roll lies in [0, 100), so chance 100 always passes, 0 never does, and 25 passes
            // when the roll is below 25; the clamp above keeps out-of-range chances inside those
            // limits.
            if (mob.getRandom().nextDouble() * 100.0D >= chance) {
                continue;
            }
            String mode = text(rule, "mode", "ADD");
            if (mode.equals("REMOVE")) {
                // Compares LibraryItemIdentity.key against the rule's raw item string and removes
                // every matching drop, including stacks that earlier ADD rules in this loop put
                // into the list.
                event.getDrops().removeIf(drop -> LibraryItemIdentity.key(drop.getItem()).equals(itemId));
                continue;
            }
            int minimum = Math.max(1, (int) number(rule, "min", 1.0D));
            int maximum = Math.max(minimum, (int) number(rule, "max", minimum));
            // Min is at least 1 and max at least min, with fractions truncated; min 2 and max 4
            // give 2 + nextInt(3), so 2 to 4 inclusive. A missing max equals min.
            int count = minimum + mob.getRandom().nextInt(maximum - minimum + 1);
            ItemStack stack = LibraryNaturalLootPolicy.allowUi(configuredStack.copyWithCount(count));
            event.getDrops().add(new ItemEntity(mob.level(), mob.getX(), mob.getY(), mob.getZ(), stack));
        }
    }

    /**
     * Values that getAsString or getAsDouble cannot read, such as arrays or objects, throw and
     * yield the fallback.
     */
    private static String text(JsonObject value, String key, String fallback) {
        try {
            return value.has(key) ? value.get(key).getAsString() : fallback;
        } catch (Exception ignored) {
            return fallback;
        }
    }

    private static double number(JsonObject value, String key, double fallback) {
        try {
            return value.has(key) ? value.get(key).getAsDouble() : fallback;
        } catch (Exception ignored) {
            return fallback;
        }
    }
}
