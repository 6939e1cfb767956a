// Stand-in for Chiikawa's pet (chiikawa:chiikawa), registered as the mod's loader would: an AbstractPet, whose stand-in
// holds the pet's taming and tasks, with a mob's default attributes and a pet's walking speed.
package standin.host;

import com.dwinovo.chiikawa.entity.AbstractPet;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;

final class Chiikawa {
    private Chiikawa() {
    }

    static void register() {
        EntityType<Pet> pet = EntityType.Builder.<Pet>of(Pet::new, MobCategory.CREATURE).sized(0.6F, 0.9F).build("chiikawa");
        Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.parse("chiikawa:chiikawa"), pet);
        DefaultAttributes.put(pet, Mob.createMobAttributes().add(Attributes.MOVEMENT_SPEED, 0.3).build());
    }

    static final class Pet extends AbstractPet {
        Pet(EntityType<? extends Pet> type, Level level) {
            super(type, level);
        }
    }
}
