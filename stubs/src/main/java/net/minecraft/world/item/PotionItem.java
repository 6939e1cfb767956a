// Stand-in for Minecraft's net.minecraft.world.item.PotionItem: a potion is drunk and gives its effects.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;

public class PotionItem extends Item {
    public PotionItem(Properties properties) { super(properties); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }
    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (!level.isClientSide) for (MobEffectInstance effect : PotionUtils.getMobEffects(stack)) entity.addEffect(new MobEffectInstance(effect));
        // Returns the shrunk stack with no glass bottle and no creative-mode check, unlike
        // Minecraft.
        stack.shrink(1);
        return stack;
    }
    @Override public int m_8105_(ItemStack stack) { return 32; }
    @Override public UseAnim m_6164_(ItemStack stack) { return UseAnim.DRINK; }
}
