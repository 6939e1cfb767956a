/*
 * Fires the nuclear-tier mech's laser for its pilot and makes overdrive chain shots, both as TACZ
 * kinetic bullets built from the EXODUS gun index. fire runs emit for mount 0 and, on the future
 * tier, for mount 1. emit checks mech and pilot state, finds a muzzle start clear of blocks and
 * aims at what the eye ray hits. In combat it spawns a LaserBullet with damage from power; in both
 * modes it then sends an effect payload to nearby players. LaserBullet keeps a fixed damage, skips
 * its own mech, caps its travel at COMBAT_RANGE and can start one overdrive chain per shot.
 */
package net.mcreator.akashiclibrary.mech;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.builder.GunItemBuilder;
import com.tacz.guns.config.sync.SyncConfig;
import com.tacz.guns.entity.EntityKineticBullet;
import com.tacz.guns.entity.shooter.ShooterDataHolder;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.modifier.AttachmentCacheProperty;
import com.tacz.guns.resource.pojo.data.gun.BulletData;
import com.tacz.guns.resource.pojo.data.gun.GunData;
import com.tacz.guns.util.AttachmentDataUtils;
import com.tacz.guns.util.TacHitResult;

import java.util.Optional;

import net.mcreator.akashiclibrary.mixin.LibraryNuclearLaserBulletAccess;
import net.mcreator.akashiclibrary.network.LibraryNuclearLaserEffectPayload;
import net.mcreator.akashiclibrary.port.network.LibraryNetwork;
import net.mcreator.akashiclibrary.spell.LibraryEnchantGrowth;
import net.mcreator.akashiclibrary.util.LibraryStatsHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Player-aimed laser of the nuclear mech tier, fired as a TACZ bullet from the weapon mount. */
public final class NuclearMechLaser {
	/**
	 * When no index exists for this gun id, emit and chainShot fire nothing.
	 */
	public static final ResourceLocation EXODUS = new ResourceLocation("sfms:s10exodus");
	public static final int INTERVAL = 5;
	/**
	 * The combat beam length, and the distance after which LaserBullet removes itself.
	 */
	public static final double COMBAT_RANGE = 60.0D;
	public static final double MINING_RANGE = 7.0D;

	public static double miningRange(LivingEntity p) {
		// Players use their block reach; any other entity gets the fixed MINING_RANGE.
		return p instanceof Player pilot ? pilot.getBlockReach() : MINING_RANGE;
	}

	/** Gun and weapon damage plus INT/LUK growth. */
	public static double damage(double gun, double weapon, long intelligence, long luck) {
		// Negative gun or weapon values count as zero; gun 12, weapon -3 and a growth of 5 give
		// 17.
		return Math.max(0D, gun) + Math.max(0D, weapon) + LibraryEnchantGrowth.flat(intelligence, luck);
	}

	public static double power(ServerPlayer p, SteamMechEntity m) {
		ItemStack stack = m.installedGun();
		IGun gun = IGun.getIGunOrNull(stack);
		// With no TACZ gun or no index for it, the gun part is 0; otherwise the
		// attachment-adjusted damage is scaled by the synced base multiplier.
		double gunPower = gun == null ? 0D
				: TimelessAPI.getCommonGunIndex(gun.getGunId(stack))
						.map(index -> AttachmentDataUtils.getDamageWithAttachment(stack, index.getGunData())
								* SyncConfig.DAMAGE_BASE_MULTIPLIER.get())
						.orElse(0D);
		// The drill combat damage of gun inventory slot 1 is doubled before it is added.
		return damage(gunPower, SteamMechDrillCombat.damage(m.gunInventory.m_8020_(1)) * 2F,
				LibraryStatsHelper.getEffectiveStatValue(p, "int"), LibraryStatsHelper.getEffectiveStatValue(p, "luk"));
	}

