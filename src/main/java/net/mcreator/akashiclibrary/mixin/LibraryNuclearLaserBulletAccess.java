/*
 * Exposes read and write accessors for three float fields of the gun library's kinetic bullet
 * entity, so mod code can adjust armor-ignore, headshot and knockback values on a spawned bullet.
 */
package net.mcreator.akashiclibrary.mixin;

import com.tacz.guns.entity.EntityKineticBullet;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = EntityKineticBullet.class, remap = false)
public interface LibraryNuclearLaserBulletAccess {
    /**
     * Each field has a one-argument setter and a no-argument getter under the same name; Mixin
     * tells them apart by their signatures.
     */
    @Accessor("armorIgnore") void akashic$armorIgnore(float value);
    @Accessor("headShot") void akashic$headShot(float value);
    @Accessor("knockback") void akashic$knockback(float value);
    @Accessor("armorIgnore") float akashic$armorIgnore();
    @Accessor("headShot") float akashic$headShot();
    @Accessor("knockback") float akashic$knockback();
}
