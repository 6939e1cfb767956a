/*
 * Picks a geometry, texture and animation file for a steam mech from its current mode and tier,
 * then poses bones in code each frame on top of the loaded keyframe animations. getBakedModel adds
 * extra round meshes to each baked model once, by reading the same geo JSON again and passing it
 * to SteamMechRoundMeshes. handleAnimations runs the base animations first, then takes the first
 * matching branch in a fixed order: airship, helicopter, tank, submarine transport, tunnel, then
 * the tier poses. The helpers write bone angles given in degrees as radians, and placingPose adds
 * to whatever arm rotation the earlier steps left.
 */
package net.mcreator.akashiclibrary.client.mech;

import com.google.gson.JsonParser;
import com.tacz.guns.api.entity.IGunOperator;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.mcreator.akashiclibrary.mech.DrillFeedbackMotion;
import net.mcreator.akashiclibrary.mech.ElectricMechCannon;
import net.mcreator.akashiclibrary.mech.ElectricMechWeaponBay;
import net.mcreator.akashiclibrary.mech.FutureMechWeaponMount;
import net.mcreator.akashiclibrary.mech.FutureSubmarineTransport;
import net.mcreator.akashiclibrary.mech.FutureTransport;
import net.mcreator.akashiclibrary.mech.NuclearMechWeaponMount;
import net.mcreator.akashiclibrary.mech.SteamMechEntity;
import net.mcreator.akashiclibrary.mech.SteamMechRoundMeshes;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public final class SteamMechModel extends GeoModel<SteamMechEntity> {
    /**
     * Baked models that already have the round meshes; weak keys let an entry vanish once nothing
     * else holds the model, so a later new instance is treated as not yet assembled.
     */
    private final Set<BakedGeoModel> assembled = Collections.newSetFromMap(new WeakHashMap<>());

    @Override
    public BakedGeoModel getBakedModel(ResourceLocation location) {
        BakedGeoModel model = super.getBakedModel(location);
        // The set check means install runs at most once for each returned model instance.
        if (!assembled.contains(model)) {
            // Reads the geo JSON from the client resource manager and parses it as an object; both
            // streams close when the block ends.
            try (
                InputStream resource = Minecraft.m_91087_().m_91098_().m_215593_(location).m_215507_();
                InputStreamReader reader = new InputStreamReader(resource, StandardCharsets.UTF_8)
            ) {
                SteamMechRoundMeshes.install(model, JsonParser.parseReader(reader).getAsJsonObject());
                // Marked only after install returns, so a failed attempt is tried again on the
                // next call.
                assembled.add(model);
            } catch (IOException e) {
                // An I/O failure becomes an unchecked exception, so this model fails to load
                // rather than appearing without its extra meshes.
                throw new IllegalStateException("Steam mech mesh could not load", e);
            }
        }
        return model;
    }

    @Override
    public void handleAnimations(SteamMechEntity entity, long id, AnimationState<SteamMechEntity> state) {
        // Keyframe animations are applied first; every bone write below overrides or adds to their
        // result for this frame.
        super.handleAnimations(entity, id, state);
        if (entity.airshipMode()) {
            // Ticks plus partial tick scaled into an angle that keeps growing; at 10 ticks the
            // spin is about 6.28 radians.
            float spin = (entity.f_19797_ + state.getPartialTick()) * 0.62831855F;
            // side is -1 or 1: it builds the names propeller_-1 and propeller_1 and mirrors the
            // direction, and the drive gears turn the opposite way at a quarter of the propeller
            // rate.
            for (int side : new int[]{-1, 1}) {
                getBone("propeller_" + side).ifPresent(b -> b.setRotZ(side * spin));
                getBone("drive_gear_" + side).ifPresent(b -> b.setRotZ(-side * spin / 4.0F));
            }
            // Half the spin drives a sine, so the mainspring rocks by up to 6 degrees and the key
            // by up to 8 instead of turning.
            getBone("mainspring").ifPresent(b -> b.setRotZ((float)Math.toRadians(6.0 * Math.sin(spin / 2.0F))));
            getBone("winding_key").ifPresent(b -> b.setRotZ((float)Math.toRadians(8.0 * Math.sin(spin / 2.0F))));
            return;
        }
        if (entity.helicopterMode()) {
            float spin = (entity.f_19797_ + state.getPartialTick()) * 0.85F;
            getBone("main_rotor").ifPresent(b -> b.setRotY(spin));
            // The tail rotor turns about X at twice the main rotor rate, with the opposite sign.
            getBone("tail_rotor").ifPresent(b -> b.setRotX(-spin * 2.0F));
            return;
        }
        if (entity.tankMode()) {
            // The barrel pitches with the owner's m_146909_ value, negated and converted from
            // degrees; with no owner it stays level.
            getBone("tank_barrel").ifPresent(b -> b.setRotX(entity.m_269323_() == null ? 0.0F : (float)Math.toRadians(-entity.m_269323_().m_146909_())));
            return;
        }
        if (FutureSubmarineTransport.active(entity)) {
            // Both propellers turn the same way at a slow rate, unlike the mirrored airship
            // propellers.
            float spin = (entity.f_19797_ + state.getPartialTick()) * 0.2F;
            for (String name : new String[]{"propeller_-1", "propeller_1"}) {
                getBone(name).ifPresent(b -> b.setRotZ(spin));
            }
            return;
        }
        if (entity.tunnelMode()) {
            float strength = SteamMechDrillEffects.strength(entity, state.getPartialTick());
            getBone("drill").ifPresent(b -> b.setRotZ(SteamMechDrillEffects.spin(entity, state.getPartialTick())));
            DrillFeedbackMotion.Sample f = DrillFeedbackMotion.sample(entity.f_19797_ + state.getPartialTick(), strength, entity.drillState() == 2);
            // Non-future tunnel drills shake the whole root by eight times the sample; future
            // drills keep the root still and push only the drill along Z by six times the sample.
            getBone("root").ifPresent(b -> {
                b.setPosX(entity.futureTier() ? 0.0F : f.x() * 8.0F);
                b.setPosY(entity.futureTier() ? 0.0F : f.y() * 8.0F);
                b.setPosZ(entity.futureTier() ? 0.0F : f.z() * 8.0F);
            });
            if (entity.futureTier()) getBone("drill").ifPresent(b -> b.setPosZ(f.z() * 6.0F));
            return;
        }
        // Not a return: for future and nuclear tiers the steps below still run after the electric
        // pose.
        if (entity.electricTier() && !entity.submarineMode()) electricPose(entity, state.getPartialTick());
        // Overdrive phase opens the chest plates by up to 30 degrees each way and moves the
        // reactor by -0.6 on Z per unit of phase.
        if (entity.futureTier() && !entity.submarineMode()) {
            float phase = entity.overdrivePhase(state.getPartialTick());
            getBone("future_chest_left").ifPresent(b -> { b.setRotY((float)Math.toRadians(-30.0F * phase)); b.setPosX(0.0F); });
            getBone("future_chest_right").ifPresent(b -> { b.setRotY((float)Math.toRadians(30.0F * phase)); b.setPosX(0.0F); });
            getBone("future_reactor").ifPresent(b -> b.setPosZ(-phase * 0.6F));
        }
        // Nuclear tier stops after the placing swing, so the shared drill-arm code below never
        // runs for it.
        if (entity.nuclearTier() && !entity.submarineMode()) {
            placingPose(entity, state.getPartialTick());
            return;
        }
        // Only the base tier outside submarine mode gets steamPose.
        if (!entity.electricTier() && !entity.submarineMode()) {
            steamPose(entity, state.getPartialTick());
            placingPose(entity, state.getPartialTick());
            return;
        }
        // Reached by electric and future tiers out of submarine mode and by every tier in
        // submarine mode; the barrel stays hidden, and the hand and drill mount swap with work
        // mode.
        getBone("left_barrel").ifPresent(b -> b.setHidden(true));
        getBone("left_hand").ifPresent(b -> b.setHidden(entity.workMode()));
        getBone("left_drill_mount").ifPresent(b -> b.setHidden(!entity.workMode()));
        // Outside work mode the strength is zero, and that zero goes to the sampler for the
        // forearm offset.
        float strength = entity.workMode() ? SteamMechDrillEffects.strength(entity, state.getPartialTick()) : 0.0F;
        DrillFeedbackMotion.Sample feedback = DrillFeedbackMotion.sample(entity.f_19797_ + state.getPartialTick(), strength, entity.drillState() == 2);
        rotation("left_drill_axis", 0.0F, 0.0F, 0.0F);
        getBone("left_drill").ifPresent(b -> {
            b.setHidden(!entity.workMode());
            b.setRotX(0.0F);
            // Electric tiers spin the drill about Y, and others about Z; a non-electric mech
            // reaches here only in submarine mode.
            b.setRotY(entity.electricTier() && entity.workMode() ? SteamMechDrillEffects.spin(entity, state.getPartialTick()) : 0.0F);
            b.setRotZ(!entity.electricTier() && entity.workMode() ? SteamMechDrillEffects.spin(entity, state.getPartialTick()) : 0.0F);
        });
        getBone("left_forearm").ifPresent(b -> {
            // Feedback offsets are scaled by 16 here, twice the factor used for the tunnel root.
            b.setPosX(feedback.x() * 16.0F);
            b.setPosY(feedback.y() * 16.0F);
            b.setPosZ(feedback.z() * 16.0F);
        });
        // For strength 0.5 the arm rises 37.5 degrees and the forearm adds 7.5 degrees on top of
        // the sampled pitch.
        if (entity.electricTier() && !entity.submarineMode() && strength > 0.0F) {
            rotation("left_arm", 75.0F * strength, 0.0F, -3.0F);
            rotation("left_forearm", (float)Math.toDegrees(feedback.pitch()) + 15.0F * strength, (float)Math.toDegrees(feedback.yaw()), 0.0F);
        } else if (entity.workMode() && !entity.submarineMode()) {
            rotation("left_forearm", (float)Math.toDegrees(feedback.pitch()), (float)Math.toDegrees(feedback.yaw()), 0.0F);
        }
        // Runs last so its additive swing lands on the finished pose.
        placingPose(entity, state.getPartialTick());
    }

    /**
     * Mode checks come before tier checks, so an airship uses the steam_airship assets whatever
     * its tier; tunnel and submarine modes then split only on the future tier.
     */
    private static String variant(SteamMechEntity entity) {
        return entity.airshipMode() ? "steam_airship" : entity.helicopterMode() ? "future_helicopter" : entity.tankMode() ? "nuclear_tank" : entity.tunnelMode() ? entity.futureTier() ? "future_tunnel_drill" : "electric_tunnel_drill" : entity.submarineMode() ? entity.futureTier() ? "future_submarine" : "steam_submarine" : entity.futureTier() ? "future_mech" : entity.nuclearTier() ? "nuclear_mech" : entity.electricTier() ? "electric_mech" : "steam_mech";
    }
    @Override public ResourceLocation getModelResource(SteamMechEntity entity) { return new ResourceLocation("akashic_library:geo/" + variant(entity) + ".geo.json"); }
    @Override public ResourceLocation getTextureResource(SteamMechEntity entity) { return new ResourceLocation("akashic_library:textures/entity/" + variant(entity) + ".png"); }
    /**
     * Tank mode and future-tier mechs outside helicopter, tunnel and submarine mode load
     * nuclear_mech animations; a future mech in tunnel mode still loads
     * future_tunnel_drill.animation.json.
     */
    @Override public ResourceLocation getAnimationResource(SteamMechEntity entity) { return new ResourceLocation("akashic_library:animations/" + (entity.tankMode() || (entity.futureTier() && !entity.helicopterMode() && !entity.tunnelMode() && !entity.submarineMode()) ? "nuclear_mech" : variant(entity)) + ".animation.json"); }

    private void electricPose(SteamMechEntity mech, float partial) {
        // One bay phase drives every weapon-bay part; the bay, cannon and mount classes map it to
        // door slide, inset, cannon slide, lift and fold.
        float phase = mech.bayPhase(partial);
        ElectricMechWeaponBay.doors(phase);
        // The nuclear tier tilts the body -12 degrees about X; other tiers reset it to zero.
        rotation("body", mech.nuclearTier() ? -12.0F : 0.0F, 0.0F, 0.0F);
        for (String side : new String[]{"left", "right"}) getBone("chest_door_" + side).ifPresent(b -> {
            // Doors slide apart on X, left positive and right negative, and are hidden once the
            // phase counts them as stored.
            b.setPosX((side.equals("left") ? 1 : -1) * ElectricMechWeaponBay.doorSlide(phase));
            b.setPosZ(ElectricMechWeaponBay.doorInset(phase));
            b.setRotX(0.0F); b.setRotY(0.0F); b.setRotZ(0.0F);
            b.setHidden(ElectricMechWeaponBay.doorStored(phase));
        });
        // Action 1 moves the chest cannon, shoulder gun and chest gun by 0.25 on Z as recoil.
        float recoil = mech.action() == 1 ? 0.25F : 0.0F;
        getBone("chest_cannon").ifPresent(b -> {
            b.setHidden(!ElectricMechCannon.visible(phase));
            b.setPosZ(ElectricMechCannon.slide(phase) + recoil);
            b.setRotX(0.0F); b.setRotY(0.0F); b.setRotZ(0.0F);
        });
        // Future tier takes its lift from FutureMechWeaponMount and others from
        // NuclearMechWeaponMount; both mount bones share one fold angle.
        getBone("shoulder_mount").ifPresent(b -> { b.setPosY(mech.futureTier() ? FutureMechWeaponMount.lift(phase) : NuclearMechWeaponMount.lift(phase)); b.setRotX((float)Math.toRadians(NuclearMechWeaponMount.fold(phase))); b.setRotY(0.0F); b.setRotZ(0.0F); });
        getBone("future_shoulder_mount").ifPresent(b -> { b.setPosY(mech.futureTier() ? FutureMechWeaponMount.lift(phase) : NuclearMechWeaponMount.lift(phase)); b.setRotX((float)Math.toRadians(NuclearMechWeaponMount.fold(phase))); b.setRotY(0.0F); b.setRotZ(0.0F); });
        getBone("shoulder_gun").ifPresent(b -> { b.setPosZ(recoil); b.setRotX(0.0F); b.setRotY(0.0F); b.setRotZ(0.0F); });
        LivingEntity owner = mech.m_269323_();
        getBone("chest_gun").ifPresent(b -> { b.setPosZ(-3.0F * ElectricMechWeaponBay.deployment(phase) + recoil); b.setRotX(0.0F); b.setRotY(0.0F); b.setRotZ(0.0F); });
        // Reload state comes from the owner's TACZ gun operator; while reloading, the feed bone
        // moves between 0 and 0.65 on Z by a squared sine.
        boolean reload = owner != null && IGunOperator.fromLivingEntity(owner).getSynReloadState().getStateType().isReloading();
        getBone("automatic_feed").ifPresent(b -> b.setPosZ(reload ? (float)Math.pow(Math.sin((mech.f_19797_ + partial) * 0.3), 2.0) * 0.65F : 0.0F));
        // The walk cycle reads the owner's f_267362_ values when there is an owner and the mech's
        // own values otherwise.
        float speed = owner == null ? mech.f_267362_.m_267711_(partial) : owner.f_267362_.m_267711_(partial);
        float time = owner == null ? mech.f_267362_.m_267590_(partial) : owner.f_267362_.m_267590_(partial);
        // stride swings within -1..1 scaled by speed and is capped at full swing from speed 0.33
        // up; at speed 0.1 the amplitude is 0.3.
        float stride = (float)Math.sin(time * 0.65) * Math.min(1.0F, speed * 3.0F);
        // Nuclear tier returns here, so the lighter electric limb angles below never overwrite its
        // pose.
        if (mech.nuclearTier()) {
            rotation("left_arm", 12.0F + 8.0F * stride, 0.0F, -8.0F);
            rotation("right_arm", 12.0F - 8.0F * stride, 0.0F, 8.0F);
            rotation("left_forearm", 0.0F, 0.0F, 0.0F);
            rotation("right_forearm", 0.0F, 0.0F, 0.0F);
            rotation("left_leg", -8.0F - 16.0F * stride, 0.0F, -7.0F);
            rotation("right_leg", -8.0F + 16.0F * stride, 0.0F, 7.0F);
            // max(0, ±stride) bends each shin only on its own half of the cycle, so one knee
            // flexes while the other stays at its base angle.
            rotation("left_shin", 14.0F + Math.max(0.0F, stride) * 12.0F, 0.0F, 0.0F);
            rotation("right_shin", 14.0F + Math.max(0.0F, -stride) * 12.0F, 0.0F, 0.0F);
            rotation("left_foot", -6.0F - Math.max(0.0F, stride) * 12.0F + 16.0F * stride, 0.0F, 7.0F);
            rotation("right_foot", -6.0F - Math.max(0.0F, -stride) * 12.0F - 16.0F * stride, 0.0F, -7.0F);
            return;
        }
        rotation("left_arm", 4.0F + 12.0F * stride, 0.0F, -7.0F);
        rotation("right_arm", 4.0F - 12.0F * stride, 0.0F, 7.0F);
        rotation("left_forearm", 0.0F, 0.0F, 0.0F);
        rotation("right_forearm", 0.0F, 0.0F, 0.0F);
        rotation("left_leg", -20.0F * stride, 0.0F, 0.0F);
        rotation("right_leg", 20.0F * stride, 0.0F, 0.0F);
        rotation("left_shin", Math.max(0.0F, stride) * 16.0F, 0.0F, 0.0F);
        rotation("right_shin", Math.max(0.0F, -stride) * 16.0F, 0.0F, 0.0F);
    }

    /**
     * Takes degrees and overwrites all three axes in radians; a missing bone is skipped without
     * error.
     */
    private void rotation(String name, float x, float y, float z) { getBone(name).ifPresent(b -> { b.setRotX((float)Math.toRadians(x)); b.setRotY((float)Math.toRadians(y)); b.setRotZ((float)Math.toRadians(z)); }); }

    private void placingPose(SteamMechEntity mech, float partial) {
        LivingEntity owner = mech.m_269323_();
        // Only a mech in work mode with an owner swings its arm; otherwise the earlier pose is
        // left as it is.
        if (!mech.workMode() || owner == null) return;
        // The square root of the owner's m_21324_ value goes into sin(π·x), so the stroke is 0 at
        // inputs 0 and 1 and peaks at 1 for an input of 0.25.
        float stroke = (float)Math.sin(Math.sqrt(owner.m_21324_(partial)) * Math.PI);
        // X rotations add to the angle set earlier, while Y is overwritten.
        getBone("right_arm").ifPresent(b -> { b.setRotX(b.getRotX() + (float)Math.toRadians(58.0F * stroke)); b.setRotY((float)Math.toRadians(-12.0F * stroke)); });
        getBone("right_forearm").ifPresent(b -> b.setRotX(b.getRotX() + (float)Math.toRadians(24.0F * stroke)));
    }

    private void steamPose(SteamMechEntity mech, float partial) {
        LivingEntity owner = mech.m_269323_();
        float speed = owner == null ? mech.f_267362_.m_267711_(partial) : owner.f_267362_.m_267711_(partial);
        float time = owner == null ? mech.f_267362_.m_267590_(partial) : owner.f_267362_.m_267590_(partial);
        // Same stride formula as electricPose, with steam-tier amplitudes below.
        float stride = (float)Math.sin(time * 0.65) * Math.min(1.0F, speed * 3.0F);
        rotation("body", 0.0F, 0.0F, 0.0F);
        rotation("left_arm", 12.0F * stride, 0.0F, -8.0F);
        rotation("right_arm", -12.0F * stride, 0.0F, 8.0F);
        rotation("left_forearm", 0.0F, 0.0F, 0.0F);
        rotation("right_forearm", 0.0F, 0.0F, 0.0F);
        rotation("left_leg", -18.0F * stride, 0.0F, 0.0F);
        rotation("right_leg", 18.0F * stride, 0.0F, 0.0F);
        rotation("left_shin", Math.max(0.0F, stride) * 12.0F, 0.0F, 0.0F);
        rotation("right_shin", Math.max(0.0F, -stride) * 12.0F, 0.0F, 0.0F);
        rotation("left_foot", 18.0F * stride - Math.max(0.0F, stride) * 12.0F, 0.0F, 0.0F);
        rotation("right_foot", -18.0F * stride - Math.max(0.0F, -stride) * 12.0F, 0.0F, 0.0F);
        getBone("left_hand").ifPresent(b -> b.setHidden(mech.workMode()));
        getBone("left_barrel").ifPresent(b -> b.setHidden(true));
        float strength = mech.workMode() ? SteamMechDrillEffects.strength(mech, partial) : 0.0F;
        DrillFeedbackMotion.Sample feedback = DrillFeedbackMotion.sample(mech.f_19797_ + partial, strength, mech.drillState() == 2);
        // && binds before ||: the arm rises when out of work mode with installedGun().m_41619_()
        // false, or whenever drill strength is positive.
        if (!mech.workMode() && !mech.installedGun().m_41619_() || strength > 0.0F) {
            this.rotation("left_arm", 75.0F, 0.0F, -3.0F);
            this.rotation("left_forearm", 15.0F + (float)Math.toDegrees(feedback.pitch()), (float)Math.toDegrees(feedback.yaw()), 0.0F);
        }
        getBone("left_forearm").ifPresent(b -> { b.setPosX(feedback.x() * 16.0F); b.setPosY(feedback.y() * 16.0F); b.setPosZ(feedback.z() * 16.0F); });
        getBone("left_drill").ifPresent(b -> { b.setHidden(!mech.workMode()); b.setRotX(0.0F); b.setRotZ(0.0F); b.setRotY(mech.workMode() ? SteamMechDrillEffects.spin(mech, partial) : 0.0F); });
        // The needle sways up to 10 degrees either way on a slow sine.
        rotation("needle", 0.0F, 0.0F, (float)Math.sin((mech.f_19797_ + partial) * 0.08) * 10.0F);
    }

    @Override
    public RenderType getRenderType(SteamMechEntity entity, ResourceLocation texture) {
        // A FutureTransport entity gets one render type while FutureSubmarineGlassPass is
        // collecting and another otherwise; every other entity uses the base choice.
        return FutureTransport.active(entity)
                ? FutureSubmarineGlassPass.collecting()
                ? RenderType.m_110458_(texture)
                : RenderType.m_110473_(texture)
                : super.getRenderType(entity, texture);
    }
}
