/*
 * Shows a one-slot equipment container above the player's 36 inventory slots and syncs two integer
 * flags to the client. On the server the flags and the slot lock come from GamblerRuntime's
 * per-player state. On the client, where the menu is built around an empty one-slot container, the
 * lock reads the synced busy flag instead. Button 0 toggles the runtime.
 */
package net.mcreator.akashiclibrary.gambler;

import net.mcreator.akashiclibrary.init.AkashicLibraryModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public final class GamblerMenu extends AbstractContainerMenu {
	private final Container equipment;
	private final Player owner;
	private final DataSlot enabled = DataSlot.m_39401_();
	private final DataSlot busy = DataSlot.m_39401_();

	public GamblerMenu(int id, Inventory inv, FriendlyByteBuf buf) { this(id, inv, new SimpleContainer(1)); }
	public GamblerMenu(int id, Inventory inv, Container equipment) {
		super(AkashicLibraryModMenus.GAMBLER.get(), id);
		this.equipment = equipment; owner = inv.f_35978_;
		// While cards are in flight the slot refuses both placing and taking; otherwise it accepts
		// only what GamblerWeapons.accepts allows and holds a single item.
		m_38897_(new Slot(equipment, 0, 80, 40) {
			public boolean m_5857_(ItemStack stack) { return !locked() && GamblerWeapons.accepts(stack); }
			public boolean m_8010_(Player p) { return !locked(); }
			public int m_6641_() { return 1; }
		});
		// Inventory indices 9 to 35 fill three rows; for row 1, col 2 this is index 20, drawn at x
		// 44, y 116.
		for (int row = 0; row < 3; row++) for (int col = 0; col < 9; col++) m_38897_(new Slot(inv, col + row * 9 + 9, 8 + col * 18, 98 + row * 18));
		for (int col = 0; col < 9; col++) m_38897_(new Slot(inv, col, 8 + col * 18, 156));
		m_38895_(enabled); m_38895_(busy); m_38946_();
	}
	private boolean locked() { return owner instanceof ServerPlayer p ? GamblerRuntime.state(p).busy() : busy.m_6501_() != 0; }
	public boolean enabled() { return enabled.m_6501_() != 0; }
	/**
	 * On the server the flags are refreshed from runtime state before the base class sends them;
	 * the constructor calls this once so the first values are already set.
	 */
	public void m_38946_() {
		if (owner instanceof ServerPlayer p) {
			enabled.m_6422_(GamblerRuntime.state(p).enabled ? 1 : 0);
			busy.m_6422_(GamblerRuntime.state(p).busy() ? 1 : 0);
		}
		super.m_38946_();
	}
	public boolean m_6366_(Player p, int button) {
		if (button == 0 && p == owner && p instanceof ServerPlayer sp) { GamblerRuntime.toggle(sp); m_38946_(); return true; }
		return false;
	}
	public boolean m_6875_(Player p) { return p == owner && p.m_6084_(); }
	public ItemStack m_7648_(Player p, int index) {
		if (index < 0 || index >= f_38839_.size()) return ItemStack.f_41583_;
		Slot slot = f_38839_.get(index);
		if (!slot.m_6657_() || !slot.m_8010_(p)) return ItemStack.f_41583_;
		ItemStack stack = slot.m_7993_(), copy = stack.m_41777_();
		// Menu index 0 goes back into menu slots 1 to 36, searched from the end; any other slot
		// moves into slot 0 only if that slot accepts the stack.
		if (index == 0) { if (!m_38903_(stack, 1, 37, true)) return ItemStack.f_41583_; }
		else if (!f_38839_.get(0).m_5857_(stack) || !m_38903_(stack, 0, 1, false)) return ItemStack.f_41583_;
		if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_); else slot.m_6654_();
		slot.m_142406_(p, stack);
		return copy;
	}
}
