/*
 * Runs a toggled berserk stance for server players and keeps its level in the player's persistent
 * data under one key. Casting calls toggle, which checks the stat split, clears the juggernaut
 * level when switching on, and stores a level clamped to 1–10. After every player tick, maintain
 * drains mana and then update re-applies the attack-speed and life-steal modifiers. While the
 * stance is active, damage taken is scaled by the same multiplier, and death clears the key.
 * Activity is gated by eligible, so a player whose stats fall below the split counts as level 0
 * and loses the key on the next update.
 */
package net.mcreator.akashiclibrary.spell;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.network.SyncManaPacket;

import java.util.Locale;

import net.mcreator.akashiclibrary.port.LibraryAttributes;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.mcreator.akashiclibrary.util.LibraryStatsHelper;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "akashic_library")
public final class LibraryBerserkRuntime {
    /**
     * Persistent-data key holding the active level; absent or 0 means berserk is off.
     */
    private static final String KEY = "akashic_berserk_level";

    /**
     * Level is clamped to 1–10, so upkeep runs from 5 to 50 mana per second; level 0 still costs 5
     * and level 15 costs 50.
     */
    public static int manaPerSecond(int level) {
        return 5 * Math.max(1, Math.min(10, level));
    }

    private static final ResourceLocation ID = ResourceLocation.parse("akashic_library:berserk_attack_speed");

    /**
     * One plus 0.1 per clamped level: level 3 gives 1.3 and level 10 gives 2.0. The same value
     * scales attack speed and damage taken.
     */
    public static double multiplier(int level) {
        return 1.0 + Math.max(1, Math.min(10, level)) * 0.1;
    }

    /**
     * Needs strength + dexterity + intelligence of at least 100, with strength and dexterity each
     * at least 35% of that sum. The share is checked by cross-multiplying in long math instead of
     * dividing; for example, 40/35/25 totals 100, and 3500 >= 3500 passes for dexterity.
     */
    public static boolean eligible(Player p) {
        long str = LibraryStatsHelper.getStrength(p);
        long dex = LibraryStatsHelper.getDexterity(p);
        long total = str + dex + LibraryStatsHelper.getIntelligence(p);
        return total >= 100L && str * 100L >= total * 35L && dex * 100L >= total * 35L;
    }

    /**
     * Returns the stored level only while the player is still eligible, and 0 otherwise even if
     * the key is set.
     */
    private static int activeLevel(Player p) {
        return eligible(p) ? p.getPersistentData().getInt(KEY) : 0;
    }

    public static void toggle(ServerPlayer p, int level) {
        // Turning off is always allowed; only turning on requires eligibility.
        if (p.getPersistentData().getInt(KEY) <= 0 && !eligible(p)) {
            p.displayClientMessage(LibraryText.literal("총 투자 100 이상 · 힘·민첩 각각 35% 이상 필요"), true);
            return;
        }
        // 버서크를 새로 켤 때는 저거너트를 먼저 끈다.
        if (p.getPersistentData().getInt(KEY) <= 0) {
            p.getPersistentData().remove("akashic_juggernaut_level");
            LibraryJuggernautRuntime.update(p);
        }
        // After the eligibility gate, a positive stored level means this cast turns berserk off.
        if (p.getPersistentData().getInt(KEY) > 0) {
            p.getPersistentData().remove(KEY);
            p.displayClientMessage(LibraryText.literal("버서크 OFF"), true);
        } else {
            // Stored clamped so that later reads agree with the clamp in multiplier and
            // manaPerSecond.
            p.getPersistentData().putInt(KEY, Math.max(1, Math.min(10, level)));
            p.displayClientMessage(LibraryText.literal("버서크 ON · 공격속도 / 받는 피해 ×" + String.format(Locale.ROOT, "%.1f", multiplier(level))), true);
        }
        update(p);
    }

