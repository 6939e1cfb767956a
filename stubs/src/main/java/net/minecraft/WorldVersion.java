// Stand-in for Minecraft's net.minecraft.WorldVersion: called members only.
package net.minecraft;

import net.minecraft.server.packs.PackType;

public class WorldVersion {
    public String getName() {
        // A fixed name; the game reports the running version's own name.
        return "stand-in";
    }

    public int getPackVersion(PackType type) {
        return type == PackType.SERVER_DATA ? 48 : 34;
    }

    public int m_264084_(PackType type) {
        return getPackVersion(type);
    }
}
