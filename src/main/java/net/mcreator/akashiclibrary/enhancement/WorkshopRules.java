/*
 * Validates and prices two equipment operations without touching the given stacks: moving
 * enhancement data from one item to another, and pulling one enchantment off an item into a book.
 * transfer and extract both run their inputs through equipment and read the source. Each returns a
 * record holding new stacks for the source slot and the receiving slot or book, plus a gold cost
 * from transferCost or extractionCost. enchants lists only the entries extract will accept, and
 * extract reuses it to check the chosen id. Rule failures surface as IllegalArgumentException, and
 * cost overflow as ArithmeticException.
 */
package net.mcreator.akashiclibrary.enhancement;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.mcreator.akashiclibrary.port.LibraryItemData;
import net.mcreator.akashiclibrary.util.LibraryCollectionLock;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;

public final class WorkshopRules {
    /**
     * One accepted enchantment entry: the raw tag id, the display name the registry gives at that
     * level, and the level.
     */
    public record Enchant(String id, String name, int level) {}

    public record Transfer(ItemStack source, ItemStack target, long cost) {}

    public record Extraction(ItemStack source, ItemStack book, long cost) {}

    // Sum over k = 1..level of (400 + 80 * k^2), using n(n+1)(2n+1)/6 for the sum of squares.
    public static long transferCost(long level) {
        if (level <= 0) throw new IllegalArgumentException("옮길 강화가 없습니다.");
        BigInteger n = BigInteger.valueOf(level);
        // Level 3 gives squares = 3*4*7/6 = 14 and a cost of 3*400 + 14*80 = 2320, matching 480 +
        // 720 + 1120. The product n(n+1)(2n+1) is always divisible by 6, so the division is exact.
        BigInteger squares = n.multiply(n.add(BigInteger.ONE))
                .multiply(n.shiftLeft(1).add(BigInteger.ONE))
                .divide(BigInteger.valueOf(6));
        // BigInteger keeps the intermediate products from overflowing; longValueExact throws
        // ArithmeticException when the total does not fit a long.
        return n.multiply(BigInteger.valueOf(400L)).add(squares.multiply(BigInteger.valueOf(80L))).longValueExact();
    }

    /**
     * A flat 3000 per level, so level 5 costs 15000. The accepted level range is the same
     * 1..Short.MAX_VALUE range that enchants keeps.
     */
    public static long extractionCost(int level) {
        if (level <= 0 || level > Short.MAX_VALUE) {
            throw new IllegalArgumentException("지원하지 않는 인챈트 레벨입니다.");
        }
        return Math.multiplyExact(3_000L, level);
    }

    /**
     * Shared precondition for both operations: a stack that passes the m_41619_ check, has an
     * m_41613_ of exactly 1, and is not reported as locked by LibraryCollectionLock.
     */
    private static void equipment(ItemStack stack) {
        if (stack.m_41619_() || stack.m_41613_() != 1) {
            throw new IllegalArgumentException("장비는 한 개씩 선택하세요.");
        }
        if (LibraryCollectionLock.isLocked(stack)) {
            throw new IllegalArgumentException("잠긴 아이템은 먼저 잠금을 해제하세요.");
        }
    }

