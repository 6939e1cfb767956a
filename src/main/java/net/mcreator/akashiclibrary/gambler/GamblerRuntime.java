/*
 * Holds per-player gambler state and enforces it through Forge events. State is created lazily for
 * each server player, loaded from and saved back to the player's persistent NBT, and pushed to the
 * player and its trackers as GamblerStatePayload, with repeat payloads skipped unless forced.
 * While active, direct melee, block breaking, item use and gun events are cancelled, and shoot
 * spawns card projectiles whose presence makes the state busy. The tick handler runs the slot
 * machine first, then the disable check, the attack context, a periodic save and a sync; death,
 * logout and dimension change all go through stop.
 */
package net.mcreator.akashiclibrary.gambler;

import com.tacz.guns.api.event.common.GunFireEvent;
import com.tacz.guns.api.event.common.GunReloadEvent;
import com.tacz.guns.api.event.common.GunShootEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.mcreator.akashiclibrary.port.network.LibraryNetwork;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkHooks;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class GamblerRuntime {
    public static final String EQUIPMENT = "akashic_library_gambler_weapon";
    public static final String DRAW = "akashic_library_gambler_draw";
    /**
     * Entries are removed explicitly on logout and clone; the weak keys also let an entry go once
     * its player object is no longer referenced.
     */
    private static final Map<ServerPlayer, State> STATES = new WeakHashMap<>();

    public static final class State {
        public final SimpleContainer equipment = new SimpleContainer(1);
        public boolean enabled;
        public int heldCard;
        public boolean fanReady;
        public long nextShot;
        public long shotTime = -1000L;
        /**
         * Incremented once per sent payload, so each packet carries a higher number than the one
         * before it.
         */
        public long sequence;
        public int slotRoll;
        public long slotStarted = -1000L;
        public long slotUntil;
        /**
         * Signature of the last payload sent, compared by sync to skip unchanged states; it starts
         * empty, so the first sync always sends.
         */
        private String last = "";
        private final Set<CardProjectile> projectiles = new HashSet<>();

        private State(ServerPlayer p) {
            CompoundTag draw = p.getPersistentData().m_128469_(DRAW);
            // A stored card is kept only if PlayingCard.valid accepts it; otherwise a new card is
            // drawn with bound 54.
            heldCard = draw.m_128441_("card") && PlayingCard.valid(draw.m_128451_("card")) ? draw.m_128451_("card")
                    : p.m_217043_().m_188503_(54);
            fanReady = draw.m_128471_("fan");
            equipment.m_6836_(0, ItemStack.m_41712_(p.getPersistentData().m_128469_(EQUIPMENT)));
            // Every change to the equipment slot is written straight back to persistent data, so
            // menu edits are stored without waiting for the tick save.
            equipment.m_19164_(c -> save(p, this));
        }

        public boolean busy() {
            // Removed projectiles are pruned here, so busy stays true until every card of the last
            // volley is gone.
            projectiles.removeIf(Entity::m_213877_);
            return !projectiles.isEmpty();
        }
    }

    public static State state(ServerPlayer p) {
        return STATES.computeIfAbsent(p, State::new);
    }

    private static void save(ServerPlayer p, State s) {
        // The slot is written even when it is empty, so emptying the slot overwrites the stored
        // weapon tag.
        p.getPersistentData().m_128365_(EQUIPMENT, s.equipment.m_8020_(0).m_41739_(new CompoundTag()));
        CompoundTag draw = new CompoundTag();
        draw.m_128405_("card", s.heldCard);
        draw.m_128379_("fan", s.fanReady);
        p.getPersistentData().m_128365_(DRAW, draw);
    }

    public static boolean active(Player p) {
        if (p instanceof ServerPlayer sp) {
            State s = state(sp);
            // Beyond the toggle, activity needs the stat rule to hold now and an accepted weapon
            // in the slot; a removed weapon makes the player inactive while enabled stays set.
            return s.enabled && GamblerRules.eligible(p) && p.m_6084_() && !p.m_5833_() && !p.m_20159_() && !p.m_5803_()
                    && GamblerWeapons.accepts(s.equipment.m_8020_(0));
        }
        return false;
    }

    public static void open(ServerPlayer p) {
        State s = state(p);
        // Existing equipment remains inspectable even if the Luck threshold is later lost.
        if (!GamblerRules.eligible(p) && s.equipment.m_7983_())
            return;
        // The screen opens only when the player's two menu fields refer to the same menu; shoot
        // applies the same check.
        if (p.f_36096_ != p.f_36095_)
            return;
        NetworkHooks.openScreen(p, new SimpleMenuProvider((id, inv, player) -> new GamblerMenu(id, inv, s.equipment),
                Component.m_237113_("\uAC2C\uBE14\uB7EC \u00B7 \uCE74\uB4DC \uC804\uD22C")));
    }

    public static String toggleFailure(ServerPlayer p) {
        // Checks run in a fixed order and the first failing check's message is returned; null
        // means the toggle may proceed.
        if (!GamblerRules.eligible(p))
            return "\uAC2C\uBE14\uB7EC \u00B7 \uCD1D \uD22C\uC790 100 \uC774\uC0C1 / LUK 70% \uC774\uC0C1 \uD544\uC694";
        if (!p.m_6084_() || p.m_5833_())
            return "\uD604\uC7AC \uC0C1\uD0DC\uC5D0\uC11C\uB294 \uCE74\uB4DC \uD22C\uCC99\uC744 \uC0AC\uC6A9\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4.";
        State s = state(p);
        if (s.busy())
            return "\uB0A0\uC544\uAC00\uB294 \uCE74\uB4DC\uAC00 \uC788\uC2B5\uB2C8\uB2E4. \uC801\uC911\uD558\uAC70\uB098 \uC0AC\uB77C\uC9C4 \uB4A4 \uC804\uD658\uD560 \uC218 \uC788\uC2B5\uB2C8\uB2E4.";
        // The weapon is required only for switching on, so an enabled player whose slot was
        // emptied can still switch off.
        if (!s.enabled && !GamblerWeapons.accepts(s.equipment.m_8020_(0)))
            return "G \uBA54\uB274\uC5D0 \uADFC\uC811\uBB34\uAE30\uB97C \uBA3C\uC800 \uC7A5\uCC29\uD558\uC138\uC694.";
        return null;
    }

    public static boolean toggle(ServerPlayer p) {
        if (toggleFailure(p) != null)
            return false;
        State s = state(p);
        s.enabled = !s.enabled;
        if (s.enabled)
            p.m_5810_();
        sync(p, true);
        return true;
    }

    public static boolean shoot(ServerPlayer p) {
        State s = state(p);
        long now = p.m_9236_().m_46467_();
        // nextShot is a game-time tick; a shot at tick 1000 with interval 12 blocks further shots
        // until tick 1012.
        if (!active(p) || p.f_36096_ != p.f_36095_ || now < s.nextShot)
            return false;
        double speed = attackSpeed(p);
        int interval = GamblerWeapons.interval(speed);
        // Integer.MAX_VALUE from GamblerWeapons.interval means no shot at the current attack
        // speed, so nothing is spent.
        if (interval == Integer.MAX_VALUE)
            return false;
        double damage = GamblerWeapons.attribute(p, s.equipment.m_8020_(0), Attributes.f_22281_);
        // A pending fan turns this throw into five cards sharing one Volley; otherwise a single
        // card is thrown.
        int count = s.fanReady ? 5 : 1;
        CardProjectile.Volley volley = new CardProjectile.Volley();
        ArrayList<CardProjectile> added = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            CardProjectile card = new CardProjectile(p, s.equipment.m_8020_(0), damage, speed, s.heldCard, volley);
            card.m_20256_(fanDirection(p.m_20154_(), i, count).m_82490_(1.6D));
            card.orientToVelocity();
            // If any card fails to spawn, the cards already spawned in this volley are removed and
            // the method returns before the card, fan flag or cooldown change.
            if (!p.m_284548_().m_7967_(card)) {
                added.forEach(Entity::m_146870_);
                return false;
            }
            added.add(card);
        }
        s.projectiles.addAll(added);
        // The card just thrown decides whether the next throw fans, and only after that is a new
        // card drawn.
        s.fanReady = PlayingCard.fan(s.heldCard);
        s.heldCard = p.m_217043_().m_188503_(54);
        save(p, s);
        s.nextShot = now + interval;
        s.shotTime = now;
        p.m_36399_(0.1F);
        p.m_9236_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_12473_, SoundSource.PLAYERS, 0.35F,
                1.5F);
        sync(p, true);
        return true;
    }

    public static Vec3 fanDirection(Vec3 forward, int index, int count) {
        if (count == 1)
            return forward.m_82541_();
        Vec3 f = forward.m_82541_();
        // Crossing with world up gives a horizontal side vector; when forward is nearly vertical
        // the product vanishes, so the X axis is used instead.
        Vec3 right = f.m_82537_(new Vec3(0.0D, 1.0D, 0.0D));
        if (right.m_82556_() < 1.0E-8D)
            right = new Vec3(1.0D, 0.0D, 0.0D);
        else
            right = right.m_82541_();
        // Cards are spread 10 degrees apart around the centre; for count 5, indices 0 to 4 give
        // -20, -10, 0, 10 and 20 degrees, and for count 2 they give -5 and 5.
        double degrees = (index - (count - 1) / 2.0D) * 10.0D;
        double radians = Math.toRadians(degrees);
        // Forward is turned toward the side vector within their shared plane by the computed
        // angle, then renormalised.
        return f.m_82490_(Math.cos(radians)).m_82549_(right.m_82490_(Math.sin(radians))).m_82541_();
    }

    public static void sync(ServerPlayer p, boolean force) {
        State s = state(p);
        boolean eligible = GamblerRules.eligible(p);
        boolean ready = active(p);
        int interval = GamblerWeapons.interval(attackSpeed(p));
        // Matches the gate in open: eligible players, or players still holding equipment they must
        // be able to reach.
        boolean available = eligible || !s.equipment.m_7983_();
        // shotTime is left out of the signature; shoot changes it only together with a forced
        // sync.
        String signature = available + ":" + s.enabled + ":" + ready + ":" + interval + ":" + s.heldCard + ":" + s.fanReady
                + ":" + s.slotStarted + ":" + s.slotUntil + ":" + s.slotRoll;
        if (!force && signature.equals(s.last))
            return;
        s.last = signature;
        GamblerStatePayload packet = new GamblerStatePayload(p.m_19879_(), p.m_20148_(),
                p.m_9236_().m_46472_().m_135782_(), ++s.sequence, available, s.enabled, ready, interval, s.shotTime, s.heldCard,
                s.fanReady, s.slotStarted, s.slotUntil, s.slotRoll);
        LibraryNetwork.sendToPlayer(p, packet);
        // The player and everyone tracking it receive the same packet.
        LibraryNetwork.sendToTracking(p, packet);
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent e) {
        if (e.phase != TickEvent.Phase.END || !(e.player instanceof ServerPlayer p))
            return;
        State s = state(p);
        // The slot machine ticks first, so an expired roll is cleared before attack speed and the
        // payload are computed below.
        GamblerSlotMachine.tick(p);
        // Losing eligibility or dying switches the transformation off; it must be toggled on again.
        if (!GamblerRules.eligible(p) || !p.m_6084_()) {
            s.enabled = false;
            s.fanReady = false;
        }
        if (active(p)) {
            if (p.m_6117_())
                p.m_5810_();
            ItemStack weapon = s.equipment.m_8020_(0);
            // While active, each tick runs the attack context with the same damage and speed
            // attribute values that shoot and attackSpeed read from the weapon.
            GamblerAttackContext.run(p, s.equipment,
                    GamblerWeapons.attribute(p, weapon, Attributes.f_22281_),
                    GamblerWeapons.attribute(p, weapon, Attributes.f_22283_),
                    false, () -> weapon.m_41666_(p.m_9236_(), p, p.m_150109_().f_35977_, true));
        }
        // A full save every 20 ticks covers fields that change without an equipment event.
        if (p.f_19797_ % 20 == 0)
            save(p, s);
        // Called for its pruning, so a finished volley clears busy even when nothing else asks.
        s.busy();
        // A forced resend every 100 ticks happens only for players who are enabled or eligible;
        // otherwise a payload goes out only when the signature changes.
        sync(p, p.f_19797_ % 100 == 0 && (s.enabled || GamblerRules.eligible(p)));
    }

    // While transformed, direct melee is blocked; only hits resolved through the attack context go through.
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void melee(AttackEntityEvent e) {
        if (active(e.getEntity()) && !GamblerAttackContext.hitting(e.getEntity()))
            e.setCanceled(true);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void damage(LivingHurtEvent e) {
        if (e.getSource().m_7639_() instanceof ServerPlayer p && e.getEntity() != p) {
            // Damage from a server player to any other living entity is scaled by the
            // attack-context multiplier; a multiplier of exactly 1 leaves the amount untouched.
            double multiplier = GamblerAttackContext.damageMultiplier(p);
            if (multiplier != 1.0D)
                e.setAmount((float) (e.getAmount() * multiplier));
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void mine(PlayerInteractEvent.LeftClickBlock e) {
        if (active(e.getEntity()))
            e.setCanceled(true);
    }

    private static void preventHeldItemUse(PlayerInteractEvent e) {
        // The held item cannot be used while the transformation is active.
        if (active(e.getEntity())) {
            e.setCanceled(true);
            e.setCancellationResult(InteractionResult.FAIL);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void useItem(PlayerInteractEvent.RightClickItem e) {
        preventHeldItemUse(e);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void useBlock(PlayerInteractEvent.RightClickBlock e) {
        preventHeldItemUse(e);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void useEntity(PlayerInteractEvent.EntityInteract e) {
        preventHeldItemUse(e);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void useEntityAt(PlayerInteractEvent.EntityInteractSpecific e) {
        preventHeldItemUse(e);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void startItemUse(LivingEntityUseItemEvent.Start e) {
        // Only players are checked; item use by other living entities is not affected.
        if (e.getEntity() instanceof Player p && active(p))
            e.setCanceled(true);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void gunShot(GunShootEvent e) {
        if (e.getShooter() instanceof Player p && active(p))
            e.setCanceled(true);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void gunFire(GunFireEvent e) {
        if (e.getShooter() instanceof Player p && active(p))
            e.setCanceled(true);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void gunReload(GunReloadEvent e) {
        if (e.getEntity() instanceof Player p && active(p))
            e.setCanceled(true);
    }

    @SubscribeEvent
    public static void tracking(PlayerEvent.StartTracking e) {
        if (e.getTarget() instanceof ServerPlayer p)
            sync(p, true);
    }

    @SubscribeEvent
    public static void login(PlayerEvent.PlayerLoggedInEvent e) {
        if (e.getEntity() instanceof ServerPlayer p) {
            GamblerSlotMachine.clear(p);
            sync(p, true);
        }
    }

    @SubscribeEvent
    public static void clone(PlayerEvent.Clone e) {
        // The persistent tags are carried over to the new player object and both cached states are
        // dropped, so the next state call rebuilds from the carried tags.
        CompoundTag old = e.getOriginal().getPersistentData();
        if (old.m_128441_(EQUIPMENT))
            e.getEntity().getPersistentData().m_128365_(EQUIPMENT, old.m_128469_(EQUIPMENT).m_6426_());
        if (old.m_128441_(DRAW))
            e.getEntity().getPersistentData().m_128365_(DRAW, old.m_128469_(DRAW).m_6426_());
        STATES.remove(e.getOriginal());
        STATES.remove(e.getEntity());
    }

    @SubscribeEvent
    public static void dimension(PlayerEvent.PlayerChangedDimensionEvent e) {
        if (e.getEntity() instanceof ServerPlayer p)
            stop(p);
    }

    @SubscribeEvent
    public static void logout(PlayerEvent.PlayerLoggedOutEvent e) {
        if (e.getEntity() instanceof ServerPlayer p) {
            // stop runs before the entry is removed because stop itself calls state and would
            // otherwise recreate the entry.
            stop(p);
            STATES.remove(p);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void death(LivingDeathEvent e) {
        if (e.getEntity() instanceof ServerPlayer p)
            stop(p);
    }

    /**
     * Switches off, drops the fan, ends any slot roll, removes every card in flight, then saves
     * and force-syncs so clients see the reset.
     */
    private static void stop(ServerPlayer p) {
        State s = state(p);
        s.enabled = false;
        s.fanReady = false;
        GamblerSlotMachine.clear(p);
        s.projectiles.forEach(Entity::m_146870_);
        s.projectiles.clear();
        save(p, s);
        sync(p, true);
    }

    public static double attackSpeed(ServerPlayer p) {
        // With no active roll the slot machine speed is 1, so this is the weapon's own value; an
        // active roll multiplies it.
        return GamblerWeapons.attribute(p, state(p).equipment.m_8020_(0), Attributes.f_22283_)
                * GamblerSlotMachine.speed(p);
    }
}
