/*
 * Tracks gold cheques as world saved data. Each cheque item carries World, Serial, Amount, Issuer
 * and Name in its tag, and the same serial keys an Entry in the outstanding map. issue charges a
 * player's gold and puts a cheque in an empty slot; issueReward mints one without touching any
 * balance. redeem pays a cheque out only when its tag still matches the recorded entry, then
 * deletes that entry so the serial cannot be cashed again. valid repeats redeem's checks without
 * changing anything.
 */
package net.mcreator.akashiclibrary.shop;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.saveddata.SavedData;

public final class LibraryGoldCheques extends SavedData {
   private static final String DATA = "akashic_gold_cheques";
   /**
    * Random per-world id, saved as World; any cheque whose World tag differs from it is rejected
    * by redeem and valid.
    */
   private final UUID worldId;
   /**
    * Serial to Entry for every cheque issued and not yet redeemed; the item tag is only ever
    * compared against this record, never trusted on its own.
    */
   private final Map<UUID, LibraryGoldCheques.Entry> outstanding;

   /**
    * Used as the factory when no saved data exists yet, giving a fresh random world id.
    */
   public LibraryGoldCheques() {
      this(UUID.randomUUID());
   }

   private LibraryGoldCheques(UUID worldId) {
      this.outstanding = new HashMap<>();
      this.worldId = worldId;
   }

   public static LibraryGoldCheques get(ServerPlayer p) {
      return get(p.f_8924_);
   }

   /**
    * Fetches the data from the server's saved-data storage under the akashic_gold_cheques key,
    * creating it with the public constructor on first use.
    */
   public static LibraryGoldCheques get(MinecraftServer s) {
      return s.m_129783_().m_8895_().m_164861_(LibraryGoldCheques::load, LibraryGoldCheques::new, "akashic_gold_cheques");
   }

   /**
    * Rows missing Serial or Issuer, or with an Amount of zero or less, are dropped silently and
    * those cheques become unredeemable; a missing World tag yields a new random id, which stops
    * every cheque already handed out from matching.
    */
   public static LibraryGoldCheques load(CompoundTag tag) {
      LibraryGoldCheques data = new LibraryGoldCheques(tag.m_128403_("World") ? tag.m_128342_("World") : UUID.randomUUID());

      for (Tag v : tag.m_128437_("Outstanding", 10)) {
         CompoundTag row = (CompoundTag)v;
         if (row.m_128403_("Serial") && row.m_128403_("Issuer") && row.m_128454_("Amount") > 0L) {
            data.outstanding.put(row.m_128342_("Serial"), new LibraryGoldCheques.Entry(row.m_128454_("Amount"), row.m_128342_("Issuer"), row.m_128461_("Name")));
         }
      }

      return data;
   }

   /**
    * Mirror of load: World plus one compound per outstanding entry in the Outstanding list.
    */
   public CompoundTag m_7176_(CompoundTag t) {
      t.m_128362_("World", this.worldId);
      ListTag rows = new ListTag();
      this.outstanding.forEach((id, entry) -> {
         CompoundTag row = new CompoundTag();
         row.m_128362_("Serial", id);
         row.m_128356_("Amount", entry.amount);
         row.m_128362_("Issuer", entry.issuer);
         row.m_128359_("Name", entry.name);
         rows.add(row);
      });
      t.m_128365_("Outstanding", rows);
      return t;
   }

   private static boolean eligible(ServerPlayer p) {
      return p.m_6084_() && !p.m_5833_();
   }

   /**
    * Locale.ROOT with %,d groups digits by comma, e.g. 1234567 becomes 1,234,567.
    */
   public static String format(long amount) {
      return String.format(Locale.ROOT, "%,d", amount);
   }

   private static LibraryGoldCheques.Result fail(String message) {
      return new LibraryGoldCheques.Result(false, message);
   }

   /**
    * Mints a cheque without checking or charging any balance, and the returned stack is not placed
    * anywhere, so the caller must hand it out; the entry is already recorded, so a lost stack
    * stays outstanding.
    */
   public ItemStack issueReward(long amount, UUID recipient, String name) {
      if (amount <= 0L) {
         throw new IllegalArgumentException("Reward amount must be positive");
      } else {
         Objects.requireNonNull(recipient);
         Objects.requireNonNull(name);

         UUID serial;
         // Draws again until the serial is unused, so no serial ever maps to two cheques.
         do {
            serial = UUID.randomUUID();
         } while (this.outstanding.containsKey(serial));

         ItemStack cheque = new ItemStack((ItemLike)LibraryMerchantRegistry.GOLD_CHEQUE.get());
         CompoundTag tag = cheque.m_41784_();
         tag.m_128362_("World", this.worldId);
         tag.m_128362_("Serial", serial);
         tag.m_128356_("Amount", amount);
         tag.m_128362_("Issuer", recipient);
         tag.m_128359_("Name", name);
         this.outstanding.put(serial, new LibraryGoldCheques.Entry(amount, recipient, name));
         this.m_77762_();
         return cheque;
      }
   }

