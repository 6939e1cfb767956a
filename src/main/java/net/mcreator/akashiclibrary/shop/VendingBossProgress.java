/*
 * Raises a per-player boss progress stage when tracked bosses die and credits everyone who hurt
 * them recently. Damage events stamp each contributing player's UUID with the overworld game time
 * on the boss's persistent data. On death, every stamp no older than CONTRIBUTION_TICKS is queued
 * in the shared Pending saved data. stage later takes that queue into the player's persistent
 * stage. stage also back-fills the stage from vanilla kill statistics once per rules version, and
 * runs on login and respawn so offline contributors are credited when they return.
 */
package net.mcreator.akashiclibrary.shop;

import io.redspace.ironsspellbooks.entity.mobs.IMagicSummon;

import java.util.Map;
import java.util.UUID;

import net.mcreator.akashiclibrary.loot.RewardProgression;
import net.mcreator.akashiclibrary.port.PostDamageEvent;
import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
   modid = "akashic_library"
)
public final class VendingBossProgress {
   public static final String KEY = "akashic_library_vending_boss_stage";
   public static final String HISTORY = "akashic_library_vending_history_version";
   private static final String CONTRIBUTORS = "akashic_boss_progress_contributors";
   private static final String PAID = "akashic_boss_progress_paid";
   /**
    * 6000 ticks, five minutes at 20 ticks per second, is the longest gap between a hit and the
    * death for which a contributor is still credited.
    */
   public static final long CONTRIBUTION_TICKS = 6000L;

   private VendingBossProgress() {
   }

   private static boolean eligible(ServerPlayer p) {
      return p != null && !(p instanceof FakePlayer) && !p.m_5833_();
   }

   /**
    * Resolves the credited player for an attacker: the player itself, an ownable entity's owner,
    * or a magic summon's summoner; returns null when that player is not eligible or the source is
    * none of these.
    */
   private static ServerPlayer owner(Entity source) {
      if (source instanceof ServerPlayer p) {
         return eligible(p) ? p : null;
      } else if (source instanceof OwnableEntity pet && pet.m_269323_() instanceof ServerPlayer o) {
         return eligible(o) ? o : null;
      } else {
         return source instanceof IMagicSummon summon && summon.getSummoner() instanceof ServerPlayer o ? (eligible(o) ? o : null) : null;
      }
   }

   /**
    * Falls back to a second entity taken from the boss itself when the damage source's entity
    * yields no eligible player.
    */
   public static ServerPlayer killer(DamageSource s, LivingEntity boss) {
      ServerPlayer p = owner(s.m_7639_());
      return p != null ? p : owner(boss.m_21232_());
   }

   /**
    * The stored stage is clamped to 1..14, so a player with nothing saved starts at 1.
    */
   public static int stage(ServerPlayer p) {
      CompoundTag data = p.getPersistentData();
      int saved = VendingProgressionRules.clamp(data.m_128451_("akashic_library_vending_boss_stage"));
      // The statistics back-fill runs once per rules VERSION, taking the highest stage among
      // listed bosses the player has killed at least once; raising VERSION makes it run again.
      if (data.m_128451_("akashic_library_vending_history_version") < VendingProgressionRules.VERSION) {
         for (Map.Entry<String, Integer> entry : VendingProgressionRules.bosses().entrySet()) {
            ResourceLocation id = new ResourceLocation(entry.getKey());
            // Ids missing from the entity registry are skipped instead of being resolved.
            if (BuiltInRegistries.f_256780_.m_7804_(id) && p.m_8951_().m_13017_(Stats.f_12986_, (EntityType)BuiltInRegistries.f_256780_.m_7745_(id)) > 0) {
               saved = Math.max(saved, entry.getValue());
            }
         }

         data.m_128405_("akashic_library_vending_history_version", VendingProgressionRules.VERSION);
      }

      // Queued unlocks are taken only for an eligible, living player, because take deletes them; a
      // dead player keeps them until the respawn handler runs.
      if (eligible(p) && p.m_6084_()) {
         int queued = VendingBossProgress.Pending.get(p.m_284548_()).take(p.m_20148_());
         // A queued stage at or below the saved one is still consumed, but it changes nothing and
         // sends no message.
         if (queued > saved) {
            saved = VendingProgressionRules.clamp(queued);
            p.m_213846_(Component.m_237113_("보스 진행 " + saved + "단계 해금 · 상점과 자판기에 새 상품이 열렸습니다.").m_130940_(ChatFormatting.GOLD));
         }
      }

      // Always written back, which also persists the clamp and any back-fill.
      data.m_128405_("akashic_library_vending_boss_stage", saved);
      return saved;
   }

   @SubscribeEvent
   public static void login(PlayerEvent.PlayerLoggedInEvent e) {
      if (e.getEntity() instanceof ServerPlayer p && eligible(p)) {
         stage(p);
      }
   }

