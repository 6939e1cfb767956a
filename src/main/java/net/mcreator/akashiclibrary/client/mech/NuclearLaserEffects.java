/*
 * Holds client-side laser beams, draws them as camera-facing ribbons and plays one looping sound
 * per firing mech. receive stores one beam per mech and side with a short expiry. valid runs from
 * both the tick and the render event and drops beams that the mech's state no longer allows.
 * moving re-aims side 0 and 1 beams every frame from the owner's view. The tick keeps loops in
 * step with beams, starting a LaserLoop for any mech with a side 0 or 1 beam and stopping it when
 * none is left.
 */
package net.mcreator.akashiclibrary.client.mech;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.tacz.guns.client.sound.GunSoundInstance;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.akashiclibrary.mech.FutureMechWeaponMount;
import net.mcreator.akashiclibrary.mech.NuclearMechLaser;
import net.mcreator.akashiclibrary.mech.NuclearMechWeaponMount;
import net.mcreator.akashiclibrary.mech.SteamMechEntity;
import net.mcreator.akashiclibrary.network.LibraryNuclearLaserEffectPayload;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library", value = Dist.CLIENT)
public final class NuclearLaserEffects {
	private record BeamKey(int mech, int side) {
	}

	private record Beam(Vec3 start, Vec3 end, long expires) {
	}

	/**
	 * A new payload for the same mech and side replaces the stored beam and so refreshes its
	 * expiry.
	 */
	private static final Map<BeamKey, Beam> beams = new HashMap<>();
	/**
	 * Keyed by mech entity id, so a mech has one loop however many sides fire.
	 */
	private static final Map<Integer, LaserLoop> loops = new HashMap<>();

	public static void receive(LibraryNuclearLaserEffectPayload p) {
		ClientLevel level = Minecraft.m_91087_().f_91073_;
		// Rejects sides outside 0 to 7, beams longer than 100 blocks (a squared distance of 10000)
		// and non-finite ends. The expiry is five ticks past the current game time.
		if (level != null && p.side() >= 0 && p.side() < 8 && p.start().m_82557_(p.end()) <= 10000 && Double.isFinite(p.start().m_82556_()) && Double.isFinite(p.end().m_82556_()))
			beams.put(new BeamKey(p.mech(), p.side()), new Beam(p.start(), p.end(), level.m_46467_() + 5));
	}

	@SubscribeEvent
	public static void clear(ClientPlayerNetworkEvent.LoggingOut e) {
		beams.clear();
		for (LaserLoop loop : loops.values())
			Minecraft.m_91087_().m_91106_().m_120399_(loop);
		loops.clear();
	}

