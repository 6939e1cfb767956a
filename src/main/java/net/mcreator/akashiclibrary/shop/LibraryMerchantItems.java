/*
 * Fills vanilla creative tabs with this mod's items when NeoForge builds tab contents on the mod
 * event bus. The tools tab gets the exploration stone, Iron's Spellbooks scrolls each holding one
 * of this mod's spells at set levels, and the reset scroll. The functional blocks tab gets the
 * roulette, slot machine, merchant post and vending block items. Each event is for one tab, so
 * every branch tests the tab key and only the matching additions run.
 */
package net.mcreator.akashiclibrary.shop;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;

import java.util.List;

import net.mcreator.akashiclibrary.spell.LibraryEnchantSpell;
import net.mcreator.akashiclibrary.spell.LibraryItemRegistry;
import net.mcreator.akashiclibrary.spell.LibrarySpellRegistry;
import net.mcreator.akashiclibrary.spell.LibrarySpellbladeSpell;
import net.mcreator.akashiclibrary.spell.LibrarySwordWaveSpell;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

@EventBusSubscriber(modid = "akashic_library", bus = EventBusSubscriber.Bus.MOD)
public final class LibraryMerchantItems {
   @SubscribeEvent
   public static void tab(BuildCreativeModeTabContentsEvent event) {
      if (event.getTabKey().equals(CreativeModeTabs.TOOLS_AND_UTILITIES)) {
         event.accept((ItemLike)LibraryItemRegistry.EXPLORATION_STONE.get());
         // The base scroll is looked up by id in the item registry, and this stack becomes the
         // template for the copies below.
         ItemStack ammoScroll = new ItemStack((ItemLike)BuiltInRegistries.ITEM.get(ResourceLocation.parse("irons_spellbooks:scroll")));
         // The template itself gets INFINITE_AMMO at level 1 and is added as its own entry.
         ISpellContainer.createScrollContainer((AbstractSpell)LibrarySpellRegistry.INFINITE_AMMO.get(), 1, ammoScroll);
         event.accept(ammoScroll);

         for (LibrarySwordWaveSpell skill : List.of((LibrarySwordWaveSpell)LibrarySpellRegistry.HEAVY_WAVE.get(), (LibrarySwordWaveSpell)LibrarySpellRegistry.BLOOD_WAVE.get())) {
            // copy() gives each entry a separate stack, so writing a spell into it leaves the
            // stacks already handed to the event unchanged.
            ItemStack scroll = ammoScroll.copy();
            ISpellContainer.createScrollContainer(skill, 1, scroll);
            event.accept(scroll);
         }

         ItemStack resetElement = ammoScroll.copy();
         ISpellContainer.createScrollContainer((AbstractSpell)LibrarySpellRegistry.ELEMENTAL_RESET.get(), 1, resetElement);
         event.accept(resetElement);

         for (LibraryEnchantSpell enchant : List.of((LibraryEnchantSpell)LibrarySpellRegistry.FIRE_ENCHANT.get(), (LibraryEnchantSpell)LibrarySpellRegistry.ICE_ENCHANT.get(), (LibraryEnchantSpell)LibrarySpellRegistry.DUAL_ENCHANT.get())) {
            ItemStack scroll = ammoScroll.copy();
            ISpellContainer.createScrollContainer(enchant, 1, scroll);
            event.accept(scroll);
         }

         for (LibrarySpellbladeSpell skill : List.of((LibrarySpellbladeSpell)LibrarySpellRegistry.MANA_EATER.get(), (LibrarySpellbladeSpell)LibrarySpellRegistry.SPELLBLADE_CONVERSION.get())) {
            ItemStack scroll = ammoScroll.copy();
            ISpellContainer.createScrollContainer(skill, 1, scroll);
            event.accept(scroll);
         }

         // Full burst gets five entries, one stack for each level from 1 to 5.
         for (int burstLevel = 1; burstLevel <= 5; burstLevel++) {
            ItemStack burstScroll = ammoScroll.copy();
            ISpellContainer.createScrollContainer((AbstractSpell)LibrarySpellRegistry.FULL_BURST.get(), burstLevel, burstScroll);
            event.accept(burstScroll);
         }

         // Each level from 1 to 10 adds magic guard, berserk and juggernaut in turn, so these 30
         // entries are ordered by level, not by spell. Each one starts from a fresh blank scroll
         // rather than a copy.
         for (int level = 1; level <= 10; level++) {
            ItemStack scroll = new ItemStack((ItemLike)BuiltInRegistries.ITEM.get(ResourceLocation.parse("irons_spellbooks:scroll")));
            ISpellContainer.createScrollContainer((AbstractSpell)LibrarySpellRegistry.MAGIC_GUARD.get(), level, scroll);
            event.accept(scroll);
            ItemStack berserkScroll = new ItemStack((ItemLike)BuiltInRegistries.ITEM.get(ResourceLocation.parse("irons_spellbooks:scroll")));
            ISpellContainer.createScrollContainer((AbstractSpell)LibrarySpellRegistry.BERSERK.get(), level, berserkScroll);
            event.accept(berserkScroll);
            ItemStack juggernautScroll = new ItemStack((ItemLike)BuiltInRegistries.ITEM.get(ResourceLocation.parse("irons_spellbooks:scroll")));
            ISpellContainer.createScrollContainer((AbstractSpell)LibrarySpellRegistry.JUGGERNAUT.get(), level, juggernautScroll);
            event.accept(juggernautScroll);
         }
      }

      if (event.getTabKey().equals(CreativeModeTabs.FUNCTIONAL_BLOCKS)) {
         event.accept((ItemLike)LibraryMerchantRegistry.ROULETTE_ITEM.get());
      }

      if (event.getTabKey().equals(CreativeModeTabs.FUNCTIONAL_BLOCKS)) {
         event.accept((ItemLike)LibraryMerchantRegistry.CASINO_ITEM.get());
      }

      if (event.getTabKey().equals(CreativeModeTabs.TOOLS_AND_UTILITIES)) {
         // Counted through the tools branch above: 1 stone, 1 ammo, 2 wave, 1 element reset, 3
         // enchant, 2 spellblade, 5 burst and 30 leveled scrolls make 45 stacks, and this reset
         // scroll brings the tab's additions to 46.
         event.accept((ItemLike)LibraryItemRegistry.RESET_SCROLL.get());
      }

      if (event.getTabKey().equals(CreativeModeTabs.FUNCTIONAL_BLOCKS)) {
         event.accept((ItemLike)LibraryMerchantRegistry.ITEM.get());
      }

      if (event.getTabKey().equals(CreativeModeTabs.FUNCTIONAL_BLOCKS)) {
         event.accept((ItemLike)LibraryMerchantRegistry.VENDING_ITEM.get());
      }
   }
}
