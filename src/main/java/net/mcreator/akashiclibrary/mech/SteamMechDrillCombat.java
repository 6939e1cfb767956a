/*
 * Lets a mech use the melee item in its second gun-inventory slot. accepts screens items, damage
 * turns the item's main-hand attack-damage modifiers into a value, and hit ray-traces from the
 * pilot's eyes to a living target and deals that damage. While the damage call runs, CONTACT holds
 * the target, and the knockback listener cancels knockback only for that entity, so drill hits do
 * not push targets. The target's invulnerability timer is cleared for the hit and restored
 * afterwards.
 */
package net.mcreator.akashiclibrary.mech;

import com.tacz.guns.api.item.IGun;

import java.util.Collection;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class SteamMechDrillCombat {
	/**
	 * Per-thread target of the hit in progress; hit saves and restores the previous value so a
	 * nested hit does not clear an outer one.
	 */
	private static final ThreadLocal<LivingEntity> CONTACT = new ThreadLocal<>();
	public static final int HIT_INTERVAL = 5;

	/**
	 * HIGHEST priority cancels the knockback before normal-priority listeners handle it.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void contactKnockback(LivingKnockBackEvent e) {
		if (CONTACT.get() == e.getEntity())
			e.setCanceled(true);
	}

	/**
	 * Accepts a non-empty stack that is not a gun and has at least one positive main-hand
	 * attack-damage modifier; the melee slot and hit both rely on this test.
	 */
	public static boolean accepts(ItemStack stack) {
		return !stack.m_41619_() && IGun.getIGunOrNull(stack) == null
				&& stack.m_41638_(EquipmentSlot.MAINHAND).get(Attributes.f_22281_).stream()
						.anyMatch(modifier -> modifier.m_22218_() > 0.0D);
	}

	public static float damage(ItemStack stack) {
		if (!accepts(stack))
			return 0.0F;
		// Follows attribute stacking order: base 1 plus each ADDITION, then base times each
		// MULTIPLY_BASE, then times (1 + amount) for each MULTIPLY_TOTAL, all halved and clamped
		// at zero. Example: +6 ADDITION and 0.2 MULTIPLY_TOTAL give 7 × 1.2 × 0.5 = 4.2.
		double base = 1.0D, addition = 0.0D, multiplier = 1.0D;
		Collection<AttributeModifier> modifiers = stack.m_41638_(EquipmentSlot.MAINHAND).get(Attributes.f_22281_);
		for (AttributeModifier m : modifiers)
			if (m.m_22217_() == AttributeModifier.Operation.ADDITION)
				base += m.m_22218_();
		for (AttributeModifier m : modifiers)
			if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE)
				addition += base * m.m_22218_();
		for (AttributeModifier m : modifiers)
			if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL)
				multiplier *= 1.0D + m.m_22218_();
		return (float) Math.max(0.0D, (base + addition) * multiplier * 0.5D);
	}

	public static boolean hit(ServerPlayer pilot, SteamMechEntity mech) {
		ItemStack weapon = mech.gunInventory.m_8020_(1);
		if (!accepts(weapon))
			return false;
		Vec3 start = pilot.m_146892_();
		// Reach is 3 blocks plus the tier's bonus from MechDrillMining.
		Vec3 end = start
				.m_82549_(pilot.m_20154_().m_82490_(3.0D + MechDrillMining.reachBonus(mech.tier())));
		BlockHitResult block = pilot.m_9236_()
				.m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, pilot));
		// The squared distance to the first blocking block caps the entity search, so targets
		// behind walls are not hit.
		double distance = start.m_82557_(block.m_82450_());
		// The filter leaves out the mech itself, dead or non-pickable entities, and spectators.
		EntityHitResult hit = ProjectileUtil.m_37287_(pilot, start, end,
				pilot.m_20191_().m_82369_(end.m_82546_(start)).m_82400_(1.0D),
				entity -> entity != mech && entity.m_6084_() && entity.m_6087_() && !entity.m_5833_(),
				distance);
		if (hit == null)
			return false;
		Entity entity = hit.m_82443_();
		// Hits on multipart pieces are redirected to the owning entity so it takes the damage.
		if (entity instanceof PartEntity<?> part)
			entity = part.getParent();
		// Skips non-living entities, the pilot, the pilot's allies, and players the pilot may not
		// harm.
		if (!(entity instanceof LivingEntity target) || target == pilot || pilot.m_7307_(target)
				|| target instanceof Player player && !pilot.m_7099_(player))
			return false;
		// The enchantment bonus for the target's mob type is halved like the base damage.
		float amount = damage(weapon)
				+ EnchantmentHelper.m_44833_(weapon, target.m_6336_()) * 0.5F;
		int previous = target.f_19802_;
		// Clearing the invulnerability timer lets the drill land even right after another hit; the
		// finally block keeps the larger of the old and new timer values.
		target.f_19802_ = 0;
		LivingEntity previousContact = CONTACT.get();
		CONTACT.set(target);
		boolean success;
		try {
			success = target.m_6469_(pilot.m_269291_().m_269075_(pilot), amount);
		} finally {
			target.f_19802_ = Math.max(previous, target.f_19802_);
			if (previousContact == null)
				CONTACT.remove();
			else
				CONTACT.set(previousContact);
		}
		// Only a hit that lands marks the inventory changed and plays the impact sound at the
		// target.
		if (success) {
			mech.gunInventory.m_6596_();
			pilot.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_12446_, SoundSource.PLAYERS,
					0.5F, 1.6F);
		}
		return success;
	}
}
