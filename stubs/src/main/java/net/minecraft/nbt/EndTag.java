// Stand-in for Minecraft's net.minecraft.nbt.EndTag: called members only.
package net.minecraft.nbt;

public final class EndTag implements Tag {
    public static final EndTag INSTANCE = new EndTag();

    private EndTag() {
    }

    @Override
    public byte getId() {
        return TAG_END;
    }

    @Override
    public EndTag copy() {
        return this;
    }

    @Override
    public String getAsString() {
        return "END";
    }
}
