// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.damage.ISSDamageTypes: called members only.
package io.redspace.ironsspellbooks.damage;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class ISSDamageTypes {
    public static final ResourceKey<DamageType> HOLY_MAGIC = key("holy_magic");
    public static final ResourceKey<DamageType> EVOCATION_MAGIC = key("evocation_magic");

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("irons_spellbooks", name));
    }

    private ISSDamageTypes() {
    }
}
