/*
 * Draws first-person hands while the local player is in a steam mech, called with a
 * RenderHandEvent and the mech. render() routes by mech state. It hides the hands in flight,
 * submarine and tunnel modes and in some tier cases, and hands work mode to MechToolView. An
 * installed gun is shown through its TACZ renderer when one exists. Otherwise it draws a box hand
 * from a static ModelPart, plus either a generated drill cone or the gun through the item
 * renderer. While the player eats, the mode checks are bypassed, so both hands appear.
 */
package net.mcreator.akashiclibrary.client.mech;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.tacz.guns.api.client.animation.statemachine.LuaAnimationStateMachine;
import com.tacz.guns.client.animation.statemachine.GunAnimationStateContext;
import com.tacz.guns.client.renderer.item.GunItemRendererWrapper;

import net.mcreator.akashiclibrary.mech.DrillFeedbackMotion;
import net.mcreator.akashiclibrary.mech.SteamMechEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.joml.Vector3f;

public final class SteamMechFirstPerson {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("akashic_library:textures/entity/steam_mech.png");
    /**
     * Built once when the class loads and shared by every call.
     */
    private static final ModelPart HAND = createHand();

    private static ModelPart createHand() {
        MeshDefinition mesh = new MeshDefinition();
        // A single 3×3×6 box centred on the origin, with UVs starting at (1,1). The 256×128 size
        // passed below must match the layout of the chosen tool texture.
        mesh.m_171576_().m_171599_("grip", CubeListBuilder.m_171558_()
                .m_171514_(1, 1)
                .m_171481_(-1.5f, -1.5f, -3.0f, 3.0f, 3.0f, 6.0f), PartPose.f_171404_);
        return LayerDefinition.m_171565_(mesh, 256, 128).m_171564_();
    }

