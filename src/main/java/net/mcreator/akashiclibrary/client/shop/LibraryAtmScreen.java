/*
 * Shows a server-supplied JSON snapshot in a fixed 400×310 panel that is scaled to fit the window
 * and has two modes, issuing and depositing cheques. Every mouse event is mapped into panel
 * coordinates through localX/localY. Actions go to the server as LibraryShopActionPayload JSON via
 * send, which sets pending and blocks further actions. The reply arrives through update, which
 * replaces the snapshot and clears pending. Closing the screen tells the server ATM_CLOSE.
 */
package net.mcreator.akashiclibrary.client.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.mcreator.akashiclibrary.network.LibraryShopActionPayload;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.mcreator.akashiclibrary.shop.LibraryGoldCheques;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Fixed-layout, paged ATM with a live depositable-cheque inventory. */
public final class LibraryAtmScreen extends Screen {
    private static final int W = 400;
    private static final int H = 310;
    private static final int ROWS = 4;

    /**
     * The snapshot supplies success, available, gold, quote, message and cheques. Each cheque row
     * supplies amount, slot, issuer, valid and serial.
     */
    private JsonObject data;
    private EditBox amount;
    private Button issue;
    private Button refresh;
    private boolean deposit;
    private boolean pending;
    private int page;
    private int pendingTicks;

    public LibraryAtmScreen(JsonObject data) {
        super(Component.m_237113_("골드 ATM"));
        this.data = data;
    }

    /**
     * update can run before init, hence the null check on amount. The amount is cleared only after
     * a successful action.
     */
    public void update(JsonObject data) {
        this.data = data;
        this.pending = false;
        this.pendingTicks = 0;
        if (amount != null && data.get("success").getAsBoolean()) amount.m_94144_("");
        // The page is clamped to the last existing page. For example, 5 cheques give (5-1)/4 = 1,
        // so page 2 becomes 1. With no cheques, (0-1)/4 is 0 under integer division, so the page
        // becomes 0.
        this.page = Math.min(page, Math.max(0, (cheques().size() - 1) / ROWS));
        validate();
    }

    private JsonArray cheques() {
        return data.getAsJsonArray("cheques");
    }

    private boolean available() {
        return data.get("available").getAsBoolean();
    }

    private float scale() {
        // The panel is shrunk to fit with a 4-pixel margin and never enlarged. For a 300×250
        // window, the ratios are 292/400 = 0.73 and 242/310 ≈ 0.78, so the scale is 0.73. The
        // result is clamped to between 0.1 and 1.
        return Math.max(0.1f, Math.min(1.0f, Math.min((f_96543_ - 8.0f) / W, (f_96544_ - 8.0f) / H)));
    }

    private float left() {
        return (f_96543_ - W * scale()) / 2.0f;
    }

    private float top() {
        return (f_96544_ - H * scale()) / 2.0f;
    }

    private double localX(double x) {
        // These undo the translate and scale applied in render, so mouse positions line up with
        // panel layout coordinates.
        return (x - left()) / scale();
    }

    private double localY(double y) {
        return (y - top()) / scale();
    }

