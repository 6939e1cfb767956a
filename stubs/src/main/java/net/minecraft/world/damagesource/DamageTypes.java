// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageTypes: called keys only.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Declares only these keys; the game's DamageTypes has one for every vanilla damage type.
 */
public interface DamageTypes {
    ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");
    ResourceKey<DamageType> f_268464_ = PLAYER_ATTACK;
    ResourceKey<DamageType> INDIRECT_MAGIC = key("indirect_magic");
    ResourceKey<DamageType> f_268612_ = key("in_wall");
    ResourceKey<DamageType> f_268671_ = key("cramming");
    ResourceKey<DamageType> f_268722_ = key("fall");
    ResourceKey<DamageType> f_268724_ = key("fell_out_of_world");
    ResourceKey<DamageType> f_268739_ = key("arrow");

    private static ResourceKey<DamageType> key(String path) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("minecraft", path));
    }
}
