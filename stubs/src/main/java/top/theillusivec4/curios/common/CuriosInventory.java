// Stand-in for Curios' curios inventory of an entity: one stack per slot identifier that some item goes in.
package top.theillusivec4.curios.common;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.ISlotType;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public final class CuriosInventory implements ICuriosItemHandler {
    private final LivingEntity wearer;
    private final Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();

    public CuriosInventory(LivingEntity wearer) {
        this.wearer = wearer;
        // Only the slots named in SLOTS when this inventory is made exist here, whereas Curios
        // builds an entity's slots from its registered slot types.
        for (String slot : CuriosApi.SLOTS.values()) {
            ItemStack[] stacks = {ItemStack.EMPTY};
            IDynamicStackHandler handler = new IDynamicStackHandler() {
                public int getSlots() { return stacks.length; }
                public ItemStack getStackInSlot(int index) { return stacks[index]; }
                public void setStackInSlot(int index, ItemStack stack) { stacks[index] = stack; }
            };
            curios.putIfAbsent(slot, () -> handler);
        }
    }

    public static ISlotType slotType(String identifier) {
        return new ISlotType() {
            public String getIdentifier() { return identifier; }
            // Every slot type holds exactly one stack here, whereas Curios takes each slot's size
            // from its configuration.
            public int getSize() { return 1; }
        };
    }

    @Override
    public Map<String, ICurioStacksHandler> getCurios() {
        return curios;
    }

    @Override
    public boolean isSlotActive(String identifier, int index) {
        return curios.containsKey(identifier) && index < curios.get(identifier).getStacks().getSlots();
    }

    @Override
    public Optional<SlotResult> findFirstCurio(Item item) {
        for (var entry : curios.entrySet()) {
            IDynamicStackHandler stacks = entry.getValue().getStacks();
            for (int i = 0; i < stacks.getSlots(); i++)
                if (stacks.getStackInSlot(i).is(item)) return Optional.of(result(entry.getKey(), i, stacks.getStackInSlot(i)));
        }
        return Optional.empty();
    }

    @Override
    public Optional<SlotResult> findCurio(String identifier, int index, boolean cosmetic) {
        if (cosmetic || !isSlotActive(identifier, index)) return Optional.empty();
        ItemStack stack = curios.get(identifier).getStacks().getStackInSlot(index);
        return stack.isEmpty() ? Optional.empty() : Optional.of(result(identifier, index, stack));
    }

    /** Curios' equip on use: the held curio goes into the first empty slot it fits; false when none is free. */
    public boolean equip(ItemStack held) {
        for (String slot : CuriosApi.getItemStackSlots(held, false).keySet()) {
            IDynamicStackHandler stacks = curios.get(slot).getStacks();
            for (int i = 0; i < stacks.getSlots(); i++) {
                if (!stacks.getStackInSlot(i).isEmpty()) continue;
                stacks.setStackInSlot(i, held.split(1));
                return true;
            }
        }
        return false;
    }

    private SlotResult result(String identifier, int index, ItemStack stack) {
        return new SlotResult(new SlotContext(identifier, wearer, index, false, true), stack);
    }
}
