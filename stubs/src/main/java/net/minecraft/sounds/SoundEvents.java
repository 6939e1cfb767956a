// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents: the constants the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    /**
     * Each constant is built directly and never registered, unlike the game, which registers every
     * sound event in its sound registry and hands out registry references where these holders are
     * direct.
     */
    public static final SoundEvent BEACON_ACTIVATE = of("block.beacon.activate");
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = of("entity.experience_orb.pickup");
    public static final SoundEvent PLAYER_ATTACK_SWEEP = of("entity.player.attack.sweep");
    public static final SoundEvent PLAYER_LEVELUP = of("entity.player.levelup");
    public static final SoundEvent RAVAGER_ROAR = of("entity.ravager.roar");
    public static final Holder<SoundEvent> UI_BUTTON_CLICK = Holder.direct(of("ui.button.click"));
    // Production-named constants with no Mojang-named twin among the callers; each is its own sound.
    public static final SoundEvent f_11685_ = of("f_11685_");
    /**
     * These production-named constants use their own field name as the path, so their ids do not
     * match the game's sound ids.
     */
    public static final SoundEvent f_11736_ = of("f_11736_");
    public static final SoundEvent f_11737_ = of("f_11737_");
    public static final SoundEvent f_11776_ = of("f_11776_");
    public static final SoundEvent f_11847_ = of("f_11847_");
    public static final SoundEvent f_11852_ = of("f_11852_");
    public static final SoundEvent f_11871_ = of("f_11871_");
    public static final SoundEvent f_11893_ = of("f_11893_");
    public static final SoundEvent f_11894_ = of("f_11894_");
    public static final SoundEvent f_11896_ = of("f_11896_");
    public static final SoundEvent f_11913_ = of("f_11913_");
    public static final SoundEvent f_11917_ = of("f_11917_");
    public static final SoundEvent f_11937_ = of("f_11937_");
    public static final SoundEvent f_11988_ = of("f_11988_");
    public static final SoundEvent f_11993_ = of("f_11993_");
    public static final SoundEvent f_12088_ = of("f_12088_");
    public static final SoundEvent f_12227_ = of("f_12227_");
    public static final SoundEvent f_12230_ = of("f_12230_");
    public static final SoundEvent f_12232_ = of("f_12232_");
    public static final SoundEvent f_12275_ = of("f_12275_");
    public static final SoundEvent f_12316_ = of("f_12316_");
    public static final SoundEvent f_12317_ = of("f_12317_");
    public static final SoundEvent f_12346_ = of("f_12346_");
    public static final SoundEvent f_12357_ = of("f_12357_");
    public static final SoundEvent f_12361_ = of("f_12361_");
    public static final SoundEvent f_12363_ = of("f_12363_");
    public static final SoundEvent f_12387_ = of("f_12387_");
    public static final SoundEvent f_12388_ = of("f_12388_");
    public static final SoundEvent f_12442_ = of("f_12442_");
    public static final SoundEvent f_12446_ = of("f_12446_");
    public static final SoundEvent f_12473_ = of("f_12473_");
    public static final SoundEvent f_12520_ = of("f_12520_");
    public static final SoundEvent f_12619_ = of("f_12619_");
    public static final SoundEvent f_12620_ = of("f_12620_");
    public static final SoundEvent f_144242_ = of("f_144242_");
    public static final SoundEvent f_144243_ = of("f_144243_");
    public static final Holder<SoundEvent> f_12211_ = Holder.direct(of("f_12211_"));
    public static final Holder<SoundEvent> f_12215_ = Holder.direct(of("f_12215_"));

    private SoundEvents() {}

    private static SoundEvent of(String path) {
        return SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("minecraft", path));
    }
}
