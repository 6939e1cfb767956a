// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.api.spells.ISpellContainer: called members only.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/** The container lives in the stack's tag under "ISB_Spells", so copies of the stack keep it. */
public interface ISpellContainer {
    String TAG = "ISB_Spells";

    int getMaxSpellCount();

    SpellData getSpellAtIndex(int index);

    boolean addSpellAtIndex(AbstractSpell spell, int level, int index, boolean locked);

    boolean isEmpty();

    int getActiveSpellCount();

    static boolean isSpellContainer(ItemStack stack) {
        if (stack == null) return false;
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.contains(TAG);
    }

    static ISpellContainer get(ItemStack stack) {
        return isSpellContainer(stack) ? new Stored(stack) : null;
    }

    static ISpellContainer create(int maxSpells, ItemStack stack) {
        CompoundTag data = new CompoundTag();
        data.putInt("maxSpells", maxSpells);
        stack.m_41784_().put(TAG, data);
        return new Stored(stack);
    }

    static ISpellContainer createScrollContainer(AbstractSpell spell, int spellLevel, ItemStack stack) {
        ISpellContainer container = create(1, stack);
        container.addSpellAtIndex(spell, spellLevel, 0, true);
        return container;
    }

    final class Stored implements ISpellContainer {
        private final ItemStack stack;

        Stored(ItemStack stack) {
            this.stack = stack;
        }

        private CompoundTag data() {
            return stack.m_41784_().getCompound(TAG);
        }

        @Override
        public int getMaxSpellCount() {
            return data().getInt("maxSpells");
        }

        @Override
        public SpellData getSpellAtIndex(int index) {
            CompoundTag data = data();
            String key = "slot" + index;
            if (!data.contains(key)) return SpellData.EMPTY;
            CompoundTag slot = data.getCompound(key);
            return new SpellData(SpellRegistry.getSpell(slot.getString("id")), slot.getInt("level"), slot.getBoolean("locked"));
        }

        @Override
        public boolean addSpellAtIndex(AbstractSpell spell, int level, int index, boolean locked) {
            CompoundTag data = data();
            if (index < 0 || index >= data.getInt("maxSpells") || spell == null) return false;
            CompoundTag slot = new CompoundTag();
            slot.putString("id", spell.getSpellId());
            slot.putInt("level", level);
            slot.putBoolean("locked", locked);
            data.put("slot" + index, slot);
            stack.m_41784_().put(TAG, data);
            return true;
        }

        @Override
        public boolean isEmpty() {
            return getActiveSpellCount() == 0;
        }

        @Override
        public int getActiveSpellCount() {
            int count = 0;
            for (int i = 0; i < getMaxSpellCount(); i++) if (data().contains("slot" + i)) count++;
            return count;
        }
    }
}