	public static boolean fire(ServerPlayer p, SteamMechEntity m, boolean mining) {
		// Only the first mount's result is returned; the second mount fires only after the first
		// succeeds, and its own result is ignored.
		boolean fired = emit(p, m, mining, 0);
		// The future tier also fires from the second mount.
		if (fired && m.futureTier())
			emit(p, m, mining, 1);
		return fired;
	}

	/** Fixed-damage shot that hits the target directly, used for overdrive chains. */
	public static boolean chainShot(ServerPlayer p, SteamMechEntity m, LivingEntity target, Vec3 start, float amount) {
		Optional<CommonGunIndex> index = TimelessAPI.getCommonGunIndex(EXODUS);
		// NaN, infinite and non-positive amounts are rejected before anything is built.
		if (index.isEmpty() || ! Float.isFinite(amount) || amount <= 0F)
			return false;
		ItemStack stack = GunItemBuilder.create().setId(EXODUS).setAmmoCount(0).forceBuild();
		// Build the bullet with the laser's attachment cache, then restore the shooter's own.
		ShooterDataHolder holder = IGunOperator.fromLivingEntity(p).getDataHolder();
		AttachmentCacheProperty previous = holder.cacheProperty;
		AttachmentCacheProperty cache = new AttachmentCacheProperty();
		cache.eval(stack, index.get().getGunData());
		holder.cacheProperty = cache;
		final LaserBullet bullet;
		// The finally restores the shooter's own cache even if the constructor throws.
		try {
			bullet = new LaserBullet(p, stack, index.get().getGunData(),
					index.get().getBulletData(), amount, m.m_19879_());
		} finally {
			holder.cacheProperty = previous;
		}
		// chained makes onHitEntity discard the bullet after its first hit, with no effect payload
		// and no further chain.
		bullet.chained = true;
		bullet.m_146884_(start);
		Vec3 end = target.m_20191_().m_82399_();
		LibraryNuclearLaserBulletAccess access = (LibraryNuclearLaserBulletAccess) (Object) bullet;
		access.akashic$armorIgnore(0.5F);
		access.akashic$headShot(1F);
		access.akashic$knockback(0F);
		// The hit is resolved at once at the target's m_82399_ point, and the bullet is never
		// added to the level.
		bullet.onHitEntity(new TacHitResult(new EntityKineticBullet.EntityResult(target, end, false)), start, end);
		return true;
	}

