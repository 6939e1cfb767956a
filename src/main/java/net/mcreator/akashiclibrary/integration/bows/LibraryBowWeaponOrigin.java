/*
 * Tracks which bow weapon key produced the entities that appear while that bow is used. using
 * opens a per-thread Origin of shooter UUID and weapon key, and the spawn handler tags each new
 * entity joining a server level during that scope with WEAPON and OWNER, skipping players, items
 * and experience orbs. weapon reads those tags or falls back to the live scope, while copy and
 * ticking carry the identity to follow-up projectiles and delayed callbacks.
 */
package net.mcreator.akashiclibrary.integration.bows;

import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.akashiclibrary.balance.LibraryWeaponProgression;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Carries one bow's weapon identity to entities spawned while it is in use. */
@Mod.EventBusSubscriber(modid = "akashic_library")
public final class LibraryBowWeaponOrigin {
    public static final String WEAPON = "akashic_bow_weapon_origin";
    private record Origin(UUID owner, String weapon) {}

    private static final ThreadLocal<Origin> CURRENT = new ThreadLocal<>();

    private LibraryBowWeaponOrigin() {}

    public static <T> T using(Player player, ItemStack stack, Supplier<T> action) {
        String key = LibraryWeaponProgression.key(stack);
        // An Origin is opened only when the key's bow multiplier exceeds 1.0; otherwise the scope
        // is cleared so an outer bow's origin cannot leak into this action.
        return scoped(LibraryWeaponProgression.bowMultiplier(key) > 1.0
                ? new Origin(player.m_20148_(), key) : null, action);
    }

    private static <T> T scoped(Origin origin, Supplier<T> action) {
        Origin previous = CURRENT.get();
        // A null origin clears the slot for the action; the previous value comes back in finally
        // either way.
        if (origin == null) CURRENT.remove();
        else CURRENT.set(origin);
        try {
            return action.get();
        } finally {
            if (previous == null) CURRENT.remove();
            else CURRENT.set(previous);
        }
    }

    /** Runs an owner-bound delayed projectile callback with its original bow identity. */
    public static <T> T ticking(Entity entity, Supplier<T> action) {
        CompoundTag data = entity.getPersistentData();
        // Untagged entities run the action with no scope; tagged ones rebuild their Origin from
        // the tags and also become the effect origin.
        if (!data.m_128441_(WEAPON) || !data.m_128403_(LibraryBowStatEffects.OWNER))
            return action.get();
        return scoped(new Origin(data.m_128342_(LibraryBowStatEffects.OWNER),
                data.m_128461_(WEAPON)), () ->
                LibraryBowStatEffects.withOrigin(entity, action));
    }

    /**
     * A stored tag wins; the scope is used only when the entity resolves to the same player UUID,
     * and "" is returned otherwise.
     */
    public static String weapon(Entity entity) {
        if (entity != null && entity.getPersistentData().m_128441_(WEAPON))
            return entity.getPersistentData().m_128461_(WEAPON);
        Origin origin = CURRENT.get();
        Player player = LibraryBowStatEffects.owner(entity);
        return origin != null && player != null
                && origin.owner.equals(player.m_20148_()) ? origin.weapon : "";
    }

    public static void copy(Entity from, Entity to) {
        String key = weapon(from);
        Player player = LibraryBowStatEffects.owner(from);
        // Nothing is tagged without both a weapon key and a resolved owner.
        if (!key.isEmpty() && player != null)
            tag(to, new Origin(player.m_20148_(), key));
    }

    private static void tag(Entity entity, Origin origin) {
        entity.getPersistentData().m_128359_(WEAPON, origin.weapon);
        entity.getPersistentData().m_128362_(LibraryBowStatEffects.OWNER, origin.owner);
    }

    @SubscribeEvent
    public static void spawned(EntityJoinLevelEvent event) {
        // Client levels, entities reloaded from disk and entities already carrying a weapon are
        // skipped, so a tag is written once per spawn.
        if (event.getLevel().m_5776_() || event.loadedFromDisk()) return;
        Origin origin = CURRENT.get();
        Entity entity = event.getEntity();
        if (origin == null || entity instanceof Player
                || entity instanceof ItemEntity || entity instanceof ExperienceOrb
                || entity.getPersistentData().m_128441_(WEAPON)) return;
        Player owner = LibraryBowStatEffects.owner(entity);
        // An entity owned by someone else is ignored, while an ownerless one is tagged and thereby
        // gains the scope's OWNER, so owner later resolves to that player.
        if (owner != null && !origin.owner.equals(owner.m_20148_())) return;
        tag(entity, origin);
    }
}
