// Stand-in for Curios' top.theillusivec4.curios.api.type.capability.ICuriosItemHandler: called members only.
package top.theillusivec4.curios.api.type.capability;

import java.util.Map;
import java.util.Optional;

import net.minecraft.world.item.Item;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public interface ICuriosItemHandler {
    Map<String, ICurioStacksHandler> getCurios();

    boolean isSlotActive(String identifier, int index);

    Optional<SlotResult> findFirstCurio(Item item);

    Optional<SlotResult> findCurio(String identifier, int index, boolean cosmetic);
}
