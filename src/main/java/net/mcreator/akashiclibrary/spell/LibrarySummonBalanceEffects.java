/*
 * At summon time, tags the creature in its persistent data with the spell id, a configured flat
 * damage and a level-scaled bonus, all looked up by spell id. Later, whenever an entity carrying
 * those tags is the source of damage, the incoming amount is rewritten from the tags. The two
 * handlers share state only through these persistent-data keys.
 */
package net.mcreator.akashiclibrary.spell;

import io.redspace.ironsspellbooks.api.events.SpellSummonEvent;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/** 소환 주문으로 생긴 소환수에 설정된 공격력을 기록하고, 그 소환수가 가하는 피해에 적용한다. */
@EventBusSubscriber(modid = "akashic_library")
public final class LibrarySummonBalanceEffects {
    public static final String SPELL = "akashic_summon_spell";
    public static final String DAMAGE = "akashic_summon_damage";
    public static final String BONUS = "akashic_summon_level_bonus";

    /**
     * LOWEST priority runs after other listeners of the summon event. Only the server side writes
     * tags.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void summon(SpellSummonEvent<?> event) {
        Entity entity = event.getCreature();
        if (entity.level().isClientSide) return;
        entity.getPersistentData().putString(SPELL, event.getSpellId().toString());
        double damage = LibrarySpellBalanceConfig.summonOption(event.getSpellId().toString(), "summonDamage");
        // A non-finite config value means the option is unset, so any stale tag is removed.
        if (Double.isFinite(damage)) entity.getPersistentData().putDouble(DAMAGE, damage);
        else entity.getPersistentData().remove(DAMAGE);
        double perLevel = LibrarySpellBalanceConfig.summonOption(event.getSpellId().toString(), "summonDamagePerLevel");
        if (Double.isFinite(perLevel)) {
            // A zero base and zero extra make the stored value only the per-level part for this
            // spell level.
            entity.getPersistentData().putDouble(BONUS, LibrarySpellBalanceConfig.scaledSummonDamage(0.0, perLevel, event.getSpellLevel(), 0.0));
        } else entity.getPersistentData().remove(BONUS);
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void damage(LivingIncomingDamageEvent event) {
        Entity attacker = event.getSource().getEntity();
        if (attacker == null) return;
        CompoundTag data = attacker.getPersistentData();
        // Entities without either tag, including all ordinary mobs and players, keep their damage
        // as is.
        if (!data.contains(DAMAGE) && !data.contains(BONUS)) return;
        // DAMAGE replaces the amount, otherwise the original is kept. BONUS is added, reading 0
        // when absent. Example: DAMAGE 8 and BONUS 2 give 10. No DAMAGE, an original 5 and BONUS 3
        // give 8.
        event.setAmount((float) ((data.contains(DAMAGE) ? data.getDouble(DAMAGE) : event.getAmount()) + data.getDouble(BONUS)));
    }
}
