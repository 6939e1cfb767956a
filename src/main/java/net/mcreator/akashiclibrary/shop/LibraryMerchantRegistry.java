/*
 * Registers the shop and casino blocks, their block items, standalone items and the merchant post
 * block entity type under the akashic_library namespace through NeoForge deferred registers.
 * Holders resolve lazily, so the item and block entity suppliers call get() on their block holders
 * only when their own registry fires. Post creates the post block entity, hands server-side use to
 * LibraryMerchantSystem.show, and calls LibraryMerchantSystem.remove when the block goes away.
 */
package net.mcreator.akashiclibrary.shop;

import net.mcreator.akashiclibrary.casino.RouletteBlock;
import net.mcreator.akashiclibrary.casino.SlotBlock;
import net.mcreator.akashiclibrary.enhancement.recycling.EnhancementShardItem;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class LibraryMerchantRegistry {
   /**
    * Same id string as the casino_slot block and item registrations below.
    */
   public static final String CASINO_ID = "casino_slot";
   public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "akashic_library");
   public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "akashic_library");
   public static final DeferredRegister<BlockEntityType<?>> ENTITIES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "akashic_library");
   public static final DeferredHolder<Block, Block> POST = BLOCKS.register("merchant_post", Post::new);
   public static final DeferredHolder<Block, Block> CASINO = BLOCKS.register("casino_slot", SlotBlock::new);
   /**
    * Each block item supplier reads its block holder, so it depends on blocks being registered
    * before items, which is the order NeoForge uses.
    */
   public static final DeferredHolder<Item, Item> CASINO_ITEM = ITEMS.register("casino_slot", () -> new BlockItem((Block)CASINO.get(), new Item.Properties()));
   public static final DeferredHolder<Block, Block> ROULETTE = BLOCKS.register("casino_roulette", RouletteBlock::new);
   public static final DeferredHolder<Item, Item> ROULETTE_ITEM = ITEMS.register("casino_roulette", () -> new BlockItem((Block)ROULETTE.get(), new Item.Properties()));
   public static final DeferredHolder<Item, Item> ITEM = ITEMS.register("merchant_post", () -> new BlockItem((Block)POST.get(), new Item.Properties()));
   public static final DeferredHolder<Block, Block> VENDING = BLOCKS.register("equipment_vending", LibraryVendingBlock::new);
   public static final DeferredHolder<Item, Item> VENDING_ITEM = ITEMS.register("equipment_vending", () -> new BlockItem((Block)VENDING.get(), new Item.Properties()));
   public static final DeferredHolder<Block, Block> ATM = BLOCKS.register("gold_atm", LibraryAtmBlock::new);
   public static final DeferredHolder<Item, Item> ATM_ITEM = ITEMS.register("gold_atm", () -> new BlockItem((Block)ATM.get(), new Item.Properties()));
   public static final DeferredHolder<Item, Item> GOLD_CHEQUE = ITEMS.register("gold_cheque", LibraryGoldChequeItem::new);
   public static final DeferredHolder<Item, Item> VENDING_COIN = ITEMS.register("vending_coin", () -> new Item(new Item.Properties()));
   public static final DeferredHolder<Item, Item> ENHANCEMENT_SHARD = ITEMS.register("enhancement_shard", EnhancementShardItem::new);
   /**
    * The type accepts only the merchant post block, and build(null) passes no data fixer type.
    */
   public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<LibraryMerchantPost>> TYPE = ENTITIES.register(
      "merchant_post", () -> BlockEntityType.Builder.of(LibraryMerchantPost::new, new Block[]{(Block)POST.get()}).build(null)
   );

   public static class Post extends Block implements EntityBlock {
      Post() {
         // strength(2.5F) sets both hardness and blast resistance to 2.5.
         super(BlockBehaviour.Properties.of().strength(2.5F).sound(SoundType.WOOD));
      }

      public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
         return new LibraryMerchantPost(pos, state);
      }

      /**
       * Only a ServerPlayer reaches LibraryMerchantSystem.show. sidedSuccess returns SUCCESS on
       * the client and CONSUME on the server.
       */
      protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
         if (player instanceof ServerPlayer p) {
            LibraryMerchantSystem.show(p, pos, false);
         }

         return InteractionResult.sidedSuccess(level.isClientSide());
      }

      @Override
      protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState next, boolean moving) {
         // The state.is test skips changes that keep the same block, such as a property update, so
         // remove runs only when the post is replaced by another block, and only on the server.
         if (!state.is(next.getBlock()) && level.getBlockEntity(pos) instanceof LibraryMerchantPost post && !level.isClientSide()) {
            LibraryMerchantSystem.remove(level, post);
         }

         // super.onRemove comes last because the base behaviour removes the block entity, and the
         // lookup above needs it still present.
         super.onRemove(state, level, pos, next, moving);
      }
   }

   public static class VendingBlock extends Block {
      VendingBlock() {
         super(BlockBehaviour.Properties.of().strength(3.5F).sound(SoundType.METAL));
      }

      /**
       * A metal block with strength 3.5 whose use calls LibraryVending.open for server players
       * only.
       */
      protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
         if (player instanceof ServerPlayer p) {
            LibraryVending.open(p, pos);
         }

         return InteractionResult.sidedSuccess(level.isClientSide());
      }
   }
}
