/*
 * Defines four module slots, each taking one registry item, and turns the installed modules into a
 * bitmask that gates mech tiers and slot access. mask feeds the int overloads of tierUnlocked and
 * slotUnlocked. save and load store each slot's stack under the keys Slot0 to Slot3 of a compound
 * tag.
 */
package net.mcreator.akashiclibrary.mech;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** The mech's four upgrade module slots and the tiers they unlock. */
public final class MechModules {
	public static final int COUNT = 4;
	public static final int PROPELLER = 3;
	public static final String KEY = "akashic_library_mech_modules";

	private static final ResourceLocation[] ITEMS = {
			new ResourceLocation("createaddition:electric_motor"),
			new ResourceLocation("createnuclear:reactor_core"),
			new ResourceLocation("projecte:red_matter_block"),
			new ResourceLocation("immersive_aircraft:propeller")
	};
	/**
	 * Indexed like ITEMS; item and name throw for slots outside 0..3, whereas accepts returns
	 * false for them.
	 */
	private static final String[] NAMES = {"전기 모터", "노심", "레드 매터 블록", "프로펠러"};

	private MechModules() {}

	public static ResourceLocation item(int slot) {
		return ITEMS[slot];
	}

	public static String name(int slot) {
		return NAMES[slot];
	}

	public static boolean accepts(int slot, ItemStack stack) {
		return slot >= 0 && slot < COUNT && ! stack.m_41619_()
				&& ITEMS[slot].equals(ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
	}

	public static boolean installed(Container modules, int slot) {
		// A stack of two or more of the correct item does not count as installed.
		return accepts(slot, modules.m_8020_(slot)) && modules.m_8020_(slot).m_41613_() == 1;
	}

	/** Tier 1 is always unlocked; tier N needs the modules of slots 0 to N-2. */
	public static boolean tierUnlocked(Container modules, int tier) {
		return tierUnlocked(mask(modules), tier);
	}

	public static boolean tierUnlocked(int mask, int tier) {
		if (tier < 1 || tier > 4)
			return false;
		// The required bits are 1 to tier-1. Tier 3 gives (1 << 3) - 2 = 6, bits 1 and 2, so slots
		// 0 and 1 must be installed; tier 1 gives 0, which any mask meets. Bit 0 is never
		// required.
		int required = (1 << tier) - 2;
		return (mask & required) == required;
	}

	/** The propeller slot is always open; the other slots need the preceding modules. */
	public static boolean slotUnlocked(int mask, int slot) {
		// Slot s opens with tier s + 1, so slot 2 needs slots 0 and 1.
		return slot >= 0 && slot < COUNT && (slot == PROPELLER || tierUnlocked(mask, slot + 1));
	}

	public static String requirement(int tier) {
		return switch (tier) {
			case 2 -> "전기 모터";
			case 3 -> "전기 모터 → 노심";
			case 4 -> "전기 모터 → 노심 → 레드 매터 블록";
			// Tiers outside 2..4, including tier 1, fall to this default text.
			default -> "부품 없음";
		};
	}

	/** Bit 0 is always set; bits 1..4 are the four slots. */
	public static int mask(Container modules) {
		// Slot s sets bit s + 1, so with slots 0 and 1 installed the mask is 1 | 2 | 4 = 7.
		int mask = 1;
		for (int slot = 0; slot < COUNT; slot++)
			if (installed(modules, slot))
				mask |= 1 << (slot + 1);
		return mask;
	}

	public static CompoundTag save(Container modules) {
		CompoundTag tag = new CompoundTag();
		for (int slot = 0; slot < COUNT; slot++)
			tag.m_128365_("Slot" + slot, modules.m_8020_(slot).m_41739_(new CompoundTag()));
		return tag;
	}

	public static void load(Container modules, CompoundTag tag) {
		for (int slot = 0; slot < COUNT; slot++)
			modules.m_6836_(slot, ItemStack.m_41712_(tag.m_128469_("Slot" + slot)));
	}
}
