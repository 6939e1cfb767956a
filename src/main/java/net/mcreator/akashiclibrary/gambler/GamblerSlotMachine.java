/*
 * Grants timed multipliers through a slot machine buff. start applies a 200-tick registered effect
 * and records a roll and its time window in the player's GamblerRuntime state. The damage, speed
 * and critical bonus values read that roll only while remaining is positive. tick clears the
 * recorded roll once it has stopped counting.
 */
package net.mcreator.akashiclibrary.gambler;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class GamblerSlotMachine {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(Registries.f_256929_, "akashic_library");

    private static final class Buff extends MobEffect { private Buff() { super(MobEffectCategory.BENEFICIAL, 0xf3c54b); } }
    public static final RegistryObject<MobEffect> BUFF = EFFECTS.register("slot_machine", Buff::new);
    private GamblerSlotMachine() {}

    public static boolean eligible(Player p) { return GamblerRules.eligible(p) && p.m_6084_() && !p.m_5833_(); }

    public static int remaining(Player p) {
        if (!(p instanceof ServerPlayer sp) || !eligible(p) || !p.m_21023_(BUFF.get())) return 0;
        // Ticks left, clamped to 0 to 200; for slotUntil 1200 at game time 1150 this gives 50, and
        // past expiry 0. It is also 0 for non-server players, ineligible players and players
        // without the buff.
        return (int) Math.max(0L, Math.min(200L, GamblerRuntime.state(sp).slotUntil - p.m_9236_().m_46467_()));
    }

    /**
     * Without a counting roll both multipliers fall back to 1, leaving damage and speed unchanged.
     */
    public static double damage(Player p) { return remaining(p) > 0 ? SlotMachineRoll.damage(GamblerRuntime.state((ServerPlayer) p).slotRoll) : 1; }
    public static double speed(Player p) { return remaining(p) > 0 ? SlotMachineRoll.speed(GamblerRuntime.state((ServerPlayer) p).slotRoll) : 1; }

    /** Extra critical modifier from the active roll, applied only while an attack-context hit is being resolved. */
    public static double criticalBonus(Player p) {
        return GamblerAttackContext.hitting(p) && remaining(p) > 0 ? SlotMachineRoll.critical(GamblerRuntime.state((ServerPlayer) p).slotRoll) : 0;
    }

    public static boolean start(ServerPlayer p) {
        if (!eligible(p)) return false;
        GamblerRuntime.State s = GamblerRuntime.state(p);
        p.m_21195_(BUFF.get());
        // Any existing instance is removed first, so the new one lasts the full 200 ticks; if
        // applying it fails, nothing is rolled.
        if (!p.m_7292_(new MobEffectInstance(BUFF.get(), 200, 0, false, false, true))) return false;
        s.slotRoll = SlotMachineRoll.roll(p.m_217043_()); s.slotStarted = p.m_9236_().m_46467_();
        s.slotUntil = s.slotStarted + 200L;
        GamblerRuntime.sync(p, true);
        return true;
    }

    public static void clear(ServerPlayer p) {
        GamblerRuntime.State s = GamblerRuntime.state(p);
        // These values match State's starting values, so a cleared player looks like one that
        // never rolled.
        s.slotUntil = 0; s.slotStarted = -1000; s.slotRoll = 0; p.m_21195_(BUFF.get());
    }

    /**
     * slotUntil 0 marks that no roll is recorded, so clearing runs once when a recorded roll stops
     * counting, whether by time, lost eligibility or a removed buff.
     */
    public static void tick(ServerPlayer p) { if (GamblerRuntime.state(p).slotUntil != 0 && remaining(p) == 0) clear(p); }

    /**
     * Lowest priority lets this see the result left by other handlers; a DENY skips the bonus, and
     * a forced ALLOW gets it even without a vanilla critical.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void vanillaCritical(CriticalHitEvent e) {
        if (e.getResult() != Event.Result.DENY && (e.isVanillaCritical() || e.getResult() == Event.Result.ALLOW))
            e.setDamageModifier(e.getDamageModifier() + (float) criticalBonus(e.getEntity()));
    }
}
