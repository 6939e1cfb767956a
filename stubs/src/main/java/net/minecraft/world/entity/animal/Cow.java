// Stand-in for Minecraft's net.minecraft.world.entity.animal.Cow (minecraft:cow): an animal of 10 health.
package net.minecraft.world.entity.animal;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;

/**
 * This stub gives the cow no goals of its own; the game's cow panics, breeds, follows wheat and
 * wanders.
 */
public class Cow extends Animal {
    /** The game's registration of minecraft:cow, with its default attributes. */
    public static void register() {
        EntityType<Cow> type = EntityType.Builder.<Cow>of(Cow::new, MobCategory.CREATURE).sized(0.9F, 1.4F).build("cow");
        Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace("cow"), type);
        DefaultAttributes.put(type, Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 10.0).add(Attributes.MOVEMENT_SPEED, 0.2).build());
    }

    public Cow(EntityType<? extends Cow> type, Level level) {
        super(type, level);
    }
}
