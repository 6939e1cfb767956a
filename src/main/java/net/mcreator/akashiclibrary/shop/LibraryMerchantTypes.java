/*
 * Describes merchant types as parallel arrays: a type is an index into NAMES and a row of NEED,
 * and each NEED column lines up with the same index in BLOCKS and LABELS. ready checks a type's
 * row against counts from LibraryMerchantSystem.count.
 */
package net.mcreator.akashiclibrary.shop;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class LibraryMerchantTypes {
    public static final String[] NAMES = {"잡화상인", "식료품상", "건축상",
            "무기상", "마법상", "기계상", "대장장이"};
    public static final Block[] BLOCKS = {Blocks.CHEST, Blocks.BARREL,
            Blocks.CRAFTING_TABLE, Blocks.SMOKER, Blocks.COMPOSTER,
            Blocks.STONECUTTER, Blocks.ANVIL, Blocks.BLAST_FURNACE,
            Blocks.BOOKSHELF, Blocks.ENCHANTING_TABLE, Blocks.FURNACE};
    public static final String[] LABELS = {"상자", "통", "작업대", "훈연기",
            "퇴비통", "석재 절단기", "모루", "용광로", "책장", "마법 부여대", "화로"};
    /**
     * Minimum facility counts per type; for example, row 4 needs 1 chest, 4 bookshelves and 1
     * enchanting table.
     */
    public static final int[][] NEED = {{2, 2, 1, 0, 0, 0, 0, 0, 0, 0, 0},
            {1, 2, 0, 1, 1, 0, 0, 0, 0, 0, 0}, {2, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0},
            {1, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0}, {1, 0, 0, 0, 0, 0, 0, 0, 4, 1, 0},
            {2, 0, 1, 0, 0, 0, 0, 1, 0, 0, 2},
            {0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0}};

    public static boolean valid(int type) {
        return type >= 0 && type < NAMES.length;
    }

    /**
     * Zero entries are ignored, and a positive need beyond the end of counts fails the type.
     */
    public static boolean ready(int type, int[] counts) {
        if (!valid(type)) return false;
        for (int i = 0; i < NEED[type].length; i++)
            if (NEED[type][i] > 0 && (i >= counts.length || counts[i] < NEED[type][i]))
                return false;
        return true;
    }
}
