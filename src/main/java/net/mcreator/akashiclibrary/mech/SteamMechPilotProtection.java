/*
 * Server-side Forge event handlers that change what a player can do while piloting a steam mech.
 * Each handler first resolves the player's mech through SteamMechRuntime.form and does nothing if
 * there is none. A night-vision effect is leased through a persistent-data flag: it is granted and
 * renewed each start-of-tick and removed on release only while the flag is set. Spawned gun
 * bullets are moved to a muzzle point that depends on the mech's tier and are re-aimed at the
 * sight target. Other handlers block melee, item use and block actions outside work mode, and
 * cancel some damage sources.
 */
package net.mcreator.akashiclibrary.mech;

import com.tacz.guns.entity.EntityKineticBullet;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class SteamMechPilotProtection {
	/**
	 * Persistent-data flag marking that the current night-vision effect was granted here, so a
	 * potion the player got elsewhere is never renewed or removed.
	 */
	private static final String NIGHT_LEASE = "akashic_mech_night_vision";

	public static void maintainExploration(Player player) {
		if (player.m_9236_().f_46443_)
			return;
		// A missing or dead mech releases the lease so the effect does not outlive the mech.
		if (!(SteamMechRuntime.form(player) instanceof SteamMechEntity mech && mech.m_6084_())) {
			releaseExploration(player);
			return;
		}
		player.m_20095_();
		MobEffectInstance current = player.m_21124_(MobEffects.f_19611_);
		// Renew the mech's own night vision before it runs low; a foreign effect is left alone
		if (current == null || (player.getPersistentData().m_128471_(NIGHT_LEASE)
				&& isMechNightVision(current) && current.m_19557_() < 600)) {
			player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 1200, 0, true, false, false));
			player.getPersistentData().m_128379_(NIGHT_LEASE, true);
		} else if (!isMechNightVision(current))
			player.getPersistentData().m_128473_(NIGHT_LEASE);
	}

	/**
	 * Matches the exact amplifier, the duration cap and the three flags that maintainExploration
	 * applies, so it recognises its own effect.
	 */
	private static boolean isMechNightVision(MobEffectInstance effect) {
		return effect != null && effect.m_19564_() == 0 && effect.m_19557_() <= 1200
				&& effect.m_19571_() && !effect.m_19572_() && !effect.m_19575_();
	}

	/**
	 * Clears the flag even when the effect has already been replaced, which hands the slot back to
	 * any other source.
	 */
	public static void releaseExploration(Player player) {
		if (player.m_9236_().f_46443_ || !player.getPersistentData().m_128471_(NIGHT_LEASE))
			return;
		if (isMechNightVision(player.m_21124_(MobEffects.f_19611_)))
			player.m_21195_(MobEffects.f_19611_);
		player.getPersistentData().m_128473_(NIGHT_LEASE);
	}

	@SubscribeEvent
	public static void exploration(TickEvent.PlayerTickEvent event) {
		// Runs once per tick, in the START phase only, so the lease and the drill reach are
		// updated before the player's own tick logic.
		if (event.phase == TickEvent.Phase.START) {
			maintainExploration(event.player);
			MechDrillMining.updateReach(event.player);
		}
	}

	public static boolean drillEligible(BlockState state) {
		return state.m_204336_(BlockTags.f_144282_) && Items.f_42390_.m_8096_(state);
	}

	@SubscribeEvent
	public static void muzzle(EntityJoinLevelEvent event) {
		if (event.getLevel().f_46443_ || !(event.getEntity() instanceof EntityKineticBullet bullet)
				|| !(bullet.m_19749_() instanceof Player pilot)
				|| !(SteamMechRuntime.form(pilot) instanceof SteamMechEntity mech) || mech.workMode())
			return;
		// Laser bullets are left untouched, and so are shots fired in work mode, which the guard
		// above already returns on.
		if (bullet instanceof NuclearMechLaser.LaserBullet)
			return;
		// The default muzzle is offset from the mech by yaw: at yaw 0 it sits 0.34 blocks along
		// +x, 0.55 blocks along +z and 1.08 blocks up.
		double radians = Math.toRadians(pilot.m_146908_());
		Vec3 muzzle = new Vec3(
				mech.m_20185_() + Math.cos(radians) * 0.34 - Math.sin(radians) * 0.55,
				mech.m_20186_() + 1.08,
				mech.m_20189_() + Math.sin(radians) * 0.34 + Math.cos(radians) * 0.55);
		// The electric muzzle is placed along the facing axis at muzzleZ of the bay phase divided
		// by 16, measured from the pilot. The nuclear mount then overrides it when both tiers
		// apply.
		if (mech.electricTier()) {
			muzzle = new Vec3(
					pilot.m_20185_() - Math.sin(radians)
							* (-ElectricMechWeaponBay.muzzleZ(mech.bayPhase()) / 16.0F),
					pilot.m_20186_() + 1.3635,
					pilot.m_20189_() + Math.cos(radians)
							* (-ElectricMechWeaponBay.muzzleZ(mech.bayPhase()) / 16.0F));
		}
		if (mech.nuclearTier())
			muzzle = NuclearMechWeaponMount.muzzle(mech, pilot.m_20182_(), pilot.m_146908_());
		if (mech.electricTier()) {
			// Pull the muzzle back in front of any block between the mount and the barrel tip
			Vec3 origin = mech.nuclearTier()
					? NuclearMechWeaponMount.hinge(mech, pilot.m_20182_(), pilot.m_146908_())
					: new Vec3(pilot.m_20185_(), pilot.m_20186_() + 1.3635, pilot.m_20189_());
			BlockHitResult obstruction = pilot.m_9236_().m_45547_(new ClipContext(origin,
					muzzle, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, pilot));
			// A hit moves the muzzle 0.01 blocks back from the hit point toward the origin, so the
			// bullet starts outside the block.
			if (obstruction.m_6662_() != HitResult.Type.MISS) {
				muzzle = obstruction.m_82450_().m_82546_(
						muzzle.m_82546_(origin).m_82541_().m_82490_(0.01));
			}
		}
		// The velocity is converged from the new muzzle toward the sight target before the bullet
		// is moved, so direction and start point agree.
		bullet.m_20256_(SteamMechGunTrajectory.converge(
				bullet.m_20184_(), pilot.m_20154_(), muzzle,
				SteamMechGunTrajectory.sightTarget(pilot, mech)));
		bullet.m_146884_(muzzle);
	}

	@SubscribeEvent
	public static void drillSpeed(PlayerEvent.BreakSpeed event) {
		if (!(SteamMechRuntime.form(event.getEntity()) instanceof SteamMechEntity mech) || !mech.workMode())
			return;
		// Raises the break speed to at least 16 but keeps any higher speed set by an earlier
		// handler.
		event.setNewSpeed(Math.max(event.getNewSpeed(), 16.0F));
		mech.workHand();
	}

	@SubscribeEvent
	public static void drillHarvest(PlayerEvent.HarvestCheck event) {
		SteamMechEntity mech = MechDrillMining.active(event.getEntity());
		// Electric-tier drills can harvest any block; other tiers can harvest only blocks that
		// pass drillEligible.
		if (mech != null && (mech.electricTier() || drillEligible(event.getTargetBlock())))
			event.setCanHarvest(true);
	}

	/**
	 * Highest priority cancels the damage before lower-priority listeners react to it. The first
	 * check covers any entity in a sealed transport, not only pilots.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void explorationImmunity(LivingAttackEvent event) {
		if (FutureTransport.sealed(FutureTransport.riding(event.getEntity()))
				&& (event.getSource().m_276093_(DamageTypes.f_268722_) || event.getSource().m_276093_(DamageTypes.f_268612_))) {
			event.setCanceled(true);
			return;
		}
		if (!(event.getEntity() instanceof Player player) || player.m_9236_().f_46443_
				|| !(SteamMechRuntime.form(player) instanceof SteamMechEntity mech) || !mech.m_6084_())
			return;
		// This damage type is returned on before the tag check, so mech pilots are never protected
		// from it.
		if (event.getSource().m_276093_(DamageTypes.f_268724_))
			return;
		if (event.getSource().m_269533_(DamageTypeTags.f_268745_) || event.getSource().m_276093_(DamageTypes.f_268722_)
				|| (mech.tunnelMode() && event.getSource().m_276093_(DamageTypes.f_268612_)))
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void attack(AttackEntityEvent event) {
		if (SteamMechRuntime.form(event.getEntity()) instanceof SteamMechEntity)
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void mining(PlayerInteractEvent.LeftClickBlock event) {
		if (!(SteamMechRuntime.form(event.getEntity()) instanceof SteamMechEntity mech))
			return;
		PlayerInteractEvent.LeftClickBlock.Action action = event.getAction();
		// STOP and ABORT pass through, so an interrupted break can still end normally.
		if (action == PlayerInteractEvent.LeftClickBlock.Action.STOP || action == PlayerInteractEvent.LeftClickBlock.Action.ABORT)
			return;
		if (!mech.workMode()) {
			event.setCanceled(true);
		} else
			mech.workHand();
	}

	@SubscribeEvent
	public static void placing(PlayerInteractEvent.RightClickBlock event) {
		// Empty-hand clicks are ignored, so bare-hand block interaction is never cancelled.
		if (event.getItemStack().m_41614_())
			return;
		if (SteamMechRuntime.form(event.getEntity()) instanceof SteamMechEntity mech) {
			if (!mech.workMode()) {
				event.setCanceled(true);
			} else
				mech.workHand();
		}
	}

	/**
	 * Lowest priority means the swing plays only once no earlier handler has cancelled the
	 * placement.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void placed(BlockEvent.EntityPlaceEvent event) {
		if (event.getLevel().m_5776_() || !(event.getEntity() instanceof Player p)
				|| !(p.m_21205_().m_41720_() instanceof BlockItem))
			return;
		// Only block placement in plain work mode swings the hand; submarine, tunnel and tank
		// modes do not.
		if (SteamMechRuntime.form(p) instanceof SteamMechEntity mech
				&& mech.workMode() && !mech.submarineMode() && !mech.tunnelMode() && !mech.tankMode())
			p.m_21011_(InteractionHand.MAIN_HAND, true);
	}

	@SubscribeEvent
	public static void use(PlayerInteractEvent.RightClickItem event) {
		if (event.getItemStack().m_41614_())
			return;
		if (SteamMechRuntime.form(event.getEntity()) instanceof SteamMechEntity)
			event.setCanceled(true);
	}
}
