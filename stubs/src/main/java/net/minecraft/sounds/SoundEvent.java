// Stand-in for Minecraft's net.minecraft.sounds.SoundEvent: called members only.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds only a location; the game's class also keeps a range.
 */
public class SoundEvent {
    private final ResourceLocation location;

    protected SoundEvent(ResourceLocation location) { this.location = location; }

    public static SoundEvent createVariableRangeEvent(ResourceLocation location) { return new SoundEvent(location); }
    public static SoundEvent m_262824_(ResourceLocation location) { return createVariableRangeEvent(location); }

    public ResourceLocation getLocation() { return location; }

    @Override public String toString() { return "SoundEvent[" + location + "]"; }
}
