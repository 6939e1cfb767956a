// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectInstance: called members only.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;

public class MobEffectInstance {
    public static final int INFINITE_DURATION = -1;

    private final MobEffect effect;
    private final Holder<MobEffect> holder;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this(effect, null, duration, amplifier, ambient, visible, showIcon);
    }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true, true);
    }
    public MobEffectInstance(MobEffect effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this(effect.value(), effect, duration, amplifier, ambient, visible, showIcon);
    }
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true, true);
    }
    public MobEffectInstance(Holder<MobEffect> effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.holder, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon);
    }

    private MobEffectInstance(MobEffect effect, Holder<MobEffect> holder, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.holder = holder == null ? Holder.direct(effect) : holder;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public Holder<MobEffect> getEffect() { return holder; }
    public MobEffect m_19544_() { return effect; }
    public int getDuration() { return duration; }
    public int m_19557_() { return getDuration(); }
    public int getAmplifier() { return amplifier; }
    public int m_19564_() { return getAmplifier(); }
    public boolean isAmbient() { return ambient; }
    public boolean m_19571_() { return isAmbient(); }
    public boolean isVisible() { return visible; }
    public boolean m_19572_() { return isVisible(); }
    public boolean showIcon() { return showIcon; }
    public boolean m_19575_() { return showIcon(); }
    public boolean isInfiniteDuration() { return duration == INFINITE_DURATION; }
    public boolean endsWithin(int ticks) { return !isInfiniteDuration() && duration <= ticks; }

    /**
     * Unlike the game, nothing is kept when a lower amplifier arrives. The game hides a weaker but
     * longer effect under the stronger one. Here ambient, visible and showIcon are all copied as
     * soon as any one of them differs.
     */
    public boolean update(MobEffectInstance other) {
        boolean changed = false;
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (other.amplifier == amplifier && (isInfiniteDuration() ? false : other.isInfiniteDuration() || other.duration > duration)) {
            duration = other.duration;
            changed = true;
        }
        if (other.ambient != ambient || other.visible != visible || other.showIcon != showIcon) {
            ambient = other.ambient;
            visible = other.visible;
            showIcon = other.showIcon;
            changed = true;
        }
        return changed;
    }

    // Counts the duration down once; false once it has run out.
    public boolean tick() {
        if (isInfiniteDuration()) return true;
        if (duration > 0) duration--;
        return duration > 0;
    }

    // The living tick's step: on its due ticks the effect acts (applyEffect), then the duration counts down.
    public boolean tick(net.minecraft.world.entity.LivingEntity entity, Runnable onExpire) {
        // onExpire is never run here; the game runs it when a hidden weaker effect takes over. An
        // infinite duration (-1) fails duration > 0, so such an effect never acts here, while the
        // game still applies it.
        if (duration > 0 && effect.isDurationEffectTick(duration, amplifier)) applyEffect(entity);
        return tick();
    }
    public void applyEffect(net.minecraft.world.entity.LivingEntity entity) { effect.applyEffectTick(entity, amplifier); }

    // Reads back what save() wrote; null when the effect is not one of MobEffects' named effects.
    public static MobEffectInstance load(CompoundTag tag) {
        MobEffect effect = MobEffects.byDescriptionId(tag.getString("Id"));
        if (effect == null) return null;
        return new MobEffectInstance(effect, tag.getInt("Duration"), tag.getByte("Amplifier"), tag.getBoolean("Ambient"),
                !tag.contains("ShowParticles") || tag.getBoolean("ShowParticles"), !tag.contains("ShowIcon") || tag.getBoolean("ShowIcon"));
    }

    public CompoundTag save(CompoundTag tag) {
        // Id holds the description id here (named("poison") gives "effect.minecraft.poison"),
        // where the game saves the effect's registry id.
        tag.putString("Id", effect.getDescriptionId());
        tag.putByte("Amplifier", (byte) amplifier);
        tag.putInt("Duration", duration);
        tag.putBoolean("Ambient", ambient);
        tag.putBoolean("ShowParticles", visible);
        tag.putBoolean("ShowIcon", showIcon);
        return tag;
    }

    @Override
    public String toString() {
        return effect.getDescriptionId() + " x " + (amplifier + 1) + ", Duration: " + duration;
    }
}
