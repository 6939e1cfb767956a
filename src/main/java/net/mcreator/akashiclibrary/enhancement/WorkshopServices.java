/*
 * Runs a quote-then-apply workshop protocol for players at a merchant. handle turns JSON requests
 * into either a preview or the commit of an issued quote, and every reply goes back as a
 * LibraryShopStatePayload. preview checks the chosen slots through WorkshopRules and computes the
 * whole resulting inventory on copies. When nothing blocks the operation, it stores a Quote with a
 * random nonce, the before and after inventories, the cost and an expiry. apply consumes that
 * quote once and rechecks eligibility, expiry, every slot against the snapshot, and gold. Only
 * then does it write the changed slots and charge gold.
 */
package net.mcreator.akashiclibrary.enhancement;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.mcreator.akashiclibrary.network.LibraryShopStatePayload;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.mcreator.akashiclibrary.shop.LibraryMerchantSystem;
import net.mcreator.akashiclibrary.shop.LibraryShopEconomy;
import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class WorkshopServices {
    /**
     * source and target are slot indices; before and after hold per-slot copies of the whole main
     * inventory, and expires is compared against m_46467_.
     */
    private record Quote(String nonce, String mode, int source, int target, String enchant,
                         List<ItemStack> before, List<ItemStack> after, long cost, long expires) {}
    /**
     * Holds at most one pending quote per player, keyed weakly. Any preview and any failed request
     * in handle drop it.
     */
    private static final Map<ServerPlayer, Quote> QUOTES = new WeakHashMap<>();

    public static void clear(ServerPlayer player) {
        QUOTES.remove(player);
    }

    /**
     * Eligibility gate checked on every request and again at apply time: m_6084_ true, m_5833_
     * false, merchant type 6, and canTrade.
     */
    private static boolean nearby(ServerPlayer player) {
        return player.m_6084_() && !player.m_5833_()
                && LibraryMerchantSystem.merchantType(player) == 6
                && LibraryMerchantSystem.canTrade(player);
    }

    public static void handle(ServerPlayer player, String action, String json) {
        // Ineligible players get no reply, and any pending quote is dropped.
        if (!nearby(player)) {
            clear(player);
            return;
        }
        // Payloads over 512 characters are ignored before parsing, and the pending quote is left
        // in place.
        if (json.length() > 512) return;
        try {
            JsonObject request = JsonParser.parseString(json).getAsJsonObject();
            // APPLY needs only the quote nonce; a missing field throws and lands in the catch
            // below.
            if (action.equals("WORKSHOP_APPLY")) {
                send(player, apply(player, request.get("quote").getAsString()));
                return;
            }
            if (!action.equals("WORKSHOP_OPEN") && !action.equals("WORKSHOP_PREVIEW")) return;
            String mode = request.get("mode").getAsString();
            // Missing slots default to -1, which at() maps to ItemStack.f_41583_, and a missing
            // enchant becomes an empty id.
            int source = request.has("source") ? request.get("source").getAsInt() : -1;
            int target = request.has("target") ? request.get("target").getAsInt() : -1;
            String enchant = request.has("enchant") ? request.get("enchant").getAsString() : "";
            send(player, preview(player, mode, source, target, enchant, action.equals("WORKSHOP_OPEN"), ""));
        } catch (JsonParseException | IllegalArgumentException | IllegalStateException
                 | NullPointerException | UnsupportedOperationException ignored) {
            clear(player);
        }
    }

    private static void send(ServerPlayer player, JsonObject data) {
        PacketDistributor.sendToPlayer(player, new LibraryShopStatePayload(data.toString(), "{}", false));
    }

    private static List<ItemStack> copy(List<ItemStack> inventory) {
        return inventory.stream().map(ItemStack::m_41777_).toList();
    }

    /**
     * Out-of-range slots, including -1, read as ItemStack.f_41583_ instead of throwing.
     */
    private static ItemStack at(List<ItemStack> inv, int slot) {
        return slot >= 0 && slot < inv.size() ? inv.get(slot) : ItemStack.f_41583_;
    }

    public static JsonObject preview(ServerPlayer player, String mode, int source, int target,
                                     String enchant, boolean open, String message) {
        // Clearing first means an older quote can never be applied after a newer preview, even
        // when the newer one is refused.
        clear(player);
        JsonObject out = new JsonObject();
        out.addProperty("workshop", true);
        out.addProperty("open", open);
        boolean available = nearby(player);
        out.addProperty("available", available);
        // Unknown modes fall back to transfer.
        if (!mode.equals("transfer") && !mode.equals("extract")) mode = "transfer";
        out.addProperty("mode", mode);
        out.addProperty("source", source);
        out.addProperty("target", target);
        out.addProperty("enchant", enchant);
        out.addProperty("message", message);
        out.addProperty("gold", LibraryShopEconomy.balance(player, "gold"));

        NonNullList<ItemStack> inv = player.m_150109_().f_35974_;
        ItemStack from = at(inv, source);
        ItemStack to = at(inv, target);
        out.addProperty("level", EnhancementData.level(from));
        out.addProperty("credit", EnhancementData.credit(from));

        JsonArray equipment = new JsonArray();
        for (int i = 0; i < inv.size(); i++) {
            ItemStack stack = inv.get(i);
            // Only single stacks are listed. Transfer candidates need an enhancement kind, and
            // extract candidates need at least one entry from enchants.
            if (stack.m_41613_() != 1) continue;
            boolean candidate = mode.equals("transfer") ? EnhancementData.kind(stack) != null
                    : !WorkshopRules.enchants(stack).isEmpty();
            if (!candidate) continue;
            JsonObject entry = new JsonObject();
            entry.addProperty("slot", i);
            entry.addProperty("name", stack.m_41786_().getString());
            equipment.add(entry);
        }
        out.add("equipment", equipment);

        JsonArray enchants = new JsonArray();
        for (WorkshopRules.Enchant e : WorkshopRules.enchants(from)) {
            JsonObject entry = new JsonObject();
            entry.addProperty("id", e.id());
            entry.addProperty("name", e.name());
            entry.addProperty("level", e.level());
            // Levels from enchants already lie in extractionCost's accepted range, so this call
            // does not throw.
            entry.addProperty("cost", WorkshopRules.extractionCost(e.level()));
            enchants.add(entry);
        }
        out.add("enchants", enchants);

        String reason = "";
        long cost = 0L;
        // after starts as copies of every slot, so planning never changes the live inventory; the
        // plan then replaces or adjusts individual entries.
        List<ItemStack> after = new ArrayList<>(copy(inv));
        try {
            if (!available) throw new IllegalArgumentException("대장장이를 다시 열어 주세요.");
            if (from.m_41619_()) throw new IllegalArgumentException("원본 장비를 선택하세요.");
            if (mode.equals("transfer")) {
                if (source == target) throw new IllegalArgumentException("서로 다른 두 장비를 선택하세요.");
                if (to.m_41619_()) throw new IllegalArgumentException("강화를 받을 장비를 선택하세요.");
                WorkshopRules.Transfer plan = WorkshopRules.transfer(from, to);
                cost = plan.cost();
                after.set(source, plan.source());
                after.set(target, plan.target());
            } else {
                WorkshopRules.Extraction plan = WorkshopRules.extract(from, enchant);
                cost = plan.cost();
                int book = -1;
                int empty = -1;
                // One scan records the first slot that passes m_41619_ and picks a plain book,
                // meaning an untagged Items.f_42517_ stack. The first such stack is taken, and any
                // later one of count 1 replaces it. The result is the last single book, or else
                // the first larger stack.
                for (int i = 0; i < inv.size(); i++) {
                    ItemStack stack = inv.get(i);
                    if (stack.m_41619_() && empty < 0) empty = i;
                    if (stack.m_150930_(Items.f_42517_) && !stack.m_41782_() && (book < 0 || stack.m_41613_() == 1)) {
                        book = i;
                    }
                }
                if (book < 0) {
                    throw new IllegalArgumentException(
                            "인벤토리에 일반 책 1개가 필요합니다. 이름·태그가 있는 책은 제외합니다.");
                }
                // A single book is replaced in place by the enchanted book.
                if (inv.get(book).m_41613_() == 1) empty = book;
                // With three books in slot 5 and slot 12 as the first free slot, slot 5 gets
                // m_41774_(1) applied and slot 12 receives the enchanted book.
                if (empty < 0) throw new IllegalArgumentException("마법부여 책을 받을 인벤토리 빈칸이 필요합니다.");
                after.set(source, plan.source());
                // m_41774_ acts on the copy held in after, not on the live stack.
                after.get(book).m_41774_(1);
                after.set(empty, plan.book());
            }
            // Gold is checked last, so the cost shown is exact even when the player cannot afford
            // it.
            if (LibraryShopEconomy.balance(player, "gold") < cost) {
                throw new IllegalArgumentException("골드가 부족합니다.");
            }
        } catch (ArithmeticException e) {
            reason = "계산 가능한 비용 범위를 초과했습니다.";
        } catch (IllegalArgumentException e) {
            reason = e.getMessage();
        }
        out.addProperty("cost", cost);
        out.addProperty("reason", reason);
        out.addProperty("canApply", reason.isEmpty());
        // A nonce is sent even when no quote is stored; applying it then gets the expired-quote
        // reply.
        String nonce = UUID.randomUUID().toString();
        out.addProperty("quote", nonce);
        if (reason.isEmpty()) {
            // The quote keeps its own before copies, separate from the live inventory, and expires
            // 600 past the current m_46467_ value.
            QUOTES.put(player, new Quote(nonce, mode, source, target, enchant, copy(inv),
                    List.copyOf(after), cost, player.m_284548_().m_46467_() + 600L));
        }
        return out;
    }

    public static JsonObject apply(ServerPlayer player, String nonce) {
        // Removing the quote before any check makes each nonce single-use, whether or not the
        // apply succeeds.
        Quote quote = QUOTES.remove(player);
        if (quote == null || !quote.nonce.equals(nonce)) {
            // An unknown or mismatched nonce gets a fresh default preview carrying the expiry
            // message.
            return preview(player, "transfer", -1, -1, "", false, "견적이 만료되었거나 이미 처리되었습니다.");
        }
        String error = "";
        NonNullList<ItemStack> inv = player.m_150109_().f_35974_;
        // Checks run in order and keep only the first error: eligibility, expiry, inventory size,
        // then each slot.
        if (!nearby(player)) error = "대장장이에서 벗어났습니다. 다시 열어 주세요.";
        else if (player.m_284548_().m_46467_() > quote.expires) error = "견적이 만료되었습니다. 다시 확인하세요.";
        else if (inv.size() != quote.before.size()) error = "인벤토리가 변경되었습니다.";
        else for (int i = 0; i < inv.size(); i++) {
                // Any slot that differs from the snapshot per ItemStack.m_41728_ voids the quote,
                // because after was computed from that exact inventory.
                if (!ItemStack.m_41728_(inv.get(i), quote.before.get(i))) {
                    error = "인벤토리가 변경되었습니다. 다시 확인하세요.";
                    break;
                }
            }
        // Gold is checked again because the balance is read anew at apply time rather than taken
        // from the quote.
        if (error.isEmpty() && LibraryShopEconomy.balance(player, "gold") < quote.cost) {
            error = "골드가 부족합니다.";
        }
        boolean success = error.isEmpty();
        if (success) {
            // Only slots whose stored before and after differ are written, each as a fresh copy,
            // so the quote's own stacks never enter the inventory.
            for (int i = 0; i < inv.size(); i++) {
                if (!ItemStack.m_41728_(quote.before.get(i), quote.after.get(i))) {
                    inv.set(i, quote.after.get(i).m_41777_());
                }
            }
            // Charging is done by adding the negated cost.
            LibraryShopEconomy.add(player, "gold", -quote.cost);
            player.m_150109_().m_6596_();
            player.f_36095_.m_38946_();
            if (player.f_36096_ != player.f_36095_) player.f_36096_.m_38946_();
            error = quote.mode.equals("transfer")
                    ? "강화 이식 완료 · 원본 장비를 소모했습니다."
                    : "선택한 인챈트 추출 완료 · 마법부여 책을 지급했습니다.";
        }
        // The reply is a new preview of the same slots and may issue a fresh quote. On success the
        // enchant id is dropped, because that entry was just removed from the source. success is
        // reported separately because error now also holds the completion text.
        JsonObject result = preview(player, quote.mode, quote.source, quote.target,
                success ? "" : quote.enchant, false, error);
        result.addProperty("success", success);
        return result;
    }

    private WorkshopServices() {}
}
