// Stand-in for Apotheosis Modern Ragnarok's mod.chloeprime.apotheosismodernragnarok.common.eventhandlers.ElementalDamages:
// after a TACZ bullet hurts a living target, the shooter's fire and cold damage (Apothic Attributes) strike it too, as
// fire and cold damage by the bullet.
package mod.chloeprime.apotheosismodernragnarok.common.eventhandlers;

import com.tacz.guns.api.event.common.EntityHurtByGunEvent;

import dev.shadowsoffire.apothic_attributes.api.ALObjects;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.IEventBus;

public final class ElementalDamages {
    private ElementalDamages() {
    }

    /** The mod's handler on the game bus. */
    public static void register(IEventBus gameBus) {
        gameBus.addListener(ElementalDamages::onPostHurt);
    }

    public static void onPostHurt(EntityHurtByGunEvent.Post event) {
        LivingEntity attacker = event.getAttacker();
        if (attacker == null || !(event.getHurtEntity() instanceof LivingEntity target)) return;
        double fire = attacker.getAttributeValue(ALObjects.Attributes.FIRE_DAMAGE);
        strike(event, target, ALObjects.DamageTypes.FIRE_DAMAGE, fire);
        double cold = attacker.getAttributeValue(ALObjects.Attributes.COLD_DAMAGE);
        strike(event, target, ALObjects.DamageTypes.COLD_DAMAGE, cold);
    }

    private static void strike(EntityHurtByGunEvent.Post event, LivingEntity target, ResourceKey<DamageType> type, double amount) {
        if (amount > 0 && target.isAlive())
            target.hurt(target.damageSources().source(type, event.getBullet(), event.getAttacker()), (float) amount);
    }
}
