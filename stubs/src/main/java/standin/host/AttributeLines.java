// Stand-in for the attribute part of the game's item tooltip (ItemStack.getTooltipLines): per slot, the stack's modifiers
// as collected (ItemStack.getAttributeModifiers, with its event), a weapon's base damage and speed with the player's base value.
package standin.host;

import java.text.DecimalFormat;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

final class AttributeLines {
    private static final DecimalFormat FORMAT = new DecimalFormat("#.##");
    /** The base modifiers' 1.20.1 ids (a Forge listener may rebuild a modifier from its UUID). */
    private static final UUID DAMAGE = new AttributeModifier(Item.BASE_ATTACK_DAMAGE_ID, 0, AttributeModifier.Operation.ADD_VALUE).m_22209_(),
            SPEED = new AttributeModifier(Item.BASE_ATTACK_SPEED_ID, 0, AttributeModifier.Operation.ADD_VALUE).m_22209_();

    private AttributeLines() {
    }

    static void add(ItemStack stack, Player player, List<Component> lines) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            var modifiers = stack.getAttributeModifiers(slot);
            if (modifiers.isEmpty()) continue;
            lines.add(Component.empty());
            lines.add(Component.translatable("item.modifiers." + slot.getName()).withStyle(ChatFormatting.GRAY));
            modifiers.forEach((attribute, modifier) -> {
                double amount = modifier.m_22218_();
                boolean base = player != null && (modifier.m_22209_().equals(DAMAGE) || modifier.m_22209_().equals(SPEED));
                // Only the player's base value is added; the game's tooltip also adds the stack's
                // enchantment damage bonus to base attack damage.
                if (base) amount += player.getAttributeBaseValue(attribute == Attributes.f_22281_ ? Attributes.ATTACK_DAMAGE : Attributes.ATTACK_SPEED);
                int operation = modifier.operation().id();
                // Knockback resistance added flat is shown as is here, where the game's tooltip
                // multiplies it by 10.
                double shown = operation == 0 ? amount : amount * 100;
                Component name = Component.translatable(attribute.getDescriptionId());
                if (base) lines.add(Component.literal(" ").append(Component.translatable("attribute.modifier.equals." + operation, FORMAT.format(shown), name)).withStyle(ChatFormatting.DARK_GREEN));
                else if (amount > 0) lines.add(Component.translatable("attribute.modifier.plus." + operation, FORMAT.format(shown), name).withStyle(ChatFormatting.BLUE));
                else if (amount < 0) lines.add(Component.translatable("attribute.modifier.take." + operation, FORMAT.format(-shown), name).withStyle(ChatFormatting.RED));
            });
        }
    }
}
