/*
 * Draws short firework-style spark bursts at parry contact points reported by the server, and adds
 * a brief camera kick. receive checks each packet and queues a Burst whose sparks are generated
 * from the packet seed. tick drops bursts after 24 game ticks and clears everything when the world
 * changes, the player dies or no player is present. render draws every live burst after particles
 * into a private buffer. kick restarts the envelope that camera reads each frame. The static
 * fields are shared by all these handlers and belong to the level stored in level.
 */
package net.mcreator.akashiclibrary.client;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayDeque;

import net.mcreator.akashiclibrary.network.LibraryParryContactPayload;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.ParticleStatus;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

@Mod.EventBusSubscriber(modid = "akashic_library", value = Dist.CLIENT)
public final class ParryContactEffects {
   /**
    * Oldest burst first; receive trims from the front so at most 24 are kept.
    */
   private static final ArrayDeque<ParryContactEffects.Burst> BURSTS = new ArrayDeque<>();
   /**
    * Private buffer source with a 16384-byte builder, so the sparks are flushed on their own at
    * the end of render.
    */
   private static final MultiBufferSource.BufferSource BUFFER = MultiBufferSource.m_109898_(new BufferBuilder(16384));
   /**
    * The level the queued bursts belong to; a mismatch means they came from a previous world and
    * must be discarded.
    */
   private static ClientLevel level;
   /**
    * Any age of 6 or more gives a zero envelope, so 100 means no kick until kick() runs.
    */
   private static float kickAge = 100.0F;
   private static int kickSide = 1;

   private ParryContactEffects() {
   }

   public static void clear() {
      BURSTS.clear();
      level = null;
      kickAge = 100.0F;
   }

   public static void kick(int variant) {
      kickAge = 0.0F;
      // Even variants tilt one way and odd ones the other; 3 gives -1, and a negative odd value
      // such as -1 also gives -1 because Java's % keeps the sign.
      kickSide = variant % 2 == 0 ? 1 : -1;
   }

   public static void receive(LibraryParryContactPayload packet) {
      Minecraft mc = Minecraft.m_91087_();
      // Packets for another dimension, or packets that arrive before a level and player exist, are
      // ignored.
      if (mc.f_91073_ != null && mc.f_91074_ != null && packet.valid() && mc.f_91073_.m_46472_().m_135782_().equals(packet.dimension())) {
         if (level != mc.f_91073_) {
            BURSTS.clear();
            level = mc.f_91073_;
         }

         long now = mc.f_91073_.m_46467_();
         // Ignore packets that are too old or too far ahead of the client clock.
         if (now - packet.time() <= 8L && packet.time() - now <= 40L) {
            Vec3 point = new Vec3(packet.x(), packet.y(), packet.z());
            // 9216 is 96 squared, so contacts farther than 96 blocks from the player are skipped.
            if (mc.f_91074_.m_20238_(point) > 9216.0) {
               return;
            }
            // A future timestamp is clamped to now, so the burst starts at once instead of
            // waiting.
            long started = Math.min(now, packet.time());

            // Identical point, start and seed mean the same contact was already received, so
            // resent packets do not draw twice.
            for (ParryContactEffects.Burst burst : BURSTS) {
               if (burst.point.equals(point) && burst.started == started && burst.seed == packet.seed()) {
                  return;
               }
            }

            while (BURSTS.size() >= 24) {
               BURSTS.removeFirst();
            }

            BURSTS.addLast(new ParryContactEffects.Burst(point, started, packet.seed(), ParryFireworkBurst.create(packet.seed())));
         }
      }
   }

   @SubscribeEvent
   public static void tick(TickEvent.ClientTickEvent event) {
      if (event.phase == TickEvent.Phase.END) {
         Minecraft mc = Minecraft.m_91087_();
         if (mc.f_91073_ != null && mc.f_91074_ != null) {
            // The world changed since the bursts were recorded, so everything is reset before any
            // aging.
            if (level != null && level != mc.f_91073_) {
               clear();
            } else if (!mc.m_91104_()) {
               // Capped at 100 so the age cannot grow without limit between kicks.
               kickAge = Math.min(100.0F, kickAge + 1.0F);
               if (!mc.f_91074_.m_6084_()) {
                  clear();
               } else {
                  // 24 ticks matches ParryFireworkBurst.DURATION, the point where render stops
                  // drawing a burst.
                  BURSTS.removeIf(b -> mc.f_91073_.m_46467_() - b.started >= 24L);
               }
            }
         } else {
            clear();
         }
      }
   }

   /**
    * Rises linearly from 0 to 1 over the first 0.6 ticks, then falls as a square to 0 at 6. For
    * age 3.3, t = 2.7 / 5.4 = 0.5 and the result is 0.25. NaN, infinite, negative and ages of 6 or
    * more give 0.
    */
   public static float kickEnvelope(float age) {
      if (Float.isFinite(age) && !(age < 0.0F) && !(age >= 6.0F)) {
         if (age < 0.6F) {
            return age / 0.6F;
         } else {
            float t = (age - 0.6F) / 5.4F;
            return (1.0F - t) * (1.0F - t);
         }
      } else {
         return 0.0F;
      }
   }

