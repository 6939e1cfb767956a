// Stand-in for Minecraft's net.minecraft.world.item.ArmorItem: called members only, and the vanilla pieces' defense,
// toughness and wearing.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;

public class ArmorItem extends Item {
    private final EquipmentSlot slot;

    public ArmorItem(Properties properties) { this(null, properties); }
    private ArmorItem(EquipmentSlot slot, Properties properties) {
        super(properties);
        this.slot = slot;
    }

    /** A piece worn in that slot: its defense and toughness are modifiers of the wearer's armor and toughness, as the game builds them. */
    public static ArmorItem piece(EquipmentSlot slot, double defense, double toughness) {
        EquipmentSlotGroup group = EquipmentSlotGroup.valueOf(slot.name());
        return new ArmorItem(slot, new Properties().stacksTo(1).attributes(ItemAttributeModifiers.EMPTY
                .withModifierAdded(Attributes.ARMOR, new AttributeModifier(ResourceLocation.withDefaultNamespace("armor." + slot.getName()), defense, AttributeModifier.Operation.ADD_VALUE), group)
                .withModifierAdded(Attributes.ARMOR_TOUGHNESS, new AttributeModifier(ResourceLocation.withDefaultNamespace("armor_toughness." + slot.getName()), toughness, AttributeModifier.Operation.ADD_VALUE), group)));
    }

    /** Put on by a right click, as the game's armour is: it changes places with what its slot wore. */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (slot == null) return super.m_7203_(level, player, hand);
        ItemStack worn = player.getItemBySlot(slot).copy();
        player.setItemSlot(slot, player.getItemInHand(hand).copy());
        return InteractionResultHolder.sidedSuccess(worn, level.isClientSide());
    }
}
