// Stand-in for Minecraft's net.minecraft.world.entity.HumanoidArm: called members only.
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT, RIGHT;

    public HumanoidArm getOpposite() {
        return this == LEFT ? RIGHT : LEFT;
    }

    public HumanoidArm m_20828_() { return getOpposite(); }
}
