// Stand-in for TACZ's com.tacz.guns.client.model.BedrockGunModel: called members only (no rendering).
package com.tacz.guns.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.tacz.guns.client.model.bedrock.BedrockPart;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class BedrockGunModel {
    private final BedrockPart rootNode = new BedrockPart("root");
    private final List<BedrockPart> muzzleFlashPosPath = new ArrayList<>();
    private boolean renderHand = true;

    public BedrockPart getRootNode() {
        return rootNode;
    }

    public List<BedrockPart> getMuzzleFlashPosPath() {
        return muzzleFlashPosPath;
    }

    public boolean getRenderHand() {
        return renderHand;
    }

    public void setRenderHand(boolean renderHand) {
        this.renderHand = renderHand;
    }

    public void cleanAnimationTransform() {
    }

    /**
     * Draws nothing in this stub, unlike TACZ, which renders the gun model.
     */
    public void render(PoseStack poseStack, ItemStack gunItem, ItemDisplayContext context, RenderType renderType, int light, int overlay) {
    }
}
