// Stand-in for Thalassophobia's Gran Maja (thalassophobia:gran_maja): a sea monster whose touch runs the mod's
// GranMajaPlayerCollidesWithThisEntityProcedure on the player touching it (playerTouch), at most once in 20 ticks.
package standin.host;

import net.mcreator.thalassophobia.procedures.GranMajaPlayerCollidesWithThisEntityProcedure;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

final class Thalassophobia {
    private static final int TOUCH_TICKS = 20;

    private Thalassophobia() {
    }

    static void register() {
        EntityType<GranMaja> type = EntityType.Builder.<GranMaja>of(GranMaja::new, MobCategory.MONSTER).sized(2.0F, 2.0F).build("gran_maja");
        Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.parse("thalassophobia:gran_maja"), type);
        DefaultAttributes.put(type, Monster.createMonsterAttributes().build());
    }

    static final class GranMaja extends Monster {
        private int touched;

        GranMaja(EntityType<? extends GranMaja> type, Level level) {
            super(type, level);
        }

        @Override
        public void m_8119_() {
            super.m_8119_();
            // The game's player calls playerTouch every tick for entities within its own box grown
            // by 1, 0.5, 1; this stub calls it from the mob's tick, using the mob's own box, at
            // most once per 20 ticks.
            if (isRemoved() || level().isClientSide || --touched > 0) return;
            for (Player player : level().getEntitiesOfClass(Player.class, getBoundingBox(), Player::isAlive)) {
                m_6123_(player);
                touched = TOUCH_TICKS;
            }
        }

        /** The player's touch (playerTouch), as the game's player step makes it. */
        public void m_6123_(Player player) {
            GranMajaPlayerCollidesWithThisEntityProcedure.execute(level(), getX(), getY(), getZ(), player, this);
        }
    }
}
