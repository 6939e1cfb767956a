/*
 * Scroll item that carries the ground magnet spell at level 1 and stacks to one. Fresh default
 * stacks and server-side inventory ticks fill the spell container when it is missing or empty. The
 * display name is a fixed Korean literal.
 */
package net.mcreator.akashiclibrary.spell;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.item.Scroll;

import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class LibraryGroundMagnetScrollItem extends Scroll {
 public LibraryGroundMagnetScrollItem(){super(new Item.Properties().stacksTo(1));}
 @Override public ItemStack getDefaultInstance(){ItemStack s=new ItemStack(this);fill(s);return s;}
 /**
  * Only a missing or empty container is created, so spell data already on the stack is kept.
  */
 private void fill(ItemStack s){ISpellContainer c=ISpellContainer.get(s);if(c==null||c.isEmpty())ISpellContainer.createScrollContainer((AbstractSpell)LibrarySpellRegistry.GROUND_MAGNET.get(),1,s);}
 /**
  * Fills only on the server, then runs the base tick.
  */
 @Override public void inventoryTick(ItemStack s,Level l,Entity e,int i,boolean h){if(!l.isClientSide)fill(s);super.inventoryTick(s,l,e,i,h);}
 @Override public Component getName(ItemStack s){return LibraryText.literal("그라운드 마그넷 주문서");}
}
