/*
 * For each monster definition id in LibraryContentDefinitionConfig, registers a summon subcommand
 * that spawns the monster at the source position or at a given pos. Ids that already name a
 * registered entity type are skipped. Spawning follows one of two paths. Either it creates a
 * registered base entity and overwrites its attributes from the definition's stats and model
 * scale, or it builds a LibraryCustomMonsterEntity and lets applyDefinition configure it. Both
 * paths then tag the entity with its id, name it, place it and add it to the level.
 */
package net.mcreator.akashiclibrary.command;

import com.google.gson.JsonObject;
import com.mojang.brigadier.CommandDispatcher;

import net.mcreator.akashiclibrary.content.LibraryContentDefinitionConfig;
import net.mcreator.akashiclibrary.content.LibraryContentEntityRegistry;
import net.mcreator.akashiclibrary.content.LibraryCustomMonsterEntity;
import net.mcreator.akashiclibrary.content.LibraryEntityScale;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class LibraryDefinitionSummonCommand {
    @SubscribeEvent
    public static void register(RegisterCommandsEvent e) {
        registerDefinitions(e.getDispatcher());
    }

    public static void registerDefinitions(CommandDispatcher<CommandSourceStack> dispatcher) {
        for (String id : LibraryContentDefinitionConfig.monsters().keySet()) {
            ResourceLocation key = ResourceLocation.m_135820_(id);
            // m_135820_ yields null for an id that does not parse, so such ids get no command.
            if (key != null && !BuiltInRegistries.f_256780_.m_7804_(key)) {
                // Each id registers its own summon literal. The dispatcher merges these into the
                // one summon node, adding the id as another child.
                dispatcher.register(Commands.m_82127_("summon")
                        .requires(s -> s.m_6761_(2))
                        .then(Commands.m_82127_(id)
                                .requires(s -> s.m_6761_(2) && LibraryContentDefinitionConfig.monster(id) != null)
                                .executes(c -> spawn(c.getSource(), id, c.getSource().m_81371_()))
                                .then(Commands.m_82129_("pos", Vec3Argument.m_120841_())
                                        .executes(c -> spawn(c.getSource(), id, Vec3Argument.m_120844_(c, "pos")))))
                );
            }
        }
    }

    private static int spawn(CommandSourceStack source, String id, Vec3 position) {
        // Positions outside the world bounds are refused before any entity is created.
        if (!Level.m_46741_(BlockPos.m_274446_(position))) {
            source.m_81352_(Component.m_237113_("소환 좌표가 월드 범위를 벗어났습니다."));
            return 0;
        }
        Entity entity;
        JsonObject definition = LibraryContentDefinitionConfig.monster(id);
        // A definition that is no longer present makes the command fail quietly with 0.
        if (definition == null) return 0;
        JsonObject model = definition.has("model") ? definition.getAsJsonObject("model") : new JsonObject();
        // The mode value existing reuses the registered entity type named by baseEntity. Any other
        // mode, or no mode at all, builds the custom monster.
        if (model.has("mode") && model.get("mode").getAsString().equals("existing")) {
            ResourceLocation base = ResourceLocation.m_135820_(model.has("baseEntity") ? model.get("baseEntity").getAsString() : "");
            if (base == null || !BuiltInRegistries.f_256780_.m_7804_(base)) return 0;
            entity = BuiltInRegistries.f_256780_.m_7745_(base).m_20615_(source.m_81372_());
            // Only living bases get stats. A non-living base ignores the stats block and spawns as
            // created.
            if (entity instanceof LivingEntity living) {
                JsonObject stats = definition.has("stats") ? definition.getAsJsonObject("stats") : new JsonObject();
                set(living, Attributes.f_22276_, stats, "health", 20);
                set(living, Attributes.f_22281_, stats, "damage", 2);
                set(living, Attributes.f_22284_, stats, "armor", 0);
                set(living, Attributes.f_22279_, stats, "speed", .25);
                set(living, LibraryEntityScale.SCALE.get(), model, "scale", 1D);
                // Health is filled to the new maximum after the attribute writes. For example, a
                // health of 40 gives an entity at 40 of 40 health.
                living.m_21153_(living.m_21233_());
            }
        } else {
            LibraryCustomMonsterEntity custom = LibraryContentEntityRegistry.CUSTOM_MONSTER.get().m_20615_(source.m_81372_());
            // A null mob or a rejected definition aborts before anything is spawned.
            if (custom == null || !custom.applyDefinition(id)) return 0;
            entity = custom;
        }
        // This also covers a base type whose factory returned null.
        if (entity == null) return 0;
        // On both spawn paths, the definition id is stored in persistent data under
        // akashic_library_definition.
        entity.getPersistentData().m_128359_("akashic_library_definition", id);
        if (definition.has("name")) entity.m_6593_(Component.m_237113_(definition.get("name").getAsString()));
        entity.m_7678_(position.f_82479_, position.f_82480_, position.f_82481_, source.m_81376_().f_82471_, 0F);
        // Success feedback, which is also sent to operators, goes out only when the level actually
        // accepted the entity.
        if (!source.m_81372_().m_7967_(entity)) return 0;
        source.m_288197_(() -> Component.m_237113_("소환됨: " + id), true);
        return 1;
    }

    /**
     * Sets the base value of an attribute the entity has, taking the JSON number under key or else
     * the fallback. Negative values clamp to 0, and NaN or infinity use the fallback. For example,
     * damage -3 becomes 0, and a missing speed becomes 0.25. Attributes the entity lacks are
     * skipped.
     */
    private static void set(LivingEntity entity, Attribute attribute, JsonObject object, String key, double fallback) {
        AttributeInstance instance = entity.m_21051_(attribute);
        if (instance != null) {
            double value = object.has(key) ? object.get(key).getAsDouble() : fallback;
            instance.m_22100_(Double.isFinite(value) ? Math.max(0, value) : fallback);
        }
    }
}
