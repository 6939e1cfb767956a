/*
 * Records eating from a placed food block in the FoodJournal. The wrapper notes the targeted
 * block's item and the player's hunger and saturation, then calls the original useItemOn and
 * compares the values afterwards. Only a successful result that raised either value is logged.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.mcreator.akashiclibrary.food.FoodJournal;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CandleCakeBlock;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(ServerPlayerGameMode.class)
public abstract class LibraryFoodJournalBlockMixin {
	@WrapMethod(method = "useItemOn")
	private InteractionResult akashic$firstBite(
			ServerPlayer player,
			Level level,
			ItemStack held,
			InteractionHand hand,
			BlockHitResult hit,
			Operation<InteractionResult> original
	) {
		Block block = level.m_8055_(hit.m_82425_()).m_60734_();
		// A CandleCakeBlock is looked up as the fixed item Items.f_42502_ instead of its own block
		// item, so eating from a candle cake is journaled and checked as that item.
		ItemStack food = new ItemStack(block instanceof CandleCakeBlock ? Items.f_42502_ : block.m_5456_());
		boolean edible = FoodJournal.placedFood(food.m_41720_());
		// These readings must be taken before the original call, since the interaction itself
		// changes them. For example, hunger 14 before and 16 after counts as a bite, while 14 and
		// 14 with unchanged saturation does not.
		int hunger = player.m_36324_().m_38702_();
		float saturation = player.m_36324_().m_38722_();
		InteractionResult result = original.call(player, level, held, hand, hit);
		// Only a use that actually fed the player counts as eating the placed food
		if (edible && result.m_19077_()
				&& (player.m_36324_().m_38702_() > hunger
				|| player.m_36324_().m_38722_() > saturation))
			FoodJournal.consumed(player, food);
		return result;
	}
}
