/*
 * Gives living entities a size factor held in a registered ranged attribute (default 1, range 0.1
 * to 100) and applies it through Forge events. register puts the registry and attribute listener
 * on the given bus, and the size and tick listeners on the global Forge bus. Size events multiply
 * the new size and eye height by the factor. tick and refresh store the factor in LAST, and tick
 * calls m_6210_ when the factor differs from the stored one.
 */
package net.mcreator.akashiclibrary.content;

import com.google.common.collect.MapMaker;

import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class LibraryEntityScale {
    private static final DeferredRegister<Attribute> REGISTRY = DeferredRegister.create(ForgeRegistries.ATTRIBUTES,
            "akashic_library");
    public static final RegistryObject<Attribute> SCALE = REGISTRY.register("entity_scale",
            () -> new RangedAttribute("attribute.akashic_library.entity_scale", 1.0D, 0.1D, 100.0D)
                    .m_22084_(true));
    /**
     * Weak keys let entities that are gone be collected. Each entry holds the last factor applied
     * to that entity. Keys are compared by identity, not by the entity id that Entity.equals
     * compares, so the client and server copies of one entity in a single-player world keep their
     * own entries.
     */
    private static final Map<Entity, Float> LAST = new MapMaker().weakKeys().makeMap();

    private LibraryEntityScale() {
    }

    public static void register(IEventBus bus) {
        REGISTRY.register(bus);
        // Adds the attribute to each living entity type that lacks it, so that factor can find it
        // on those entities.
        bus.addListener((EntityAttributeModificationEvent event) -> {
            for (EntityType<? extends LivingEntity> type : event.getTypes())
                if (!event.has(type, SCALE.get()))
                    event.add(type, SCALE.get());
        });
        MinecraftForge.EVENT_BUS.addListener(LibraryEntityScale::dimensions);
        MinecraftForge.EVENT_BUS.addListener(LibraryEntityScale::tick);
    }

    /**
     * Returns 1 when the entity isn't living, the attribute isn't registered, or the entity's
     * attribute map lacks it. A non-finite value also gives 1, and other values are clamped: 250
     * gives 100 and 0.05 gives 0.1.
     */
    public static float factor(Entity entity) {
        if (!(entity instanceof LivingEntity living) || !SCALE.isPresent() || living.m_21204_() == null
                || !living.m_21204_().m_22171_(SCALE.get()))
            return 1.0F;
        double value = living.m_21133_(SCALE.get());
        return Double.isFinite(value) ? (float) Math.max(0.1D, Math.min(100.0D, value)) : 1.0F;
    }

    /**
     * Stores the factor before calling m_6210_, so the next tick sees no change and does not call
     * it again.
     */
    public static void refresh(LivingEntity entity) {
        LAST.put(entity, factor(entity));
        entity.m_6210_();
    }

    private static void dimensions(EntityEvent.Size event) {
        float scale = factor(event.getEntity());
        // A factor of 1 leaves the event's size and eye height as they are.
        if (scale == 1.0F)
            return;
        event.setNewSize(event.getNewSize().m_20388_(scale));
        event.setNewEyeHeight(event.getNewEyeHeight() * scale);
    }

    private static void tick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        float scale = factor(entity);
        Float previous = LAST.put(entity, scale);
        // Recompute the hitbox only when the scale actually changed
        if (previous == null ? scale != 1.0F : Float.compare(previous, scale) != 0)
            entity.m_6210_();
    }
}
