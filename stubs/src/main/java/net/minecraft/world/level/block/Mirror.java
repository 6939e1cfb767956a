// Stand-in for Minecraft's net.minecraft.world.level.block.Mirror: called members only.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    public Direction mirror(Direction direction) {
        if (this == FRONT_BACK && direction == Direction.EAST) return Direction.WEST;
        if (this == FRONT_BACK && direction == Direction.WEST) return Direction.EAST;
        if (this == LEFT_RIGHT && direction == Direction.NORTH) return Direction.SOUTH;
        if (this == LEFT_RIGHT && direction == Direction.SOUTH) return Direction.NORTH;
        return direction;
    }
    public Direction m_54848_(Direction direction) { return mirror(direction); }

    public Rotation getRotation(Direction direction) {
        return mirror(direction) != direction ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
    public Rotation m_54846_(Direction direction) { return getRotation(direction); }
}
