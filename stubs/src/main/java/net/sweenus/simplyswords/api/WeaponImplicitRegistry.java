// Stand-in for Simply Swords' net.sweenus.simplyswords.api.WeaponImplicitRegistry: the implicits its weapons carry
// (the scythe simplyswords:iron_scythe has "execute": a hit on a target under half its health deals double), the damage
// hook of a wielder's hit and the implicit's tooltip line.
package net.sweenus.simplyswords.api;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.neoforged.bus.api.IEventBus;

public final class WeaponImplicitRegistry {
    private static final Map<Item, Implicit> IMPLICITS = new HashMap<>();

    /** An implicit: its key, and for "execute" the health share under which it doubles the hit. */
    public record Implicit(String key, float threshold) {
    }

    private WeaponImplicitRegistry() {
    }

    /** Simply Swords' hook of its implicits on a wielder's hit (the game bus). */
    public static void register(IEventBus gameBus) {
        gameBus.addListener((LivingHurtEvent event) -> {
            if (!(event.getSource().getDirectEntity() instanceof Player player) || event.getSource().getEntity() != player) return;
            ItemStack weapon = player.getMainHandItem();
            Implicit implicit = IMPLICITS.get(weapon.getItem());
            if (implicit != null) event.setAmount(modifyExecuteDamage(weapon, implicit, event.getEntity(), event.getSource(), event.getAmount()));
        });
    }

    public static void register(Item item, Implicit implicit) {
        IMPLICITS.put(item, implicit);
    }

    public static float modifyExecuteDamage(ItemStack stack, Object implicit, LivingEntity target, DamageSource source, float amount) {
        if (implicit instanceof Implicit execute && execute.key().equals("execute") && target.getHealth() < target.getMaxHealth() * execute.threshold())
            return amount * 2.0F;
        return amount;
    }

    public static Component formatTooltip(ItemStack stack, boolean advanced) {
        Implicit implicit = IMPLICITS.get(stack.getItem());
        return implicit == null ? null : Component.translatable("tooltip.simplyswords.implicit." + implicit.key());
    }
}
