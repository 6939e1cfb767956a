/*
 * Keeps the charge component on an equipped relics rage glove from exceeding a cap. Every
 * server-side player tick lowers it to MAX_CHARGES. At highest priority on incoming damage where
 * the player is both the direct and the owning entity, it lowers it to one below the cap first.
 * The glove is found through Curios by reflection, resolved once and cached in static fields. If
 * either mod is absent, the glove is missing or any reflective step throws, the stack is left
 * unchanged.
 */
package net.mcreator.akashiclibrary.integration.relics;

import java.lang.reflect.Method;
import java.util.Optional;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "akashic_library")
public final class LibraryRageGloveCap {
    public static final int MAX_CHARGES = 20;
    private static final ResourceLocation RAGE_GLOVE_ID = ResourceLocation.fromNamespaceAndPath("relics",
            "rage_glove");
    private static final ResourceLocation CHARGE_ID = ResourceLocation.fromNamespaceAndPath("relics", "charge");
    /**
     * Cached Curios methods, filled by prepareReflection; a null getCuriosInventory makes
     * findEquippedGlove return an empty stack.
     */
    private static Method getCuriosInventory;
    private static Method findFirstCurio;
    private static Method slotResultStack;
    /**
     * Set before any lookup, so a failed class or method lookup is not retried on later calls.
     */
    private static boolean reflectionAttempted;

    private LibraryRageGloveCap() {
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void beforeMeleeDamage(LivingIncomingDamageEvent event) {
        Entity direct = event.getSource().getDirectEntity();
        Entity owner = event.getSource().getEntity();
        // A projectile hit has the projectile as its direct entity, so only hits dealt by the
        // player in person pass this check.
        if (direct instanceof Player player && owner == player) {
            // Lowering to 19 here runs before other listeners see the hit, so the stored charge
            // starts below the tick cap of 20.
            clamp(player, MAX_CHARGES - 1);
        }
    }

    @SubscribeEvent
    public static void playerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (!player.level().isClientSide()) {
            clamp(player, MAX_CHARGES);
        }
    }

    private static void clamp(Player player, int maximum) {
        // Both mods are needed: relics for the item and component ids, curios for the slot lookup.
        if (!ModList.get().isLoaded("relics") || !ModList.get().isLoaded("curios")) {
            return;
        }
        ItemStack glove = findEquippedGlove(player);
        if (glove.isEmpty()) {
            return;
        }
        // The component type is looked up by id on each call; if the registry has none, nothing is
        // clamped.
        DataComponentType<?> rawType = BuiltInRegistries.DATA_COMPONENT_TYPE.get(CHARGE_ID);
        if (rawType == null) {
            return;
        }
        @SuppressWarnings("unchecked")
        DataComponentType<Integer> chargeType = (DataComponentType<Integer>) rawType;
        // A glove without the component reads as 0, so it is never given one here.
        int charge = glove.getOrDefault(chargeType, 0);
        // Values at or below the maximum are left as they are; the stack is only ever lowered,
        // never raised.
        if (charge > maximum) {
            glove.set(chargeType, maximum);
        }
    }

    private static ItemStack findEquippedGlove(LivingEntity wearer) {
        try {
            Item gloveItem = BuiltInRegistries.ITEM.get(RAGE_GLOVE_ID);
            if (gloveItem == null) {
                return ItemStack.EMPTY;
            }
            prepareReflection();
            if (getCuriosInventory == null) {
                return ItemStack.EMPTY;
            }
            // getCuriosInventory is static, so it is invoked with a null receiver; an empty
            // Optional means the wearer has no curios inventory.
            Optional<?> inventory = (Optional<?>) getCuriosInventory.invoke(null, wearer);
            if (inventory.isEmpty()) {
                return ItemStack.EMPTY;
            }
            Optional<?> result = (Optional<?>) findFirstCurio.invoke(inventory.get(), gloveItem);
            if (result.isEmpty()) {
                return ItemStack.EMPTY;
            }
            Object stack = slotResultStack.invoke(result.get());
            return stack instanceof ItemStack itemStack ? itemStack : ItemStack.EMPTY;
        } catch (ReflectiveOperationException | LinkageError ignored) {
            return ItemStack.EMPTY;
        }
    }

    /**
     * Synchronized, so concurrent callers cannot run the lookup twice or read the flag while it is
     * being set.
     */
    private static synchronized void prepareReflection() throws ReflectiveOperationException {
        if (reflectionAttempted) {
            return;
        }
        reflectionAttempted = true;
        Class<?> api = Class.forName("top.theillusivec4.curios.api.CuriosApi");
        getCuriosInventory = api.getMethod("getCuriosInventory", LivingEntity.class);
        Class<?> handler = Class.forName("top.theillusivec4.curios.api.type.capability.ICuriosItemHandler");
        findFirstCurio = handler.getMethod("findFirstCurio", Item.class);
        Class<?> slotResult = Class.forName("top.theillusivec4.curios.api.SlotResult");
        slotResultStack = slotResult.getMethod("stack");
    }
}