    @Override protected void m_7856_() {
        // init runs again on each resize, so the typed amount is carried over to the new box.
        String previous = amount == null ? "" : amount.m_94155_();
        amount = new EditBox(f_96547_, 20, 112, 360, 22, Component.m_237113_("발행할 골드"));
        amount.m_94199_(19);
        // The filter accepts digits only, up to 19. A 19-digit string such as 9999999999999999999
        // still exceeds Long.MAX_VALUE, so parsing fails and value() returns 0.
        amount.m_94153_(s -> s.isEmpty() || s.matches("[0-9]{1,19}"));
        amount.m_257771_(Component.m_237113_("예: 10000"));
        amount.m_94144_(previous);
        amount.m_94151_(s -> validate());
        m_142416_(amount);
        m_142416_(Button.m_253074_(Component.m_237113_("수표 발행"), b -> { deposit = false; validate(); }).m_252987_(20, 62, 174, 22).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("수표 입금"), b -> { deposit = true; validate(); }).m_252987_(206, 62, 174, 22).m_253136_());
        // Issuing sends slot -1 and an empty serial. The amount is read from the box inside send.
        issue = m_142416_(Button.m_253074_(Component.m_237113_("수표 1장 발행"), b -> send("ATM_ISSUE", -1, "")).m_252987_(20, 272, 174, 22).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("닫기"), b -> m_7379_()).m_252987_(206, 272, 174, 22).m_253136_());
        refresh = m_142416_(Button.m_253074_(Component.m_237113_("새로고침"), b -> send("ATM_REFRESH", -1, "")).m_252987_(294, 216, 86, 20).m_253136_());
        m_264313_(amount);
        validate();
    }

    private long value() {
        try { return Long.parseLong(amount.m_94155_()); } catch (RuntimeException ignored) { return 0; }
    }

    /**
     * validate does nothing until init has created the widgets. The issue button's enabled test
     * requires 0 < value ≤ gold. With gold 500, an amount of 500 passes, while 501 or an empty box
     * fails.
     */
    private void validate() {
        if (issue == null) return;
        issue.f_93624_ = !deposit;
        amount.f_93624_ = !deposit;
        amount.f_93623_ = available() && !pending;
        issue.f_93623_ = !pending && available() && value() > 0 && value() <= data.get("gold").getAsLong();
        refresh.f_93623_ = !pending && available();
    }

    private void send(String action, int slot, String serial) {
        // && binds tighter than ||. Any action is ignored while a request is pending or the ATM is
        // unavailable, and an issue request is also ignored while the issue button is disabled.
        if (pending || !available() || action.equals("ATM_ISSUE") && !issue.f_93623_) return;
        JsonObject request = new JsonObject();
        // The current quote is echoed back in every request, even a refresh.
        request.addProperty("quote", data.get("quote").getAsString());
        request.addProperty("amount", amount.m_94155_());
        request.addProperty("slot", slot);
        request.addProperty("serial", serial);
        // pending is set and the widgets are disabled before the packet goes out, so a double
        // click cannot send twice.
        pending = true;
        pendingTicks = 0;
        validate();
        PacketDistributor.sendToServer(new LibraryShopActionPayload(action, 0, request.toString()));
    }

    @Override public void m_86600_() {
        super.m_86600_();
        amount.m_94120_();
        // The == test fires once, on the 200th pending tick (10 seconds at 20 ticks per second).
        // After that, render shows this message instead of the "checking" text.
        if (pending && ++pendingTicks == 200) {
            data.addProperty("message", "응답을 기다리는 중입니다. 필요하면 닫고 ATM을 다시 여세요.");
        }
    }

    @Override public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.m_280509_(0, 0, f_96543_, f_96544_, 0xa0000000);
        // Everything drawn until the matching pop is in panel coordinates, translated to the
        // panel's corner and scaled.
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(left(), top(), 0);
        g.m_280168_().m_85841_(scale(), scale(), 1);
        g.m_280509_(0, 0, W, H, 0xff17222b);
        g.m_280637_(0, 0, W, H, 0xffcfab55);
        g.m_280137_(f_96547_, "골드 ATM · " + (deposit ? "수표 입금" : "수표 발행"), W / 2, 15, 0xffffd34e);
        g.m_280488_(f_96547_, "보유 골드: " + LibraryGoldCheques.format(data.get("gold").getAsLong()), 20, 40, 0xffffd34e);
        if (!deposit) {
            g.m_280488_(f_96547_, "발행 금액 (1골드 이상 · 수수료 없음)", 20, 96, 0xffeeeeee);
            g.m_280488_(f_96547_, "발행 즉시 차감 · 빈 인벤토리 1칸 필요", 20, 148, 0xffaaaaaa);
            g.m_280554_(f_96547_, Component.m_237113_("발행한 수표를 다른 유저에게 건네주세요. 수표를 받으면 ATM에 입금하거나 들고 우클릭해 환전할 수 있습니다."), 20, 170, 360, 0xffccd8df);
        } else {
            if (cheques().isEmpty()) g.m_280137_(f_96547_, "인벤토리에 입금할 수표가 없습니다.", W / 2, 134, 0xffaaaaaa);
            // Each page shows up to ROWS rows, each 29 pixels apart starting at y = 94. The
            // deposit button sits 3 pixels down, matching the 97 + i*29 hit test in the click
            // handler.
            for (int i = 0; i < ROWS && page * ROWS + i < cheques().size(); i++) {
                JsonObject row = cheques().get(page * ROWS + i).getAsJsonObject();
                int y = 94 + i * 29;
                g.m_280509_(20, y, 380, y + 26, 0xff25353f);
                String label = LibraryGoldCheques.format(row.get("amount").getAsLong()) + "골드 수표";
                g.m_280488_(f_96547_, f_96547_.m_92834_(label, 272), 26, y + 3, 0xffffd34e);
                // A slot value of 40 gets an extra prefix label on its issuer line.
                String owner = row.get("slot").getAsInt() == 40 ? "보조 손 · " : "";
                g.m_280488_(f_96547_, f_96547_.m_92834_(owner + "발행자: " + row.get("issuer").getAsString(), 272), 26, y + 15, 0xffadbcc5);
                boolean valid = row.get("valid").getAsBoolean();
                small(g, 304, y + 3, 70, valid ? "입금" : "사용 불가", valid && !pending && available(), (int) localX(mouseX), (int) localY(mouseY));
            }
            small(g, 20, 216, 40, "◀", page > 0, (int) localX(mouseX), (int) localY(mouseY));
            // Next is enabled only if another row exists. With 8 cheques on page 1, (1+1)*4 < 8 is
            // false.
            small(g, 66, 216, 40, "▶", (page + 1) * ROWS < cheques().size(), (int) localX(mouseX), (int) localY(mouseY));
            // Total pages round up and are never shown as fewer than 1, so an empty list reads 1 /
            // 1.
            g.m_280488_(f_96547_, (page + 1) + " / " + Math.max(1, (cheques().size() + ROWS - 1) / ROWS) + " 페이지", 116, 222, 0xffccd8df);
        }
        String message = pending && pendingTicks < 200 ? "서버에서 거래를 확인하고 있습니다…" : data.get("message").getAsString();
        g.m_280554_(f_96547_, Component.m_237113_(message), 20, 243, 360, data.get("success").getAsBoolean() ? 0xff99ee99 : 0xffffd788);
        // Widgets are drawn here inside the transform, with local mouse coordinates so hover
        // states match their scaled positions.
        for (Renderable widget : f_169369_) widget.m_88315_(g, (int) localX(mouseX), (int) localY(mouseY), partialTick);
        g.m_280168_().m_85849_();
    }

    /**
     * These panel buttons are drawn by hand, not added as widgets. Their clicks are detected by
     * coordinate in m_6375_, and they highlight only when active and hovered.
     */
    private void small(GuiGraphics g, int x, int y, int w, String label, boolean active, int mx, int my) {
        g.m_280509_(x, y, x + w, y + 20, active && in(mx, my, x, y, w, 20) ? 0xff657684 : 0xff35444f);
        g.m_280637_(x, y, w, 20, active ? 0xff8b9aa2 : 0xff505a60);
        g.m_280137_(f_96547_, label, x + w / 2, y + 6, active ? 0xffffffff : 0xff71808a);
    }

    private static boolean in(double x, double y, int bx, int by, int w, int h) {
        return x >= bx && x < bx + w && y >= by && y < by + h;
    }

    @Override public boolean m_6375_(double mouseX, double mouseY, int button) {
        double x = localX(mouseX);
        double y = localY(mouseY);
        // Paging and deposit clicks are handled only for the left button in deposit mode. Their
        // hit boxes repeat the coordinates used in render.
        if (deposit && button == 0) {
            if (in(x, y, 20, 216, 40, 20) && page > 0) { page--; return true; }
            if (in(x, y, 66, 216, 40, 20) && (page + 1) * ROWS < cheques().size()) { page++; return true; }
            for (int i = 0; i < ROWS && page * ROWS + i < cheques().size(); i++) {
                if (in(x, y, 304, 97 + i * 29, 70, 20)) {
                    JsonObject row = cheques().get(page * ROWS + i).getAsJsonObject();
                    // A click on an invalid row is consumed without sending anything.
                    if (row.get("valid").getAsBoolean()) send("ATM_DEPOSIT", row.get("slot").getAsInt(), row.get("serial").getAsString());
                    return true;
                }
            }
        }
        // Local coordinates are passed on so that widget hit tests match the scaled layout.
        return super.m_6375_(x, y, button);
    }

    @Override public boolean m_6348_(double mouseX, double mouseY, int button) {
        return super.m_6348_(localX(mouseX), localY(mouseY), button);
    }

    @Override public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Drag deltas are divided by the scale too, so a drag moves as far in panel units as the
        // cursor did on screen.
        return super.m_7979_(localX(mouseX), localY(mouseY), button, dragX / scale(), dragY / scale());
    }

    @Override public void m_7379_() {
        // The server is notified before the screen closes.
        PacketDistributor.sendToServer(new LibraryShopActionPayload("ATM_CLOSE", 0, ""));
        super.m_7379_();
    }

    @Override public boolean m_7043_() {
        return false;
    }
}
