// Stand-in for Minecraft's net.minecraft.world.item.SwordItem: called members only.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;

public class SwordItem extends Item {
    public SwordItem(Properties properties) { super(properties); }

    /** A sword's main-hand modifiers: its attack damage (the tier's bonus included) and attack speed, as the game builds them. */
    static ItemAttributeModifiers createAttributes(float attackDamage, float attackSpeed) {
        // Damage comes in finished, while Minecraft's version takes a tier and adds its bonus.
        return ItemAttributeModifiers.EMPTY
                .withModifierAdded(Attributes.ATTACK_DAMAGE, new AttributeModifier(BASE_ATTACK_DAMAGE_ID, attackDamage, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .withModifierAdded(Attributes.ATTACK_SPEED, new AttributeModifier(BASE_ATTACK_SPEED_ID, attackSpeed, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND);
    }

    @Override public boolean canPerformAction(ItemStack stack, ToolAction action) {
        return action == ToolActions.SWORD_SWEEP || action == ToolActions.SWORD_DIG;
    }
    /**
     * Only sweep counts here, while NeoForge's sword also answers true for SWORD_DIG.
     */
    @Override public boolean canPerformAction(ItemStack stack, ItemAbility ability) { return ability == ItemAbilities.SWORD_SWEEP; }
}
