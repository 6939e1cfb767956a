// Stand-in for Minecraft's net.minecraft.world.item.ItemStack: item, count, the 1.20.1 NBT tag and 1.21 data components.
package net.minecraft.world.item;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.UnaryOperator;
import java.util.stream.Stream;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.extensions.IForgeItemStack;
import net.neoforged.neoforge.common.ItemAbility;

/**
 * One state for both versions: the 1.20.1 tag and 1.21's CUSTOM_DATA component are the same compound,
 * and the hover name is the CUSTOM_NAME component.
 */
public final class ItemStack implements IForgeItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    public static final ItemStack f_41583_ = EMPTY;

    private final Item item;
    private int count;
    private CompoundTag tag;
    private final Map<DataComponentType<?>, Object> components = new IdentityHashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    // ---- item and count
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public Item m_41720_() { return getItem(); }

    public boolean isEmpty() { return this == EMPTY || item == null || item == Items.AIR || count <= 0; }
    public boolean m_41619_() { return isEmpty(); }

    public int getCount() { return isEmpty() ? 0 : count; }
    public int m_41613_() { return getCount(); }
    public void setCount(int count) { this.count = count; }
    public void grow(int amount) { setCount(count + amount); }
    public void m_41769_(int amount) { grow(amount); }
    public void shrink(int amount) { grow(-amount); }
    public void m_41774_(int amount) { shrink(amount); }

    public Rarity getRarity() { return isEmpty() ? Rarity.COMMON : item.getRarity(this); }
    public Rarity m_41791_() { return getRarity(); }
    public boolean isEdible() { return getFoodProperties(null) != null; }
    public boolean m_41614_() { return isEdible(); }
    @Override public FoodProperties getFoodProperties(LivingEntity entity) { return isEmpty() ? null : item.getFoodProperties(this, entity); }
    public boolean canPerformAction(ToolAction action) { return !isEmpty() && item.canPerformAction(this, action); }
    public boolean canPerformAction(ItemAbility ability) { return !isEmpty() && item.canPerformAction(this, ability); }

    public int getMaxStackSize() { return isEmpty() ? 64 : item.getMaxStackSize(); }
    public int m_41741_() { return getMaxStackSize(); }
    public boolean isDamageableItem() { return !isEmpty() && item.canBeDepleted(); }
    public boolean isStackable() { return getMaxStackSize() > 1; }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }
    public ItemStack m_41620_(int amount) { return split(amount); }

    public boolean is(Item item) { return getItem() == item; }
    public boolean m_150930_(Item item) { return is(item); }
    public boolean is(TagKey<Item> tag) { return !isEmpty() && BuiltInRegistries.ITEM.wrapAsHolder(item).is(tag); }
    public boolean m_204117_(TagKey<Item> tag) { return is(tag); }
    public Stream<TagKey<Item>> getTags() {
        if (isEmpty()) return Stream.empty();
        return BuiltInRegistries.ITEM.wrapAsHolder(item) instanceof Holder.Reference<Item> ref ? Set.copyOf(ref.tags()).stream() : Stream.empty();
    }
    public Stream<TagKey<Item>> m_204131_() { return getTags(); }

    public InteractionResult useOn(UseOnContext context) { return isEmpty() ? InteractionResult.PASS : item.useOn(context); }
    public InteractionResult m_41661_(UseOnContext context) { return useOn(context); }
    // The held item's right-click and the using of it, as LivingEntity drives them.
    public net.minecraft.world.InteractionResultHolder<ItemStack> use(Level level, net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) {
        return getItem().use(level, player, hand);
    }
    public void hurtEnemy(LivingEntity target, net.minecraft.world.entity.player.Player attacker) { getItem().hurtEnemy(this, target, attacker); }
    public ItemStack finishUsingItem(Level level, LivingEntity entity) { return getItem().finishUsingItem(this, level, entity); }
    public void onUseTick(Level level, LivingEntity entity, int remaining) { getItem().onUseTick(level, entity, this, remaining); }
    public void releaseUsing(Level level, LivingEntity entity, int remaining) { getItem().releaseUsing(this, level, entity, remaining); }
    public int getUseDuration(LivingEntity entity) { return getItem().getUseDuration(this, entity); }
    public UseAnim getUseAnimation() { return getItem().getUseAnimation(this); }

    public void inventoryTick(Level level, Entity entity, int slot, boolean selected) {
        // No pickup animation timer is counted down here, as Minecraft's inventoryTick does before
        // calling the item.
        if (!isEmpty()) item.inventoryTick(this, level, entity, slot, selected);
    }
    public void m_41666_(Level level, Entity entity, int slot, boolean selected) { inventoryTick(level, entity, slot, selected); }

    // ---- attribute modifiers: the item's defaults
    public void forEachModifier(EquipmentSlot slot, BiConsumer<Holder<Attribute>, AttributeModifier> action) {
        if (isEmpty()) return;
        for (ItemAttributeModifiers.Entry e : item.getDefaultAttributeModifiers().modifiers()) if (e.slot().test(slot)) action.accept(e.attribute(), e.modifier());
    }
    /** 1.20.1 form: the item's per-slot modifiers keyed by the attribute itself, as Forge's ItemAttributeModifierEvent leaves them. */
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot) {
        if (isEmpty()) return LinkedHashMultimap.create();
        Multimap<Attribute, AttributeModifier> modifiers = LinkedHashMultimap.create(item.m_7167_(slot));
        // A stack whose tag lists AttributeModifiers carries those instead of the item's defaults.
        if (tag != null && tag.contains("AttributeModifiers")) {
            modifiers.clear();
            for (net.minecraft.nbt.Tag entry : tag.getList("AttributeModifiers", 10)) {
                net.minecraft.nbt.CompoundTag m = (net.minecraft.nbt.CompoundTag) entry;
                Attribute attribute = BuiltInRegistries.ATTRIBUTE.get(net.minecraft.resources.ResourceLocation.tryParse(m.getString("AttributeName")));
                if (attribute == null || m.contains("Slot") && !m.getString("Slot").equals(slot.getName())) continue;
                modifiers.put(attribute, new AttributeModifier(m.getUUID("UUID"), m.getString("Name"), m.getDouble("Amount"), AttributeModifier.Operation.values()[m.getInt("Operation")]));
            }
        }
        return net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.minecraftforge.event.ItemAttributeModifierEvent(this, slot, modifiers)).getModifiers();
    }
    public Multimap<Attribute, AttributeModifier> m_41638_(EquipmentSlot slot) { return getAttributeModifiers(slot); }

    // ---- copies and comparisons
    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.copy();
        copy.components.putAll(components);
        return copy;
    }
    public ItemStack m_41777_() { return copy(); }
    public ItemStack copyWithCount(int count) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = copy();
        copy.setCount(count);
        return copy;
    }
    public ItemStack m_255036_(int count) { return copyWithCount(count); }

    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.getItem() == b.getItem(); }

    /** 1.21 name of 1.20.1's isSameItemSameTags: same item, same tag and components. */
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (!a.is(b.getItem())) return false;
        if (a.isEmpty() && b.isEmpty()) return true;
        // An empty tag counts the same as no tag here, unlike Minecraft 1.20.1, whose
        // isSameItemSameTags tells a null tag from an empty one.
        return Objects.equals(a.tagOrNull(), b.tagOrNull()) && a.components.equals(b.components);
    }
    public static boolean m_150942_(ItemStack a, ItemStack b) { return isSameItemSameComponents(a, b); }

    public static boolean matches(ItemStack a, ItemStack b) {
        if (a == b) return true;
        return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }
    public static boolean m_41728_(ItemStack a, ItemStack b) { return matches(a, b); }

    private CompoundTag tagOrNull() { return tag == null || tag.isEmpty() ? null : tag; }

    // ---- 1.20.1 NBT tag
    public boolean hasTag() { return !isEmpty() && tag != null && !tag.isEmpty(); }
    public boolean m_41782_() { return hasTag(); }
    public CompoundTag getTag() { return tag; }
    public CompoundTag m_41783_() { return getTag(); }
    public CompoundTag getOrCreateTag() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }
    public CompoundTag m_41784_() { return getOrCreateTag(); }
    public void setTag(CompoundTag tag) { this.tag = tag; }
    public void m_41751_(CompoundTag tag) { setTag(tag); }
    public CompoundTag getTagElement(String key) {
        return tag != null && tag.contains(key, 10) ? tag.getCompound(key) : null;
    }
    public CompoundTag getOrCreateTagElement(String key) {
        CompoundTag root = getOrCreateTag();
        if (!root.contains(key, 10)) root.put(key, new CompoundTag());
        return root.getCompound(key);
    }
    public CompoundTag m_41698_(String key) { return getOrCreateTagElement(key); }
    public void removeTagKey(String key) {
        if (tag != null) {
            tag.remove(key);
            if (tag.isEmpty()) tag = null;
        }
    }
    public void m_41749_(String key) { removeTagKey(key); }
    public void addTagElement(String key, net.minecraft.nbt.Tag value) { getOrCreateTag().put(key, value); }

    /** Adds {id, lvl} to the tag's "Enchantments" list (1.20.1 form). */
    public void enchant(Enchantment enchantment, int level) {
        CompoundTag root = getOrCreateTag();
        if (!root.contains("Enchantments", 9)) root.put("Enchantments", new ListTag());
        ListTag list = root.getList("Enchantments", 10);
        CompoundTag entry = new CompoundTag();
        entry.putString("id", String.valueOf(BuiltInRegistries.f_256876_.m_7981_(enchantment)));
        entry.putShort("lvl", (short) level);
        list.add(entry);
    }
    public void m_41663_(Enchantment enchantment, int level) { enchant(enchantment, level); }

    // ---- 1.21 data components (CUSTOM_DATA is the tag above)
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        if (type == DataComponents.CUSTOM_DATA) return hasTag() ? (T) CustomData.of(tag) : null;
        return (T) components.get(type);
    }
    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value == null ? fallback : value;
    }
    public boolean has(DataComponentType<?> type) { return get(type) != null; }
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        T old = (T) get(type);
        if (type == DataComponents.CUSTOM_DATA) {
            tag = value == null ? null : ((CustomData) value).copyTag();
        } else if (value == null) {
            components.remove(type);
        } else {
            components.put(type, value);
        }
        return old;
    }
    public <T> T remove(DataComponentType<? extends T> type) {
        T old = get(type);
        if (type == DataComponents.CUSTOM_DATA) tag = null; else components.remove(type);
        return old;
    }
    public <T> T update(DataComponentType<T> type, T fallback, UnaryOperator<T> updater) {
        return set(type, updater.apply(getOrDefault(type, fallback)));
    }

    // ---- names
    public Component getHoverName() {
        Component custom = get(DataComponents.CUSTOM_NAME);
        if (custom != null) return custom;
        // An empty stack's name is the literal text Air here, where Minecraft gives the air item's
        // translatable name.
        return isEmpty() ? Component.literal("Air") : getItem().getName(this);
    }
    public Component m_41786_() { return getHoverName(); }
    public boolean hasCustomHoverName() { return has(DataComponents.CUSTOM_NAME); }
    /**
     * Stores the name only as the CUSTOM_NAME component and leaves the tag alone, unlike Minecraft
     * 1.20.1, which writes it into the tag's display.Name as JSON text, so getTag never shows it
     * here.
     */
    public ItemStack setHoverName(Component name) { set(DataComponents.CUSTOM_NAME, name); return this; }
    public void resetHoverName() { remove(DataComponents.CUSTOM_NAME); }
    public String getDescriptionId() { return getItem().getDescriptionId(); }

    // ---- 1.20.1 save/load: {id, Count, tag}; a custom name is written as tag.display.Name (its text)
    public CompoundTag save(CompoundTag out) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(getItem());
        out.putString("id", id == null ? "minecraft:air" : id.toString());
        out.putByte("Count", (byte) getCount());
        CompoundTag saved = tag == null ? null : tag.copy();
        Component custom = get(DataComponents.CUSTOM_NAME);
        if (custom != null) {
            if (saved == null) saved = new CompoundTag();
            CompoundTag display = saved.getCompound("display");
            // Writes the name's plain text, where Minecraft 1.20.1 writes display.Name as a JSON
            // text component, so styling and translation keys are lost.
            display.putString("Name", custom.getString());
            saved.put("display", display);
        }
        if (saved != null) out.put("tag", saved);
        return out;
    }
    public CompoundTag m_41739_(CompoundTag out) { return save(out); }

    public static ItemStack of(CompoundTag in) {
        if (in == null || !in.contains("id")) return EMPTY;
        ResourceLocation id = ResourceLocation.tryParse(in.getString("id"));
        Item item = id == null ? null : BuiltInRegistries.ITEM.get(id);
        if (item == null || item == Items.AIR) return EMPTY;
        ItemStack stack = new ItemStack(item, in.getByte("Count"));
        if (in.contains("tag", 10)) {
            CompoundTag loaded = in.getCompound("tag").copy();
            CompoundTag display = loaded.getCompound("display");
            if (display.contains("Name")) {
                // Reads display.Name as literal text instead of parsing JSON as Minecraft does,
                // and moves it out of the tag into the component.
                stack.setHoverName(Component.literal(display.getString("Name")));
                display.remove("Name");
                if (display.isEmpty()) loaded.remove("display"); else loaded.put("display", display);
            }
            stack.tag = loaded.isEmpty() ? null : loaded;
        }
        return stack;
    }
    public static ItemStack m_41712_(CompoundTag in) { return of(in); }

    @Override public String toString() { return getCount() + " " + getItem(); }
}
