// Stand-in for Curios' top.theillusivec4.curios.api.CuriosApi: called members only. Items get their slots as their mod
// declares them (SLOTS, item id to slot identifier); each living entity has one curios inventory of those slots.
package top.theillusivec4.curios.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.type.ISlotType;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.common.CuriosInventory;

public final class CuriosApi {
    /** The slot each curio item goes in, by item id (the slot tags of the item's mod). */
    public static final Map<String, String> SLOTS = new LinkedHashMap<>();
    private static final Map<LivingEntity, CuriosInventory> INVENTORIES = new WeakHashMap<>();

    public static Map<String, ISlotType> getItemStackSlots(ItemStack stack, boolean isClient) {
        String slot = stack.isEmpty() ? null : SLOTS.get(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
        return slot == null ? Map.of() : Map.of(slot, CuriosInventory.slotType(slot));
    }

    public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        return Optional.of(INVENTORIES.computeIfAbsent(entity, CuriosInventory::new));
    }

    private CuriosApi() {
    }
}
