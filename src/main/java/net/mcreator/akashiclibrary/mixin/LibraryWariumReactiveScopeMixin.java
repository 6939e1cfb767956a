/*
 * Wraps the shared execute procedure of thirteen crustychunks procedure classes so that, when
 * WariumMobGriefing.isMobAttack accepts the entity, the whole procedure runs inside a
 * WariumAttackScope. For any other entity the procedure runs as before. @Pseudo lets the mixin
 * apply only where the named classes exist, and remap = false keeps the string targets as written.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.mcreator.akashiclibrary.integration.warium.WariumAttackScope;
import net.mcreator.akashiclibrary.integration.warium.WariumMobGriefing;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(targets = {
        "net.mcreator.crustychunks.procedures.AncientEradicatorDeathProcedure",
        "net.mcreator.crustychunks.procedures.DecimatorDeathProcedure",
        "net.mcreator.crustychunks.procedures.DecimatorHurtProcedure",
        "net.mcreator.crustychunks.procedures.EradicatorDamagedProcedure",
        "net.mcreator.crustychunks.procedures.EradicatorDeathProcedure",
        "net.mcreator.crustychunks.procedures.FlamerDeathProcedure",
        "net.mcreator.crustychunks.procedures.HunterDeathProcedure",
        "net.mcreator.crustychunks.procedures.MortarerDeathProcedure",
        "net.mcreator.crustychunks.procedures.ReaperDeathProcedure",
        "net.mcreator.crustychunks.procedures.ScoutDeathProcedure",
        "net.mcreator.crustychunks.procedures.StrikerDeathProcedure",
        "net.mcreator.crustychunks.procedures.WorkerDeathProcedure",
        "net.mcreator.crustychunks.procedures.TurretDeathProcedure"
}, remap = false)
public abstract class LibraryWariumReactiveScopeMixin {
    @WrapMethod(method = "execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V", remap = false)
    private static void akashic$mobReaction(LevelAccessor world, double x, double y, double z, Entity entity,
            Operation<Void> original) {
        // Entities that are not a mob attack run the procedure unchanged, with no scope opened.
        if (!WariumMobGriefing.isMobAttack(entity)) {
            original.call(world, x, y, z, entity);
            return;
        }
        // The scope opens on entity.m_9236_() and closes when the procedure returns or throws. The
        // true argument matches this branch, which is reached only for a mob attack.
        try (WariumAttackScope ignored = WariumAttackScope.enter(entity.m_9236_(), true)) {
            original.call(world, x, y, z, entity);
        }
    }
}
