/*
 * Mech equipment menu with a gun slot, a melee slot, four module slots and the 36 player slots, in
 * that index order. On the server a 9-value ContainerData reads live mech state and is registered
 * for sync; on the client a plain 9-value SimpleContainerData receives the values, and the
 * accessors decode them by index. Buttons 0 to 10 run only on the server and map to mech toggles,
 * the mining-mode cycle and tier selection. Clicks, quick moves and buttons all first pass
 * m_6875_, which on the server needs a living mech, the owner, and a distance under 8 blocks.
 */
package net.mcreator.akashiclibrary.mech;

import com.tacz.guns.api.item.IGun;

import net.mcreator.akashiclibrary.init.AkashicLibraryModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Mech equipment menu: gun, melee weapon and module slots, with mech mode
 * toggles driven through container buttons and synced via container data.
 */
public final class SteamMechGunMenu extends AbstractContainerMenu {
	private final Container gun;
	private final SteamMechEntity mech;
	private final ContainerData options;
	/**
	 * The 6 equipment slots are 2 weapons plus 4 modules; menu indices 6 to 41 are the player
	 * inventory, so PLAYER_END is 42.
	 */
	public static final int EQUIPMENT_SLOTS = 6;
	public static final int PLAYER_END = EQUIPMENT_SLOTS + 36;

	public boolean buoyancyMode() {
		return options.m_6413_(0) != 0;
	}

	public boolean jetpackEnabled() {
		return options.m_6413_(1) != 0;
	}

	public boolean submarineMode() {
		return options.m_6413_(2) != 0;
	}

	public boolean tunnelMode() {
		return options.m_6413_(3) != 0;
	}

	/**
	 * Index 6 packs flight state: 0 none, 1 helicopter, 2 airship; flightMode is true for either.
	 */
	public boolean helicopterMode() {
		return options.m_6413_(6) == 1;
	}

	public boolean airshipMode() {
		return options.m_6413_(6) == 2;
	}

	public boolean airshipAvailable() {
		return SteamAirshipTransport.available(selectedTier());
	}

	/**
	 * Index 7 is the MechModules.mask bitmask; bit 0x10 marks the airship unlocked, and the tier
	 * and slot checks decode the rest through MechModules.
	 */
	public boolean airshipUnlocked() {
		return (options.m_6413_(7) & 0x10) != 0;
	}

	public boolean tierUnlocked(int tier) {
		return MechModules.tierUnlocked(options.m_6413_(7), tier);
	}

	public boolean moduleSlotUnlocked(int slot) {
		return MechModules.slotUnlocked(options.m_6413_(7), slot);
	}

	/**
	 * Index 8 is inverted: 0 means modules are editable.
	 */
	public boolean modulesEditable() {
		return options.m_6413_(8) == 0;
	}

	public boolean flightMode() {
		return options.m_6413_(6) != 0;
	}

	/**
	 * Index 4 is the tier: tunnel mode from tier 2, nuclear from tier 3.
	 */
	public boolean tunnelAvailable() {
		return options.m_6413_(4) >= 2;
	}

	public boolean nuclearMode() {
		return options.m_6413_(4) >= 3;
	}

	public int selectedTier() {
		return options.m_6413_(4);
	}

	public int miningMode() {
		return options.m_6413_(5);
	}

	/** Client constructor used by the menu registry. */
	public SteamMechGunMenu(int id, Inventory inventory, FriendlyByteBuf buffer) {
		// The client side has no mech, so placeholder containers back the slots and the synced
		// data fills the options.
		this(id, inventory, new SimpleContainer(2), null);
	}

