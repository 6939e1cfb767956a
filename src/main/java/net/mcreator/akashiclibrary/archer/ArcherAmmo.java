/*
 * Lets a player in Archer mode fire a qualifying bow with nothing selected, and marks the arrows
 * from such shots so they cannot be picked up. `projectile` replaces an empty ammo selection with
 * a new stack. `release` records the shooter in a thread-local around the bow's own release code.
 * `spawned` runs while that code executes and tags arrows whose m_19749_ is the recorded player
 * with FREE_SHOT. `free` reads that tag back.
 */
package net.mcreator.akashiclibrary.archer;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class ArcherAmmo {
	/**
	 * Boolean key in the arrow's persistent data. It is set by spawned and read by free.
	 */
	public static final String FREE_SHOT = "akashic_archer_free_arrow";
	/**
	 * Namespaces of item registry ids whose BowItem items qualify. Bows from any other namespace
	 * are left to their normal behaviour.
	 */
	private static final Set<String> BOW_MODS = Set.of("minecraft", "simplybows", "too_many_bows", "celestisynth");
	/**
	 * Holds the player whose shot is being released on this thread. It is non-null only inside
	 * release, which lets spawned attribute arrows created during nativeRelease.
	 */
	private static final ThreadLocal<Player> FIRING = new ThreadLocal<>();

	private ArcherAmmo() {}

	public static boolean enabled(Player player, ItemStack bow) {
		ResourceLocation id = ForgeRegistries.ITEMS.getKey(bow.m_41720_());
		// All three checks must pass. An item with no registry id gives null and so false, and
		// ArcherMode.active also requires stat eligibility and the buff.
		return bow.m_41720_() instanceof BowItem && id != null && BOW_MODS.contains(id.m_135827_())
				&& ArcherMode.active(player);
	}

	public static ItemStack projectile(Player player, ItemStack bow, ItemStack selected) {
		if (!enabled(player, bow))
			return selected;
		// An empty selection becomes a new stack, so the bow has something to fire. A non-empty
		// selection is returned through m_41777_.
		return selected.m_41619_() ? new ItemStack(Items.f_42412_) : selected.m_41777_();
	}

	public static void release(ItemStack bow, LivingEntity shooter, Runnable nativeRelease) {
		// Keeps the outer value, so a nested release on the same thread hands the outer shooter
		// back instead of clearing it.
		Player previous = FIRING.get();
		// A shooter that does not qualify clears the slot, so an outer shot's player is not
		// applied to arrows from this release.
		if (shooter instanceof Player player && enabled(player, bow))
			FIRING.set(player);
		else
			FIRING.remove();
		try {
			nativeRelease.run();
		} finally {
			// Runs in finally, so an exception from nativeRelease still restores the previous
			// state.
			if (previous == null)
				FIRING.remove();
			else
				FIRING.set(previous);
		}
	}

	public static boolean free(AbstractArrow arrow) {
		return arrow.getPersistentData().m_128471_(FREE_SHOT);
	}

	/**
	 * LOWEST priority lets every other handler cancel first. The isCanceled check then skips those
	 * arrows.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void spawned(EntityJoinLevelEvent event) {
		if (event.getLevel().m_5776_() || event.isCanceled()
				|| !(event.getEntity() instanceof AbstractArrow arrow) || arrow instanceof ThrownTrident)
			return;
		// Only fresh spawns during a tracked release get the tag. Arrows loaded from disk keep
		// whatever tag was saved with them.
		if (!event.loadedFromDisk() && FIRING.get() != null && arrow.m_19749_() == FIRING.get())
			arrow.getPersistentData().m_128379_(FREE_SHOT, true);
		// Runs for reloaded arrows as well, so the tag saved in persistent data reapplies the
		// no-pickup rule after a load.
		if (free(arrow))
			arrow.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
	}
}
