/*
 * Implements the gold cheque item. Using it on the server redeems it through the player's
 * LibraryGoldCheques ledger, and its name and tooltip depend on whether the NBT Amount is
 * positive.
 */
package net.mcreator.akashiclibrary.shop;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/** Gold cheque; amount and issuer name are read from the item's NBT. */
public final class LibraryGoldChequeItem extends Item{
public LibraryGoldChequeItem(){super(new Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON));}
/**
 * Only server players redeem the cheque and get a chat message, in gold on success and red on
 * failure; the client returns m_19090_ without acting. The name shows the formatted amount when
 * Amount is above zero, and the default name otherwise.
 */
@Override public InteractionResultHolder<ItemStack>m_7203_(Level level,Player player,InteractionHand hand){ItemStack stack=player.m_21120_(hand);if(player instanceof ServerPlayer p){LibraryGoldCheques.Result result=LibraryGoldCheques.get(p).redeem(p,stack);p.m_5661_(Component.m_237113_(result.message()).m_130940_(result.success()?ChatFormatting.GOLD:ChatFormatting.RED),false);return result.success()?InteractionResultHolder.m_19096_(stack):InteractionResultHolder.m_19100_(stack);}return InteractionResultHolder.m_19090_(stack);}    @Override public Component m_7626_(ItemStack stack){long amount=stack.m_41782_()?stack.m_41783_().m_128454_("Amount"):0;return amount>0?Component.m_237110_("item.akashic_library.gold_cheque.amount",LibraryGoldCheques.format(amount)):super.m_7626_(stack);}    
/**
 * A positive Amount shows the issuer, redeem and world lines; a missing tag, or an Amount of zero
 * or less, shows only the blank line.
 */
@Override public void m_7373_(ItemStack stack,Level level,List<Component>lines,TooltipFlag flag){if(stack.m_41782_()&&stack.m_41783_().m_128454_("Amount")>0){lines.add(Component.m_237110_("item.akashic_library.gold_cheque.issuer",stack.m_41783_().m_128461_("Name")).m_130940_(ChatFormatting.GRAY));lines.add(Component.m_237115_("item.akashic_library.gold_cheque.redeem").m_130940_(ChatFormatting.GOLD));lines.add(Component.m_237115_("item.akashic_library.gold_cheque.world").m_130940_(ChatFormatting.DARK_GRAY));}else lines.add(Component.m_237115_("item.akashic_library.gold_cheque.blank").m_130940_(ChatFormatting.RED));}
}
