// Stand-in for Curios' top.theillusivec4.curios.api.CuriosApi: called members only; no item has slots and no entity has an inventory.
package top.theillusivec4.curios.api;

import java.util.Map;
import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.type.ISlotType;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class CuriosApi {
    public static Map<String, ISlotType> getItemStackSlots(ItemStack stack, boolean isClient) {
        return Map.of();
    }

    public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        return Optional.empty();
    }

    private CuriosApi() {
    }
}