   @SubscribeEvent
   public static void respawn(PlayerEvent.PlayerRespawnEvent e) {
      if (e.getEntity() instanceof ServerPlayer p && eligible(p)) {
         stage(p);
      }
   }

   /**
    * Keyed by UUID string, so each player keeps only their latest stamp; overworld time gives the
    * stamps and the check in killed one shared clock across dimensions.
    */
   private static void record(LivingEntity boss, ServerPlayer p) {
      if (eligible(p) && boss.m_9236_() instanceof ServerLevel level) {
         CompoundTag players = boss.getPersistentData().m_128469_("akashic_boss_progress_contributors");
         players.m_128356_(p.m_20148_().toString(), level.m_7654_().m_129783_().m_46467_());
         boss.getPersistentData().m_128365_("akashic_boss_progress_contributors", players);
      }
   }

   @SubscribeEvent
   public static void damaged(PostDamageEvent e) {
      // Only finite, positive damage on a server-side entity with a non-zero boss stage counts as
      // a contribution.
      if (!e.getEntity().m_9236_().m_5776_()
         && Float.isFinite(e.getNewDamage())
         && !(e.getNewDamage() <= 0.0F)
         && RewardProgression.bossStage(e.getEntity()) != 0) {
         record(e.getEntity(), owner(e.getSource().m_7639_()));
      }
   }

   @SubscribeEvent(
      priority = EventPriority.LOWEST
   )
   public static void killed(LivingDeathEvent e) {
      LivingEntity boss = e.getEntity();
      // LOWEST priority and the isCanceled check mean a death that an earlier handler cancels pays
      // nothing; the paid flag stops a second death event on the same entity from paying twice.
      if (boss.m_9236_() instanceof ServerLevel level && !e.isCanceled() && !boss.getPersistentData().m_128471_("akashic_boss_progress_paid")) {
         int stage = RewardProgression.bossStage(boss);
         if (stage != 0) {
            // The killer is stamped first, so they are credited even if no damage event recorded
            // them.
            record(boss, killer(e.getSource(), boss));
            long now = level.m_7654_().m_129783_().m_46467_();
            CompoundTag players = boss.getPersistentData().m_128469_("akashic_boss_progress_contributors");
            VendingBossProgress.Pending pending = VendingBossProgress.Pending.get(level);

            for (String key : players.m_128431_()) {
               // only players who hit the boss within the contribution window are credited
               long age = now - players.m_128454_(key);
               // A negative age is skipped along with stale stamps; e.g. a stamp at 1000 and a
               // death at 7500 give an age of 6500, which gets no credit.
               if (age < 0L || age > 6000L) {
                  continue;
               }

               UUID id;
               try {
                  id = UUID.fromString(key);
               } catch (IllegalArgumentException invalid) {
                  continue;
               }

               ServerPlayer online = level.m_7654_().m_6846_().m_11259_(id);
               // Offline players are queued for their next login; online ones are queued only when
               // eligible, and the stage is applied at once if they are alive.
               if (online == null || eligible(online)) {
                  pending.queue(key, stage);
                  if (online != null && online.m_6084_()) {
                     stage(online);
                  }
               }
            }

            boss.getPersistentData().m_128379_("akashic_boss_progress_paid", true);
         }
      }
   }

   /**
    * Overworld saved data mapping UUID strings to the highest unclaimed stage; queue keeps the
    * maximum and take removes the key once it is read.
    */
   private static final class Pending extends SavedData {
      private CompoundTag unlocks = new CompoundTag();

      static VendingBossProgress.Pending get(ServerLevel l) {
         return (VendingBossProgress.Pending)l.m_7654_()
            .m_129783_()
            .m_8895_()
            .m_164861_(VendingBossProgress.Pending::load, VendingBossProgress.Pending::new, "akashic_boss_progress_unlocks");
      }

      static VendingBossProgress.Pending load(CompoundTag t) {
         VendingBossProgress.Pending state = new VendingBossProgress.Pending();
         // Copied on load and again on save, so the live tag is never the same object as the
         // stored one.
         state.unlocks = t.m_128469_("unlocks").m_6426_();
         return state;
      }

      public CompoundTag m_7176_(CompoundTag t) {
         t.m_128365_("unlocks", this.unlocks.m_6426_());
         return t;
      }

      void queue(String uuid, int stage) {
         if (stage > this.unlocks.m_128451_(uuid)) {
            this.unlocks.m_128405_(uuid, stage);
            this.m_77762_();
         }
      }

      int take(UUID id) {
         String key = id.toString();
         int stage = this.unlocks.m_128451_(key);
         if (stage > 0) {
            this.unlocks.m_128473_(key);
            this.m_77762_();
         }

         return stage;
      }
   }
}
