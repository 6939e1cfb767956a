/*
 * Defines a two-block-tall ATM whose halves share a facing and differ only in HALF. The lower
 * block's position is the root that sessions use. Placement checks both cells and then writes the
 * upper half. Removing either half removes its partner, and a thread-local flag stops the
 * partner's removal from calling back into this one.
 */
package net.mcreator.akashiclibrary.shop;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class LibraryAtmBlock extends Block {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.f_61401_;
    // guards against the two halves removing each other recursively
    private static final ThreadLocal<Boolean> REMOVING = ThreadLocal.withInitial(() -> false);
    /**
     * Defaults to a north-facing lower half; the state chosen at placement sets the real FACING.
     */
    public LibraryAtmBlock(){super(BlockBehaviour.Properties.m_284310_().m_60955_().m_60978_(3.5F).m_60918_(SoundType.f_56743_).m_278166_(PushReaction.BLOCK));m_49959_(f_49792_.m_61090_().m_61124_(FACING,Direction.NORTH).m_61124_(HALF,DoubleBlockHalf.LOWER));}
    @Override protected void m_7926_(StateDefinition.Builder<Block,BlockState>builder){builder.m_61104_(FACING,HALF);}
    /**
     * Maps an UPPER state to the neighbouring root position and returns any LOWER position
     * unchanged.
     */
    public static BlockPos root(BlockPos pos,BlockState state){return state.m_61143_(HALF)==DoubleBlockHalf.UPPER?pos.m_7495_():pos;}
    /**
     * True only when both cells pass m_46805_, the root holds a LOWER ATM, and the cell above
     * holds exactly that state with HALF set to UPPER, so an upper half with a different facing
     * counts as incomplete.
     */
    public static boolean complete(Level level,BlockPos root){if(!level.m_46805_(root)||!level.m_46805_(root.m_7494_()))return false;var lower=level.m_8055_(root);return lower.m_60734_()instanceof LibraryAtmBlock&&lower.m_61143_(HALF)==DoubleBlockHalf.LOWER&&level.m_8055_(root.m_7494_()).equals(lower.m_61124_(HALF,DoubleBlockHalf.UPPER));}
    /**
     * Returns null, which cancels placement, if either the clicked cell or the cell above fails
     * any check. The facing comes from m_122424_ applied to the context's m_8125_.
     */
    @Override public BlockState m_5573_(BlockPlaceContext context){Level level=context.m_43725_();BlockPos root=context.m_8083_();for(BlockPos pos:new BlockPos[]{root,root.m_7494_()})if(level.m_151570_(pos)||!level.m_6857_().m_61937_(pos)||!level.m_46805_(pos)||!level.m_8055_(pos).m_60629_(BlockPlaceContext.m_43644_(context,pos,context.m_43719_()))||!level.m_45752_(m_49966_(),pos,CollisionContext.m_82749_()))return null;return m_49966_().m_61124_(FACING,context.m_8125_().m_122424_());}
    /**
     * The normal path places the lower half; this writes the upper half above it with the same
     * facing, using flag 3.
     */
    @Override public void m_6402_(Level level,BlockPos pos,BlockState state,LivingEntity placer,ItemStack stack){super.m_6402_(level,pos,state,placer,stack);level.m_7731_(pos.m_7494_(),state.m_61124_(HALF,DoubleBlockHalf.UPPER),3);}
    /**
     * Both halves open the session at the root, so the distance and completeness checks always use
     * the lower block.
     */
    @Override public InteractionResult m_6227_(BlockState state,Level level,BlockPos pos,Player player,InteractionHand hand,BlockHitResult hit){if(player instanceof ServerPlayer server)LibraryAtm.open(server,root(pos,state));return InteractionResult.m_19078_(level.m_5776_());}
    /**
     * Each facing uses a box from 1 to 15 with one side trimmed by half a unit; the default arm
     * covers NORTH and any other facing.
     */
    @Override public VoxelShape m_5940_(BlockState state,BlockGetter level,BlockPos pos,CollisionContext context){return switch(state.m_61143_(FACING)){case SOUTH->Block.m_49796_(1,0,1,15,16,14.5);case WEST->Block.m_49796_(1.5,0,1,15,16,15);case EAST->Block.m_49796_(1,0,1,14.5,16,15);default->Block.m_49796_(1,0,1.5,15,16,15);};}
    @Override public BlockState m_6843_(BlockState state,Rotation rotation){return state.m_61124_(FACING,rotation.m_55954_(state.m_61143_(FACING)));}
    @Override public BlockState m_6943_(BlockState state,Mirror mirror){return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));}
    /**
     * Acts only on the server, and only when the block becomes a different block. The partner is
     * removed only if it is exactly the matching half. REMOVING stops the partner's own call here
     * from removing this half again, and finally clears the flag even if removal throws.
     */
    @Override public void m_6810_(BlockState state,Level level,BlockPos pos,BlockState newState,boolean moving){if(!state.m_60713_(newState.m_60734_())&&!level.m_5776_()&&!REMOVING.get()){REMOVING.set(true);try{BlockPos other=state.m_61143_(HALF)==DoubleBlockHalf.LOWER?pos.m_7494_():pos.m_7495_();DoubleBlockHalf otherHalf=state.m_61143_(HALF)==DoubleBlockHalf.LOWER?DoubleBlockHalf.UPPER:DoubleBlockHalf.LOWER;if(level.m_46805_(other)&&level.m_8055_(other).equals(state.m_61124_(HALF,otherHalf)))level.m_7471_(other,false);}finally{REMOVING.set(false);}}super.m_6810_(state,level,pos,newState,moving);}
}
