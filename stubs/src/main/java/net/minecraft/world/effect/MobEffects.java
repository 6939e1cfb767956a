// Stand-in for Minecraft's net.minecraft.world.effect.MobEffects: 1.20.1 fields and 1.21 holders over the same effects.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffects {
    public static final MobEffect f_19597_ = new MobEffect(MobEffectCategory.HARMFUL, 0x8BAFE0).named("slowness");
    public static final MobEffect f_19611_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0xC2FF66).named("night_vision");

    /**
     * These are direct holders, where the game's fields are registry reference holders.
     */
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = Holder.direct(f_19597_);
    public static final Holder<MobEffect> NIGHT_VISION = Holder.direct(f_19611_);
    public static final Holder<MobEffect> BLINDNESS = Holder.direct(new MobEffect(MobEffectCategory.HARMFUL, 0x1F1F23).named("blindness"));
    public static final Holder<MobEffect> DAMAGE_RESISTANCE = Holder.direct(new MobEffect(MobEffectCategory.BENEFICIAL, 0x9146F0).named("resistance"));
    public static final Holder<MobEffect> GLOWING = Holder.direct(new MobEffect(MobEffectCategory.NEUTRAL, 0x94A061).named("glowing"));
    public static final Holder<MobEffect> POISON = Holder.direct(new MobEffect(MobEffectCategory.HARMFUL, 0x87A363).named("poison"));
    public static final Holder<MobEffect> WEAKNESS = Holder.direct(new MobEffect(MobEffectCategory.HARMFUL, 0x484D48).named("weakness"));
    /**
     * Only these nine effects are found, and any other id gives null. The game's registry knows
     * every effect.
     */
    static MobEffect byDescriptionId(String id) {
        for (Holder<MobEffect> h : new Holder[] {MOVEMENT_SLOWDOWN, NIGHT_VISION, BLINDNESS, DAMAGE_RESISTANCE, GLOWING, POISON, WEAKNESS, WITHER, HUNGER}) {
            if (h.value().getDescriptionId().equals(id)) return h.value();
        }
        return null;
    }

    public static final Holder<MobEffect> WITHER = Holder.direct(new MobEffect(MobEffectCategory.HARMFUL, 0x736156).named("wither"));
    public static final Holder<MobEffect> HUNGER = Holder.direct(new MobEffect(MobEffectCategory.HARMFUL, 0x587653).named("hunger"));

    // The game registers each under its id, where data (a gem's buff) names them.
    static {
        for (Holder<MobEffect> h : new Holder[] {MOVEMENT_SLOWDOWN, NIGHT_VISION, BLINDNESS, DAMAGE_RESISTANCE, GLOWING, POISON, WEAKNESS, WITHER, HUNGER}) {
            net.minecraft.core.Registry.register(net.minecraft.core.registries.BuiltInRegistries.MOB_EFFECT, h.value().getDescriptionId().substring("effect.minecraft.".length()), h.value());
        }
    }
}
