// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.api.registry.SchoolRegistry: called members only.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.spells.SchoolType;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class SchoolRegistry {
    public static final ResourceKey<Registry<SchoolType>> SCHOOL_REGISTRY_KEY =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "schools"));

    private static final Map<ResourceLocation, SchoolType> SCHOOLS = new ConcurrentHashMap<>();

    /** Schools enter this map when they are constructed (a DeferredRegister supplier runs). */
    public static void track(SchoolType school) {
        // Schools are findable here as soon as they are constructed, and a later school with the
        // same id is ignored. The real mod looks schools up through its registry instead.
        if (school.getId() != null) SCHOOLS.putIfAbsent(school.getId(), school);
    }

    public static SchoolType getSchool(ResourceLocation id) {
        return id == null ? null : SCHOOLS.get(id);
    }

    public static Map<ResourceLocation, SchoolType> schools() {
        return SCHOOLS;
    }

    private SchoolRegistry() {
    }
}
