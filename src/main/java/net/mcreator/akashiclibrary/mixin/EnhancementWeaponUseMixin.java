/*
 * Wraps four ItemStack entry points: hitting an enemy, starting use, each use tick and releasing
 * use. Code running inside them can then look up the acting player and stack through
 * EnhancementAttackContext. All but the hit wrapper also run inside LibraryBowWeaponOrigin.using
 * for the same stack. Each push is paired with a pop in a finally block, so the context is
 * restored when the wrapped call throws.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.mcreator.akashiclibrary.enhancement.EnhancementAttackContext;
import net.mcreator.akashiclibrary.integration.bows.LibraryBowWeaponOrigin;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(ItemStack.class)
public abstract class EnhancementWeaponUseMixin {
    @WrapMethod(method = "hurtEnemy")
    private void akashic$onHit(LivingEntity target, Player player, Operation<Void> original) {
        // The cast through Object turns the mixin's this into the ItemStack being used. Hits get
        // only the attack context, not the bow origin scope.
        EnhancementAttackContext.push(player, (ItemStack) (Object) this);
        try {
            original.call(target, player);
        } finally {
            EnhancementAttackContext.pop();
        }
    }

    @WrapMethod(method = "use")
    private InteractionResultHolder<ItemStack> akashic$use(
            Level world,
            Player player,
            InteractionHand hand,
            Operation<InteractionResultHolder<ItemStack>> original
    ) {
        EnhancementAttackContext.push(player, (ItemStack) (Object) this);
        try {
            // The result of the original use is passed back out through the supplier given to
            // using.
            return LibraryBowWeaponOrigin.using(player, (ItemStack) (Object) this, () -> original.call(world, player, hand));
        } finally {
            EnhancementAttackContext.pop();
        }
    }

    @WrapMethod(method = "onUseTick")
    private void akashic$channel(Level world, LivingEntity entity, int remaining, Operation<Void> original) {
        // Only players get a context. Any other living entity using the item runs the original
        // tick unchanged.
        if (entity instanceof Player player) {
            EnhancementAttackContext.push(player, (ItemStack) (Object) this);
            try {
                LibraryBowWeaponOrigin.using(player, (ItemStack) (Object) this, () -> {
                    original.call(world, entity, remaining);
                    return null;
                });
            } finally {
                EnhancementAttackContext.pop();
            }
        } else {
            original.call(world, entity, remaining);
        }
    }

    @WrapMethod(method = "releaseUsing")
    private void akashic$release(Level world, LivingEntity entity, int remaining, Operation<Void> original) {
        // Same pattern as the tick wrapper: players are scoped, other entities run the original
        // release directly.
        if (entity instanceof Player player) {
            EnhancementAttackContext.push(player, (ItemStack) (Object) this);
            try {
                LibraryBowWeaponOrigin.using(player, (ItemStack) (Object) this, () -> {
                    original.call(world, entity, remaining);
                    return null;
                });
            } finally {
                EnhancementAttackContext.pop();
            }
        } else {
            original.call(world, entity, remaining);
        }
    }
}
