// Stand-in for Alex's Caves' com.github.alexmodguy.alexscaves.server.entity.ACEntityRegistry: called members only.
package com.github.alexmodguy.alexscaves.server.entity;

import com.github.alexmodguy.alexscaves.server.entity.item.NuclearExplosionEntity;
import com.github.alexmodguy.alexscaves.server.entity.living.NucleeperEntity;
import com.google.common.base.Suppliers;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public final class ACEntityRegistry {
    /**
     * Built on first get but never put in the entity registry, unlike Alex's Caves, which
     * registers alexscaves:nucleeper.
     */
    public static final Supplier<EntityType<NucleeperEntity>> NUCLEEPER = Suppliers.memoize(
            () -> EntityType.Builder.<NucleeperEntity>m_20704_(NucleeperEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.98F, 3.95F).m_20712_("alexscaves:nucleeper"));
    // Under its id in the entity registry, as Alex's Caves registers it.
    public static final Supplier<EntityType<NuclearExplosionEntity>> NUCLEAR_EXPLOSION = Suppliers.memoize(
            () -> Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.parse("alexscaves:nuclear_explosion"),
                    EntityType.Builder.<NuclearExplosionEntity>m_20704_(NuclearExplosionEntity::new, MobCategory.MISC)
                    .m_20699_(0.99F, 0.99F).m_20712_("alexscaves:nuclear_explosion")));

    private ACEntityRegistry() {
    }
}
