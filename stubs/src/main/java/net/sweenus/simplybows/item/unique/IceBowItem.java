// Stand-in for Simply Bows' net.sweenus.simplybows.item.unique.IceBowItem (simplybows:ice_bow): drawn only while the
// arrows it finds (HelperMethods) hold out; let go, it fans three arrows out, takes one arrow carried unless the
// shooter's ammo is infinite (BowUser), and its frost bites the living things within 3 blocks of the shooter for 2
// (CombatTargeting).
package net.sweenus.simplybows.item.unique;

import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.sweenus.simplybows.util.BowUser;
import net.sweenus.simplybows.util.CombatTargeting;
import net.sweenus.simplybows.util.HelperMethods;

public class IceBowItem extends BowItem {
    public IceBowItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack bow = player.getItemInHand(hand);
        Map<ItemStack, Integer> arrows = HelperMethods.findArrowStacks(player);
        if (arrows.values().stream().mapToInt(Integer::intValue).sum() <= 0) return InteractionResultHolder.fail(bow);
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(bow);
    }

    @Override
    public void releaseUsing(ItemStack bow, Level level, LivingEntity entity, int remaining) {
        if (!(entity instanceof Player player) || !(level instanceof ServerLevel server)) return;
        float power = getPowerForTime(m_8105_(bow) - remaining);
        if (power < 0.1F) return;
        for (int i = -1; i <= 1; i++) {
            Arrow arrow = new Arrow(level, player);
            arrow.shootFromRotation(player, player.getXRot(), player.getYRot() + i * 10.0F, 0.0F, power * 3.0F, 1.0F);
            level.addFreshEntity(arrow);
        }
        for (ItemStack arrow : HelperMethods.findArrowStacks(player).keySet()) {
            if (!BowUser.hasInfiniteAmmo(player, bow, arrow)) arrow.shrink(1);
            break;
        }
        for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, player.getBoundingBox().inflate(3.0), target -> target != player))
            CombatTargeting.applyDamage(server, player, target, 2.0F, true, false);
    }
}
