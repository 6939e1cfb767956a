// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.api.spells.SchoolType: called members only.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;

public class SchoolType {
    private final ResourceLocation id;
    private final TagKey<Item> focus;
    private final Component displayName;
    private final Holder<Attribute> powerAttribute;
    private final Holder<Attribute> resistanceAttribute;
    private final Holder<SoundEvent> defaultCastSound;
    private final ResourceKey<DamageType> damageType;
    private final boolean needsLearning;
    private final boolean allowLooting;

    public SchoolType(ResourceLocation id, TagKey<Item> focus, Component displayName, Holder<Attribute> powerAttribute,
            Holder<Attribute> resistanceAttribute, Holder<SoundEvent> defaultCastSound, ResourceKey<DamageType> damageType,
            boolean needsLearning, boolean allowLooting) {
        this.id = id;
        this.focus = focus;
        this.displayName = displayName;
        this.powerAttribute = powerAttribute;
        this.resistanceAttribute = resistanceAttribute;
        this.defaultCastSound = defaultCastSound;
        this.damageType = damageType;
        this.needsLearning = needsLearning;
        this.allowLooting = allowLooting;
        // A school registers itself when it is constructed in this stub, so the static schools the
        // spell stubs build can be found by id. The real class does not register itself.
        SchoolRegistry.track(this);
    }

    public ResourceLocation getId() {
        return id;
    }

    public TagKey<Item> getFocus() {
        return focus;
    }

    public Component getDisplayName() {
        return displayName;
    }

    public Holder<Attribute> getPowerAttribute() {
        return powerAttribute;
    }

    public Holder<Attribute> getResistanceAttribute() {
        return resistanceAttribute;
    }

    public Holder<SoundEvent> getCastSound() {
        return defaultCastSound;
    }

    public ResourceKey<DamageType> getDamageType() {
        return damageType;
    }

    public boolean requiresLearning() {
        return needsLearning;
    }

    public boolean allowsLooting() {
        return allowLooting;
    }

    @Override
    public String toString() {
        return "SchoolType[" + id + "]";
    }
}
