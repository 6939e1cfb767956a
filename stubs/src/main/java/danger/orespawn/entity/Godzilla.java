// Stand-in for OreSpawn's Godzilla (orespawn:godzilla, danger.orespawn.entity.Godzilla), standing for the mod's bosses
// that cap the damage of any one hit (hurt): it takes at most 5 a hit.
package danger.orespawn.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class Godzilla extends Monster {
    private static final float HIT_CAP = 5.0F;

    public static void register() {
        EntityType<Godzilla> type = EntityType.Builder.<Godzilla>of(Godzilla::new, MobCategory.MONSTER).sized(4.0F, 8.0F).build("godzilla");
        Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("orespawn", "godzilla"), type);
        DefaultAttributes.put(type, Monster.createMonsterAttributes().build());
    }

    public Godzilla(EntityType<? extends Godzilla> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        return super.hurt(source, Math.min(amount, HIT_CAP));
    }
}
