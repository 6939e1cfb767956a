// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.DefaultAttributes: suppliers by entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    // The vanilla mobs' defaults, as the game's DefaultAttributes holds them.
    static {
        SUPPLIERS.put(EntityType.ZOMBIE, net.minecraft.world.entity.monster.Zombie.createAttributes().build());
        SUPPLIERS.put(EntityType.CREEPER, net.minecraft.world.entity.monster.Monster.createMonsterAttributes().build());
        SUPPLIERS.put(EntityType.ENDER_DRAGON, net.minecraft.world.entity.boss.enderdragon.EnderDragon.createAttributes().build());
    }

    public static AttributeSupplier getSupplier(EntityType<?> type) {
        return SUPPLIERS.get(type);
    }

    public static boolean hasSupplier(EntityType<?> type) { return SUPPLIERS.containsKey(type); }

    // Host hook: what EntityAttributeModificationEvent.add gives a type, over its defaults (the living or player ones where it has none).
    public static void modify(EntityType<? extends LivingEntity> type, Map<Attribute, Double> added) {
        AttributeSupplier base = SUPPLIERS.get(type);
        AttributeSupplier.Builder builder = base != null ? new AttributeSupplier.Builder(base)
                : type == EntityType.PLAYER ? net.minecraft.world.entity.player.Player.createAttributes() : LivingEntity.createLivingAttributes();
        added.forEach(builder::add);
        SUPPLIERS.put(type, builder.build());
    }

    // Host hook: what EntityAttributeCreationEvent.put stores (Forge keeps these beside the vanilla map).
    public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }
}
