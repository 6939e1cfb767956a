/*
 * Delivers a stored counter-attack as a player melee hit. snapshot captures the weapon and combat
 * attributes, hit replays them against a target, and a lowest-priority damage listener scales the
 * final amount by the shot's multiplier. A thread-local Hit links these during one hit, so active,
 * weapon and attribute answer from the snapshot only while that hit runs on its thread. The
 * thread-local is cleared in finally, and a hit started while another is running is refused.
 */
package net.mcreator.akashiclibrary.combat;

import dev.shadowsoffire.attributeslib.api.ALObjects;

import net.mcreator.akashiclibrary.enhancement.EnhancementAttackContext;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid="akashic_library")
public final class RetributionDamage {
    private static final ThreadLocal<Hit> CURRENT = new ThreadLocal<>();

    private RetributionDamage() {
    }

    public static Shot snapshot(ServerPlayer player, int stacks) {
        // Critical chance is raised to at least 1.0 at exactly 10 stacks. The multiplier is the
        // stack count, times ParryHeartRules.multiplier(stacks) when ParryHeart is active; 3
        // stacks without it gives 3.0. The weapon is copied, so later changes to the held stack do
        // not alter the shot.
        return new Shot(player.m_21205_().m_41777_(), player.m_21133_(Attributes.f_22281_), Math.max(stacks == 10 ? 1.0 : 0.0, player.m_21133_((Attribute)ALObjects.Attributes.CRIT_CHANCE.get())), player.m_21133_((Attribute)ALObjects.Attributes.CRIT_DAMAGE.get()), (double)stacks * (ParryHeart.active(player) ? ParryHeartRules.multiplier(stacks) : 1.0));
    }

    public static boolean active(Player player) {
        // Compares by identity, so only the player running the current hit matches.
        return CURRENT.get() != null && CURRENT.get().player == player;
    }

    public static ItemStack weapon(Player player) {
        return RetributionDamage.active(player) ? CURRENT.get().shot.weapon : ItemStack.f_41583_;
    }

    /**
     * During a hit, this lets attribute lookups return the snapshotted critical chance or damage
     * instead of live values. Null means no override, which is also the answer for any other
     * attribute instance.
     */
    public static Double attribute(AttributeInstance instance) {
        Hit hit = CURRENT.get();
        if (hit == null) {
            return null;
        }
        if (instance == hit.chance) {
            return hit.shot.chance;
        }
        if (instance == hit.critical) {
            return hit.shot.critical;
        }
        return null;
    }

    public static boolean hit(ServerPlayer player, LivingEntity target, Shot shot) {
        // Refuses re-entry, so damage caused inside a hit cannot start a nested one.
        if (CURRENT.get() != null) {
            return false;
        }
        Hit hit = new Hit(player, target, shot, player.m_21051_((Attribute)ALObjects.Attributes.CRIT_CHANCE.get()), player.m_21051_((Attribute)ALObjects.Attributes.CRIT_DAMAGE.get()));
        CURRENT.set(hit);
        EnhancementAttackContext.push(player, shot.weapon);
        int priorInvulnerability = target.f_19802_;
        try {
            // A cancelled Forge attack event ends the hit before any damage; the finally block
            // still runs.
            if (!ForgeHooks.onPlayerAttackTarget(player, target)) {
                return false;
            }
            // Adds the weapon's enchantment damage bonus against the target's mob type, then
            // clamps the total between 0 and the float maximum. A zero or non-finite result deals
            // nothing.
            float attack = (float)Math.min(3.4028234663852886E38, Math.max(0.0, shot.attack + (double)EnchantmentHelper.m_44833_(shot.weapon, target.m_6336_())));
            if (!Float.isFinite(attack) || attack <= 0.0f) {
                return false;
            }
            // Invulnerability ticks are cleared so the counter-attack lands even right after
            // another hit.
            target.f_19802_ = 0;
            return target.m_6469_(player.m_269291_().m_269075_(player), attack);
        }
        finally {
            // Keeps the longer of the earlier and the new invulnerability, so the hit never
            // shortens existing immunity.
            target.f_19802_ = Math.max(priorInvulnerability, target.f_19802_);
            EnhancementAttackContext.pop();
            CURRENT.remove();
        }
    }

    @SubscribeEvent(priority=EventPriority.LOWEST)
    public static void finalDamage(LivingDamageEvent event) {
        Hit hit = CURRENT.get();
        if (hit == null || event.isCanceled() || event.getEntity() != hit.target || event.getSource().m_7639_() != hit.player || !event.getSource().m_276093_(DamageTypes.f_268464_)) {
            return;
        }
        event.setAmount((float)Math.min(3.4028234663852886E38, (double)event.getAmount() * hit.shot.multiplier));
    }

    /**
     * attack is the attack-damage attribute, chance and critical the critical attributes, and
     * multiplier the final damage factor.
     */
    public record Shot(ItemStack weapon, double attack, double chance, double critical, double multiplier) {
    }

    private record Hit(ServerPlayer player, LivingEntity target, Shot shot, AttributeInstance chance, AttributeInstance critical) {
    }
}
