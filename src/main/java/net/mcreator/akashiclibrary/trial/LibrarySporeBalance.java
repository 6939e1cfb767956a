/*
 * Gives a Spore mob a health value in two steps. First the class is sorted into a tier by the
 * names of its superclasses. Then a per-id amount is chosen within that tier. Mobs that fail
 * LibrarySporeRules.spore, or whose classes match no known base, get 0.
 */
package net.mcreator.akashiclibrary.trial;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Mob;

public final class LibrarySporeBalance {
    // tier of a Spore mob class, found by walking up to the nearest known base class
    private static final ClassValue<Integer> TIERS = new ClassValue<>() {
        @Override
        protected Integer computeValue(Class<?> type) {
            // Checks the class itself first and then each superclass, and the first match wins, so
            // the nearest listed base sets the tier. ClassValue keeps the result for each class,
            // so this walk runs once per class.
            for (Class<?> c = type; c != null; c = c.getSuperclass()) switch (c.getName()) {
                case "com.Harbinger.Spore.Sentities.BaseEntities.Calamity": return 4;
                case "com.Harbinger.Spore.Sentities.BaseEntities.Hyper", "com.Harbinger.Spore.Sentities.BaseEntities.Organoid": return 3;
                case "com.Harbinger.Spore.Sentities.BaseEntities.EvolvedInfected", "com.Harbinger.Spore.Sentities.BaseEntities.Experiment": return 2;
                case "com.Harbinger.Spore.Sentities.BaseEntities.Infected": return 1;
            }
            return 0;
        }
    };

    public static double health(Mob mob) {
        if (!LibrarySporeRules.spore(mob)) return 0;
        String id = BuiltInRegistries.f_256780_.m_7981_(mob.m_6095_()).m_135815_();
        // For example, a tier-2 mob with id slasher gets 12000 and an unlisted tier-2 id gets
        // 8000. Every tier-4 mob gets 200000.
        return switch (TIERS.get(mob.getClass())) {
            case 1 -> switch (id) { case "inf_pillager", "inf_witch", "inf_hazmat", "inf_player" -> 3000; case "inf_husk", "inf_drowned", "inf_diseased_villager" -> 2000; default -> 1500; };
            case 2 -> switch (id) { case "brute", "knight", "griefer", "inf_evoker", "inf_vindicator" -> 16000; case "slasher", "stalker", "volatile" -> 12000; default -> 8000; };
            case 3 -> switch (id) { case "ogre", "grober" -> 60000; case "hevoker", "inquisitor", "hvindicator" -> 45000; default -> 30000; };
            case 4 -> 200000;
            default -> 0;
        };
    }
}
