/*
 * Keeps Spore content inside restricted levels and keeps city bosses and Spore mobs from harming
 * each other. join stops Spore mobs from entering unrestricted levels, and target clears targets
 * between the two groups. damage cancels attacks between them, and also cancels the
 * spore:mycelium_overtake damage against players and city bosses. effect denies Spore effects
 * outside restricted levels and on city bosses. A city boss is an entity in a restricted level
 * whose persistent data holds the key akashic_city_boss.
 */
package net.mcreator.akashiclibrary.trial;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class LibrarySporeRules {
    public static boolean spore(Entity entity) {
        return entity != null && BuiltInRegistries.f_256780_.m_7981_(entity.m_6095_()).m_135827_().equals("spore");
    }

    public static boolean blockOutside(Level level, BlockState state) {
        // True only for blocks in the spore namespace that sit in an unrestricted level.
        return !LibraryLostCitySpawnRules.restricted(level) && BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()).m_135827_().equals("spore");
    }

    private static boolean cityBoss(Entity entity) {
        return entity != null && LibraryLostCitySpawnRules.restricted(entity.m_9236_()) && entity.getPersistentData().m_128441_("akashic_city_boss");
    }

    // city bosses and Spore mobs never fight each other
    private static boolean allies(Entity a, Entity b) {
        return cityBoss(a) && spore(b) || spore(a) && cityBoss(b);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void join(EntityJoinLevelEvent event) {
        // Cancels only where m_5776_ is false. Running at HIGHEST priority means later listeners
        // not set to receive cancelled events never see the Spore mob join.
        if (!event.getLevel().m_5776_() && event.getEntity() instanceof Mob && spore(event.getEntity()) && !LibraryLostCitySpawnRules.restricted(event.getLevel())) event.setCanceled(true);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void target(LivingChangeTargetEvent event) {
        // Clearing the new target stops a Spore mob and a city boss from picking each other in
        // either direction.
        if (allies(event.getEntity(), event.getNewTarget())) event.setNewTarget(null);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void damage(LivingAttackEvent event) {
        var key = event.getSource().m_269150_().m_203543_();
        boolean infection = key.isPresent() && key.get().m_135782_().toString().equals("spore:mycelium_overtake");
        // Because && binds tighter than ||, this cancels in two cases. One is the infection damage
        // hitting a player or a city boss. The other is any damage where the target and the
        // source's entity are allies.
        if (infection && (event.getEntity() instanceof Player || cityBoss(event.getEntity())) || allies(event.getEntity(), event.getSource().m_7639_())) event.setCanceled(true);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void effect(MobEffectEvent.Applicable event) {
        ResourceLocation id = BuiltInRegistries.f_256974_.m_7981_(event.getEffectInstance().m_19544_());
        // Runs at LOWEST priority, so this DENY comes after results set by other listeners. An
        // effect with no registry id is left alone.
        if (id != null && id.m_135827_().equals("spore") && (!LibraryLostCitySpawnRules.restricted(event.getEntity().m_9236_()) || cityBoss(event.getEntity()))) event.setResult(Event.Result.DENY);
    }
}
