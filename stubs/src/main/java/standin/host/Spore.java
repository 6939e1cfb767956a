// Stand-in for Spore's registration of its howler (spore:howler), its infected's thrown bile (spore:bile) and its
// Mycelium effect (spore:mycelium).
package standin.host;

import com.Harbinger.Spore.Effect.Mycelium;
import com.Harbinger.Spore.Sentities.EvolvedInfected.Howler;
import com.Harbinger.Spore.Sentities.Projectile.BileProjectile;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

/**
 * Howler registers itself; bile's entity type and the Mycelium effect go straight into the
 * built-in registries.
 */
final class Spore {
    private Spore() {
    }

    static void register() {
        Howler.register();
        Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.parse("spore:bile"),
                EntityType.Builder.<BileProjectile>of(BileProjectile::new, MobCategory.MISC).sized(0.25F, 0.25F).build("bile"));
        Registry.register(BuiltInRegistries.MOB_EFFECT, ResourceLocation.parse("spore:mycelium"), new Mycelium());
    }
}
