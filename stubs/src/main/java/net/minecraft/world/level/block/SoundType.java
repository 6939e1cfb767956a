// Stand-in for Minecraft's net.minecraft.world.level.block.SoundType: called members only.
package net.minecraft.world.level.block;

/**
 * Holds only a name, whereas Minecraft's sound types carry volume, pitch and sound events.
 */
public class SoundType {
    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType WOOD = new SoundType("wood");
    public static final SoundType METAL = new SoundType("metal");
    public static final SoundType LODESTONE = new SoundType("lodestone");
    public static final SoundType f_56742_ = WOOD;
    public static final SoundType f_56743_ = METAL;
    public static final SoundType f_154677_ = LODESTONE;

    private final String name;

    public SoundType(String name) {
        this.name = name;
    }

    @Override
    public String toString() { return "SoundType[" + name + "]"; }
}
