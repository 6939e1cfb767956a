/*
 * Provides static helpers that key attribute modifiers by either a ResourceLocation or a raw UUID.
 * A location key is turned into a name-based UUID by uuid, so modifier, get and remove all agree
 * on one id for the same key. resolve rewrites certain ids before find looks them up in the
 * built-in attribute registry.
 */
package net.mcreator.akashiclibrary.port;

import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public final class LibraryAttributes {
    /**
     * Hashes the UTF-8 bytes of the key's string form into a name-based UUID, so the same key
     * gives the same UUID on every call and every run.
     */
    public static UUID uuid(ResourceLocation key) {
        return UUID.nameUUIDFromBytes(key.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Returns the key unchanged so UUID callers can use the same call shape as location callers.
     */
    public static UUID uuid(UUID key) {
        return key;
    }

    public static AttributeModifier modifier(ResourceLocation key, double amount, AttributeModifier.Operation operation) {
        // The key's string form becomes the modifier name, so name and id both come from one key.
        return new AttributeModifier(uuid(key), key.toString(), amount, operation);
    }

    public static AttributeModifier modifier(UUID key, String name, double amount, AttributeModifier.Operation operation) {
        return new AttributeModifier(key, name, amount, operation);
    }

    public static AttributeModifier get(AttributeInstance instance, ResourceLocation key) {
        return instance.m_22111_(uuid(key));
    }

    public static AttributeModifier get(AttributeInstance instance, UUID key) {
        return instance.m_22111_(key);
    }

    public static void remove(AttributeInstance instance, ResourceLocation key) {
        instance.m_22120_(uuid(key));
    }

    public static void remove(AttributeInstance instance, UUID key) {
        instance.m_22120_(key);
    }

    /**
     * Cases are checked in order and the first match wins; a key whose m_135827_ equals
     * apothic_attributes is rebuilt under attributeslib with its m_135815_ value, and a key
     * matching no case is returned as is.
     */
    public static ResourceLocation resolve(ResourceLocation key) {
        if (key.toString().equals("minecraft:generic.scale")) {
            return new ResourceLocation("akashic_library", "entity_scale");
        }
        if (key.m_135827_().equals("apothic_attributes")) {
            return new ResourceLocation("attributeslib", key.m_135815_());
        }
        if (key.toString().equals("minecraft:player.entity_interaction_range")) {
            return new ResourceLocation("forge", "entity_reach");
        }
        if (key.toString().equals("minecraft:player.block_interaction_range")) {
            return new ResourceLocation("forge", "block_reach");
        }
        return key;
    }

    public static Optional<Attribute> find(ResourceLocation key) {
        // Resolving first means a request for minecraft:generic.scale looks up
        // akashic_library:entity_scale instead.
        return BuiltInRegistries.f_256951_.m_6612_(resolve(key));
    }

    private LibraryAttributes() {
    }
}
