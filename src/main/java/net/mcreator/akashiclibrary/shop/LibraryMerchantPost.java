/*
 * Block entity behind the merchant post. It holds the linked merchant's UUID, an unlocked flag and
 * a merchant type number, and writes all three to NBT so they survive a save and reload.
 */
package net.mcreator.akashiclibrary.shop;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public final class LibraryMerchantPost extends BlockEntity {
   public UUID merchant;
   public boolean unlocked;
   public int merchantType;

   public LibraryMerchantPost(BlockPos pos, BlockState state) {
      // The type comes from LibraryMerchantRegistry.TYPE, so construction only works once that
      // holder has been registered.
      super((BlockEntityType)LibraryMerchantRegistry.TYPE.get(), pos, state);
   }

   @Override
   protected void saveAdditional(CompoundTag tag, HolderLookup.Provider lookup) {
      super.saveAdditional(tag, lookup);
      if (this.merchant != null) {
         tag.putUUID("Merchant", this.merchant);
      }

      tag.putBoolean("Unlocked", this.unlocked);
      tag.putInt("MerchantType", this.merchantType);
   }

   @Override
   protected void loadAdditional(CompoundTag tag, HolderLookup.Provider lookup) {
      super.loadAdditional(tag, lookup);
      // A tag without Merchant yields null instead of keeping an old value. Missing Unlocked and
      // MerchantType read as false and 0.
      this.merchant = tag.hasUUID("Merchant") ? tag.getUUID("Merchant") : null;
      this.unlocked = tag.getBoolean("Unlocked");
      this.merchantType = tag.getInt("MerchantType");
   }
}