    public static void render(RenderHandEvent event, SteamMechEntity mech) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Nothing is drawn unless the camera is in first person.
        if (minecraft.f_91074_ == null || !minecraft.f_91066_.m_92176_().m_90612_()) {
            return;
        }
        PoseStack pose = event.getPoseStack();
        MultiBufferSource buffers = event.getMultiBufferSource();
        int light = event.getPackedLight();
        // Electric-tier mechs use a per-tier texture, with the nuclear tier taking precedence; all
        // others use the steam texture.
        ResourceLocation toolTexture = mech.electricTier()
                ? new ResourceLocation("akashic_library:textures/entity/" + (mech.nuclearTier() ? "nuclear_mech" : "electric_mech") + ".png")
                : TEXTURE;
        // Eating means an item is being used and that item is edible. It bypasses every mode check
        // that follows.
        boolean eating = minecraft.f_91074_.m_6117_() && minecraft.f_91074_.m_21211_().m_41614_();
        // The early returns run in sequence: travel modes, electric tier without work mode or a
        // ready gun, nuclear tier outside work mode, then work mode delegated to MechToolView.
        if ((mech.flightMode() || mech.submarineMode() || mech.tunnelMode()) && !eating) {
            return;
        }
        if (mech.electricTier() && !eating && !mech.workMode() && !mech.gunReady()) {
            return;
        }
        if (mech.nuclearTier() && !eating && !mech.workMode()) {
            return;
        }
        if (mech.workMode() && !eating) {
            MechToolView.render(event, mech);
            return;
        }
        // Reached only outside work mode and not eating. A gun with a TACZ renderer wrapper is
        // drawn by that wrapper and ends the call; any other gun falls through to the box hand
        // path.
        if (!eating && !mech.workMode() && !mech.installedGun().m_41619_()) {
            ItemStack installed = mech.installedGun();
            BlockEntityWithoutLevelRenderer custom =
                    IClientItemExtensions.of(installed.m_41720_()).getCustomRenderer();
            if (custom instanceof GunItemRendererWrapper wrapper) {
                LuaAnimationStateMachine<GunAnimationStateContext> stateMachine =
                        wrapper.getStateMachine(installed);
                // The animation state machine is initialised on demand the first time it is seen
                // uninitialised.
                if (stateMachine != null && !stateMachine.isInitialized()) {
                    wrapper.tryInit(installed, minecraft.f_91074_, event.getPartialTick());
                }
                pose.m_85836_();
                wrapper.renderFirstPerson(minecraft.f_91074_, installed,
                        ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, pose, buffers, light,
                        event.getPartialTick());
                pose.m_85849_();
                return;
            }
        }
        // Phase advances 0.35 radians per tick. The bob amplitude is 0.012 only while horizontal
        // speed squared exceeds 0.001, and 0 when standing still.
        float phase = (mech.f_19797_ + event.getPartialTick()) * 0.35f;
        float bob = (float) Math.sin(phase) * (mech.m_20184_().m_165925_() > 0.001D ? 0.012f : 0f);
        pose.m_85836_();
        // The right hand sits at x -0.43. The second hand below mirrors it at x 0.43 with the bob
        // inverted, so the two sway in opposite directions.
        pose.m_85837_(-0.43D, -0.39D + bob, -0.72D);
        DrillFeedbackMotion.Sample feedback = DrillFeedbackMotion.sample(mech.f_19797_ + event.getPartialTick(),
                SteamMechDrillEffects.strength(mech, event.getPartialTick()), mech.drillState() == 2);
        if (mech.workMode() && !eating) {
            pose.m_252880_(feedback.x(), feedback.y(), feedback.z());
            pose.m_252781_(Axis.f_252529_.m_252961_(feedback.pitch()));
            pose.m_252781_(Axis.f_252436_.m_252961_(feedback.yaw()));
        }
        HAND.m_104301_(pose, buffers.m_6299_(RenderType.m_110458_(toolTexture)), light, OverlayTexture.f_118083_);
        // The drill cone is placed 0.18 further forward and spun about Z by the wrapped spin
        // angle. The spin is skipped while eating, and nuclear mechs get no cone.
        if (mech.workMode() && !mech.nuclearTier()) {
            pose.m_85837_(0.0D, 0.0D, -0.18D);
            if (!eating) {
                pose.m_252781_(Axis.f_252403_.m_252961_(SteamMechDrillEffects.spin(mech, event.getPartialTick())));
            }
            drill(pose, buffers.m_6299_(RenderType.m_110458_(toolTexture)), light);
        } else if (!eating && !mech.installedGun().m_41619_()) {
            pose.m_85837_(0.0D, -0.02D, -0.10D);
            // When action() is 1, the gun is shifted 0.025 toward +Z.
            if (mech.action() == 1) {
                pose.m_85837_(0.0D, 0.0D, 0.025D);
            }
            pose.m_252781_(Axis.f_252529_.m_252977_(-90f));
            pose.m_252781_(Axis.f_252436_.m_252977_(180f));
            pose.m_85841_(0.75f, 0.75f, 0.75f);
            minecraft.m_91291_().m_269491_(minecraft.f_91074_, mech.installedGun(),
                    ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, false, pose, buffers,
                    minecraft.f_91073_, light, OverlayTexture.f_118083_, mech.m_19879_());
        }
        pose.m_85849_();
        // The second hand block is reached only while eating, because the work-mode-without-eating
        // case already returned above.
        if (!mech.workMode() && !eating) {
            return;
        }
        pose.m_85836_();
        pose.m_85837_(0.43D, -0.39D - bob, -0.72D);
        HAND.m_104301_(pose, buffers.m_6299_(RenderType.m_110458_(toolTexture)), light, OverlayTexture.f_118083_);
        ItemStack held = minecraft.f_91074_.m_21205_();
        // Block items and edible items in the main hand are drawn at half scale inside the second
        // hand.
        if (held.m_41720_() instanceof BlockItem || held.m_41614_()) {
            pose.m_85837_(0.0D, 0.025D, -0.12D);
            pose.m_85841_(0.5f, 0.5f, 0.5f);
            minecraft.m_91291_().m_269128_(held, ItemDisplayContext.FIXED, light,
                    OverlayTexture.f_118083_, pose, buffers, minecraft.f_91073_, mech.m_19879_());
        }
        pose.m_85849_();
    }

    // Twelve-segment cone pointing along -Z, each segment followed by a flat back-cap slice.
    private static void drill(PoseStack pose, VertexConsumer out, int light) {
        // Each segment emits eight vertices as two quads, and each quad repeats one vertex so it
        // renders as a triangle. The first is a wall triangle running from the rim at z 0 to the
        // tip at z -0.30, with radius 0.075. The second is a cap triangle running from the centre
        // to the rim.
        for (int i = 0; i < 12; i++) {
            double a = Math.PI * 2.0D * i / 12.0D;
            double b = Math.PI * 2.0D * (i + 1) / 12.0D;
            float x0 = (float) Math.cos(a) * 0.075f;
            float y0 = (float) Math.sin(a) * 0.075f;
            float x1 = (float) Math.cos(b) * 0.075f;
            float y1 = (float) Math.sin(b) * 0.075f;
            // The wall normal leans slightly toward +Z through its 0.023 z component and is
            // normalised per segment. Both wall triangles of a segment share it, so the shading is
            // flat.
            Vector3f wall = new Vector3f(x0, y0, 0.023f).normalize();
            // Wall u runs across 15 texels starting at 64.5, 1.25 texels per segment. For example,
            // segment 0 spans 64.5/256 to 65.75/256, with the tip at the half step. v runs from
            // 64.5/128 at the rim to 79.5/128 at the tip.
            float spiral0 = (64.5f + i * 15f / 12f) / 256f;
            float spiral1 = (64.5f + (i + 0.5f) * 15f / 12f) / 256f;
            float spiral2 = (64.5f + (i + 1) * 15f / 12f) / 256f;
            vertex(pose, out, x0, y0, 0f, spiral0, 64.5f / 128f, wall, light);
            vertex(pose, out, 0f, 0f, -0.30f, spiral1, 79.5f / 128f, wall, light);
            vertex(pose, out, 0f, 0f, -0.30f, spiral1, 79.5f / 128f, wall, light);
            vertex(pose, out, x1, y1, 0f, spiral2, 64.5f / 128f, wall, light);
            Vector3f cap = new Vector3f(0f, 0f, 1f);
            vertex(pose, out, 0f, 0f, 0f, 72f / 256f, 72f / 128f, cap, light);
            vertex(pose, out, 0f, 0f, 0f, 72f / 256f, 72f / 128f, cap, light);
            // Cap UVs map a disc of 6.75 texels radius (0.075 × 90) around texel (72,72).
            vertex(pose, out, x0, y0, 0f, (72f + x0 * 90f) / 256f,
                    (72f + y0 * 90f) / 128f, cap, light);
            vertex(pose, out, x1, y1, 0f, (72f + x1 * 90f) / 256f,
                    (72f + y1 * 90f) / 128f, cap, light);
        }
    }

    private static void vertex(PoseStack pose, VertexConsumer out, float x, float y, float z,
                               float u, float v, Vector3f normal, int light) {
        // The position goes through the pose matrix and the normal through the pose's normal
        // matrix. Colour is opaque white, and the overlay is the no-overlay value.
        out.m_252986_(pose.m_85850_().m_252922_(), x, y, z).m_6122_(255, 255, 255, 255).m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(light)
                .m_252939_(pose.m_85850_().m_252943_(), normal.x, normal.y, normal.z).m_5752_();
    }

}