	public SteamMechGunMenu(int id, Inventory inventory, Container gun, SteamMechEntity mech) {
		super(AkashicLibraryModMenus.MECH_GUN.get(), id);
		this.gun = gun;
		this.mech = mech;
		// The server view computes each value from the mech on read; its setter ignores writes, so
		// state changes only through the mech's own methods.
		this.options = mech == null ? new SimpleContainerData(9) : new ContainerData() {
			@Override
			public int m_6413_(int index) {
				return switch (index) {
				case 0 -> mech.buoyancyMode() ? 1 : 0;
				case 1 -> mech.jetpackEnabled() ? 1 : 0;
				case 2 -> mech.submarineMode() ? 1 : 0;
				case 3 -> mech.tunnelMode() ? 1 : 0;
				case 4 -> mech.tier();
				case 5 -> mech.miningMode();
				case 6 -> mech.airshipMode() ? 2 : (mech.helicopterMode() ? 1 : 0);
				case 7 -> MechModules.mask(mech.moduleInventory);
				case 8 -> mech.modulesEditable() ? 0 : 1;
				default -> 0;
				};
			}

			@Override
			public void m_8050_(int index, int value) {
			}

			@Override
			public int m_6499_() {
				return 9;
			}
		};
		m_38884_(options);
		// Weapon slots hold one item; slot 0 takes only guns, slot 1 only items that pass the
		// melee check.
		m_38897_(new Slot(gun, 0, 22, 60) {
			@Override
			public boolean m_5857_(ItemStack stack) {
				return IGun.getIGunOrNull(stack) != null;
			}

			@Override
			public int m_6641_() {
				return 1;
			}
		});
		m_38897_(new Slot(gun, 1, 58, 60) {
			@Override
			public boolean m_5857_(ItemStack stack) {
				return SteamMechDrillCombat.accepts(stack);
			}

			@Override
			public int m_6641_() {
				return 1;
			}
		});
		// Module slots are backed by the mech's module inventory, or by a 4-slot placeholder on
		// the client.
		Container modules = (mech == null ? new SimpleContainer(4) : mech.moduleInventory);
		for (int i = 0; i < 4; i++) {
			final int module = i;
			m_38897_(new Slot(modules, i, 94 + i * 36, 60) {
				@Override
				public boolean m_5857_(ItemStack stack) {
					// Placing needs editable modules, an unlocked slot and an item MechModules
					// accepts for that position.
					return modulesEditable() && moduleSlotUnlocked(module) && MechModules.accepts(module, stack);
				}

				@Override
				public boolean m_6659_() {
					// A locked slot stays visible while it still holds an item, so the item can be
					// seen and taken out.
					return moduleSlotUnlocked(module) || m_6657_();
				}

				@Override
				public boolean m_8010_(Player player) {
					return m_6875_(player) && modulesEditable();
				}

				@Override
				public int m_6641_() {
					return 1;
				}

				@Override
				public void m_6654_() {
					// On the server each module change reconciles the mech's modules and, while
					// the mech lives, saves its gun data for the owner.
					super.m_6654_();
					if (mech != null && inventory.f_35978_ instanceof ServerPlayer p) {
						mech.reconcileModules(p);
						if (mech.m_6084_())
							SteamMechRuntime.saveGun(p, mech);
					}
				}
			});
		}
		// Rows of player slots 9 to 35 come first, then the hotbar, giving menu indices 6 to 32
		// and 33 to 41.
		for (int y = 0; y < 3; y++)
			for (int x = 0; x < 9; x++)
				m_38897_(new Slot(inventory, x + y * 9 + 9, 40 + x * 18, 166 + y * 18));
		for (int x = 0; x < 9; x++)
			m_38897_(new Slot(inventory, x, 40 + x * 18, 224));
	}

	@Override
	public boolean m_6875_(Player player) {
		// The client copy has no mech and always passes; the server needs a living mech, the
		// player's UUID equal to the mech's owner, and a squared distance under 64.
		return mech == null || mech.m_6084_() && player.m_20148_().equals(this.mech.m_21805_())
				&& player.m_20280_(mech) < 64.0D;
	}

	@Override
	public boolean m_6366_(Player player, int button) {
		if (!m_6875_(player) || mech == null || !(player instanceof ServerPlayer server))
			return false;
		boolean changed = switch (button) {
		case 0 -> mech.setBuoyancy(server, !mech.buoyancyMode());
		case 1 -> mech.setJetpack(server, !mech.jetpackEnabled());
		case 2 -> mech.setSubmarine(server, !mech.submarineMode());
		case 3 -> mech.setTunnel(server, !mech.tunnelMode());
		case 4 -> mech.cycleMiningMode(server);
		// Buttons 5 to 8 select tiers 1 to 4: button 6 selects tier 2.
		case 5, 6, 7, 8 -> mech.selectTier(server, button - 4);
		case 9 -> mech.setHelicopter(server, !mech.helicopterMode());
		case 10 -> mech.setAirship(server, !mech.airshipMode());
		default -> false;
		};
		return changed;
	}

	@Override
	public ItemStack m_7648_(Player player, int index) {
		if (!m_6875_(player) || index < 0 || index >= this.f_38839_.size())
			return ItemStack.f_41583_;
		Slot slot = this.f_38839_.get(index);
		if (!slot.m_6657_() || !slot.m_8010_(player))
			return ItemStack.f_41583_;
		ItemStack stack = slot.m_7993_();
		ItemStack original = stack.m_41777_();
		// From the player inventory an item goes only to the first empty equipment slot that
		// accepts it; from equipment it fills the player slots starting from the end.
		if (index >= EQUIPMENT_SLOTS) {
			int target = -1;
			for (int i = 0; i < EQUIPMENT_SLOTS; i++)
				if (!f_38839_.get(i).m_6657_() && f_38839_.get(i).m_5857_(stack)) {
					target = i;
					break;
				}
			if (target < 0 || !m_38903_(stack, target, target + 1, false))
				return ItemStack.f_41583_;
		} else if (!m_38903_(stack, EQUIPMENT_SLOTS, PLAYER_END, true)) {
			return ItemStack.f_41583_;
		}
		// An emptied slot is cleared, otherwise it is marked changed, so a module slot still
		// reconciles and saves.
		if (stack.m_41619_())
			slot.m_5852_(ItemStack.f_41583_);
		else
			slot.m_6654_();
		slot.m_142406_(player, stack);
		return original;
	}

	@Override
	public void m_150399_(int slot, int button, ClickType type, Player player) {
		// Ordinary clicks are ignored once the menu stops passing m_6875_.
		if (m_6875_(player))
			super.m_150399_(slot, button, type, player);
	}
}
