package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.mcreator.akashiclibrary.client.render.GoggleTargetPolicy;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.fml.ModList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Lets GoggleTargetPolicy skip a goggle overlay render tick based on whether TFMG is loaded,
 * the client targets a block, and the client world, player and game mode exist. A skipped
 * tick clears the hover state.
 */
@Pseudo
@Mixin(targets = "com.simibubi.create.content.equipment.goggles.GoggleOverlayRenderer", remap = false)
public abstract class LibraryTfmgGoggleTargetMixin {
    /**
     * Shadowed statics of the target class, so the writes below change the renderer's own hover
     * state.
     */
    @Shadow public static int hoverTicks;
    @Shadow public static BlockPos lastHovered;

    /**
     * The whole render is wrapped, so a skip never enters the wrapped renderer; when not skipped,
     * the original is called with the same arguments.
     */
    @WrapMethod(method = "renderOverlay", remap = false)
    private static void akashic$validBlockTarget(ForgeGui gui, GuiGraphics graphics,
            float partialTicks, int screenWidth, int screenHeight,
            Operation<Void> original) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (GoggleTargetPolicy.skip(ModList.get().isLoaded("tfmg"),
                minecraft.f_91077_ instanceof BlockHitResult,
                minecraft.f_91073_ != null && minecraft.f_91074_ != null
                        && minecraft.f_91072_ != null)) {
            // Both are cleared on every skipped tick, so the hover count starts again from zero
            // when rendering resumes.
            hoverTicks = 0;
            lastHovered = null;
            return;
        }
        original.call(gui, graphics, partialTicks, screenWidth, screenHeight);
    }
}
