/*
 * Rescales the health attribute of five Ice and Fire entity types by reading their growth values
 * through reflection and mapping them to a Profile, which holds a target health and a reward tier.
 * On every tick of a matching mob that passes the side and state checks, tick compares the current
 * attribute value with the target. It then swaps in one MULTIPLY_TOTAL modifier under a fixed UUID
 * and keeps the mob's current health fraction. Entities that were ever seen tamed are flagged in
 * persistent data, get tier 0, and lose the modifier.
 */
package net.mcreator.akashiclibrary.integration;

import java.util.UUID;

import net.mcreator.akashiclibrary.port.EntityTickEvent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class IceFireBalance {
    /**
     * The fixed UUID lets tick find and remove its own modifier on later ticks instead of stacking
     * a new one each time.
     */
    private static final UUID HEALTH = UUID.fromString("ba6391bb-f530-42d8-a4a9-bc083c4cc850");
    /**
     * excluded only ever writes true to this flag, so a creature flagged while tamed stays
     * excluded afterwards.
     */
    private static final String PET = "akashic_icefire_ever_tamed";

    private IceFireBalance() {}

    public static boolean matches(LivingEntity entity) {
        String id = BuiltInRegistries.f_256780_.m_7981_(entity.m_6095_()).toString();
        return id.equals("iceandfire:fire_dragon") || id.equals("iceandfire:ice_dragon")
                || id.equals("iceandfire:lightning_dragon") || id.equals("iceandfire:sea_serpent")
                || id.equals("iceandfire:deathworm");
    }

    public static boolean excluded(LivingEntity entity) {
        if (!matches(entity)) return false;
        // This is a side effect: a creature that is currently tamed gets flagged permanently
        // before the flag is read.
        if (entity instanceof TamableAnimal pet && pet.m_21824_()) entity.getPersistentData().m_128379_(PET, true);
        return entity.getPersistentData().m_128471_(PET);
    }

    /**
     * Calls a public no-argument method by name; if the method is missing, the
     * NoSuchMethodException ends up in profile's catch.
     */
    private static Object read(LivingEntity entity, String method) throws ReflectiveOperationException {
        return entity.getClass().getMethod(method).invoke(entity);
    }

    public record Profile(double health, int tier) {}

    public static Profile dragon(int stage) {
        // Clamps the stage to 1..5 before indexing. For example, stage 0 maps to index 0 (500
        // health, tier 0) and stage 9 maps to index 4 (75000 health, tier 5).
        int index = Math.max(1, Math.min(5, stage)) - 1;
        return new Profile(new double[] {500, 1500, 5000, 25_000, 75_000}[index],
                new int[] {0, 0, 1, 4, 5}[index]);
    }

    private static double blend(double x, double low, double high, double a, double b) {
        // Interpolates linearly from a to b as x moves from low to high, clamped at both ends;
        // blend(0.75, 0.5, 1, 1200, 2500) = 1200 + 1300·0.5 = 1850.
        return a + (b - a) * Math.max(0, Math.min(1, (x - low) / (high - low)));
    }

    public static Profile worm(double scale, int age) {
        // The age factor age/5 is clamped to 0.2..1. With scale 2 and age 1, s is 0.4, which falls
        // in the first band: 300 + 500·0.6 = 600 health, tier 0.
        double s = scale * Math.max(0.2, Math.min(1, age / 5.0));
        if (s < 0.5) return new Profile(blend(s, 0.25, 0.5, 300, 800), 0);
        if (s < 1) return new Profile(blend(s, 0.5, 1, 1200, 2500), 1);
        if (s < 2) return new Profile(blend(s, 1, 2, 6000, 12_000), 3);
        return new Profile(blend(s, 2, 3, 45_000, 60_000), 5);
    }

    public static Profile serpent(double size, boolean ancient) {
        if (size < 2.5) return new Profile(blend(size, 1.5, 2.5, 500, 1200), 0);
        if (size < 4) return new Profile(blend(size, 2.5, 4, 1800, 3500), 1);
        // A serpent that is not ancient never reaches the top band: size 8 gives blend clamped to
        // 15000 health, tier 3.
        if (size < 6 || !ancient) return new Profile(blend(size, 4, 6, 8000, 15_000), 3);
        return new Profile(blend(size, 6, 9, 60_000, 75_000), 5);
    }

    private static Profile profile(LivingEntity e) {
        try {
            // Uses the path without the namespace, so all three dragon ids end in "dragon". Every
            // other id except deathworm is treated as a sea serpent, which depends on callers
            // having checked matches first.
            String id = BuiltInRegistries.f_256780_.m_7981_(e.m_6095_()).m_135815_();
            if (id.endsWith("dragon"))
                return dragon(((Number) read(e, "getDragonStage")).intValue());
            if (id.equals("deathworm"))
                return worm(((Number) read(e, "getDeathwormScale")).doubleValue(),
                        ((Number) read(e, "getWormAge")).intValue());
            return serpent(((Number) read(e, "getSeaSerpentScale")).doubleValue(), (Boolean) read(e, "isAncient"));
        } catch (ReflectiveOperationException | RuntimeException ex) {
            return null;
        }
    }

    public static int rewardTier(LivingEntity entity) {
        if (!matches(entity) || excluded(entity)) return 0;
        Profile p = profile(entity);
        return p == null ? 0 : p.tier();
    }

    @SubscribeEvent
    public static void tick(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof Mob mob) || mob.m_9236_().m_5776_() || !mob.m_6084_()
                || !matches(mob))
            return;
        AttributeInstance attr = mob.m_21051_(Attributes.f_22276_);
        if (attr == null) return;
        boolean pet = excluded(mob);
        Profile p = pet ? null : profile(mob);
        // A wild mob without a finite target keeps whatever modifier it already has.
        if (!pet && (p == null || !Double.isFinite(p.health()))) return;
        AttributeModifier previous = attr.m_22111_(HEALTH);
        // A pet without a modifier needs nothing; a pet that still has one falls through, so the
        // modifier is removed and not added back.
        if (pet && previous == null) return;
        // If the value is already within 0.01 of the target, the modifier is not rebuilt on every
        // tick.
        if (!pet && Math.abs(attr.m_22135_() - p.health()) < .01) return;
        // The health fraction is taken before the attribute changes; a NaN, infinite, zero or
        // negative fraction stops the update.
        double ratio = mob.m_21223_() / mob.m_21233_();
        if (!Double.isFinite(ratio) || ratio <= 0) return;
        attr.m_22120_(HEALTH);
        double base = attr.m_22135_();
        // The value is read after the old modifier is removed, so the new amount is computed from
        // the value without it. For example, a value of 200 and a target of 5000 give 24, and
        // 200·(1+24) = 5000.
        if (!pet && base > 0)
            attr.m_22125_(new AttributeModifier(HEALTH, "Ice and Fire wild health",
                    p.health() / base - 1, AttributeModifier.Operation.MULTIPLY_TOTAL));
        // Puts the mob back at the same fraction of its new maximum, capped at that maximum; half
        // of 200 becomes 2500 of 5000.
        mob.m_21153_((float) Math.min(mob.m_21233_(), mob.m_21233_() * ratio));
    }
}
