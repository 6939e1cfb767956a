/*
 * Runs a mana-fed overdrive for a player's future-tier mech on foot. toggle switches it, and each
 * server tick maintain drains mana and turns it off when eligibility or mana fails. chain spreads
 * a hit on one hostile to up to three nearby hostiles. hostile decides targets, resolving parts to
 * their parent and excluding allies, own pets and own summons.
 */
package net.mcreator.akashiclibrary.mech;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.entity.mobs.IMagicSummon;
import io.redspace.ironsspellbooks.network.SyncManaPacket;
import io.redspace.ironsspellbooks.setup.PacketDistributor;

import java.util.Comparator;
import java.util.List;

import net.mcreator.akashiclibrary.network.LibraryNuclearLaserEffectPayload;
import net.mcreator.akashiclibrary.port.network.LibraryNetwork;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library") public final class FutureOverdrive {
    /**
     * MANA_PER_SECOND / 20 is 0.5 mana per tick.
     */
    public static final int TARGETS=3; public static final double RADIUS=6, DAMAGE_RATIO=.35; public static final float MANA_PER_SECOND=10;
    private FutureOverdrive() {}
    public static boolean eligible(Player p){ return SteamMechRuntime.eligible(p)&&SteamMechRuntime.form(p) instanceof SteamMechEntity m&&m.m_6084_()&&m.isTransformation()&&m.futureTier()&&!m.flightMode()&&!m.tankMode()&&!m.submarineMode()&&!m.tunnelMode()&&p.m_6084_()&&!p.m_5833_(); }
    /**
     * Only the player whose UUID matches the mech's m_21805_() can toggle. Switching off has no
     * conditions, while switching on needs eligible and at least 0.5 mana, one tick's drain.
     */
    public static boolean toggle(ServerPlayer p){ if(!(SteamMechRuntime.form(p) instanceof SteamMechEntity m)||!p.m_20148_().equals(m.m_21805_())) return false; if(m.overdrive()){m.setOverdrive(false);p.m_5661_(Component.m_237113_("매터 오버드라이브 OFF"),true);return true;} if(!eligible(p)||MagicData.getPlayerMagicData(p).getMana()<.5F)return false; m.setOverdrive(true);p.m_5661_(Component.m_237113_("매터 오버드라이브 ON"),true);return true; }
    public static Entity resolve(Entity e){ return e instanceof PartEntity<?> p?p.getParent():e; }
    /**
     * Other players count as hostile only when the server's m_129799_() check passes and
     * p.m_7099_(op) is true.
     */
    public static boolean hostile(Player p,Entity e){ e=resolve(e); if(e==p||e instanceof SteamMechEntity||e.m_5833_()||p.m_7307_(e)||e.m_7307_(p))return false; if(e instanceof OwnableEntity pet&&p.m_20148_().equals(pet.m_21805_()))return false; if(e instanceof IMagicSummon s&&s.getSummoner()!=null&&p.m_20148_().equals(s.getSummoner().m_20148_()))return false; return e instanceof Enemy||(e instanceof Mob m&&m.m_5448_()==p)||(e instanceof ServerPlayer op&&p.m_20194_()!=null&&p.m_20194_().m_129799_()&&p.m_7099_(op)); }
    /**
     * Candidates come from a box around primary, then an exact squared distance of at most 36.
     * They are sorted nearest first with ties broken by entity id, so the order is stable. A
     * target blocked by a block or refused by chainShot is skipped without using one of the three
     * slots, and each shot deals 35% of base. The effect index is 2 + clamp(emit, 0, 1) * 3 + hit,
     * so emit 1 on the third hit gives 7. It is sent to p and players within 128 blocks. The
     * return value is the number of targets hit.
     */
    public static int chain(ServerPlayer p,SteamMechEntity m,LivingEntity primary,Vec3 start,float base,int emit){ if(!m.overdrive()||!eligible(p)||!hostile(p,primary)||!Float.isFinite(base)||base<=0)return 0; List<LivingEntity> targets=p.m_284548_().m_6443_(LivingEntity.class,primary.m_20191_().m_82400_(RADIUS),e->e!=primary&&e.m_6084_()&&hostile(p,e)&&e.m_20280_(primary)<=RADIUS*RADIUS); targets.sort(Comparator.<LivingEntity>comparingDouble(e->e.m_20280_(primary)).thenComparingInt(Entity::m_19879_)); int hit=0; for(LivingEntity t:targets){ if(hit==TARGETS)break; Vec3 end=t.m_20191_().m_82399_(); BlockHitResult wall=p.m_9236_().m_45547_(new ClipContext(start,end,ClipContext.Block.COLLIDER,ClipContext.Fluid.NONE,p)); if(wall.m_6662_()!=HitResult.Type.MISS) continue; if(!NuclearMechLaser.chainShot(p,m,t,start,(float)(base*DAMAGE_RATIO))) continue; LibraryNuclearLaserEffectPayload payload=new LibraryNuclearLaserEffectPayload(m.m_19879_(),2+Math.max(0,Math.min(1,emit))*3+hit,start,end); for(ServerPlayer viewer:p.m_284548_().m_6907_()) if(viewer==p||viewer.m_20280_(p)<128*128) LibraryNetwork.sendToPlayer(viewer,payload); hit++; } return hit; }
    /**
     * Non-finite mana or less than one tick's cost switches overdrive off with a message.
     * Otherwise 0.5 is deducted, and the client's mana is resent only every 20 ticks of f_19797_.
     */
    public static void maintain(ServerPlayer p){ if(!(SteamMechRuntime.form(p) instanceof SteamMechEntity m)||!m.overdrive())return; MagicData magic=MagicData.getPlayerMagicData(p); float mana=magic.getMana(); if(!eligible(p)||!Float.isFinite(mana)||mana<MANA_PER_SECOND/20){m.setOverdrive(false);p.m_5661_(Component.m_237113_("매터 오버드라이브 OFF · 조건 해제 또는 마나 부족"),true);return;} magic.setMana(mana-MANA_PER_SECOND/20); if(p.f_19797_%20==0)PacketDistributor.sendToPlayer(p,new SyncManaPacket(magic)); }
    @SubscribeEvent public static void tick(TickEvent.PlayerTickEvent e){ if(e.phase==TickEvent.Phase.END&&e.player instanceof ServerPlayer p)maintain(p); }
}
