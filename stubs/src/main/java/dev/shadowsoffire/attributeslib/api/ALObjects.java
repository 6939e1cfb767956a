// Stand-in for Apothic Attributes' (Forge 1.20.1, attributeslib) dev.shadowsoffire.attributeslib.api.ALObjects: called members only.
package dev.shadowsoffire.attributeslib.api;

import com.google.common.base.Suppliers;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;

public final class ALObjects {
    public static final class Attributes {
        /** The four the advancement rewards name by id stand in the attribute registry, as the mod's register puts them. */
        public static final Supplier<Attribute> CRIT_CHANCE = registered("crit_chance", 0.05D, 0.0D, 10.0D);
        public static final Supplier<Attribute> CRIT_DAMAGE = registered("crit_damage", 1.5D, 1.0D, 100.0D);
        public static final Supplier<Attribute> ARMOR_PIERCE = registered("armor_pierce", 0.0D, 0.0D, 1000.0D);
        public static final Supplier<Attribute> LIFE_STEAL = registered("life_steal", 0.0D, 0.0D, 10.0D);
        /**
         * This supplier and the one below build their attributes on first call but never put them
         * in the attribute registry in this stub, unlike Apothic Attributes, which registers all
         * its attributes.
         */
        public static final Supplier<Attribute> FIRE_DAMAGE = attribute("fire_damage", 0.0D, 0.0D, 1000.0D);
        public static final Supplier<Attribute> COLD_DAMAGE = attribute("cold_damage", 0.0D, 0.0D, 1000.0D);
        /** Current-HP damage, which the code names by its id: in the attribute registry, as the mod's register puts it. */
        public static final Attribute CURRENT_HP_DAMAGE = register("current_hp_damage", 0.0D, 0.0D, 1.0D);

        private static Supplier<Attribute> attribute(String name, double value, double min, double max) {
            return Suppliers.memoize(() -> new RangedAttribute("attributeslib:" + name, value, min, max));
        }

        private static Supplier<Attribute> registered(String name, double value, double min, double max) {
            Attribute attribute = register(name, value, min, max);
            return () -> attribute;
        }

        private static Attribute register(String name, double value, double min, double max) {
            return net.minecraft.core.Registry.register(net.minecraft.core.registries.BuiltInRegistries.ATTRIBUTE,
                    new ResourceLocation("attributeslib", name), new RangedAttribute("attributeslib:" + name, value, min, max));
        }

        private Attributes() {
        }
    }

    public static final class DamageTypes {
        public static final ResourceKey<DamageType> FIRE_DAMAGE = ResourceKey.create(Registries.DAMAGE_TYPE,
                new ResourceLocation("attributeslib", "fire_damage"));
        public static final ResourceKey<DamageType> COLD_DAMAGE = ResourceKey.create(Registries.DAMAGE_TYPE,
                new ResourceLocation("attributeslib", "cold_damage"));

        private DamageTypes() {
        }
    }

    private ALObjects() {
    }
}
