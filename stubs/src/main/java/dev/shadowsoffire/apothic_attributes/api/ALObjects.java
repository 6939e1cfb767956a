// Stand-in for Apothic Attributes' (NeoForge 1.21) dev.shadowsoffire.apothic_attributes.api.ALObjects: called members only; shares the 1.20.1 objects.
package dev.shadowsoffire.apothic_attributes.api;

import dev.shadowsoffire.apothic_attributes.modifiers.EntitySlotGroup;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.ai.attributes.Attribute;

public final class ALObjects {
    public static final class Attributes {
        /**
         * These are direct holders with no registry key, unlike the registered holders Apothic
         * Attributes gives, so asking them for a key or tag finds nothing.
         */
        public static final Holder<Attribute> FIRE_DAMAGE = Holder.direct(dev.shadowsoffire.attributeslib.api.ALObjects.Attributes.FIRE_DAMAGE.get());
        public static final Holder<Attribute> COLD_DAMAGE = Holder.direct(dev.shadowsoffire.attributeslib.api.ALObjects.Attributes.COLD_DAMAGE.get());

        private Attributes() {
        }
    }

    public static final class DamageTypes {
        public static final ResourceKey<DamageType> FIRE_DAMAGE = dev.shadowsoffire.attributeslib.api.ALObjects.DamageTypes.FIRE_DAMAGE;
        public static final ResourceKey<DamageType> COLD_DAMAGE = dev.shadowsoffire.attributeslib.api.ALObjects.DamageTypes.COLD_DAMAGE;

        private DamageTypes() {
        }
    }

    public static final class BuiltInRegs {
        public static final RegistryRef<EntitySlotGroup> ENTITY_SLOT_GROUP = new RegistryRef<>(
                ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("apothic_attributes", "entity_slot_group")));

        private BuiltInRegs() {
        }
    }

    /** Names one of the mod's own registries. */
    public record RegistryRef<T>(ResourceKey<Registry<T>> key) {
    }

    private ALObjects() {
    }
}
