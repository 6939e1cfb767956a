/*
 * Client-side drill feedback for steam mechs. Each client tick, tick() keeps one Feedback record
 * per mech UUID, for mechs near the local player and for the mech the player currently is. It
 * eases each record's strength toward on or off through DrillFeedbackMotion, advances a spin
 * angle, and while the drill is active keeps a motor loop and a load loop playing. Renderers read
 * interpolated values through strength() and spin(), which return 0 for mechs with no record.
 * Records and their sounds are discarded on a level change, when the player is missing, or when a
 * mech dies, leaves the level or moves beyond 32 blocks.
 */
package net.mcreator.akashiclibrary.client.mech;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.mcreator.akashiclibrary.mech.DrillFeedbackMotion;
import net.mcreator.akashiclibrary.mech.MechSounds;
import net.mcreator.akashiclibrary.mech.SteamMechEntity;
import net.mcreator.akashiclibrary.mech.SteamMechRuntime;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

public final class SteamMechDrillEffects {
    private static final Map<UUID, Feedback> EFFECTS = new HashMap<>();
    /**
     * The client level seen by the previous tick. When it differs from the current one, every
     * record and sound is thrown away.
     */
    private static ClientLevel level;

    private static final class Feedback {
        SteamMechEntity mech;
        float previous;
        float strength;
        double previousSpin;
        double spin;
        DrillLoop motor;
        DrillLoop load;

        Feedback(SteamMechEntity mech) {
            this.mech = mech;
        }
    }

    /**
     * Nuclear mechs outside tunnel mode are off, as are dead mechs, mechs in another level, mechs
     * in submarine mode and mechs in neither work nor tunnel mode. For the local player's own
     * mech, live key state decides, and only with no screen open; for other mechs, the synced
     * drillState() must be positive.
     */
    public static boolean active(SteamMechEntity mech) {
        if (mech.nuclearTier() && !mech.tunnelMode()) {
            return false;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ != mech.m_9236_() || !mech.m_6084_() || !(mech.workMode() || mech.tunnelMode())
                || mech.submarineMode()) {
            return false;
        }
        if (mech.tunnelMode() && minecraft.f_91074_ != null && SteamMechRuntime.form(minecraft.f_91074_) == mech) {
            return minecraft.f_91080_ == null && (minecraft.f_91066_.f_92085_.m_90857_()
                    || minecraft.f_91066_.f_92087_.m_90857_());
        }
        // In work mode the player's own drill runs while one key mapping is held and no item is
        // being used.
        return minecraft.f_91074_ != null && SteamMechRuntime.form(minecraft.f_91074_) == mech
                ? minecraft.f_91080_ == null && minecraft.f_91066_.f_92096_.m_90857_() && !minecraft.f_91074_.m_6117_()
                : mech.drillState() > 0;
    }

    public static float strength(SteamMechEntity mech, float partial) {
        Feedback feedback = EFFECTS.get(mech.m_20148_());
        // Linear interpolation between the last two ticks. For example, previous 0.2, strength 0.6
        // and partial 0.5 give 0.4.
        return feedback == null ? 0f : Mth.m_14179_(partial, feedback.previous, feedback.strength);
    }

    public static float spin(SteamMechEntity mech, float partial) {
        Feedback feedback = EFFECTS.get(mech.m_20148_());
        // The interpolated angle is wrapped into [-π, π] with IEEEremainder before the narrowing
        // to float. For example, an unwrapped 7.0 becomes about 0.717.
        return feedback == null ? 0f
                : (float) Math.IEEEremainder(
                feedback.previousSpin + (feedback.spin - feedback.previousSpin) * partial,
                Math.PI * 2.0D);
    }

