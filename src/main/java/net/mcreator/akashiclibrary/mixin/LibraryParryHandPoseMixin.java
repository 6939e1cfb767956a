/*
 * Replaces first-person hand rendering while the parry pose is active. The off hand is drawn
 * slightly displaced, and the parrying arm, plus its held item unless the style is fist, is drawn
 * under a transform from ParryPoseMath. The buffer source is then finished and vanilla rendering
 * is cancelled for that frame. When the pose amount is zero or below, nothing changes and vanilla
 * draws the hands.
 */
package net.mcreator.akashiclibrary.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.mcreator.akashiclibrary.client.LibraryParryClient;
import net.mcreator.akashiclibrary.client.ParryPoseMath;
import net.mcreator.akashiclibrary.combat.ParryEquipment;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Priority 2000 orders this head injection relative to other mixins on renderHandsWithItems, so
 * its cancel decides whether their hand rendering runs.
 */
@Mixin(value = ItemInHandRenderer.class, priority = 2000)
public abstract class LibraryParryHandPoseMixin {
    /**
     * The shadowed item renderer is called directly with zero swing and equip progress, so the
     * drawn hands stay still apart from the parry transform.
     */
    @Shadow protected abstract void m_109371_(AbstractClientPlayer player, float partialTick, float pitch,
                                              InteractionHand hand, float swingProgress, ItemStack stack,
                                              float equipProgress, PoseStack poseStack,
                                              MultiBufferSource buffer, int packedLight);
    @Shadow protected abstract void m_109346_(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                                              float equipProgress, float swingProgress, HumanoidArm arm);

    @Inject(method = "renderHandsWithItems", at = @At("HEAD"), cancellable = true)
    private void akashic$parryPose(float partialTick, PoseStack poseStack, MultiBufferSource.BufferSource buffer,
                                   LocalPlayer player, int packedLight, CallbackInfo callback) {
        // The amount scales every offset below, and at zero or less the method returns early so
        // the vanilla body runs.
        float amount = LibraryParryClient.pose(partialTick);
        if (amount <= 0.0f) return;
        float pitch = Mth.m_14179_(partialTick, player.f_19860_, player.m_146909_());
        ParryEquipment.Choice choice = LibraryParryClient.equipment();
        InteractionHand active = choice.hand();
        InteractionHand inactive = active == InteractionHand.MAIN_HAND
                ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        // The drawn arm is the main arm for a main-hand parry and the opposite arm for an off-hand
        // parry. Side is +1 for right and -1 for left, so offsets mirror across the screen.
        HumanoidArm arm = active == InteractionHand.MAIN_HAND ? player.m_5737_() : player.m_5737_().m_20828_();
        int side = arm == HumanoidArm.RIGHT ? 1 : -1;
        // Each block is pushed and popped in try/finally, so the pose stack stays balanced even if
        // drawing throws.
        poseStack.m_85836_();
        try {
            // At amount 1 with a right arm, the inactive hand moves by (-0.07, -0.10, 0.025),
            // shifting it toward the centre, down and toward the camera.
            poseStack.m_252880_(-side * 0.07f * amount, -0.10f * amount, 0.025f * amount);
            ItemStack other = player.m_21120_(inactive);
            // An empty inactive main hand is still passed to the item renderer, whereas an empty
            // off hand is skipped.
            if (!other.m_41619_() || inactive == InteractionHand.MAIN_HAND) {
                m_109371_(player, partialTick, pitch, inactive, 0.0f, other, 0.0f,
                        poseStack, buffer, packedLight);
            }
        } finally {
            poseStack.m_85849_();
        }
        poseStack.m_85836_();
        try {
            ParryPoseMath.Pose transform = ParryPoseMath.pose(choice.style(), LibraryParryClient.variant(),
                    side, amount, LibraryParryClient.impact(partialTick));
            poseStack.m_252880_(transform.x(), transform.y(), transform.z());
            // These lines translate to the pivot (side × 0.56, -0.52, -0.72), rotate about X, then
            // Y, then Z, and translate back, so the parry rotation turns the arm around that point
            // instead of the camera origin. Reordering the rotations changes the final pose.
            poseStack.m_252880_(side * 0.56f, -0.52f, -0.72f);
            poseStack.m_252781_(Axis.f_252529_.m_252977_(transform.rx()));
            poseStack.m_252781_(Axis.f_252436_.m_252977_(transform.ry()));
            poseStack.m_252781_(Axis.f_252403_.m_252977_(transform.rz()));
            poseStack.m_252880_(-side * 0.56f, 0.52f, 0.72f);
            // The fist style draws only the bare arm. Every other style draws the arm and then the
            // active hand's item under the same transform. In both cases the arm is skipped when
            // m_20145_ is true.
            if (choice.style() == ParryEquipment.Style.FIST) {
                if (!player.m_20145_()) m_109346_(poseStack, buffer, packedLight, 0.0f, 0.0f, arm);
            } else {
                if (!player.m_20145_()) m_109346_(poseStack, buffer, packedLight, 0.0f, 0.0f, arm);
                m_109371_(player, partialTick, pitch, active, 0.0f, player.m_21120_(active), 0.0f,
                        poseStack, buffer, packedLight);
            }
        } finally {
            poseStack.m_85849_();
        }
        // The buffer source is finished here because the cancel below skips the vanilla body that
        // would otherwise complete the frame's hand rendering.
        buffer.m_109911_();
        callback.cancel();
    }
}