	private static boolean emit(ServerPlayer p, SteamMechEntity m, boolean mining, int side) {
		// Every check must pass: nuclear tier; not in tank, flight, submarine or tunnel mode; bay
		// ready; mech and pilot alive; the pilot's form is this mech and the pilot owns it; plus
		// the m_5833_, m_6117_ and container checks.
		if (! m.nuclearTier() || m.tankMode() || m.flightMode() || ! ElectricMechWeaponBay.ready(m.bayPhase())
				|| m.submarineMode() || m.tunnelMode() ||
				! m.m_6084_() || ! p.m_6084_() || p.m_5833_() || p.m_6117_()
				|| SteamMechRuntime.form(p) != m || ! p.m_20148_().equals(m.m_21805_())
				|| p.f_36096_ != p.f_36095_)
			return false;
		Optional<CommonGunIndex> index = TimelessAPI.getCommonGunIndex(EXODUS);
		if (index.isEmpty()) {
			// The missing-pack message shows only when f_19797_ is a multiple of 40.
			if (p.f_19797_ % 40 == 0)
				p.m_5661_(Component.m_237113_("레이저 팩 " + EXODUS + "를 찾을 수 없습니다."), true);
			return false;
		}
		Vec3 start = side == 1 ? FutureMechWeaponMount.muzzle(p.m_20182_(), p.m_146908_(), 1)
				: NuclearMechWeaponMount.muzzle(m, p.m_20182_(), p.m_146908_());
		Vec3 hinge = side == 1 ? FutureMechWeaponMount.hinge(p.m_20182_(), p.m_146908_(), 1)
				: NuclearMechWeaponMount.hinge(m, p.m_20182_(), p.m_146908_());
		// With blocks between eye and hinge, the shot starts at the eye. Otherwise a block between
		// hinge and muzzle moves the start to its hit point, pulled 0.01 back toward the hinge.
		BlockHitResult obstruct = p.m_9236_().m_45547_(new ClipContext(p.m_146892_(), hinge,
				ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, p));
		if (obstruct.m_6662_() != HitResult.Type.MISS) {
			start = p.m_146892_();
		} else {
			obstruct = p.m_9236_().m_45547_(new ClipContext(hinge, start, ClipContext.Block.COLLIDER,
					ClipContext.Fluid.NONE, p));
			if (obstruct.m_6662_() != HitResult.Type.MISS)
				start = obstruct.m_82450_().m_82546_(start.m_82546_(hinge).m_82541_().m_82490_(0.01D));
		}
		// Aim at the point the eye sees; mining stops there, combat extends to the full range.
		double range = mining ? miningRange(p) : COMBAT_RANGE;
		Vec3 sight = p.m_146892_().m_82549_(p.m_20154_().m_82490_(range));
		BlockHitResult aim = p.m_9236_().m_45547_(new ClipContext(p.m_146892_(), sight,
				ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, p));
		if (aim.m_6662_() != HitResult.Type.MISS)
			sight = aim.m_82450_();
		// The direction runs from the muzzle start, not the eye, toward the sighted point, so an
		// offset mount still converges on what the eye ray hit.
		Vec3 direction = sight.m_82546_(start).m_82541_();
		// Mining ends at the sighted point; combat runs the full range from the start, then is cut
		// at the first block.
		Vec3 end = mining ? sight : start.m_82549_(direction.m_82490_(range));
		BlockHitResult wall = p.m_9236_().m_45547_(new ClipContext(start, end,
				ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, p));
		if (wall.m_6662_() != HitResult.Type.MISS)
			end = wall.m_82450_();
		// Mining spawns no bullet and only sends the effect payload.
		if (! mining) {
			double amount = power(p, m);
			if (amount <= 0D || ! Double.isFinite(amount))
				return false;
			ItemStack stack = GunItemBuilder.create().setId(EXODUS).setAmmoCount(0).forceBuild();
			// Build the bullet with the laser's attachment cache, then restore the shooter's own.
			ShooterDataHolder holder = IGunOperator.fromLivingEntity(p).getDataHolder();
			AttachmentCacheProperty previous = holder.cacheProperty;
			AttachmentCacheProperty cache = new AttachmentCacheProperty();
			cache.eval(stack, index.get().getGunData());
			holder.cacheProperty = cache;
			final LaserBullet bullet;
			try {
				bullet = new LaserBullet(p, stack, index.get().getGunData(),
						index.get().getBulletData(), (float) amount, m.m_19879_());
			} finally {
				holder.cacheProperty = previous;
			}
			bullet.side = side;
			bullet.m_146884_(start);
			// The bullet data's speed is divided by 20 before it scales the direction into motion.
			bullet.m_20256_(direction.m_82490_(index.get().getBulletData().getSpeed() / 20F));
			bullet.setCameraXRot(p.m_146909_());
			bullet.setCameraYRot(p.m_146908_());
			LibraryNuclearLaserBulletAccess access = (LibraryNuclearLaserBulletAccess) (Object) bullet;
			access.akashic$armorIgnore(0.5F);
			access.akashic$headShot(1F);
			access.akashic$knockback(0F);
			// If the level refuses the bullet, the shot fails and no effect is sent.
			if (! p.m_9236_().m_7967_(bullet))
				return false;
		}
		LibraryNuclearLaserEffectPayload message = new LibraryNuclearLaserEffectPayload(
				m.m_19879_(), side, start, end);
		// Goes to the shooter and to players whose m_20280_ to the shooter is under 16384, which
		// is 128 squared.
		for (ServerPlayer observer : ((ServerLevel) p.m_9236_()).m_6907_())
			if (observer == p || observer.m_20280_(p) < 16384D)
				LibraryNetwork.sendToPlayer(observer, message);
		return true;
	}

