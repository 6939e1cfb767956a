/*
 * Getter and setter pair for an integer merchant appearance value.
 */
package net.mcreator.akashiclibrary.shop;

public interface LibraryMerchantAppearance {
   int akashic$getMerchantAppearance();

   void akashic$setMerchantAppearance(int appearance);
}