    /**
     * Recomputes both modifiers from activeLevel and touches an attribute only when the existing
     * amount differs, so calling it every tick does not churn modifiers. Because the modifiers are
     * transient, they are rebuilt from the stored key.
     */
    private static void update(Player p) {
        int level = activeLevel(p);
        if (level <= 0) {
            p.getPersistentData().remove(KEY);
        }
        // If the registry has no holder for the resolved life-steal attribute, the life-steal part
        // is skipped.
        BuiltInRegistries.ATTRIBUTE.getHolder(LibraryAttributes.resolve(ResourceLocation.parse("apothic_attributes:life_steal"))).ifPresent(holder -> {
            AttributeInstance life = p.getAttribute(holder);
            if (life == null)
                return;
            ResourceLocation id = ResourceLocation.parse("akashic_library:berserk_life_steal");
            // 0.03 per level, so level 5 gives 0.15; an inactive stance gives 0, which removes the
            // modifier.
            double bonus = level > 0 ? Math.min(10, level) * 0.03 : 0.0;
            AttributeModifier current = life.getModifier(id);
            if (current != null && current.amount() == bonus)
                return;
            if (current != null)
                life.removeModifier(id);
            if (bonus > 0.0)
                life.addTransientModifier(new AttributeModifier(id, bonus, AttributeModifier.Operation.ADD_VALUE));
        });
        AttributeInstance speed = p.getAttribute(Attributes.ATTACK_SPEED);
        if (speed == null)
            return;
        AttributeModifier current = speed.getModifier(ID);
        // Under ADD_MULTIPLIED_TOTAL the amount is the multiplier minus one, so level 5 adds 0.5
        // and total attack speed becomes ×1.5.
        double amount = level > 0 ? multiplier(level) - 1.0 : 0.0;
        if (current != null && current.amount() == amount)
            return;
        if (current != null)
            speed.removeModifier(ID);
        if (level > 0)
            speed.addTransientModifier(new AttributeModifier(ID, amount, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
    }

    /**
     * Runs every tick, so the per-tick cost is the per-second rate / 20; level 4 costs 20/s, which
     * is 1.0 per tick. The stance stops when mana is non-finite, below the cost, or at zero after
     * paying.
     */
    public static void maintain(ServerPlayer p) {
        int level = activeLevel(p);
        if (level > 0) {
            MagicData magic = MagicData.getPlayerMagicData(p);
            float mana = magic.getMana();
            float cost = manaPerSecond(level) / 20.0F;
            boolean stop = !Float.isFinite(mana) || mana < cost;
            if (!stop) {
                magic.setMana(Math.max(0.0F, mana - cost));
                stop = magic.getMana() <= 0.0F;
            }
            if (stop) {
                p.getPersistentData().remove(KEY);
                p.displayClientMessage(LibraryText.literal("마나 부족 · 버서크 OFF"), true);
            }
            // Mana is synced to the client once every 20 ticks, or at once when the stance stops,
            // rather than on every tick.
            if (stop || p.tickCount % 20 == 0)
                PacketDistributor.sendToPlayer(p, new SyncManaPacket(magic));
        }
        // Also runs when inactive, so modifiers are removed after the stance stops or eligibility
        // is lost.
        update(p);
    }

    @SubscribeEvent
    public static void tick(PlayerTickEvent.Post e) {
        if (e.getEntity() instanceof ServerPlayer p)
            maintain(p);
    }

    /**
     * Lowest priority makes the scaling run after the other listeners of this event have set the
     * damage.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void damage(LivingDamageEvent.Pre e) {
        if (!(e.getEntity() instanceof ServerPlayer p))
            return;
        int level = activeLevel(p);
        float damage = e.getNewDamage();
        // Non-finite or non-positive damage is left alone, and the product is capped at
        // Float.MAX_VALUE; 8 damage at level 5 becomes 12.
        if (level > 0 && Float.isFinite(damage) && damage > 0.0F)
            e.setNewDamage((float) Math.min(Float.MAX_VALUE, damage * multiplier(level)));
    }

    @SubscribeEvent
    public static void death(LivingDeathEvent e) {
        // Clearing the key and modifiers on death keeps the stance from carrying over.
        if (e.getEntity() instanceof ServerPlayer p) {
            p.getPersistentData().remove(KEY);
            update(p);
        }
    }
}
