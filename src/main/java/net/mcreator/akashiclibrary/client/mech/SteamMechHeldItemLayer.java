/*
 * Collects the items the steam mech holds on its bones during a GeckoLib render pass and paints
 * them afterwards. renderForBone asks getStackForBone which stack, if any, belongs on a bone. It
 * then moves to the bone's pivot and lets renderStackForBone apply the hand offsets and record a
 * Draw with copied matrices. drawDeferred replays the recorded Draws into the given buffer source
 * without removing them. The list only shrinks through clearDeferred, so without clearing, earlier
 * draws are painted again.
 */
package net.mcreator.akashiclibrary.client.mech;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.akashiclibrary.mech.SteamMechEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.layer.BlockAndItemGeoLayer;
import software.bernie.geckolib.util.RenderUtils;

public final class SteamMechHeldItemLayer extends BlockAndItemGeoLayer<SteamMechEntity> {

    /** An item draw captured during the bone pass and painted later by drawDeferred. */
    private record Draw(org.joml.Matrix4f pose, org.joml.Matrix3f normal, ItemStack stack,
                        SteamMechEntity mech, int light, int overlay, boolean chest) {}
    /**
     * Appended to only by renderStackForBone; drawDeferred reads it without removing anything.
     */
    private final List<Draw> deferred = new ArrayList<>();

    public void clearDeferred() { deferred.clear(); }

    public void drawDeferred(MultiBufferSource buffers) {
        for (Draw draw : deferred) {
            // A fresh PoseStack is loaded with the saved matrices, so each item is drawn with the
            // bone pose from capture time, whatever the mech's pass did afterwards.
            PoseStack pose = new PoseStack();
            pose.m_85850_().m_252922_().set(draw.pose());
            pose.m_85850_().m_252943_().set(draw.normal());
            // Chest draws go to ElectricMechGunRenderer with the nuclear-tier flag. Other draws go
            // to the item renderer with FIXED for block items and third-person right hand
            // otherwise.
            if (draw.chest()) {
                ElectricMechGunRenderer.render(draw.stack(), pose, draw.light(), draw.overlay(), draw.mech().nuclearTier());
            } else {
                Minecraft.m_91087_().m_91291_().m_269491_(draw.mech(), draw.stack(),
                    draw.stack().m_41720_() instanceof BlockItem ? ItemDisplayContext.FIXED : ItemDisplayContext.THIRD_PERSON_RIGHT_HAND,
                    false, pose, buffers, draw.mech().m_9236_(), draw.light(), draw.overlay(), draw.mech().m_19879_());
            }
        }
    }

    public SteamMechHeldItemLayer(SteamMechRenderer renderer) {
        super(renderer);
    }

    @Override
    public void renderForBone(PoseStack poseStack, SteamMechEntity animatable, GeoBone bone, RenderType renderType,
                              MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick,
                              int packedLight, int packedOverlay) {
        ItemStack stack = this.getStackForBone(bone, animatable);

        if (stack == null)
            return;

        // Pushing here and popping in finally keeps the pose stack balanced even if the stack
        // rendering throws.
        poseStack.m_85836_();

        try {
            RenderUtils.translateToPivotPoint(poseStack, bone);
            this.renderStackForBone(poseStack, bone, stack, animatable, bufferSource, partialTick, packedLight, packedOverlay);
        } finally {
            poseStack.m_85849_();
        }
    }

    @Override
    protected ItemStack getStackForBone(GeoBone bone, SteamMechEntity mech) {
        // Checks run in order and the first match wins; in these three modes every bone gets no
        // item.
        if (mech.flightMode() || mech.submarineMode() || mech.tunnelMode()) return null;
        if (mech.nuclearTier() && bone.getName().equals("shoulder_gun")) return null;
        if (mech.electricTier() && bone.getName().equals("chest_gun")) return null;
        if (mech.electricTier() && bone.getName().equals("left_hand")) return null;
        // Outside work mode, the left hand shows the installed gun, or nothing if that stack is
        // empty.
        if (!mech.workMode() && bone.getName().equals("left_hand")) return mech.installedGun().m_41619_() ? null : mech.installedGun();
        // In work mode, the right hand shows the main-hand item of m_269323_, but only when it is
        // a block item.
        if (mech.workMode() && bone.getName().equals("right_hand") && mech.m_269323_() != null) {
            ItemStack stack = mech.m_269323_().m_21205_();
            return stack.m_41720_() instanceof BlockItem ? stack : null;
        }
        return null;
    }

    @Override
    protected ItemDisplayContext getTransformTypeForStack(GeoBone bone, ItemStack stack, SteamMechEntity animatable) {
        // Always third-person right hand here, while drawDeferred chooses its own display context
        // when painting.
        return ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;
    }

    @Override
    protected void renderStackForBone(PoseStack poseStack, GeoBone bone, ItemStack stack, SteamMechEntity animatable,
                                      MultiBufferSource bufferSource, float partialTick, int packedLight, int packedOverlay) {
        poseStack.m_85836_();
        // chest_gun and shoulder_gun bones skip all the hand offsets below and keep the pivot pose
        // unchanged.
        boolean chest = bone.getName().equals("chest_gun") || bone.getName().equals("shoulder_gun");
        if (!chest) {
            // Hand items move 0.1 back on z before any bone-specific adjustment.
            poseStack.m_85837_(0.0D, 0.0D, -0.1D);
            if (bone.getName().equals("left_hand")) {
                // Non-electric tiers turn the gun -90 degrees about one axis and electric tiers
                // 180 about another; both then scale to 0.85.
                if (!animatable.electricTier()) poseStack.m_252781_(com.mojang.math.Axis.f_252529_.m_252977_(-90));
                if (animatable.electricTier()) poseStack.m_252781_(com.mojang.math.Axis.f_252436_.m_252977_(180));
                poseStack.m_85841_(0.85F, 0.85F, 0.85F);
            } else {
                // The other hand bone adds (0, 0.04, -0.14), giving a total z offset of -0.24, and
                // shrinks the item to 0.52.
                poseStack.m_85837_(0.0D, 0.04D, -0.14D);
                poseStack.m_85841_(0.52F, 0.52F, 0.52F);
            }
        }
        // Snapshot the current pose; the item itself is painted later in drawDeferred.
        deferred.add(new Draw(new org.joml.Matrix4f(poseStack.m_85850_().m_252922_()),
            new org.joml.Matrix3f(poseStack.m_85850_().m_252943_()), stack.m_41777_(),
            animatable, packedLight, packedOverlay, chest));
        poseStack.m_85849_();
    }
}
