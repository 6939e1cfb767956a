/*
 * Blocks combat while mana flight is on. Each handler runs at highest priority and cancels or
 * denies the action when LibraryManaFlightRuntime.active says the player is flying. It stops melee
 * hits, damage credited to the player, gun shots and fires, right-click use of weapon items, and
 * every spell except mana flight itself. On the client, active reads the synced flag, so the same
 * checks apply on both sides.
 */
package net.mcreator.akashiclibrary.spell;

import com.tacz.guns.api.event.common.GunFireEvent;
import com.tacz.guns.api.event.common.GunShootEvent;
import com.tacz.guns.api.item.IGun;

import io.redspace.ironsspellbooks.api.events.SpellPreCastEvent;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class LibraryManaFlightCombat {
    /**
     * A stack counts as a weapon when it is non-empty and is a projectile weapon item, a gun the
     * gun library recognises, or an item LibrarySwordWaveWeapons accepts.
     */
    public static boolean weapon(ItemStack stack) {
        return !stack.m_41619_() && (stack.m_41720_() instanceof ProjectileWeaponItem
                || IGun.getIGunOrNull(stack) != null || LibrarySwordWaveWeapons.accepts(stack));
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void attack(AttackEntityEvent e) {
        if (LibraryManaFlightRuntime.active(e.getEntity())) e.setCanceled(true);
    }

    /** 스킬 자체를 제외한 모든 마법을 활성 동안 금지 */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void magic(SpellPreCastEvent e) {
        // The mana flight spell itself is exempt, because recasting it is how flight is switched
        // off.
        if (LibraryManaFlightRuntime.active(e.getEntity())
                && !"akashic_library:mana_flight".equals(e.getSpellId()))
            e.setCanceled(true);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void shoot(GunShootEvent e) {
        if (e.getShooter() instanceof Player p && LibraryManaFlightRuntime.active(p))
            e.setCanceled(true);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void fire(GunFireEvent e) {
        if (e.getShooter() instanceof Player p && LibraryManaFlightRuntime.active(p))
            e.setCanceled(true);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void use(PlayerInteractEvent.RightClickItem e) {
        if (LibraryManaFlightRuntime.active(e.getEntity()) && weapon(e.getItemStack())) {
            e.setCanceled(true);
            // Cancelling alone is not enough here, so the result is also set to FAIL to report a
            // failed interaction.
            e.setCancellationResult(InteractionResult.FAIL);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void useBlock(PlayerInteractEvent.RightClickBlock e) {
        // Only the item's use is denied, and the block's own interaction keeps its normal result.
        if (LibraryManaFlightRuntime.active(e.getEntity()) && weapon(e.getItemStack()))
            e.setUseItem(Event.Result.DENY);
    }

    /** 직접 공격 우회 경로까지 활성 동안 완전 차단 */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void outgoing(LivingAttackEvent e) {
        // Checks the entity credited with the damage, so projectiles the player fired are stopped
        // too, while damage the player deals to themselves still goes through.
        if (e.getSource().m_7639_() instanceof Player p && e.getEntity() != p
                && LibraryManaFlightRuntime.active(p))
            e.setCanceled(true);
    }
}