    public static void tick() {
        Minecraft minecraft = Minecraft.m_91087_();
        // A new level or an absent player stops both loops of every record before clearing, so no
        // sound outlives its record.
        if (minecraft.f_91073_ != level || minecraft.f_91074_ == null) {
            for (Feedback feedback : EFFECTS.values()) {
                if (feedback.motor != null) {
                    minecraft.m_91106_().m_120399_(feedback.motor);
                }
                if (feedback.load != null) {
                    minecraft.m_91106_().m_120399_(feedback.load);
                }
            }
            EFFECTS.clear();
            level = minecraft.f_91073_;
        }
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null) {
            return;
        }
        // The nearby-mech scan runs once every 5 player ticks, over the player's box grown by 24
        // blocks. computeIfAbsent keeps any existing record and its state.
        if (minecraft.f_91074_.f_19797_ % 5 == 0) {
            for (SteamMechEntity mech : minecraft.f_91073_.m_45976_(SteamMechEntity.class,
                    minecraft.f_91074_.m_20191_().m_82400_(24.0D))) {
                EFFECTS.computeIfAbsent(mech.m_20148_(), id -> new Feedback(mech));
            }
        }
        // The player's own mech is registered every tick, independent of the periodic scan.
        if (SteamMechRuntime.form(minecraft.f_91074_) instanceof SteamMechEntity mech) {
            EFFECTS.computeIfAbsent(mech.m_20148_(), id -> new Feedback(mech));
        }
        Iterator<Feedback> iterator = EFFECTS.values().iterator();
        while (iterator.hasNext()) {
            Feedback feedback = iterator.next();
            // A squared distance over 1024 means more than 32 blocks away. Removal goes through
            // the iterator because the map is being walked.
            if (!feedback.mech.m_6084_() || feedback.mech.m_9236_() != minecraft.f_91073_
                    || feedback.mech.m_20280_(minecraft.f_91074_) > 1024.0D) {
                if (feedback.motor != null) {
                    minecraft.m_91106_().m_120399_(feedback.motor);
                }
                if (feedback.load != null) {
                    minecraft.m_91106_().m_120399_(feedback.load);
                }
                iterator.remove();
                continue;
            }
            // Previous values are saved before advancing so that strength() and spin() can
            // interpolate. Spin grows by 1.3 radians per tick at strength 1.
            feedback.previous = feedback.strength;
            feedback.strength = DrillFeedbackMotion.approach(feedback.strength, active(feedback.mech));
            feedback.previousSpin = feedback.spin;
            feedback.spin += 1.3D * feedback.strength;
            // Loops are only started while active. Inactive records keep easing their strength
            // down toward rest.
            if (!active(feedback.mech)) {
                continue;
            }
            // A loop is replaced when it was never created or has already stopped itself in its
            // tick method.
            if (feedback.motor == null || feedback.motor.m_7801_()) {
                feedback.motor = new DrillLoop(feedback, false);
                minecraft.m_91106_().m_120367_(feedback.motor);
            }
            if (feedback.load == null || feedback.load.m_7801_()) {
                feedback.load = new DrillLoop(feedback, true);
                minecraft.m_91106_().m_120367_(feedback.load);
            }
        }
    }

    /**
     * A looping sound that follows its mech every tick. cutting selects the LOAD event; otherwise
     * it plays MOTOR. It starts with no delay at near-silent volume, and update() then sets the
     * real position, volume and pitch.
     */
    private static final class DrillLoop extends AbstractTickableSoundInstance {
        private final Feedback feedback;
        private final boolean cutting;

        DrillLoop(Feedback feedback, boolean cutting) {
            super(cutting ? (SoundEvent) MechSounds.LOAD.get() : (SoundEvent) MechSounds.MOTOR.get(),
                    SoundSource.PLAYERS, RandomSource.m_216327_());
            this.feedback = feedback;
            this.cutting = cutting;
            f_119578_ = true;
            f_119579_ = 0;
            f_119573_ = 0.01f;
            update();
        }

        @Override
        public boolean m_7784_() {
            // Returning true lets the sound start even at zero volume, which the load loop has
            // whenever the drill is not in contact.
            return true;
        }

        private void update() {
            SteamMechEntity mech = feedback.mech;
            f_119575_ = mech.m_20185_();
            // The sound is placed 1.25 blocks above the mech's position.
            f_119576_ = mech.m_20186_() + 1.25D;
            f_119577_ = mech.m_20189_();
            // A drillState of 2 counts as contact. Volume scales with strength: at strength 0.5
            // with contact, the load loop plays at 0.19 and the motor at 0.16.
            boolean contact = mech.drillState() == 2;
            f_119573_ = feedback.strength * (cutting ? contact ? 0.38f : 0f : 0.32f);
            // Pitch is fixed at 0.92 for the load loop. The motor drops to 0.90 on contact and
            // plays at 1.08 otherwise.
            f_119574_ = cutting ? 0.92f : contact ? 0.90f : 1.08f;
        }

        @Override
        public void m_7788_() {
            // The && binds tighter than ||, so a live mech's loop stops only once strength has
            // eased to zero and the drill is inactive. This lets the sound fade out instead of
            // cutting off.
            if (!feedback.mech.m_6084_() || feedback.mech.m_9236_() != Minecraft.m_91087_().f_91073_
                    || feedback.strength <= 0f && !active(feedback.mech)) {
                m_119609_();
                return;
            }
            update();
        }
    }
}
