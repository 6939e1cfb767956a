// Stand-in for Minecraft's net.minecraft.world.item.BowItem: called and overridden members only.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

public class BowItem extends ProjectileWeaponItem {
    public BowItem(Properties properties) { super(properties); }

    // Drawn while the player has an arrow (or builds freely); the draw lasts until the use key is let go.
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack bow = player.getItemInHand(hand);
        if (!player.getAbilities().instabuild && player.getProjectile(bow).isEmpty()) return InteractionResultHolder.fail(bow);
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(bow);
    }
    @Override
    public void m_5551_(ItemStack bow, Level level, LivingEntity entity, int remaining) { releaseUsing(bow, level, entity, remaining); }
    /** Let go: the drawn power shoots an arrow (Forge's customArrow) along the player's look, the arrow carried is used up unless building freely. */
    @Override
    public void releaseUsing(ItemStack bow, Level level, LivingEntity entity, int remaining) {
        if (!(entity instanceof Player player)) return;
        ItemStack ammo = player.getProjectile(bow);
        if (ammo.isEmpty() && !player.getAbilities().instabuild) return;
        float power = getPowerForTime(m_8105_(bow) - remaining);
        if (power < 0.1F) return;
        if (!level.isClientSide) {
            AbstractArrow arrow = customArrow(new Arrow(level, player));
            arrow.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, power * 3.0F, 1.0F);
            if (power == 1.0F) arrow.setCritArrow(true);
            arrow.f_36705_ = player.getAbilities().instabuild ? AbstractArrow.Pickup.CREATIVE_ONLY : AbstractArrow.Pickup.ALLOWED;
            level.addFreshEntity(arrow);
        }
        if (!player.getAbilities().instabuild) ammo.shrink(1);
    }
    /** Forge's hook: the arrow the bow shoots in place of the vanilla one (a mod's bow shoots its own). */
    public AbstractArrow customArrow(AbstractArrow arrow) { return arrow; }
    public static float getPowerForTime(int charge) {
        float f = charge / 20.0F;
        f = (f * f + f * 2.0F) / 3.0F;
        return Math.min(f, 1.0F);
    }
    @Override public int m_8105_(ItemStack stack) { return 72000; }
    @Override public UseAnim m_6164_(ItemStack stack) { return UseAnim.BOW; }
}
