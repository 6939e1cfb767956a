// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.api.events.SpellSummonEvent: called members only.
package io.redspace.ironsspellbooks.api.events;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;

public class SpellSummonEvent<T extends Entity> extends Event {
    private final LivingEntity caster;
    private T creature;
    private final ResourceLocation spellId;
    private final int spellLevel;

    public SpellSummonEvent(LivingEntity caster, T creature, ResourceLocation spellId, int spellLevel) {
        this.caster = caster;
        this.creature = creature;
        this.spellId = spellId;
        this.spellLevel = spellLevel;
    }

    public LivingEntity getCaster() {
        return caster;
    }

    public T getCreature() {
        return creature;
    }

    public void setCreature(T creature) {
        this.creature = creature;
    }

    public ResourceLocation getSpellId() {
        return spellId;
    }

    public int getSpellLevel() {
        return spellLevel;
    }
}
