// Stand-in for Minecraft's net.minecraft.world.level.block.Rotation: called members only.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

    private static final Direction[] HORIZONTAL = {Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST};

    public Direction rotate(Direction direction) {
        for (int i = 0; i < 4; i++) {
            if (HORIZONTAL[i] == direction) return HORIZONTAL[(i + ordinal()) % 4];
        }
        // Unlike the game, up and down always come back unchanged here.
        return direction;
    }
    public Direction m_55954_(Direction direction) { return rotate(direction); }

    public Rotation getRotated(Rotation other) { return values()[(ordinal() + other.ordinal()) % 4]; }
}
