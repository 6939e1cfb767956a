// Stand-in for Many Bows' net.bandit.many_bows.item.ScatterBow (too_many_bows:scatter_bow): a bow drawn only while
// arrows are carried, that lets loose up to three arrows at once in a spread, using up that many of the arrows carried.
package net.bandit.many_bows.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class ScatterBow extends BowItem {
    private static final int SPREAD = 3;

    public ScatterBow(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack bow = player.getItemInHand(hand);
        if (countArrows(player) <= 0) return InteractionResultHolder.fail(bow);
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(bow);
    }

    @Override
    public void releaseUsing(ItemStack bow, Level level, LivingEntity entity, int remaining) {
        if (!(entity instanceof Player player) || level.isClientSide) return;
        float power = getPowerForTime(m_8105_(bow) - remaining);
        int count = Math.min(SPREAD, countArrows(player));
        if (power < 0.1F || count <= 0 || !consumeArrow(player, count)) return;
        for (int i = 0; i < count; i++) {
            Arrow arrow = new Arrow(level, player);
            arrow.shootFromRotation(player, player.getXRot(), player.getYRot() + (i - (count - 1) / 2.0F) * 10.0F, 0.0F, power * 3.0F, 1.0F);
            level.addFreshEntity(arrow);
        }
    }

    /** The arrows carried. */
    public int countArrows(Player player) {
        int count = 0;
        for (ItemStack stack : player.getInventory().items) if (stack.is(Items.f_42412_)) count += stack.getCount();
        return count;
    }

    /** Uses up that many arrows carried; false when there are not as many. */
    public boolean consumeArrow(Player player, int count) {
        if (countArrows(player) < count) return false;
        for (ItemStack stack : player.getInventory().items) {
            if (count <= 0) break;
            if (!stack.is(Items.f_42412_)) continue;
            int used = Math.min(count, stack.getCount());
            stack.shrink(used);
            count -= used;
        }
        return true;
    }
}