	private static boolean valid(BeamKey key, Beam beam) {
		int id = key.mech();
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null)
			return false;
		// A beam of any side dies with its mech, below nuclear tier, and in tank, submarine or
		// tunnel mode.
		if (!(mc.f_91073_.m_6815_(id) instanceof SteamMechEntity mech) || !mech.m_6084_() || !mech.nuclearTier() || mech.tankMode() || mech.submarineMode() || mech.tunnelMode())
			return false;
		// Sides 2 and up only exist while a future-tier mech is in overdrive
		if (key.side() >= 2)
			return mech.futureTier() && mech.overdrive() && !mech.workMode()
					&& beam.expires() >= mc.f_91073_.m_46467_();
		// The local owner's beam ignores expiry and lasts exactly while these input and readiness
		// checks hold, without waiting for payloads.
		if (mech.m_269323_() == mc.f_91074_)
			return mc.f_91080_ == null && mc.f_91066_.f_92096_.m_90857_() && !mc.f_91074_.m_6117_()
					&& (mech.workMode() || mech.gunReady());
		// Other beams get five extra ticks. A payload received at time 100 expires at 105 and is
		// kept through 110.
		return beam.expires() + 5 >= mc.f_91073_.m_46467_();
	}

	@SubscribeEvent
	public static void tick(TickEvent.ClientTickEvent e) {
		if (e.phase != TickEvent.Phase.END)
			return;
		Minecraft mc = Minecraft.m_91087_();
		// Beams are pruned first, so that the loop check and hasBeam see the current set.
		beams.entrySet().removeIf(entry -> !valid(entry.getKey(), entry.getValue()));
		loops.entrySet().removeIf(entry -> {
			if (!hasBeam(entry.getKey())) {
				mc.m_91106_().m_120399_(entry.getValue());
				return true;
			}
			return false;
		});
		if (mc.f_91073_ == null)
			return;
		// Every beam left here passed valid, which requires the mech to exist, so the lookup below
		// finds it.
		for (BeamKey key : beams.keySet()) {
			if (key.side() >= 2)
				continue;
			int id = key.mech();
			if (!loops.containsKey(id)) {
				LaserLoop loop = new LaserLoop(mc.f_91073_.m_6815_(id));
				loops.put(id, loop);
				mc.m_91106_().m_120367_(loop);
			}
		}
	}

	private static final class LaserLoop extends GunSoundInstance implements TickableSoundInstance {
		private final Entity source;
		private boolean stopped;

		LaserLoop(Entity source) {
			super(SoundEvents.f_11737_, SoundSource.PLAYERS, .55f, 1f, source, 64, new ResourceLocation("sfms:s10ex/s10ex_shoot"), false);
			this.source = source;
			f_119578_ = true;
			f_119579_ = 0;
		}

		@Override
		public boolean m_7801_() {
			return stopped;
		}

		@Override
		public void m_7788_() {
			// Ends the loop when the mech is removed or has no side 0 or 1 beam. Otherwise the
			// sound follows the mech at 1.6 blocks above its position.
			if (source.m_213877_() || !hasBeam(source.m_19879_())) {
				stopped = true;
				return;
			}
			f_119575_ = source.m_20185_();
			f_119576_ = source.m_20186_() + 1.6;
			f_119577_ = source.m_20189_();
		}
	}

	private static boolean hasBeam(int id) {
		return beams.containsKey(new BeamKey(id, 0)) || beams.containsKey(new BeamKey(id, 1));
	}

	/**
	 * Side 2 and up, and mechs without an owner, keep the received ends. The other beams are
	 * rebuilt from the owner's interpolated position and view, keeping the stored expiry.
	 */
	private static Beam moving(BeamKey key, Beam fallback, float partial) {
		if (key.side() >= 2)
			return fallback;
		int id = key.mech();
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null || !(mc.f_91073_.m_6815_(id) instanceof SteamMechEntity mech) || mech.m_269323_() == null)
			return fallback;
		LivingEntity owner = mech.m_269323_();
		// Work mode uses the owner's mining range. Otherwise beams reach 60 blocks.
		double range = mech.workMode() ? NuclearMechLaser.miningRange(owner) : 60;
		Vec3 start = key.side() == 1 ? FutureMechWeaponMount.muzzle(owner.m_20318_(partial), owner.m_146908_(), 1)
				: NuclearMechWeaponMount.muzzle(mech, owner.m_20318_(partial), owner.m_146908_());
		Vec3 eye = owner.m_20299_(partial);
		Vec3 sight = eye.m_82549_(owner.m_20252_(partial).m_82490_(range));
		BlockHitResult aim = mc.f_91073_.m_45547_(new ClipContext(eye, sight, ClipContext.Block.COLLIDER,
				ClipContext.Fluid.NONE, owner));
		if (aim.m_6662_() != HitResult.Type.MISS)
			sight = aim.m_82450_();
		// In work mode the beam ends on the block the owner looks at. Otherwise it runs from the
		// muzzle through that point out to full range. Either way it is then cut at the first
		// block, and at the first live, pickable entity other than the mech.
		Vec3 end = mech.workMode() ? sight : start.m_82549_(sight.m_82546_(start).m_82541_().m_82490_(range));
		BlockHitResult wall = mc.f_91073_.m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER,
				ClipContext.Fluid.NONE, owner));
		if (wall.m_6662_() != HitResult.Type.MISS)
			end = wall.m_82450_();
		EntityHitResult hit = ProjectileUtil.m_37287_(owner, start, end,
				owner.m_20191_().m_82369_(end.m_82546_(start)).m_82400_(1),
				target -> target != mech && target.m_6084_() && target.m_6087_() && !target.m_5833_(),
				start.m_82557_(end));
		if (hit != null)
			end = hit.m_82450_();
		return new Beam(start, end, fallback.expires());
	}

	@SubscribeEvent
	public static void render(RenderLevelStageEvent e) {
		if (e.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES)
			return;
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null) {
			beams.clear();
			return;
		}
		beams.entrySet().removeIf(entry -> !valid(entry.getKey(), entry.getValue()));
		if (beams.isEmpty())
			return;
		PoseStack pose = e.getPoseStack();
		pose.m_85836_();
		Vec3 camera = e.getCamera().m_90583_();
		pose.m_85837_(-camera.f_82479_, -camera.f_82480_, -camera.f_82481_);
		MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
		VertexConsumer consumer = buffers.m_6299_(RenderType.m_110502_());
		for (var entry : beams.entrySet()) {
			Beam beam = moving(entry.getKey(), entry.getValue(), e.getPartialTick());
			Vec3 direction = beam.end().m_82546_(beam.start()).m_82541_();
			Vec3 side = direction.m_82537_(camera.m_82546_(beam.start())).m_82541_();
			// If the beam points nearly along the view line, the cross product normalises to zero,
			// so world up is used instead.
			if (side.m_82556_() < .1)
				side = direction.m_82537_(new Vec3(0, 1, 0)).m_82541_();
			if (entry.getKey().side() >= 2) {
				// Overdrive sides alternate colour: even sides are reddish and odd sides bluish.
				// Each gets a wide translucent ribbon and a thin bright core.
				boolean red = entry.getKey().side() % 2 == 0;
				ribbon(consumer, pose, beam, side.m_82490_(.045), red ? 235 : 125, 40, red ? 80 : 255, 160);
				ribbon(consumer, pose, beam, side.m_82490_(.008), 255, 220, 245, 255);
			} else {
				ribbon(consumer, pose, beam, side.m_82490_(.038), 255, 55, 28, 110);
				ribbon(consumer, pose, beam, side.m_82490_(.009), 255, 235, 215, 255);
			}
		}
		// Draws the batch while the camera offset is still pushed.
		buffers.m_109912_(RenderType.m_110502_());
		pose.m_85849_();
	}

	/**
	 * Emits one quad between the two ends offset by plus and minus side, so the ribbon is twice
	 * the side length wide. For example, a .038 side gives 0.076 blocks.
	 */
	private static void ribbon(VertexConsumer v, PoseStack p, Beam beam, Vec3 side, int r, int g, int b, int a) {
		for (Vec3 point : new Vec3[]{beam.start().m_82546_(side), beam.start().m_82549_(side),
				beam.end().m_82549_(side), beam.end().m_82546_(side)})
			v.m_252986_(p.m_85850_().m_252922_(), (float) point.f_82479_, (float) point.f_82480_,
					(float) point.f_82481_).m_6122_(r, g, b, a).m_5752_();
	}
}