	/** Fixed-damage laser bullet that ignores its own mech and stops at the combat range. */
	public static final class LaserBullet extends EntityKineticBullet {
		private final float amount;
		private final int mechId;
		/**
		 * Distance summed over ticks and compared against COMBAT_RANGE.
		 */
		private double travelled;
		/**
		 * Set on the first tick and used as the beam start of the impact effect; impact sends
		 * nothing while it is null.
		 */
		private Vec3 origin;
		private int side;
		private boolean chained;
		/**
		 * Latch that lets one bullet start at most one overdrive chain.
		 */
		private boolean overdriveTriggered;

		LaserBullet(ServerPlayer p, ItemStack stack, GunData data, BulletData bullet, float amount, int mechId) {
			super(p.m_9236_(), p, stack, data.getAmmoId(), EXODUS, false, data, bullet);
			this.amount = amount;
			this.mechId = mechId;
		}

		public float getDamage(Vec3 location) {
			// The same fixed amount for every location.
			return amount;
		}

		@Override
		public boolean m_5603_(Entity entity) {
			// Excludes the firing mech by entity id, so a shot from its own mount cannot hit it.
			return entity.m_19879_() != mechId && super.m_5603_(entity);
		}

		private void impact(Vec3 hit) {
			if (chained || origin == null || ! (m_19749_() instanceof ServerPlayer p))
				return;
			LibraryNuclearLaserEffectPayload message = new LibraryNuclearLaserEffectPayload(mechId, side, origin, hit);
			for (ServerPlayer observer : ((ServerLevel) m_9236_()).m_6907_())
				if (observer == p || observer.m_20280_(p) < 16384D)
					LibraryNetwork.sendToPlayer(observer, message);
		}

		@Override
		protected void onHitEntity(TacHitResult result, Vec3 start, Vec3 end) {
			Entity root = FutureOverdrive.resolve(result.m_82443_());
			// Health plus m_6103_ of the resolved target is sampled here and after the hit, to
			// tell whether this shot dealt damage.
			float before = root instanceof LivingEntity target ? target.m_21223_() + target.m_6103_() : 0F;
			super.onHitEntity(result, start, end);
			if (chained) {
				m_146870_();
				return;
			}
			impact(result.m_82450_());
			// Damage dealt by this shot may start one overdrive chain; the latch keeps it to one.
			if (! overdriveTriggered && root instanceof LivingEntity target
					&& target.m_21223_() + target.m_6103_() < before
					&& m_19749_() instanceof ServerPlayer p
					&& SteamMechRuntime.form(p) instanceof SteamMechEntity m
					&& m.m_19879_() == mechId) {
				overdriveTriggered = true;
				// The chain starts from the hit point with this shot's amount and mount side, and
				// only while the owner's form is still the mech that fired.
				FutureOverdrive.chain(p, m, target, result.m_82450_(), amount, side);
			}
		}

		@Override
		protected void onHitBlock(BlockHitResult result, Vec3 start, Vec3 end) {
			super.onHitBlock(result, start, end);
			// Block hits also send the impact effect, drawn from origin to the hit point.
			impact(result.m_82450_());
		}

		@Override
		public void m_8119_() {
			if (m_213877_())
				return;
			if (origin == null)
				origin = m_20182_();
			// Motion longer than the remaining distance is cut down to it; with 58 travelled and a
			// step of 5, the step becomes 2.
			double remaining = COMBAT_RANGE - travelled;
			if (remaining <= 1.0E-4D) {
				m_146870_();
				return;
			}
			Vec3 motion = m_20184_();
			if (motion.m_82553_() > remaining)
				m_20256_(motion.m_82541_().m_82490_(remaining));
			Vec3 before = m_20182_();
			super.m_8119_();
			travelled += m_20182_().m_82554_(before);
			// The threshold sits just under 60 so that rounding in the summed distance still
			// removes a bullet that has reached the clamped range.
			if (travelled >= 59.9999D)
				m_146870_();
		}
	}
}
