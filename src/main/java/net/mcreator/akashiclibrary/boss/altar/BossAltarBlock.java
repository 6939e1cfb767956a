/*
 * Block that, on a main-hand server-side use, opens the boss altar menu through
 * BossAltarMenu.open, which first checks BossAltarSummoning.canUse. It also shows two tooltip
 * lines, and its shape is three stacked boxes.
 */
package net.mcreator.akashiclibrary.boss.altar;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BossAltarBlock extends Block {
	/**
	 * Union of a full-width base from 0 to 3, a narrower pillar from 3 to 11 and a wide top from
	 * 11 to 15, in pixel units of 16 per block.
	 */
	private static final VoxelShape SHAPE = Shapes.m_83124_(Block.m_49796_(0, 0, 0, 16, 3, 16),
			Block.m_49796_(3, 3, 3, 13, 11, 13), Block.m_49796_(1, 11, 1, 15, 15, 15));

	public BossAltarBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60913_(4F, 1200F).m_60955_().m_60918_(SoundType.f_154677_)
				.m_60953_(state -> 5).m_60999_().m_278166_(PushReaction.BLOCK));
	}

	/**
	 * Same shape for every state and position.
	 */
	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos,
			CollisionContext context) {
		return SHAPE;
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
			InteractionHand hand, BlockHitResult hit) {
		// Off-hand use passes, so only the main hand opens the menu.
		if (hand != InteractionHand.MAIN_HAND)
			return InteractionResult.PASS;
		// The client reports SUCCESS without doing anything; the server does the opening.
		if (level.m_5776_())
			return InteractionResult.SUCCESS;
		if (player instanceof ServerPlayer server && level instanceof ServerLevel) {
			// open returns without a screen when canUse fails, yet CONSUME is still returned.
			BossAltarMenu.open(server, pos);
			return InteractionResult.CONSUME;
		}
		// FAIL only when the player or level is not of the server types expected here.
		return InteractionResult.FAIL;
	}

	@Override
	public void m_5871_(ItemStack stack, BlockGetter level, List<Component> lines,
			TooltipFlag flag) {
		// Two translated lines, gray then gold, the same for every stack.
		lines.add(Component.m_237115_("altar.akashic_library.tooltip")
				.m_130940_(ChatFormatting.GRAY));
		lines.add(Component.m_237115_("altar.akashic_library.ui.auto_payment")
				.m_130940_(ChatFormatting.GOLD));
	}
}
