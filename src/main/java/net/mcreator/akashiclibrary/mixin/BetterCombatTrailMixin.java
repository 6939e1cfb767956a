/*
 * Rewrites the slash-trail appearance Better Combat returns for an item, putting configured colors
 * and glow flags in place of those on the primary and secondary trail parts. The appearance and
 * its Part type are reached only by reflection. The public primary and secondary fields are read,
 * and each part is rebuilt through its (long, boolean) constructor with either overridden or
 * original values. A new appearance is then built from the two parts through its two-part
 * constructor.
 */
package net.mcreator.akashiclibrary.mixin;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.mcreator.akashiclibrary.balance.LibraryItemBalanceConfig;
import net.mcreator.akashiclibrary.balance.LibraryItemBalanceEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "net.bettercombat.client.particle.SlashParticleUtil", remap = false)
public abstract class BetterCombatTrailMixin {

    @Inject(method = "appearanceFor", at = @At("RETURN"), cancellable = true, remap = false)
    private static void akashic$overrideTrail(Player player, ItemStack itemStack, CallbackInfoReturnable<Object> cir) {
        LibraryItemBalanceConfig.Rule rule = LibraryItemBalanceConfig.get(LibraryItemBalanceEffects.itemKey(itemStack));
        // When none of the four trail settings is set, the original appearance is returned as is
        // and all reflection is skipped.
        if (rule.trailPrimaryColor() == null && rule.trailSecondaryColor() == null
                && rule.trailPrimaryGlow() == null && rule.trailSecondaryGlow() == null) return;
        Object original = cir.getReturnValue();
        if (original == null) return;
        // A reflective failure, such as a missing field, method or constructor, ends here and
        // leaves the original appearance as the return value.
        try {
            Class<?> appearanceClass = original.getClass();
            Class<?> partClass = Class.forName("net.bettercombat.api.fx.TrailAppearance$Part");
            Field primaryField = appearanceClass.getField("primary");
            Field secondaryField = appearanceClass.getField("secondary");
            Object primary = overridePart(primaryField.get(original), partClass, rule.trailPrimaryColor(), rule.trailPrimaryGlow());
            Object secondary = overridePart(secondaryField.get(original), partClass, rule.trailSecondaryColor(), rule.trailSecondaryGlow());
            Constructor<?> constructor = appearanceClass.getConstructor(partClass, partClass);
            cir.setReturnValue(constructor.newInstance(primary, secondary));
        } catch (ReflectiveOperationException ignored) {
        }
    }

    private static Object overridePart(Object original, Class<?> partClass, String color, Boolean glow) throws ReflectiveOperationException {
        Method colorMethod = partClass.getMethod("color_rgba");
        Method glowMethod = partClass.getMethod("glows");
        // A null config color keeps the part's own color_rgba value, and a null glow keeps its
        // glows flag. Otherwise the configured value is used.
        long rgba = color == null ? (long) colorMethod.invoke(original) : parseRgba(color);
        boolean shouldGlow = glow == null ? (boolean) glowMethod.invoke(original) : glow;
        return partClass.getConstructor(long.class, boolean.class).newInstance(rgba, shouldGlow);
    }

    private static long parseRgba(String color) {
        String value = color.startsWith("#") ? color.substring(1) : color;
        long parsed = Long.parseUnsignedLong(value, 16);
        // Six hex digits are treated as RGB and given full alpha by shifting left one byte and
        // OR-ing 0xFF, so "#3366CC" becomes 0x3366CCFF. Any other length is used exactly as
        // parsed, so eight digits are taken as RGBA.
        return value.length() == 6 ? (parsed << 8) | 0xFF : parsed;
    }
}
