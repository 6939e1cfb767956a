/*
 * Menu for one altar position that holds fourteen synced data slots. refresh fills them from
 * BossAltarSummoning on every 20th m_38946_ call and after each button press, and the client reads
 * them through status, count and statusText. Button ids pick a BossAltarKind by ordinal and call
 * activate. The outcome and kind are kept in the last two slots so the text can show a failed
 * attempt. open writes the position and biome into the buffer that the FriendlyByteBuf constructor
 * reads back.
 */
package net.mcreator.akashiclibrary.boss.altar;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public final class BossAltarMenu extends AbstractContainerMenu {
	public final BlockPos pos;
	public final ResourceLocation biome;
	private final Player owner;
	private final ResourceKey<Level> dimension;
	/**
	 * Slots 0-5 hold each kind's Result ordinal and slots 6-11 its offering count. Slot 12 holds
	 * the last activation's Result ordinal and slot 13 the kind index it used; -1 in both means no
	 * activation yet.
	 */
	private final ContainerData data = new SimpleContainerData(14);
	private int updates;

	public BossAltarMenu(int id, Inventory inventory, FriendlyByteBuf buffer) {
		// Reads the position, then the biome, in the same order open writes them.
		this(id, inventory, buffer.m_130135_(), buffer.m_130281_());
	}

	public BossAltarMenu(int id, Inventory inventory, BlockPos pos, ResourceLocation biome) {
		super((MenuType<?>) BossAltarRegistry.MENU.get(), id);
		this.pos = pos.m_7949_();
		this.biome = biome;
		this.owner = inventory.f_35978_;
		this.dimension = owner.m_9236_().m_46472_();
		// Until refresh fills them, which happens only for a ServerPlayer owner, every kind shows
		// DENIED.
		for (int slot = 0; slot < 6; slot++)
			data.m_8050_(slot, BossAltarSummoning.Result.DENIED.ordinal());
		data.m_8050_(12, -1);
		data.m_8050_(13, -1);
		m_38884_(this.data);
		refresh();
	}

	public static void open(ServerPlayer player, BlockPos pos) {
		if (!BossAltarSummoning.canUse(player.m_284548_(), pos, player))
			return;
		// The biome comes from the level at pos, falling back to minecraft:plains when it has no
		// key.
		ResourceLocation biome = player.m_284548_().m_204166_(pos).m_203543_()
				.map(key -> key.m_135782_()).orElse(new ResourceLocation("minecraft", "plains"));
		NetworkHooks.openScreen(player,
				new SimpleMenuProvider((id, inventory, p) -> new BossAltarMenu(id, inventory, pos, biome),
						Component.m_237115_("block.akashic_library.boss_altar")),
				buffer -> {
					buffer.m_130064_(pos);
					buffer.m_130085_(biome);
				});
	}

	private void refresh() {
		if (!(owner instanceof ServerPlayer player))
			return;
		for (BossAltarKind kind : BossAltarKind.values()) {
			BossAltarSummoning.Result status = BossAltarSummoning.conditions(player.m_284548_(), pos, kind,
					player);
			// A null condition result is stored as ordinal 0.
			data.m_8050_(kind.ordinal(), status == null ? 0 : status.ordinal());
			data.m_8050_(6 + kind.ordinal(), BossAltarSummoning.offeringCount(player, kind));
		}
	}

	public BossAltarSummoning.Result status(BossAltarKind kind) {
		// Clamps the synced value into the Result range, so an out-of-range value becomes the
		// first or last constant instead of an index error.
		return BossAltarSummoning.Result
				.values()[Math.max(0, Math.min(BossAltarSummoning.Result.values().length - 1,
						data.m_6413_(kind.ordinal())))];
	}

	public int count(BossAltarKind kind) {
		return data.m_6413_(6 + kind.ordinal());
	}

	public boolean matchesBiome(BossAltarKind kind) {
		BossAltarSummoning.Result result = status(kind);
		// False for BIOME and DENIED, including the DENIED default set before any refresh.
		return result != BossAltarSummoning.Result.BIOME && result != BossAltarSummoning.Result.DENIED;
	}

	public Component statusText(BossAltarKind kind) {
		BossAltarSummoning.Result state = status(kind);
		// A kind whose conditions now read SUMMONED still shows SPACE or FAILED when that was the
		// outcome of the last activation for that kind.
		if (data.m_6413_(13) == kind.ordinal() && (data.m_6413_(12) == BossAltarSummoning.Result.SPACE.ordinal()
				|| data.m_6413_(12) == BossAltarSummoning.Result.FAILED.ordinal())
				&& state == BossAltarSummoning.Result.SUMMONED)
			state = BossAltarSummoning.Result.values()[data.m_6413_(12)];
		return switch (state) {
		case SUMMONED -> Component.m_237115_("altar.akashic_library.ui.ready");
		case OFFERING -> Component.m_237115_("altar.akashic_library.ui.short_offering");
		case BIOME -> Component.m_237115_("altar.akashic_library.ui.other_biome");
		// Other results use a key built from the lowercased constant name.
		default -> Component.m_237115_("altar.akashic_library.result." + state.name().toLowerCase(Locale.ROOT));
		};
	}

	@Override
	public void m_38946_() {
		// Refreshes on every 20th call; the button handler's own call also advances this counter.
		if (++updates % 20 == 0)
			refresh();
		super.m_38946_();
	}

	@Override
	public boolean m_6875_(Player player) {
		// Valid only for the player who opened the menu and only in the same dimension. On the
		// server canUse must still pass, while the client skips that check.
		return player == owner && player.m_9236_().m_46472_().equals(dimension)
				&& (!(player instanceof ServerPlayer server)
						|| BossAltarSummoning.canUse(server.m_284548_(), pos, server));
	}

	@Override
	public boolean m_6366_(Player player, int id) {
		// Rejects ids outside the kind range, non-server players, and players whose open menu is
		// not this one or is no longer valid.
		if (id < 0 || id >= BossAltarKind.values().length || !(player instanceof ServerPlayer server)
				|| server.f_36096_ != this || !m_6875_(player))
			return false;
		BossAltarKind kind = BossAltarKind.values()[id];
		BossAltarSummoning.Result result = BossAltarSummoning.activate(server.m_284548_(), pos, kind,
				server);
		// Stores the result and kind before refresh so that statusText can report the attempt.
		data.m_8050_(12, result.ordinal());
		data.m_8050_(13, id);
		refresh();
		m_38946_();
		// On SUMMONED, m_6915_ is called on the player and the translated summoned message is sent
		// with true as the second argument.
		if (result == BossAltarSummoning.Result.SUMMONED) {
			server.m_6915_();
			server.m_5661_(Component.m_237115_("altar.akashic_library.result.summoned"), true);
		}
		return true;
	}

	@Override
	public ItemStack m_7648_(Player player, int index) {
		return ItemStack.f_41583_;
	}
}
