/*
 * Sends entity hits of listed third-party projectile classes through ArcherPiercing.hit, the same
 * hook the AbstractArrow mixin applies. These classes declare their own hit handler, which a wrap
 * on AbstractArrow does not reach unless the handler calls the base method. @Pseudo lets any of
 * these classes be absent without failing.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.mcreator.akashiclibrary.archer.ArcherPiercing;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.phys.EntityHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(targets = {
        "net.bandit.many_bows.entity.AncientSageArrow",
        "net.bandit.many_bows.entity.AstralArrow",
        "net.bandit.many_bows.entity.AuroraArrowEntity",
        "net.bandit.many_bows.entity.CursedFlameArrow",
        "net.bandit.many_bows.entity.DragonsBreathArrow",
        "net.bandit.many_bows.entity.DuskReaperArrow",
        "net.bandit.many_bows.entity.FlameArrow",
        "net.bandit.many_bows.entity.FrostbiteArrow",
        "net.bandit.many_bows.entity.HunterArrow",
        "net.bandit.many_bows.entity.HunterXPArrow",
        "net.bandit.many_bows.entity.IcicleJavelin",
        "net.bandit.many_bows.entity.LightningArrow",
        "net.bandit.many_bows.entity.SentinelArrow",
        "net.bandit.many_bows.entity.ShulkerBlastProjectile",
        "net.bandit.many_bows.entity.SonicBoomProjectile",
        "net.bandit.many_bows.entity.SpectralArrow",
        "net.bandit.many_bows.entity.TidalArrow",
        "net.bandit.many_bows.entity.VenomArrow",
        "net.bandit.many_bows.entity.VitalityArrow",
        "net.bandit.many_bows.entity.WindProjectile",
        "net.bandit.many_bows.entity.WebstringArrow",
        "net.sweenus.simplybows.entity.BeeArrowEntity",
        "net.sweenus.simplybows.entity.BlossomArrowEntity",
        "net.sweenus.simplybows.entity.BubbleArrowEntity",
        "net.sweenus.simplybows.entity.BubblePainArrowEntity",
        "net.sweenus.simplybows.entity.CosmicArrowEntity",
        "net.sweenus.simplybows.entity.EarthArrowEntity",
        "net.sweenus.simplybows.entity.EchoArrowEntity",
        "net.sweenus.simplybows.entity.HomingArrowEntity",
        "net.sweenus.simplybows.entity.HomingSpectralArrowEntity",
        "net.sweenus.simplybows.entity.VineArrowEntity",
        "org.thecelestialworkshop.celestisynth.common.entity.projectile.RainfallArrow"
}, remap = false)
public abstract class LibraryArcherModArrowMixin {
    // Both the readable and the runtime name are listed, so the wrap finds the method in either
    // environment. remap is off because the names are given directly.
    @WrapMethod(method = {"onHitEntity(Lnet/minecraft/world/phys/EntityHitResult;)V", "m_5790_(Lnet/minecraft/world/phys/EntityHitResult;)V"}, remap = false)
    private void akashic$nativePiercing(EntityHitResult hit, Operation<Void> original) {
        // The cast requires every listed class to extend AbstractArrow, including the javelin and
        // projectile entries. The original handler runs only when ArcherPiercing.hit invokes the
        // callback it is given.
        ArcherPiercing.hit((AbstractArrow) (Object) this, hit, () -> original.call(hit));
    }
}
