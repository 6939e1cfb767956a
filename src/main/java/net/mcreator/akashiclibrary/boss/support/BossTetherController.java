/*
 * Runs a boss's tether attack on the server side as a small state machine. tick counts consecutive
 * ticks in which the current target seems out of reach; once that count sits at 40, the caller
 * passes ready and the retry tick has come, tick locks onto the target's position and turns the
 * boss toward it. run then holds the boss in place for up to 64 ticks, and at tick 20 tries to
 * start a pull that it steps on each later tick. finish ends the attack with an 80-tick cooldown.
 */
package net.mcreator.akashiclibrary.boss.support;

import net.mcreator.akashiclibrary.boss.salt.SaltCrabPressure;
import net.mcreator.akashiclibrary.boss.salt.SaltCrabPull;
import net.mcreator.akashiclibrary.combat.StandaloneParry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class BossTetherController {
	/**
	 * -1 means idle; otherwise ticks since lock-on, from 0 up to 63.
	 */
	private int age = -1;
	/**
	 * Consecutive ticks the observed target looked inaccessible, capped at 40 so it stays at the
	 * threshold instead of growing.
	 */
	private int blocked;
	/**
	 * Tick before which no lock-on is tried: 20 ahead after a rejected attempt, 80 ahead after an
	 * attack ends.
	 */
	private int nextAttempt;
	private LivingEntity observed, locked, pulled;
	private Vec3 point = Vec3.f_82478_;
	private float yaw;

	public boolean active() {
		return age >= 0;
	}

	public boolean needsGrounding(Mob boss) {
		return !active() && blocked >= 40 && boss.f_19797_ >= nextAttempt;
	}

	public static boolean inaccessible(Mob boss, LivingEntity target, boolean failedPath) {
		// A reference of NaN (the interface default) or infinity falls back to the boss's own
		// height. For example, with a reference of 64 and a target at 67 the gap is 3 > 2.5, so
		// the target counts as inaccessible.
		double reference = boss instanceof BossTetherSource source ? source.tetherReferenceY() : Double.NaN;
		if (!Double.isFinite(reference)) reference = boss.m_20186_();
		return Math.abs(target.m_20186_() - reference) > 2.5 || !boss.m_142582_(target)
				|| failedPath && boss.m_20280_(target) > 36;
	}

	public CompoundTag snapshot() {
		CompoundTag tag = new CompoundTag();
		tag.m_128405_("Age", age);
		if (active()) {
			tag.m_128347_("X", point.f_82479_);
			tag.m_128347_("Y", point.f_82480_);
			tag.m_128347_("Z", point.f_82481_);
			tag.m_128405_("PullId", pulled != null && SaltCrabPull.active(pulled) ? pulled.m_19879_() : -1);
		}
		return tag;
	}

	public boolean tick(Mob boss, boolean ready, boolean exposed, boolean failedPath) {
		// Only the server drives this state; on the client it reports nothing handled.
		if (boss.m_9236_().f_46443_) return false;
		LivingEntity target = boss.m_5448_();
		// Losing support state or being exposed also clears the blocked count and observed target.
		if (!BossSupportController.active(boss) || exposed) {
			cancel(boss);
			return false;
		}
		if (active()) {
			// A target change mid-attack ends it at once, though this tick still counts as
			// handled.
			if (target != locked) {
				finish(boss);
				return true;
			}
			run(boss);
			return true;
		}
		if (target != observed) {
			blocked = 0;
			observed = target;
		}
		// One accessible tick drops the count straight back to 0, so 40 unbroken blocked ticks are
		// needed.
		blocked = inaccessible(boss, target, failedPath) ? Math.min(40, blocked + 1) : 0;
		if (blocked < 40 || !ready || boss.f_19797_ < nextAttempt) return false;
		// The cooldown is set before the remaining checks, so a rejected attempt waits 20 ticks to
		// retry.
		nextAttempt = boss.f_19797_ + 20;
		// Only lock on when both are free to move and the target has a safe landing spot.
		if (!boss.m_20096_() || boss.m_20069_() || target.m_20159_() || target.m_20160_()
				|| target.m_20182_().m_82546_(boss.m_20182_()).m_165924_() > 28
				|| Math.abs(target.m_20186_() - boss.m_20186_()) > 24 || !SaltCrabPull.safe(target, target.m_20182_())
				|| SaltCrabPull.landing(boss, target) == null) return false;
		locked = target;
		point = target.m_20182_();
		age = 0;
		// atan2(-dx, dz) in degrees: a target straight along +Z gives 0, one along +X gives -90.
		yaw = (float) Math.toDegrees(Math.atan2(-(target.m_20185_() - boss.m_20185_()), target.m_20189_() - boss.m_20189_()));
		boss.m_146922_(yaw);
		boss.f_20883_ = boss.f_20885_ = yaw;
		run(boss);
		return true;
	}

	private void run(Mob boss) {
		boss.m_146922_(yaw);
		boss.f_20883_ = boss.f_20885_ = yaw;
		boss.m_21573_().m_26573_();
		// Zeroes the x and z parts of the motion and keeps its y part.
		boss.m_20334_(0, boss.m_20184_().f_82480_, 0);
		// 1.8 to each side horizontally, from 0.1 below to 3.5 above the locked point.
		AABB area = new AABB(point.m_82520_(-1.8, -0.1, -1.8), point.m_82520_(1.8, 3.5, 1.8));
		if (!SaltCrabPull.loaded(boss, area)) {
			finish(boss);
			return;
		}
		// Plays at ages 0, 5, 10 and 15.
		if (age < 20 && age % 5 == 0)
			boss.m_9236_().m_6263_(null, point.f_82479_, point.f_82480_, point.f_82481_, SoundEvents.f_11776_,
					SoundSource.HOSTILE, 0.8F, 0.7F);
		if (age == 20 && area.m_82381_(locked.m_20191_())) {
			AABB box = locked.m_20191_();
			// Horizontal offset from the point to the nearest part of the target's box; both are 0
			// when the point lies within the box's span.
			double dx = Mth.m_14008_(point.f_82479_, box.f_82288_, box.f_82291_) - point.f_82479_;
			double dz = Mth.m_14008_(point.f_82481_, box.f_82290_, box.f_82293_) - point.f_82481_;
			if (SaltCrabPressure.intersects(dx, dz)) {
				boolean parried = locked instanceof ServerPlayer p && StandaloneParry.blockStatus(p, boss, boss, box.m_82399_());
				if (!parried && !locked.m_21275_(boss.m_269291_().m_269333_(boss)) && SaltCrabPull.begin(boss, locked))
					pulled = locked;
			}
		}
		if (pulled != null) {
			// The step count is 1 on tick 20 and rises by one each tick after that.
			SaltCrabPull.step(boss, pulled, age - 20 + 1);
			if (!SaltCrabPull.active(pulled)) pulled = null;
		}
		// Increments after the work, so the last active tick is age 63.
		if (++age >= 64) finish(boss);
	}

	private void finish(Mob boss) {
		SaltCrabPull.finish(boss);
		age = -1;
		blocked = 0;
		pulled = null;
		locked = null;
		nextAttempt = boss.f_19797_ + 80;
	}

	public void cancel(Mob boss) {
		if (active()) finish(boss);
		// Runs even when idle, so a later target starts its count from zero.
		blocked = 0;
		observed = null;
	}
}
