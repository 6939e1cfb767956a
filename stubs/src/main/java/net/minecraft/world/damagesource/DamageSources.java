// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources: called members only.
package net.minecraft.world.damagesource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class DamageSources {
    private static final Map<ResourceKey<DamageType>, Holder<DamageType>> HOLDERS = new ConcurrentHashMap<>();

    public static Holder<DamageType> holder(ResourceKey<DamageType> key) {
        // Here msgId comes from the key's path ("arrow" gives "arrow") and exhaustion is always
        // 0.1. The game reads both from each damage type's data, where player_attack's msgId is
        // "player".
        return HOLDERS.computeIfAbsent(key, k -> new Holder.Reference<>(k, new DamageType(k.location().getPath().replace('/', '.'))));
    }

    /** The world's damage type registry: each damage type the code names, under the holder its sources carry. */
    public static net.minecraft.core.Registry<DamageType> registry() {
        return new net.minecraft.core.Registry<>(Registries.DAMAGE_TYPE) {
            @Override
            public java.util.Optional<Holder.Reference<DamageType>> getHolder(ResourceLocation id) {
                // Any id yields a present holder here, and an unknown id creates a new type. The
                // game's registry gives an empty Optional for an id it does not hold.
                return java.util.Optional.of((Holder.Reference<DamageType>) holder(ResourceKey.create(Registries.DAMAGE_TYPE, id)));
            }
        };
    }

    private static ResourceKey<DamageType> key(String path) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("minecraft", path));
    }

    public DamageSource source(ResourceKey<DamageType> key) { return new DamageSource(holder(key)); }
    public DamageSource source(ResourceKey<DamageType> key, Entity entity) { return new DamageSource(holder(key), entity); }
    public DamageSource source(ResourceKey<DamageType> key, Entity direct, Entity causing) { return new DamageSource(holder(key), direct, causing); }

    public DamageSource genericKill() { return source(key("generic_kill")); }
    public DamageSource generic() { return source(key("generic")); }
    public DamageSource magic() { return source(key("magic")); }
    public DamageSource drown() { return source(key("drown")); }
    public DamageSource fall() { return source(DamageTypes.f_268722_); }
    public DamageSource mobAttack(LivingEntity mob) { return source(key("mob_attack"), mob); }
    public DamageSource m_269333_(LivingEntity mob) { return mobAttack(mob); }
    public DamageSource arrow(net.minecraft.world.entity.projectile.AbstractArrow arrow, Entity owner) { return source(key("arrow"), arrow, owner); }
    public DamageSource playerAttack(Player player) { return source(DamageTypes.PLAYER_ATTACK, player); }
    public DamageSource m_269075_(Player player) { return playerAttack(player); }
    public DamageSource m_269299_(Entity direct, Entity causing) { return source(key("mob_projectile"), direct, causing); }
    public DamageSource explosion(Entity direct, Entity causing) { return source(key("explosion"), direct, causing); }
    public DamageSource at(ResourceKey<DamageType> key, Vec3 pos) { return new DamageSource(holder(key), pos); }
}
