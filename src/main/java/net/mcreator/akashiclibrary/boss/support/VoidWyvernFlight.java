/*
 * Moves a support entity in a slow circle above its owner's target, one capped step per tick, and
 * does nothing when the owner has no target. Each step is tried directly and then through
 * fallbacks.
 */
package net.mcreator.akashiclibrary.boss.support;

import net.mcreator.akashiclibrary.boss.mothman.MothlingFlight;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.phys.Vec3;

public final class VoidWyvernFlight {
	private VoidWyvernFlight() {
	}

	public static void tick(BossSupportEntity e, Mob owner, int age) {
		LivingEntity target = owner.m_5448_();
		if (target == null) return;
		// Entity ids spread the entities around the circle; the phase then advances 0.026 radians
		// per tick.
		double phase = e.m_19879_() * 2.399963 + age * 0.026;
		// Radius is 7, 8.2 or 9.4 depending on the id mod 3.
		double r = 7 + e.m_19879_() % 3 * 1.2;
		Vec3 desired = target.m_20182_().m_82520_(Math.sin(phase) * r,
				3.8 + Math.sin(age * 0.05 + e.m_19879_()) * 0.7, Math.cos(phase) * r);
		Vec3 delta = desired.m_82546_(e.m_20182_());
		if (delta.m_82556_() < 0.002) return;
		// The step is capped at 0.38 per tick.
		Vec3 direct = delta.m_82541_().m_82490_(Math.min(0.38, delta.m_82553_()));
		// Try the direct step first, then sliding or climbing fallbacks.
		for (Vec3 step : new Vec3[] { direct, new Vec3(direct.f_82479_, Math.max(.08, direct.f_82480_), 0),
				new Vec3(0, Math.max(.08, direct.f_82480_), direct.f_82481_), new Vec3(0, .16, 0) }) {
			Vec3 next = e.m_20182_().m_82549_(step);
			// Rejects a step that ends over 150 from the owner, ends above the higher of owner
			// height +12 and target height +9, or fails the path check.
			if (next.m_82557_(owner.m_20182_()) > 150 * 150
					|| next.f_82480_ > Math.max(owner.m_20186_() + 12, target.m_20186_() + 9) || !MothlingFlight.path(e, next))
				continue;
			e.m_6478_(MoverType.SELF, step);
			e.m_20256_(Vec3.f_82478_);
			e.f_19789_ = 0;
			// While charging it faces its aim point; otherwise it faces along the step.
			Vec3 facing = e.charge() >= 0 ? e.aimed().m_82546_(e.m_20182_()) : step;
			if (facing.m_165925_() > 1.0E-4) {
				float yaw = (float) Math.toDegrees(Math.atan2(-facing.f_82479_, facing.f_82481_));
				e.m_146922_(yaw);
				e.f_20883_ = e.f_20885_ = yaw;
			}
			// The first accepted step ends the tick; if none is accepted the entity stays where it
			// is.
			return;
		}
	}
}
