/*
 * Runs mana flight on the server. Per-player State objects in STATES hold the on flag and the
 * latest movement input, and the end-of-tick handler turns them into flight permission, velocity
 * changes and mana drain. Mode 0 grants ability flight and charges mana while the player flies,
 * and mode 1 keeps ability flight off and pushes the player from jump and direction input. State
 * changes are pushed to the client through sync().
 */
package net.mcreator.akashiclibrary.spell;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.network.SyncManaPacket;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.akashiclibrary.network.LibraryManaFlightPayload;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.mcreator.akashiclibrary.util.LibraryStatsHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class LibraryManaFlightRuntime {
    /**
     * Drained per tick as MANA_PER_SECOND / 20, which is 2.5 mana for each tick of thrust.
     */
    public static final float MANA_PER_SECOND = 50;
    private static final String MODE = "akashic_mana_flight_mode";
    public static final String ACTIVE = "akashic_mana_flight_active";
    private static final String NEXT_TOGGLE = "akashic_mana_flight_next_toggle";
    private static final Map<UUID, State> STATES = new HashMap<>();

    /**
     * Returns ticks left before the next toggle, using overworld game time and clamped to 0..60.
     * For example, a target of 1060 at time 1015 gives 45, and client-side players always read 0.
     */
    public static int toggleCooldown(Player p) {
        if (!(p instanceof ServerPlayer server)) return 0;
        return (int) Math.max(0, Math.min(60, p.getPersistentData().m_128454_(NEXT_TOGGLE)
                - server.f_8924_.m_129783_().m_46467_()));
    }

    private static final class State {
        /**
         * owned means this code set the flight permission, so revoke leaves permission from other
         * sources alone.
         */
        boolean on, jump, owned;
        float forward, strafe;
        /**
         * Game time of the last input packet; tick treats input older than 10 ticks as released.
         */
        long inputTick;
    }

    public static boolean eligible(Player p) {
        // Any one of the three stats at 100 or more qualifies, for example STR 40, DEX 120, INT 0.
        return Math.max(LibraryStatsHelper.getStrength(p),
                Math.max(LibraryStatsHelper.getDexterity(p), LibraryStatsHelper.getIntelligence(p))) >= 100;
    }

    /** 클라이언트에서는 동기화된 상태 값을 사용 */
    public static boolean active(Player p) {
        if (p.m_9236_().m_5776_()) return p.getPersistentData().m_128471_(ACTIVE);
        State s = STATES.get(p.m_20148_());
        // The server also requires eligibility, so a player who drops below 100 reads as inactive
        // even before tick clears the flag.
        return s != null && s.on && eligible(p);
    }
    private static State state(ServerPlayer p) {
        return STATES.computeIfAbsent(p.m_20148_(), id -> new State());
    }
    private static int mode(Player p) {
        return p.getPersistentData().m_128451_(MODE) == 1 ? 1 : 0;
    }

    public static void input(ServerPlayer p, boolean jump, float forward, float strafe) {
        State s = state(p); s.jump = jump;
        // Non-finite values become 0 and the rest are clamped to -1..1, so forward 3 is stored as
        // 1.
        s.forward = Float.isFinite(forward) ? Math.max(-1, Math.min(1, forward)) : 0;
        s.strafe = Float.isFinite(strafe) ? Math.max(-1, Math.min(1, strafe)) : 0;
        s.inputTick = p.m_9236_().m_46467_();
    }
    public static void mode(ServerPlayer p, int mode) {
        // Revokes first so permission granted under the old mode does not carry over; the raw int
        // is stored, but mode() reads anything but 1 as 0.
        revoke(p, state(p)); p.getPersistentData().m_128405_(MODE, mode); sync(p);
    }
    public static void toggle(ServerPlayer p) {
        State s = state(p);
        if (toggleCooldown(p) > 0) {
            sync(p);
            // Rounds up to whole seconds, so 45 ticks gives (45 + 19) / 20 = 3.
            p.m_5661_(Component.m_237113_("마나 추진 전환 대기 · " + ((toggleCooldown(p) + 19) / 20) + "초"), true);
            return;
        }
        // The eligibility and casting checks apply only when turning on, so turning off is always
        // allowed once the cooldown has passed.
        if (!s.on && !eligible(p)) {
            sync(p);
            p.m_5661_(Component.m_237113_("직접 투자 STR / DEX / INT 중 하나 100 이상 필요"), true);
            return;
        }
        MagicData magic = MagicData.getPlayerMagicData(p);
        if (!s.on && magic.isCasting()
                && !"akashic_library:mana_flight".equals(magic.getCastingSpellId())) {
            p.m_5661_(Component.m_237113_("마법 시전 종료 후 마나 추진을 켜세요"), true);
            return;
        }
        s.on = !s.on;
        p.getPersistentData().m_128356_(NEXT_TOGGLE, p.f_8924_.m_129783_().m_46467_() + 60);
        if (!s.on) {
            revoke(p, s);
        } else if (LibraryManaFlightCombat.weapon(p.m_21211_())) {
            // Turning on while a weapon item is in use stops that ongoing use.
            p.m_5810_();
        }
        sync(p);
        p.m_5661_(Component.m_237113_("마나 추진 " + (s.on ? "ON" : "OFF")), true);
    }
    private static void revoke(ServerPlayer p, State s) {
        if (s.owned) {
            // Creative and spectator players keep their own flight, and only owned is cleared for
            // them.
            if (!p.m_7500_() && !p.m_5833_()) {
                p.m_150110_().f_35936_ = false;
                p.m_150110_().f_35935_ = false;
                p.m_6885_();
            }
            s.owned = false;
        }
    }
    private static void sync(ServerPlayer p) {
        PacketDistributor.sendToPlayer(p, new LibraryManaFlightPayload(2, mode(p), state(p).on, false,
                toggleCooldown(p)));
    }
    public static Vec3 jet(Vec3 v) {
        // Adds 0.12 upward per tick, capped at 0.6: vy -0.3 becomes -0.18 and vy 0.5 becomes 0.6.
        return new Vec3(v.f_82479_, Math.min(0.6, v.f_82480_ + 0.12), v.f_82481_);
    }

    public static Vec3 horizontal(Vec3 v, float yaw, float forward, float strafe) {
        double length = Math.sqrt(forward * forward + strafe * strafe);
        // Diagonal input is normalised: forward 1 and strafe 1 give length 1.41, so each is scaled
        // by about 0.71.
        double scale = length > 1 ? 1 / length : 1;
        double angle = Math.toRadians(yaw);
        double sin = Math.sin(angle), cos = Math.cos(angle);
        double x = (strafe * cos - forward * sin) * scale * 0.65;
        double z = (forward * cos + strafe * sin) * scale * 0.65;
        double blend = 0.25;
        // Moves a quarter of the way toward the target each tick; at yaw 0 with forward 1 the
        // target z is 0.65, so vz 0 becomes about 0.16.
        return new Vec3(v.f_82479_ + (x - v.f_82479_) * blend, v.f_82480_, v.f_82481_ + (z - v.f_82481_) * blend);
    }

    public static Vec3 elytra(Vec3 v, Vec3 look) {
        // Adds a tenth of the look vector plus 5% of the gap to 1.5 times the look. With look
        // (0,0,1) and no speed, the z gain is 0.1 + 0.075 = 0.175, and without other drag the
        // speed settles at 3.5 times the look.
        return v.m_82549_(look.m_82490_(0.1)).m_82549_(look.m_82490_(1.5).m_82546_(v).m_82490_(0.05));
    }
    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent e) {
        if (e.phase != TickEvent.Phase.END || !(e.player instanceof ServerPlayer p)) return;
        State s = state(p);
        // Death, lost eligibility or spectator mode force flight off before anything else happens
        // this tick.
        if (!p.m_6084_() || !eligible(p) || p.m_5833_()) { s.on = false; revoke(p, s); }
        boolean fresh = p.m_9236_().m_46467_() - s.inputTick <= 10;
        boolean jump = s.jump && fresh;
        boolean direction = fresh && (Math.abs(s.forward) > 0.01f || Math.abs(s.strafe) > 0.01f);
        if (s.on) {
            boolean glide = p.m_21255_();
            // Permission is granted only when the player is not gliding, not creative and not
            // already allowed, so owned is set only when this code did the granting.
            if (!glide && !p.m_7500_() && !p.m_150110_().f_35936_) {
                p.m_150110_().f_35936_ = true;
                s.owned = true;
                p.m_6885_();
            }
            // Mode 1 keeps ability flight off so that movement comes from thrust alone.
            if (mode(p) == 1 && s.owned && p.m_150110_().f_35935_) {
                p.m_150110_().f_35935_ = false;
                p.m_6885_();
            }
            // Permission is taken back while gliding, and the next tick without gliding grants it
            // again.
            if (glide) revoke(p, s);
            boolean horizontal = mode(p) == 1 && direction && !p.m_20096_();
            // Gliding thrusts only on held jump. Mode 1 thrusts on jump or airborne direction
            // input when not riding and not in water. Mode 0 charges whenever the player is
            // flying.
            boolean thrust = glide ? jump
                    : mode(p) == 1 ? (jump || horizontal) && !p.m_20159_() && !p.m_20069_()
                            : p.m_150110_().f_35935_;
            if (thrust) {
                MagicData magic = MagicData.getPlayerMagicData(p);
                float mana = magic.getMana();
                if (Float.isFinite(mana) && mana >= LibraryManaFlightRuntime.MANA_PER_SECOND / 20) {
                    magic.setMana(mana - LibraryManaFlightRuntime.MANA_PER_SECOND / 20);
                    if (glide || mode(p) == 1) {
                        Vec3 velocity = p.m_20184_();
                        if (glide) velocity = elytra(velocity, p.m_20154_());
                        else {
                            if (jump) velocity = jet(velocity);
                            if (direction)
                                velocity = horizontal(velocity, p.m_146908_(), s.forward,
                                        s.strafe);
                        }
                        p.m_20256_(velocity);
                        p.f_19864_ = true;
                    }
                    // Fall distance is reset on each thrust tick, so height lost during thrust
                    // does not add up to fall damage.
                    p.f_19789_ = 0;
                    if (p.f_19797_ % 10 == 0)
                        io.redspace.ironsspellbooks.setup.PacketDistributor
                                .sendToPlayer(p, new SyncManaPacket(magic));
                } else {
                    // Out of mana: flight is switched off, permission is revoked, and both flight
                    // state and mana are pushed to the client at once.
                    s.on = false; revoke(p, s); sync(p);
                    io.redspace.ironsspellbooks.setup.PacketDistributor
                            .sendToPlayer(p, new SyncManaPacket(magic));
                    p.m_5661_(Component.m_237113_("마나 부족 · 마나 추진 OFF"), true);
                }
            }
        }
        // A sync every 20 ticks keeps the client's cooldown and on flag current.
        if (p.f_19797_ % 20 == 0) sync(p);
    }
    @SubscribeEvent public static void death(LivingDeathEvent e) {
        if (e.getEntity() instanceof ServerPlayer p) { State s = state(p); s.on = false; revoke(p, s); sync(p); }
    }
    @SubscribeEvent public static void logout(PlayerEvent.PlayerLoggedOutEvent e) {
        if (e.getEntity() instanceof ServerPlayer p) { revoke(p, state(p)); STATES.remove(p.m_20148_()); }
    }
    @SubscribeEvent public static void login(PlayerEvent.PlayerLoggedInEvent e) {
        // Clearing leftover state means flight always starts off after login.
        if (e.getEntity() instanceof ServerPlayer p) { STATES.remove(p.m_20148_()); sync(p); }
    }
}
