/*
 * Draws the gambler container screen with solid-colour rectangles instead of a texture, adds a
 * button that toggles card combat, and shows a help tooltip over one slot. The button only reports
 * button 0 for this menu, and its ON/OFF label is rebuilt each container tick from menu.enabled(),
 * so it shows whatever state the menu currently holds.
 */
package net.mcreator.akashiclibrary.client.gambler;

import java.util.List;
import java.util.Optional;

import net.mcreator.akashiclibrary.gambler.GamblerMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public final class GamblerScreen extends AbstractContainerScreen<GamblerMenu> {
	private Button toggle;

	public GamblerScreen(GamblerMenu menu, Inventory inv, Component title) {
		super(menu, inv, title);
		// Panel is 176 wide and 182 tall, and the inventory label sits at y 86, matching the fills
		// in the background pass.
		this.f_97726_ = 176;
		this.f_97727_ = 182;
		this.f_97731_ = 86;
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		// Offset 39 plus width 98 leaves 39 on the right of the 176-wide panel, centring the
		// button.
		toggle = Button.m_253074_(Component.m_237113_("카드 전투"), b -> this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, 0)).m_252987_(this.f_97735_ + 39, this.f_97736_ + 65, 98, 18)
				.m_253136_();
		m_142416_(toggle);
	}

	@Override
	protected void m_181908_() {
		super.m_181908_();
		toggle.m_93666_(Component.m_237113_("카드 전투 " + (this.f_97732_.enabled() ? "ON" : "OFF")));
	}

	@Override
	protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
		graphics.m_280509_(this.f_97735_, this.f_97736_, this.f_97735_ + this.f_97726_, this.f_97736_ + this.f_97727_, 0xFF171626);
		graphics.m_280509_(this.f_97735_ + 3, this.f_97736_ + 3, this.f_97735_ + 173, this.f_97736_ + 24, 0xFF463552);
		for (Slot slot : this.f_97732_.f_38839_) {
			// An 18 by 18 border from x-1 to x+17, then a 16 by 16 inner fill on top.
			graphics.m_280509_(this.f_97735_ + slot.f_40220_ - 1, this.f_97736_ + slot.f_40221_ - 1, this.f_97735_ + slot.f_40220_ + 17, this.f_97736_ + slot.f_40221_ + 17, 0xFF9B8059);
			graphics.m_280509_(this.f_97735_ + slot.f_40220_, this.f_97736_ + slot.f_40221_, this.f_97735_ + slot.f_40220_ + 16, this.f_97736_ + slot.f_40221_ + 16, 0xFF302A39);
		}
		// x+88 is half of 176, so the caption is centred.
		graphics.m_280137_(this.f_96547_, "근접무기 장착", this.f_97735_ + 88, this.f_97736_ + 28, 0xE8D8AB);
	}

	@Override
	protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
		// Coordinates here carry no left or top offset, unlike the background pass.
		graphics.m_280614_(this.f_96547_, this.f_96539_, 8, 8, 0xFFEAD4, false);
		graphics.m_280614_(this.f_96547_, this.f_169604_, 8, this.f_97731_, 0xD9C9B7, false);
	}

	@Override
	public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
		// The background goes before the container contents and the tooltip after them.
		this.m_280273_(g);
		super.m_88315_(g, mx, my, pt);
		this.m_280072_(g, mx, my);
		// The help tooltip appears only when a slot is hovered, its f_40219_ is 0, and m_6657_
		// returns false; the null check covers hovering no slot.
		if (this.f_97734_ != null && this.f_97734_.f_40219_ == 0 && !this.f_97734_.m_6657_())
			g.m_280677_(this.f_96547_,
					List.of(Component.m_237113_("무기 공격력 기반 · 공격속도 · 적중 효과 유지"),
							Component.m_237113_("2~A: 피해 60~180% · ♦는 추가 2배"),
							Component.m_237113_("조커: 180% + 모든 문양 효과"),
							Component.m_237113_("ON + 좌클릭: 카드 투척 (24칸) · 빈손 불필요"),
							Component.m_237113_("OFF: 원래 손 아이템 표시·사용 복귀"),
							Component.m_237113_("날아가는 카드가 있으면 장비 교체 잠김")),
					Optional.empty(), mx, my);
	}
}
