// Stand-in for Forge's net.minecraftforge.common.util.FakePlayerFactory: one fake player per level and profile.
package net.minecraftforge.common.util;

import java.util.HashMap;
import java.util.Map;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.level.ServerLevel;

public final class FakePlayerFactory {
    private static final Map<ServerLevel, Map<GameProfile, FakePlayer>> PLAYERS = new HashMap<>();

    public static synchronized FakePlayer get(ServerLevel level, GameProfile profile) {
        return PLAYERS.computeIfAbsent(level, l -> new HashMap<>()).computeIfAbsent(profile, p -> new FakePlayer(level, p));
    }

    public static synchronized void unloadLevel(ServerLevel level) {
        PLAYERS.remove(level);
    }

    private FakePlayerFactory() {
    }
}