    public static Transfer transfer(ItemStack source, ItemStack target) {
        equipment(source);
        equipment(target);
        EnhancementMath.Kind kind = EnhancementData.kind(source);
        // Both stacks must report the same non-null EnhancementData kind.
        if (kind == null || EnhancementData.kind(target) != kind) {
            throw new IllegalArgumentException("근접무기끼리 · 총끼리 · 마법책끼리만 이식할 수 있습니다.");
        }
        CompoundTag data = EnhancementData.snapshot(source);
        // Only snapshot data with version 2, a positive level, a non-negative credit and a kind
        // name matching the stack's kind may move.
        if (data.m_128451_("version") != 2 || data.m_128454_("level") <= 0L || data.m_128454_("credit") < 0L
                || !kind.name().equals(data.m_128461_("kind"))) {
            throw new IllegalArgumentException("현재 방식으로 강화된 원본 장비를 선택하세요.");
        }
        // A target that already carries the enhancement key is refused rather than merged or
        // overwritten.
        if (target.m_41782_() && target.m_41783_().m_128441_("akashic_material_enhancement")) {
            throw new IllegalArgumentException("받을 장비에 이미 강화 데이터가 있습니다. 덮어쓰지 않습니다.");
        }
        long cost = transferCost(data.m_128454_("level"));
        // Works on copies: the target copy receives a copy of the snapshot. The source comes back
        // as ItemStack.f_41583_, so applying the plan replaces the source item.
        ItemStack to = target.m_41777_();
        to.m_41784_().m_128365_("akashic_material_enhancement", data.m_6426_());
        return new Transfer(ItemStack.f_41583_, to, cost);
    }

    public static List<Enchant> enchants(ItemStack source) {
        // Yields no entries for stacks that are not single, that are Items.f_42690_ stacks, or
        // that carry no tag.
        if (source.m_41619_() || source.m_41613_() != 1 || source.m_150930_(Items.f_42690_) || !source.m_41782_()) {
            return List.of();
        }
        ListTag list = source.m_41783_().m_128437_("Enchantments", 10);
        // Ids are counted first so the second pass can skip any id that appears more than once; an
        // item with two entries for one id offers neither.
        Map<String, Integer> counts = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            String id = list.m_128728_(i).m_128461_("id");
            counts.merge(id, 1, Integer::sum);
        }
        List<Enchant> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.m_128728_(i);
            String id = tag.m_128461_("id");
            ResourceLocation key = ResourceLocation.m_135820_(id);
            int level = tag.m_128451_("lvl");
            // Also skipped: ids that give a null key, levels outside 1..Short.MAX_VALUE, and keys
            // absent from the f_256876_ registry, so m_7745_ below always has a value to look up.
            if (key == null || counts.get(id) != 1 || level <= 0 || level > Short.MAX_VALUE
                    || !BuiltInRegistries.f_256876_.m_7804_(key)) continue;
            Enchantment enchant = BuiltInRegistries.f_256876_.m_7745_(key);
            result.add(new Enchant(id, enchant.m_44700_(level).getString(), level));
        }
        return List.copyOf(result);
    }

    public static Extraction extract(ItemStack source, String selectedId) {
        equipment(source);
        // The selection must match an id from enchants, so duplicated or unregistered ids are
        // rejected before any tag is split.
        Enchant selected = enchants(source).stream()
                .filter(e -> e.id().equals(selectedId)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("추출할 인챈트를 하나 선택하세요."));
        // The split works on the tag from LibraryItemData.copyTag, and each entry is copied with
        // m_6426_ into one of the two new lists.
        CompoundTag authoritativeTag = LibraryItemData.copyTag(source);
        ListTag original = authoritativeTag.m_128437_("Enchantments", 10);
        ListTag remaining = new ListTag();
        ListTag extracted = new ListTag();
        for (int i = 0; i < original.size(); i++) {
            CompoundTag tag = original.m_128728_(i);
            if (tag.m_128461_("id").equals(selectedId)) {
                extracted.add(tag.m_6426_());
            } else {
                remaining.add(tag.m_6426_());
            }
        }
        ItemStack from = source.m_41777_();
        // An item left with no entries loses the Enchantments key instead of keeping an empty
        // list.
        if (remaining.isEmpty()) from.m_41749_("Enchantments");
        else from.m_41784_().m_128365_("Enchantments", remaining);

        // The book holds the extracted entries under StoredEnchantments, and the cost depends only
        // on the selected level.
        ItemStack book = new ItemStack(Items.f_42690_);
        book.m_41784_().m_128365_("StoredEnchantments", extracted);
        return new Extraction(from, book, extractionCost(selected.level()));
    }

    private WorkshopRules() {}
}
