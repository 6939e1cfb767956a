/*
 * Client screen for the steam mech's gun menu. It builds four tier buttons and six mode buttons,
 * and each one sends a fixed numeric id to the menu through option. It also paints slot frames,
 * labels and hover hints from the menu's getters. The screen keeps no state of its own beyond the
 * button references. refreshButtons rereads the menu on every render, so labels and enabled flags
 * follow the menu's current values. Every button must exist before the first render, because
 * refreshButtons dereferences all of them.
 */
package net.mcreator.akashiclibrary.client.mech;

import net.mcreator.akashiclibrary.mech.MechModules;
import net.mcreator.akashiclibrary.mech.SteamMechGunMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public final class SteamMechGunScreen extends AbstractContainerScreen<SteamMechGunMenu> {
    private Button buoyancy;
    private Button jetpack;
    private Button submarine;
    private Button tunnel;
    private Button mining;
    private Button helicopter;
    /**
     * One button per tier, where index i stands for tier i + 1; the init override fills the array
     * and refreshButtons reads it.
     */
    private final Button[] tiers = new Button[4];

    public SteamMechGunScreen(SteamMechGunMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The panel is 240 wide and 248 tall, and the background fill uses these fields as its
        // width and height.
        this.f_97726_ = 240;
        this.f_97727_ = 248;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        String[] names = {"1 스팀", "2 전기", "3 원자력", "4 퓨처"};
        // Tier buttons get ids 5 to 8 and are spaced 57 pixels apart at 55 wide, which leaves a
        // 2-pixel gap; for example, i = 2 gives id 7 at left + 122.
        for (int i = 0; i < 4; ++i) {
            int id = 5 + i;
            this.tiers[i] = this.m_142416_(Button.m_253074_(Component.m_237113_(names[i]), b -> this.option(id))
                .m_252987_(this.f_97735_ + 8 + i * 57, this.f_97736_ + 20, 55, 18).m_253136_());
            // The first tier has a fixed text, while later tiers show MechModules.requirement for
            // tier i + 1, so the third button asks for requirement(3).
            this.tiers[i].m_257544_(Tooltip.m_257550_(Component.m_237113_(i == 0 ? "스팀: 부품 없이 변신 · 기존 엔지니어 조건 유지" : MechModules.requirement(i + 1) + " 순서로 장착 · 하위 부품도 유지 · 소모 없음")));
        }
        // Mode ids 0 to 4 are fixed; the buttons sit in two columns at x 8 and 126, in rows 20
        // pixels apart.
        this.buoyancy = this.button("수중 OFF", 0, 8, 98);
        this.jetpack = this.button("제트팩 OFF", 1, 126, 98);
        this.submarine = this.button("잠수함 OFF", 2, 8, 118);
        this.tunnel = this.button("굴착 OFF", 3, 126, 118);
        this.mining = this.button("채굴 OFF", 4, 126, 138);
        // The id is chosen at click time, not at build time: 10 while airshipAvailable() is true
        // and 9 otherwise, so the same button acts on the airship or the helicopter depending on
        // the menu's state then.
        this.helicopter = this.m_142416_(Button.m_253074_(Component.m_237113_("비행선 OFF"),
            b -> this.option(this.f_97732_.airshipAvailable() ? 10 : 9)).m_252987_(this.f_97735_ + 8, this.f_97736_ + 138, 106, 18).m_253136_());
        this.helicopter.m_257544_(Tooltip.m_257550_(Component.m_237113_("1~3티어 비행선: 프로펠러 장착 / 4티어 헬기 · 동료 4인 · WASD / Space 상승 / Shift 하강")));
    }

    private Button button(String text, int id, int x, int y) {
        return this.m_142416_(Button.m_253074_(Component.m_237113_(text), b -> this.option(id)).m_252987_(this.f_97735_ + x, this.f_97736_ + y, 106, 18).m_253136_());
    }

    /**
     * Forwards the id together with the menu's f_38840_ through f_91072_; if either f_96541_ or
     * f_91072_ is null, the click is silently dropped.
     */
    private void option(int id) {
        if (this.f_96541_ != null && this.f_96541_.f_91072_ != null) {
            this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, id);
        }
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partial, int mouseX, int mouseY) {
        g.m_280509_(this.f_97735_, this.f_97736_, this.f_97735_ + this.f_97726_, this.f_97736_ + this.f_97727_, 0xFF392A20);
        // Inactive slots get no frame at all.
        for (Slot slot : this.f_97732_.f_38839_) {
            if (!slot.m_6659_()) {
                continue;
            }
            // Slots 2 to 5 are module slots and map to module index slot - 2 (slot 4 is module 2);
            // a locked one gets a reddish frame instead of the tan one.
            boolean locked = slot.f_40219_ >= 2 && slot.f_40219_ < 6 && !this.f_97732_.moduleSlotUnlocked(slot.f_40219_ - 2);
            // The outer fill is 18 by 18, one pixel larger on each side, and the 16 by 16 dark
            // fill drawn over it leaves a one-pixel border.
            g.m_280509_(this.f_97735_ + slot.f_40220_ - 1, this.f_97736_ + slot.f_40221_ - 1, this.f_97735_ + slot.f_40220_ + 17, this.f_97736_ + slot.f_40221_ + 17, locked ? 0xFFA35848 : 0xFFB48B61);
            g.m_280509_(this.f_97735_ + slot.f_40220_, this.f_97736_ + slot.f_40221_, this.f_97735_ + slot.f_40220_ + 16, this.f_97736_ + slot.f_40221_ + 16, 0xFF201B17);
        }
    }

    private void refreshButtons() {
        for (int i = 0; i < 4; ++i) {
            // Tier button i is shown once tier i is unlocked, and the first is always shown; it is
            // clickable only if tier i + 1 is unlocked and not already selected, and neither
            // flight nor tunnel mode is on.
            this.tiers[i].f_93624_ = i == 0 || this.f_97732_.tierUnlocked(i);
            this.tiers[i].f_93623_ = this.f_97732_.tierUnlocked(i + 1) && !this.f_97732_.flightMode() && !this.f_97732_.tunnelMode() && this.f_97732_.selectedTier() != i + 1;
        }
        // Because && binds tighter than ||, the button is enabled by an available and unlocked
        // airship, by tier 4, or by an active airship, but it is disabled in tunnel or submarine
        // mode in every case.
        this.helicopter.f_93623_ = (this.f_97732_.airshipAvailable() && this.f_97732_.airshipUnlocked() || this.f_97732_.selectedTier() == 4 || this.f_97732_.airshipMode())
            && !this.f_97732_.tunnelMode() && !this.f_97732_.submarineMode();
        // When airshipAvailable() is true, the label shows airship ON, OFF, or a parts-needed text
        // if the airship is not unlocked; otherwise it shows helicopter ON or OFF.
        this.helicopter.m_93666_(Component.m_237113_(this.f_97732_.airshipAvailable()
            ? this.f_97732_.airshipMode() ? "비행선 ON" : this.f_97732_.airshipUnlocked() ? "비행선 OFF" : "비행선: 부품 필요"
            : "헬기 " + (this.f_97732_.helicopterMode() ? "ON" : "OFF")));
        this.buoyancy.m_93666_(Component.m_237113_(this.f_97732_.buoyancyMode() ? "수중 ON" : "수중 OFF"));
        // Buoyancy and jetpack share one lock, off in flight, submarine or tunnel mode, while
        // submarine is locked only by flight or tunnel mode.
        this.buoyancy.f_93623_ = !this.f_97732_.flightMode() && !this.f_97732_.submarineMode() && !this.f_97732_.tunnelMode();
        this.jetpack.m_93666_(Component.m_237113_(this.f_97732_.jetpackEnabled() ? "제트팩 ON" : "제트팩 OFF"));
        this.jetpack.f_93623_ = !this.f_97732_.flightMode() && !this.f_97732_.submarineMode() && !this.f_97732_.tunnelMode();
        this.submarine.m_93666_(Component.m_237113_(this.f_97732_.submarineMode() ? "잠수함 ON" : "잠수함 OFF"));
        this.submarine.f_93623_ = !this.f_97732_.flightMode() && !this.f_97732_.tunnelMode();
        // Without tunnelAvailable() the label switches to a tier-2 lock text, and the next line
        // keeps the button disabled.
        this.tunnel.m_93666_(Component.m_237113_(!this.f_97732_.tunnelAvailable() ? "굴착 2T 잠금" : this.f_97732_.tunnelMode() ? "굴착 ON" : "굴착 OFF"));
        this.tunnel.f_93623_ = this.f_97732_.tunnelAvailable() && !this.f_97732_.flightMode();
        // The active flag is set before the label because the label below reads that flag to
        // choose the locked text.
        this.mining.f_93623_ = this.f_97732_.tunnelAvailable();
        this.mining.m_93666_(Component.m_237113_(
            !this.mining.f_93623_ ? "채굴 2T 잠금"
            : switch (this.f_97732_.miningMode()) {
                case 1 -> "행운 III";
                case 2 -> "섬세한 손길";
                default -> "채굴 OFF";
            }));
    }

    @Override
    public void m_88315_(GuiGraphics g, int x, int y, float partial) {
        // Button state is recomputed at the start of every frame, before anything is drawn, so
        // labels never lag the menu.
        this.refreshButtons();
        this.m_280273_(g);
        super.m_88315_(g, x, y, partial);
        this.m_280072_(g, x, y);
        // Hovering an empty slot 1 shows the melee-weapon hint.
        if (this.f_97734_ != null && this.f_97734_.f_40219_ == 1 && !this.f_97734_.m_6657_()) {
            g.m_280557_(this.f_96547_, Component.m_237113_("엔지니어 장착 근접무기 · 내구도 소모 없음"), x, y);
        }
        // The module hint appears when the slot is empty, editing is off, or the slot is locked.
        // Its text prefers the editing-off message, then the locked message, then the module name.
        // A filled, unlocked slot in an editable menu gets no extra hint.
        if (this.f_97734_ != null && this.f_97734_.f_40219_ >= 2 && this.f_97734_.f_40219_ < 6
                && (!this.f_97734_.m_6657_() || !this.f_97732_.modulesEditable() || !this.f_97732_.moduleSlotUnlocked(this.f_97734_.f_40219_ - 2))) {
            int module = this.f_97734_.f_40219_ - 2;
            g.m_280557_(this.f_96547_, Component.m_237113_(!this.f_97732_.modulesEditable()
                ? "로봇 형태로 돌아온 뒤 부품을 교체하세요."
                : !this.f_97732_.moduleSlotUnlocked(module)
                    ? "이전 티어 미해금 · 효과 없음 · 기존 부품 회수 가능"
                    : MechModules.name(module) + " 1개 · 장착 중 해금 · 소모 없음"), x, y);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics g, int x, int y) {
        g.m_280614_(this.f_96547_, this.f_96539_, 8, 6, 0xFFE6C583, false);
        String[] labels = {"총", "무기", "모터", "노심", "매터", "비행선"};
        for (int i = 0; i < labels.length; ++i) {
            // Labels follow slots 0 to 5 by index and appear only for active slots, centered 36
            // pixels apart from x 30, so the sixth lands at 210.
            if (this.f_97732_.f_38839_.get(i).m_6659_()) {
                g.m_280137_(this.f_96547_, labels[i], 30 + i * 36, 48, 0xFFE6C583);
            }
        }
        // This hint line switches to the locked message whenever modulesEditable() is false.
        g.m_280056_(this.f_96547_, this.f_97732_.modulesEditable() ? "1 → 2 → 3 → 4 순차 해금 · 하위 부품 유지" : "탑승/이동 중 부품 교체 잠금", 8, 82, 0xFFE6C583, false);
        g.m_280614_(this.f_96547_, this.f_169604_, 40, 157, 0xFFE6C583, false);
    }
}
