// Stand-in for Forge's net.minecraftforge.event.entity.EntityAttributeModificationEvent: called members only.
package net.minecraftforge.event.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;

public class EntityAttributeModificationEvent extends net.minecraftforge.eventbus.api.Event implements net.minecraftforge.fml.event.IModBusEvent {
    private final List<EntityType<? extends LivingEntity>> types;
    private Map<EntityType<? extends LivingEntity>, Map<Attribute, Double>> added = new HashMap<>();

    public EntityAttributeModificationEvent(List<EntityType<? extends LivingEntity>> types) {
        this.types = types;
    }

    public List<EntityType<? extends LivingEntity>> getTypes() {
        return types;
    }

    public void add(EntityType<? extends LivingEntity> type, Attribute attribute, double value) {
        added.computeIfAbsent(type, t -> new java.util.LinkedHashMap<>()).put(attribute, value);
    }

    public void add(EntityType<? extends LivingEntity> type, Attribute attribute) {
        add(type, attribute, attribute.getDefaultValue());
    }

    /**
     * Only attributes added through this event count here, while Forge's check also sees
     * attributes the type already had.
     */
    public boolean has(EntityType<? extends LivingEntity> type, Attribute attribute) {
        return added.getOrDefault(type, Map.of()).containsKey(attribute);
    }

    public Map<EntityType<? extends LivingEntity>, Map<Attribute, Double>> getAdded() {
        return added;
    }
}
