/*
 * Makes arrows shot by an active Archer from qualifying entity types pierce, hitting each target
 * at most once and at most MAX_TARGETS distinct targets. `spawned` sets the SHOT tag and the
 * in-memory flag. `hit` wraps the arrow's own entity-hit code: it skips repeat targets, records
 * new ones in State and in the HITS list, and restores the pre-hit velocity and rotation so the
 * arrow keeps flying. State is read lazily from NBT once per arrow, and its depth counter marks
 * when the native hit code is running. Every AbstractArrow is cast to ArcherPiercingArrow without
 * a check.
 */
package net.mcreator.akashiclibrary.archer;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/** Arrows shot in Archer mode can pierce up to 128 unique targets. */
@Mod.EventBusSubscriber(modid = "akashic_library")
public final class ArcherPiercing {
	/**
	 * Boolean persistent-data key marking a piercing arrow, so the mark survives saving.
	 */
	public static final String SHOT = "akashic_archer_piercing";
	/**
	 * Persistent-data list of UUIDs, stored as int arrays, for targets this arrow has already hit.
	 */
	public static final String HITS = "akashic_archer_pierced";
	public static final int MAX_TARGETS = 128;

	/**
	 * Namespaces of entity type ids here, unlike ArcherAmmo, which checks item ids.
	 */
	private static final Set<String> BOW_MODS = Set.of("minecraft", "simplybows", "too_many_bows", "celestisynth");

	/**
	 * Per-arrow runtime data: the set of hit UUIDs, whether HITS has been read yet, and how many
	 * nested native hits are in progress.
	 */
	public static final class State {
		private final Set<UUID> hits = new HashSet<>();
		private boolean loaded;
		private int depth;
	}

	private ArcherPiercing() {}

	public static boolean marked(Entity entity) {
		// Either the in-memory flag or the persisted SHOT tag counts, so a marked arrow is
		// recognised before spawned restores the flag.
		return entity instanceof AbstractArrow && (((ArcherPiercingArrow) entity).akashic$isPiercing()
				|| entity.getPersistentData().m_128471_(SHOT));
	}

	private static State state(AbstractArrow arrow) {
		State state = ((ArcherPiercingArrow) arrow).akashic$piercingState();
		// The NBT list is read only on first use. Later hits update the set and the list together,
		// so they stay in step.
		if (!state.loaded) {
			state.loaded = true;
			// Type 11 is the NBT int-array tag type. Only the first MAX_TARGETS entries are
			// loaded.
			ListTag saved = arrow.getPersistentData().m_128437_(HITS, 11);
			for (int i = 0; i < Math.min(MAX_TARGETS, saved.size()); i++) {
				int[] data = saved.m_128767_(i);
				// A UUID written by NbtUtils takes four ints, so entries of any other length are
				// skipped.
				if (data.length == 4)
					state.hits.add(NbtUtils.m_129233_(saved.get(i)));
			}
		}
		return state;
	}

	public static boolean alreadyHit(AbstractArrow arrow, Entity target) {
		return marked(arrow) && state(arrow).hits.contains(target.m_20148_());
	}

	public static boolean keepFlying(Entity entity) {
		// True only while hit is running nativeHit for this arrow.
		return marked(entity) && state((AbstractArrow) entity).depth > 0;
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void spawned(EntityJoinLevelEvent event) {
		if (event.getLevel().m_5776_() || event.isCanceled()
				|| !(event.getEntity() instanceof AbstractArrow arrow))
			return;
		// Runs before the loadedFromDisk return, so reloaded piercing arrows get their in-memory
		// flag back.
		if (arrow.getPersistentData().m_128471_(SHOT))
			((ArcherPiercingArrow) arrow).akashic$setPiercing(true);
		// New marks need a fresh, non-trident arrow whose m_19749_ is a player in active Archer
		// mode.
		if (event.loadedFromDisk() || arrow instanceof ThrownTrident || !(arrow.m_19749_() instanceof Player player)
				|| !ArcherMode.active(player))
			return;
		ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(arrow.m_6095_());
		if (id == null || !BOW_MODS.contains(id.m_135827_()))
			return;
		arrow.getPersistentData().m_128379_(SHOT, true);
		((ArcherPiercingArrow) arrow).akashic$setPiercing(true);
		// Calls m_36767_ with 127, the largest byte value.
		arrow.m_36767_((byte) 127);
	}

	public static void hit(AbstractArrow arrow, EntityHitResult hit, Runnable nativeHit) {
		if (!marked(arrow)) {
			nativeHit.run();
			return;
		}
		State state = state(arrow);
		// A re-entrant call made while nativeHit is already running passes straight through
		// without recording the target again.
		if (state.depth > 0) {
			nativeHit.run();
			return;
		}
		// For a repeat target the native hit is skipped entirely, so it takes no second hit.
		if (state.hits.contains(hit.m_82443_().m_20148_()))
			return;
		// Once 128 distinct targets are stored, the next new target removes the arrow via
		// m_146870_ instead of hitting it.
		if (state.hits.size() >= MAX_TARGETS) {
			arrow.m_146870_();
			return;
		}
		// Snapshot taken before nativeHit, which may change motion and rotation.
		Vec3 velocity = arrow.m_20184_();
		float yaw = arrow.m_146908_(), pitch = arrow.m_146909_();
		state.depth++;
		try {
			nativeHit.run();
		} finally {
			state.depth--;
			// Recorded in finally, so the target counts even if nativeHit throws. It is added to
			// the in-memory set and appended to the persisted list.
			state.hits.add(hit.m_82443_().m_20148_());
			ListTag saved = arrow.getPersistentData().m_128437_(HITS, 11);
			saved.add(NbtUtils.m_129226_(hit.m_82443_().m_20148_()));
			arrow.getPersistentData().m_128365_(HITS, saved);
			// Motion and rotation are restored only when the arrow was not removed during the hit.
			if (!arrow.m_213877_()) {
				arrow.m_20256_(velocity);
				arrow.m_146922_(yaw);
				arrow.m_146926_(pitch);
			}
		}
	}
}
