// Stand-in for Ice and Fire's fire dragon (iceandfire:fire_dragon), which the mod knows by id and reads through its public
// getDragonStage(): a dragon (EntityDragonBase) of stage 1, as summoned (tame where the summon names its owner or Tamed).
package standin.host;

import com.github.alexthe666.iceandfire.entity.EntityDragonBase;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public final class IceFireDragons {
    private IceFireDragons() {
    }

    public static class FireDragon extends EntityDragonBase {
        public FireDragon(EntityType<? extends FireDragon> type, Level level) {
            super(type, level);
        }

        // The dragon's own tamed flag beside the owner.
        @Override
        protected void readAdditionalSaveData(net.minecraft.nbt.CompoundTag tag) {
            super.readAdditionalSaveData(tag);
            if (tag.contains("Tamed")) setTame(tag.getBoolean("Tamed"));
        }
    }

    static void register() {
        EntityType<FireDragon> type = EntityType.Builder.<FireDragon>of(FireDragon::new, MobCategory.MONSTER).sized(2.0F, 2.0F).build("fire_dragon");
        Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.parse("iceandfire:fire_dragon"), type);
        DefaultAttributes.put(type, Monster.createMonsterAttributes().build());
    }
}