   /**
    * Checks run in order: player state, positive amount, enough gold, then a free slot, so nothing
    * is charged or created until all of them pass.
    */
   public LibraryGoldCheques.Result issue(ServerPlayer p, long amount) {
      if (!eligible(p)) {
         return fail("현재 상태에서는 수표를 발행할 수 없습니다.");
      } else if (amount <= 0L) {
         return fail("1골드 이상의 정수 금액을 입력하세요.");
      } else if (LibraryShopEconomy.balance(p, "gold") < amount) {
         return fail("보유 골드가 부족합니다.");
      } else {
         // A negative index means there is no empty slot; the cheque is then set into exactly the
         // slot found.
         int slot = p.m_150109_().m_36062_();
         if (slot < 0) {
            return fail("인벤토리에 빈 칸이 1칸 필요합니다.");
         } else {
            UUID id;
            do {
               id = UUID.randomUUID();
            } while (this.outstanding.containsKey(id));

            LibraryGoldCheques.Entry entry = new LibraryGoldCheques.Entry(amount, p.m_20148_(), p.m_36316_().getName());
            ItemStack cheque = new ItemStack((ItemLike)LibraryMerchantRegistry.GOLD_CHEQUE.get());
            CompoundTag tag = cheque.m_41784_();
            tag.m_128362_("World", this.worldId);
            tag.m_128362_("Serial", id);
            tag.m_128356_("Amount", amount);
            tag.m_128362_("Issuer", entry.issuer);
            tag.m_128359_("Name", entry.name);
            // Gold is taken, the entry recorded and the slot filled before the data is marked
            // dirty; e.g. balance 500 and amount 200 leave 300 gold and one cheque worth 200.
            LibraryShopEconomy.add(p, "gold", -amount);
            this.outstanding.put(id, entry);
            p.m_150109_().m_6836_(slot, cheque);
            this.m_77762_();
            syncInventory(p);
            return new LibraryGoldCheques.Result(true, format(amount) + "골드 수표를 발행했습니다. (수수료 없음)");
         }
      }
   }

   public LibraryGoldCheques.Result redeem(ServerPlayer p, ItemStack stack) {
      if (!eligible(p)) {
         return fail("현재 상태에서는 수표를 환전할 수 없습니다.");
      } else if (!stack.m_150930_((Item)LibraryMerchantRegistry.GOLD_CHEQUE.get()) || !stack.m_41782_()) {
         return fail("유효한 골드 수표가 아닙니다.");
      } else {
         // The tag is non-null here because the check above confirmed the stack has one.
         CompoundTag tag = stack.m_41783_();
         if (tag.m_128403_("World") && this.worldId.equals(tag.m_128342_("World")) && tag.m_128403_("Serial")) {
            UUID id = tag.m_128342_("Serial");
            LibraryGoldCheques.Entry entry = this.outstanding.get(id);
            // A missing entry covers both a serial already redeemed and one this world never
            // issued.
            if (entry == null) {
               return fail("이미 환전했거나 발행 기록이 없는 수표입니다.");
            } else if (tag.m_128454_("Amount") == entry.amount
               && tag.m_128403_("Issuer")
               && tag.m_128342_("Issuer").equals(entry.issuer)
               && tag.m_128461_("Name").equals(entry.name)) {
               long before = LibraryShopEconomy.balance(p, "gold");
               // Overflow guard: with before = Long.MAX_VALUE - 10 and an amount of 20 the sum
               // would wrap, so the cheque is refused and left untouched.
               if (entry.amount > Long.MAX_VALUE - before) {
                  return fail("보유 골드 한도를 초과합니다. 수표는 그대로 보관됩니다.");
               } else {
                  // The entry is removed and one item consumed in the same step, so the serial
                  // cannot be paid twice.
                  this.outstanding.remove(id);
                  LibraryShopEconomy.add(p, "gold", entry.amount);
                  stack.m_41774_(1);
                  this.m_77762_();
                  syncInventory(p);
                  return new LibraryGoldCheques.Result(true, format(entry.amount) + "골드를 받았습니다. 잔액: " + format(before + entry.amount));
               }
            } else {
               return fail("수표 정보가 발행 기록과 일치하지 않습니다.");
            }
         } else {
            return fail("이 월드에서 발행한 수표가 아닙니다.");
         }
      }
   }

   /**
    * Marks the inventory changed and rebroadcasts both player menus so the client sees the new
    * slot contents at once.
    */
   private static void syncInventory(ServerPlayer p) {
      p.m_150109_().m_6596_();
      p.f_36095_.m_38946_();
      p.f_36096_.m_38946_();
   }

   /**
    * Same checks as redeem, returning only true or false and changing no state.
    */
   public boolean valid(ItemStack stack) {
      if (!stack.m_150930_((Item)LibraryMerchantRegistry.GOLD_CHEQUE.get()) || !stack.m_41782_()) {
         return false;
      } else {
         CompoundTag tag = stack.m_41783_();
         if (tag.m_128403_("World") && this.worldId.equals(tag.m_128342_("World")) && tag.m_128403_("Serial")) {
            LibraryGoldCheques.Entry e = this.outstanding.get(tag.m_128342_("Serial"));
            return e != null
               && tag.m_128454_("Amount") == e.amount
               && tag.m_128403_("Issuer")
               && tag.m_128342_("Issuer").equals(e.issuer)
               && tag.m_128461_("Name").equals(e.name);
         } else {
            return false;
         }
      }
   }

   private record Entry(long amount, UUID issuer, String name) {
   }

   public record Result(boolean success, String message) {
   }
}
