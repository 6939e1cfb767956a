// Stand-in for Minecraft's net.minecraft.world.item.Item: called and overridden members only.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ToolAction;
import net.neoforged.neoforge.common.ItemAbility;

/**
 * Overridable hooks: the Mojang-named method is the one the host calls; its default hands on to the
 * production-named twin, which holds the plain default. So a Forge-version item overriding m_7203_ and a
 * NeoForge-version one overriding use() are both reached through use().
 */
public class Item implements ItemLike {
    private static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    private final Properties properties;

    public Item(Properties properties) { this.properties = properties; }

    /** The item that places the block (set when a BlockItem is made), or air. */
    public static Item byBlock(Block block) { return BY_BLOCK.getOrDefault(block, Items.AIR); }

    static void bindBlock(Block block, Item item) { BY_BLOCK.put(block, item); }

    @Override public Item asItem() { return this; }
    public Item m_5456_() { return asItem(); }

    private ResourceLocation registryId() { return BuiltInRegistries.ITEM.getKey(this); }

    public String getDescriptionId() {
        ResourceLocation id = registryId();
        return id == null ? "item.unregistered" : "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    public int getMaxStackSize() { return properties.maxStackSize; }
    public int getMaxDamage() { return properties.maxDamage; }
    public boolean canBeDepleted() { return properties.maxDamage > 0; }
    /** Whether this item mines the block with drops (1.20.1 form); plain items mine nothing specially. */
    public boolean m_8096_(BlockState state) { return false; }

    public Rarity getRarity(ItemStack stack) { return properties.rarity; }

    public FoodProperties getFoodProperties(ItemStack stack, LivingEntity entity) { return properties.food; }

    /** Forge's tool actions and NeoForge's item abilities: plain items can do none. */
    public boolean canPerformAction(ItemStack stack, ToolAction action) { return false; }
    public boolean canPerformAction(ItemStack stack, ItemAbility ability) { return false; }

    /** The ids of a weapon's base attack damage and speed modifiers, which the tooltip shows with the player's base value. */
    public static final ResourceLocation BASE_ATTACK_DAMAGE_ID = ResourceLocation.withDefaultNamespace("base_attack_damage");
    public static final ResourceLocation BASE_ATTACK_SPEED_ID = ResourceLocation.withDefaultNamespace("base_attack_speed");

    /** 1.21 form (the properties' attribute modifiers); the 1.20.1 per-slot form below reads it. */
    public ItemAttributeModifiers getDefaultAttributeModifiers() { return properties.attributes; }
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        Multimap<Attribute, AttributeModifier> out = LinkedHashMultimap.create();
        for (ItemAttributeModifiers.Entry e : getDefaultAttributeModifiers().modifiers())
            if (e.slot().test(slot)) out.put(e.attribute().value(), e.modifier());
        return out;
    }

    public ItemStack getDefaultInstance() { return new ItemStack(this); }

    public Component getName(ItemStack stack) { return m_7626_(stack); }
    public Component m_7626_(ItemStack stack) { return Component.translatable(getDescriptionId()); }
    public Component getDescription() { return Component.translatable(getDescriptionId()); }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return m_7203_(level, player, hand); }
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Food is eaten: the player starts using it when hungry (or when it can always be eaten).
        if (properties.food != null) {
            if (!player.canEat(properties.food.canAlwaysEat())) return InteractionResultHolder.fail(player.getItemInHand(hand));
            player.startUsingItem(hand);
            return InteractionResultHolder.consume(player.getItemInHand(hand));
        }
        return InteractionResultHolder.m_19090_(player.getItemInHand(hand));
    }

    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) { return m_5922_(stack, level, entity); }
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (properties.food == null) return stack;
        // The eater's food values come from the stack, as Forge's FoodData.eat(Item, ItemStack, LivingEntity) reads them.
        FoodProperties food = stack.getFoodProperties(entity);
        if (entity instanceof Player player) player.getFoodData().eat(food.getNutrition(), food.getSaturationModifier());
        stack.shrink(1);
        return stack;
    }

    public int getUseDuration(ItemStack stack, LivingEntity entity) { return m_8105_(stack); }
    public int m_8105_(ItemStack stack) { return properties.food == null ? 0 : properties.food.isFastFood() ? 16 : 32; }

    public UseAnim getUseAnimation(ItemStack stack) { return m_6164_(stack); }
    public UseAnim m_6164_(ItemStack stack) { return properties.food == null ? UseAnim.NONE : UseAnim.EAT; }

    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) { return m_7579_(stack, target, attacker); }
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; }
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remaining) { m_5929_(level, entity, stack, remaining); }
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remaining) {}

    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int remaining) { m_5551_(stack, level, entity, remaining); }
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int remaining) {}

    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) { m_6883_(stack, level, entity, slot, selected); }
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {}

    /** 1.21 form; hands on to the 1.20.1 form with the context's level. */
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> lines, TooltipFlag flag) {
        m_7373_(stack, context == null ? null : context.level(), lines, flag);
    }
    public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag) {}

    @Override public String toString() {
        ResourceLocation id = registryId();
        return id == null ? "unregistered_item" : id.getPath();
    }

    /** 1.21's Item.TooltipContext: what a tooltip is built in. */
    public interface TooltipContext {
        TooltipContext EMPTY = () -> null;

        Level level();

        static TooltipContext of(Level level) { return () -> level; }
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        Rarity rarity = Rarity.COMMON;
        boolean fireResistant;
        FoodProperties food;
        ItemAttributeModifiers attributes = ItemAttributeModifiers.EMPTY;

        public Properties stacksTo(int size) { this.maxStackSize = size; return this; }
        public Properties m_41487_(int size) { return stacksTo(size); }
        public Properties durability(int damage) { this.maxDamage = damage; this.maxStackSize = 1; return this; }
        public Properties rarity(Rarity rarity) { this.rarity = rarity; return this; }
        public Properties m_41497_(Rarity rarity) { return rarity(rarity); }
        public Properties food(FoodProperties food) { this.food = food; return this; }
        public Properties attributes(ItemAttributeModifiers attributes) { this.attributes = attributes; return this; }
        public Properties fireResistant() { this.fireResistant = true; return this; }
    }
}