   @SubscribeEvent
   public static void camera(ViewportEvent.ComputeCameraAngles event) {
      Minecraft mc = Minecraft.m_91087_();
      // Applied only when the local player is the camera entity and the camera-type check passes.
      if (mc.f_91074_ == null || mc.m_91288_() != mc.f_91074_ || !mc.f_91066_.m_92176_().m_90612_()) {
         return;
      }

      // Scaled by a double client option, so an option of 0 turns the kick off; at full envelope
      // with option 1, pitch gains 1.25 and roll gains ±0.85.
      float weight = kickEnvelope(kickAge + (float)event.getPartialTick()) * ((Double)mc.f_91066_.m_269326_().m_231551_()).floatValue();
      event.setPitch(event.getPitch() + 1.25F * weight);
      event.setRoll(event.getRoll() + kickSide * 0.85F * weight);
   }

   @SubscribeEvent
   public static void render(RenderLevelStageEvent event) {
      if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_PARTICLES && !BURSTS.isEmpty()) {
         Minecraft mc = Minecraft.m_91087_();
         // Bursts recorded in another level are not drawn, even before tick gets the chance to
         // clear them.
         if (mc.f_91073_ != null && mc.f_91073_ == level) {
            Camera camera = event.getCamera();
            PoseStack pose = event.getPoseStack();
            VertexConsumer vertices = BUFFER.m_6299_(SparkRenderType.TYPE);

            for (Burst burst : BURSTS) {
               // Game-time age plus the partial tick, so sparks move smoothly between ticks; ages
               // outside 0 to DURATION are skipped.
               float age = (float)(mc.f_91073_.m_46467_() - burst.started) + event.getPartialTick();
               if (!(age < 0.0F) && !(age >= ParryFireworkBurst.DURATION)) {
                  // Rendering here is relative to the camera, so each burst is translated by its
                  // offset from the camera position.
                  Vec3 relative = burst.point.m_82546_(camera.m_90583_());
                  pose.m_85836_();
                  pose.m_85837_(relative.f_82479_, relative.f_82480_, relative.f_82481_);
                  // The eye is passed in burst-local coordinates to match the spark positions used
                  // by the ribbon widening.
                  firework(pose, vertices, age, burst.sparks, camera.m_90583_().m_82546_(burst.point),
                     camera.m_253121_(), mc.f_91066_.m_231929_().m_231551_() == ParticleStatus.MINIMAL);
                  pose.m_85849_();
               }
            }

            // Everything queued into BUFFER for this stage is drawn in a single batch here.
            BUFFER.m_109911_();
         }
      }
   }

   private static Vec3 position(ParryFireworkBurst.Spark spark, float age) {
      ParryFireworkBurst.Point point = spark.at(age);
      return new Vec3(point.x(), point.y(), point.z());
   }

   /**
    * Draws a core flash that fades out over 1.6 ticks, then for each visible spark a streak for
    * the first 8 ticks, trailing dots between ages 1 and 12, and a head star. The minimal particle
    * setting draws every third spark (8 of 24) and no dots.
    */
   private static void firework(
      PoseStack p, VertexConsumer v, float age, ParryFireworkBurst.Spark[] sparks, Vec3 eye, Quaternionf camera, boolean minimal
   ) {
      float core = ParryFireworkBurst.core(age);
      if (core > 0.0F) {
         star(p, v, Vec3.f_82478_, camera, 0.075F * core, 1.0F, 0.97F, 0.86F, 0.9F * core);
      }

      for (int i = 0; i < sparks.length; i += minimal ? 3 : 1) {
         ParryFireworkBurst.Spark spark = sparks[i];
         float alpha = spark.alpha(age);
         if (!(alpha <= 0.0F)) {
            Vec3 head = position(spark, age);
            float green = spark.gold() ? 0.78F : 0.98F;
            float blue = spark.gold() ? 0.3F : 0.92F;
            float streak = ParryFireworkBurst.streak(age);
            if (streak > 0.0F) {
               // The tail lags min(5, 0.8·age + 0.3) ticks behind the head; at age 2 that is 1.9
               // ticks, and it is clamped so it never goes before 0.
               Vec3 tail = position(spark, Math.max(0.0F, age - Math.min(5.0F, age * 0.8F + 0.3F)));
               ribbon(p, v, tail, head, eye, 0.0020000000949949026, 1.0F, green, blue, streak * 0.72F);
            }

            if (!minimal && age > 1.0F && age < 12.0F) {
               // Up to 7 dots spaced 0.6 ticks apart; the loop stops at the first dot that would
               // lie before the spark existed.
               for (int dot = 1; dot <= 7; dot++) {
                  float lag = dot * 0.6F;
                  if (age < lag) {
                     break;
                  }

                  // Dots dim with their index and with age; dot 4 at age 6 gives 0.5 × 0.5 ×
                  // alpha.
                  float fade = (1.0F - dot / 8.0F) * (1.0F - age / 12.0F) * alpha;
                  dot(p, v, position(spark, age - lag), camera, 0.007F + dot * 6.0E-4F, 1.0F, green, blue, fade * 0.75F);
               }
            }

            // Grows in over the first 0.45 ticks, and shrinks to 60% as alpha falls to 0.
            float size = spark.size() * Math.min(1.0F, age / 0.45F) * (0.6F + 0.4F * alpha);
            // Capped at 2.5% of the eye distance, so a spark 4 blocks away is at most 0.1 across,
            // which keeps near sparks from filling the view.
            size = Math.min(size, (float)eye.m_82554_(head) * 0.025F);
            star(p, v, head, camera, size, 1.0F, green, blue, alpha);
         }
      }
   }

   /**
    * Camera-facing star made of five squares: a centre square of half-size 0.3·size and four
    * corner squares of half-size 0.23·size, centred at ±0.62·size.
    */
   private static void star(
      PoseStack p, VertexConsumer v, Vec3 at, Quaternionf camera, float size, float r, float g, float b, float alpha
   ) {
      p.m_85836_();
      p.m_85837_(at.f_82479_, at.f_82480_, at.f_82481_);
      // Rotating by the camera orientation makes the flat quads face the viewer.
      p.m_252781_(camera);
      float middle = size * 0.3F;
      float corner = size * 0.23F;
      quad(p, v, -middle, -middle, middle, -middle, middle, middle, -middle, middle, r, g, b, alpha);

      for (int x = -1; x <= 1; x += 2) {
         for (int y = -1; y <= 1; y += 2) {
            float px = x * size * 0.62F;
            float py = y * size * 0.62F;
            quad(p, v, px - corner, py - corner, px + corner, py - corner, px + corner, py + corner, px - corner, py + corner, r, g, b, alpha);
         }
      }

      p.m_85849_();
   }

   private static void dot(PoseStack p, VertexConsumer v, Vec3 at, Quaternionf camera, float size, float r, float g, float b, float alpha) {
      p.m_85836_();
      p.m_85837_(at.f_82479_, at.f_82480_, at.f_82481_);
      p.m_252781_(camera);
      quad(p, v, -size, -size, size, -size, size, size, -size, size, r, g, b, alpha);
      p.m_85849_();
   }

   private static void ribbon(
      PoseStack p, VertexConsumer v, Vec3 from, Vec3 to, Vec3 eye, double width, float r, float g, float b, float alpha
   ) {
      // Widen the segment sideways, perpendicular to both the segment and the view direction.
      Vec3 side = to.m_82546_(from).m_82537_(eye.m_82546_(from.m_82549_(to).m_82490_(0.5)));
      // The cross product is near zero when the segment has no length or points along the view
      // line; that case is skipped rather than normalizing a zero vector.
      if (!(side.m_82556_() < 1.0E-10)) {
         side = side.m_82541_().m_82490_(width);
         Matrix4f matrix = p.m_85850_().m_252922_();

         // Vertices go from-left, to-left, to-right, from-right, which keeps the four corners in
         // winding order for QUADS mode.
         for (Vec3 point : new Vec3[]{from.m_82546_(side), to.m_82546_(side), to.m_82549_(side), from.m_82549_(side)}) {
            v.m_252986_(matrix, (float)point.f_82479_, (float)point.f_82480_, (float)point.f_82481_).m_85950_(r, g, b, alpha).m_5752_();
         }
      }
   }

   private static void quad(
      PoseStack p, VertexConsumer v, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, float r, float g, float b, float a
   ) {
      Matrix4f matrix = p.m_85850_().m_252922_();
      v.m_252986_(matrix, x1, y1, 0.0F).m_85950_(r, g, b, a).m_5752_();
      v.m_252986_(matrix, x2, y2, 0.0F).m_85950_(r, g, b, a).m_5752_();
      v.m_252986_(matrix, x3, y3, 0.0F).m_85950_(r, g, b, a).m_5752_();
      v.m_252986_(matrix, x4, y4, 0.0F).m_85950_(r, g, b, a).m_5752_();
   }

   /**
    * Quad render type using the default vertex format that quad and ribbon fill, with only a
    * position and a colour per vertex.
    */
   private static final class SparkRenderType extends RenderType {
      private static final RenderType TYPE = m_173215_(
         "akashic_parry_sparks",
         DefaultVertexFormat.f_85815_,
         VertexFormat.Mode.QUADS,
         256,
         false,
         true,
         CompositeState.m_110628_().m_173292_(f_173091_).m_110685_(f_110136_).m_110661_(f_110110_).m_110663_(f_110113_).m_110687_(f_110115_).m_110691_(false)
      );

      /**
       * Private and not called anywhere; the class is used only through TYPE.
       */
      private SparkRenderType() {
         super("akashic_parry_sparks", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 256, false, true, () -> {}, () -> {});
      }
   }

   /**
    * Point, start tick and seed identify a burst for duplicate checks; sparks is the layout
    * generated from the seed.
    */
   private record Burst(Vec3 point, long started, int seed, ParryFireworkBurst.Spark[] sparks) {
   }
}
