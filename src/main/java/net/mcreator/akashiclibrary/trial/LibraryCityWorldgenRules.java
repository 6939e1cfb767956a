/*
 * Flags registry ids whose namespace is anything except minecraft, lostcities or spore; a null id
 * is never blocked.
 */
package net.mcreator.akashiclibrary.trial;

import net.minecraft.resources.ResourceLocation;

public final class LibraryCityWorldgenRules {
    private LibraryCityWorldgenRules() {}

    public static boolean blocked(ResourceLocation id) {
        return id != null && blockedNamespace(id.m_135827_());
    }

    public static boolean blockedNamespace(String namespace) {
        return !namespace.equals("minecraft") && !namespace.equals("lostcities") && !namespace.equals("spore");
    }
}
