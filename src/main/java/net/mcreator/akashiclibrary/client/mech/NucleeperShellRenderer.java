/*
 * Draws a NucleeperShellEntity using the Alex's Caves nucleeper model. Each shell gets a
 * client-side NucleeperEntity, kept in a weak map. Every frame that visual's state is overwritten
 * from the shell, and the stock NucleeperRenderer then draws it inside a pose built from the
 * shell's velocity and yaw. The visual is positioned and animated entirely from this render method
 * rather than being ticked here.
 */
package net.mcreator.akashiclibrary.client.mech;

import com.github.alexmodguy.alexscaves.client.render.entity.NucleeperRenderer;
import com.github.alexmodguy.alexscaves.server.entity.ACEntityRegistry;
import com.github.alexmodguy.alexscaves.server.entity.living.NucleeperEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Map;
import java.util.WeakHashMap;

import net.mcreator.akashiclibrary.mech.NucleeperFlightPose;
import net.mcreator.akashiclibrary.mech.NucleeperShellEntity;
import net.mcreator.akashiclibrary.mixin.LibraryFlyingNucleeperAccess;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public final class NucleeperShellRenderer extends EntityRenderer<NucleeperShellEntity> {
    /**
     * Keys are held weakly, so a visual is dropped once its shell is no longer strongly
     * referenced. The map is read and filled only inside the render method below.
     */
    private final Map<NucleeperShellEntity, NucleeperEntity> visuals = new WeakHashMap<>();
    private final NucleeperRenderer renderer;

    public NucleeperShellRenderer(EntityRendererProvider.Context context) {
        super(context);
        // One NucleeperRenderer instance is shared by every shell this renderer draws.
        renderer = new NucleeperRenderer(context);
    }

    @Override
    public boolean m_5523_(NucleeperShellEntity shell, Frustum frustum,
                           double x, double y, double z) {
        // Squared distance under 16384 keeps shells within 128 blocks. The bounding box is grown
        // by 4.1 on each side so the larger borrowed model is not culled while part of it is still
        // on screen.
        return shell.m_20275_(x, y, z) < 16384 && frustum.m_113029_(shell.m_20191_().m_82400_(4.1));
    }

    @Override
    public ResourceLocation m_5478_(NucleeperShellEntity shell) {
        return new ResourceLocation("alexscaves:textures/entity/nucleeper/nucleeper.png");
    }

    @Override
    public void m_7392_(NucleeperShellEntity shell, float yaw, float partial, PoseStack pose,
                        MultiBufferSource buffers, int light) {
        // If the entity factory returns null, computeIfAbsent stores nothing. Creation is then
        // retried on the next frame, and this frame draws nothing.
        NucleeperEntity visual = visuals.computeIfAbsent(shell,
                s -> ACEntityRegistry.NUCLEEPER.get().m_20615_(s.m_9236_()));
        if (visual == null) {
            return;
        }
        // Copies the shell's position and tick count and forces the triggered and exploding flags
        // with a close time of 5. It then zeroes four rotation fields, so only the pose stack
        // below orients the model.
        visual.m_146884_(shell.m_20182_());
        visual.m_146867_();
        visual.f_19797_ = shell.f_19797_;
        visual.setTriggered(true);
        visual.setExploding(true);
        visual.setCloseTime(5);
        visual.f_20884_ = 0f;
        visual.f_20883_ = 0f;
        visual.f_20886_ = 0f;
        visual.f_20885_ = 0f;
        // Current and previous values are set equal so the renderer's interpolation yields
        // constants: close stays at 0.2 and explode at 0. The siren advances 0.9 per tick with the
        // partial tick folded in; for example, tick 10 at partial 0.5 gives 9.45.
        LibraryFlyingNucleeperAccess owner = (LibraryFlyingNucleeperAccess) visual;
        owner.akashic$close(0.2f);
        owner.akashic$previousClose(0.2f);
        owner.akashic$explode(0f);
        owner.akashic$previousExplode(0f);
        owner.akashic$siren((shell.f_19797_ + partial) * 0.9f);
        owner.akashic$previousSiren((shell.f_19797_ + partial) * 0.9f);
        pose.m_85836_();
        // Order matters. The flight orientation is applied first, then the fixed 90° turn about X
        // and 180° turn about Y. The 4.076 downward shift is applied last, in the already rotated
        // frame.
        pose.m_252781_(NucleeperFlightPose.orientation(shell.m_20184_(), shell.m_146908_()));
        pose.m_252781_(Axis.f_252529_.m_252977_(90f));
        pose.m_252781_(Axis.f_252436_.m_252977_(180f));
        pose.m_85837_(0.0D, -4.076D, 0.0D);
        renderer.render(visual, 0f, partial, pose, buffers, light);
        // The pose is popped before super.render, so the base renderer sees the caller's untouched
        // pose.
        pose.m_85849_();
        super.m_7392_(shell, yaw, partial, pose, buffers, light);
    }
}
