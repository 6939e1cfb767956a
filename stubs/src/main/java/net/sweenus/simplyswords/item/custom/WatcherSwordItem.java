// Stand-in for Simply Swords' net.sweenus.simplyswords.item.custom.WatcherSwordItem (simplyswords:watcher_claymore): a
// weapon whose hit resolves the Watcher's Final Omen (WatcherAbilityManager) with its effect settings. A plain item here:
// as a SwordItem the uncraftable unique would join the vending machine's sword row, which the shop jobs read empty.
package net.sweenus.simplyswords.item.custom;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Item;
import net.sweenus.simplyswords.world.WatcherAbilityManager;

public class WatcherSwordItem extends Item {
    public final EffectSettings settings;

    /** The Watcher's settings: the health share under which Final Omen kills outright. */
    public static class EffectSettings {
        public float omenInstantKillThreshold;

        public EffectSettings(float omenInstantKillThreshold) {
            this.omenInstantKillThreshold = omenInstantKillThreshold;
        }
    }

    public WatcherSwordItem(Properties properties, EffectSettings settings) {
        super(properties);
        this.settings = settings;
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        WatcherAbilityManager.resolveFinalOmen(settings, target, attacker);
        return true;
    }
}
