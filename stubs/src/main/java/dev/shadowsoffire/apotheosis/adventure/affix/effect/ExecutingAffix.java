// Stand-in for Apotheosis' (Forge 1.20.1) dev.shadowsoffire.apotheosis.adventure.affix.effect.ExecutingAffix: the
// executing affix (apotheosis:sword/special/executing) a weapon carries in its affix_data, as
// `/give Dev minecraft:wooden_sword{affix_data:{affixes:{"apotheosis:sword/special/executing":1.0f}}}`. After its
// wielder's hit, a living target left under the affix's share of its health (10% to 25% by the affix's level) is
// executed; the weapon's tooltip carries the affix's description.
package dev.shadowsoffire.apotheosis.adventure.affix.effect;

import com.mojang.serialization.Codec;

import dev.shadowsoffire.apotheosis.adventure.affix.Affix;
import dev.shadowsoffire.apotheosis.adventure.affix.AffixRegistry;
import dev.shadowsoffire.apotheosis.adventure.affix.AffixType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

public class ExecutingAffix extends Affix {
    public static final ResourceLocation ID = ResourceLocation.parse("apotheosis:sword/special/executing");

    /** Apotheosis' registration of the affix, and its post-attack and tooltip hooks on the game bus. */
    public static void register(IEventBus gameBus) {
        ExecutingAffix affix = new ExecutingAffix();
        AffixRegistry.INSTANCE.register(ID, affix);
        gameBus.addListener((LivingDamageEvent.Post event) -> {
            if (event.getSource().getDirectEntity() instanceof Player player && event.getSource().getEntity() == player) {
                ItemStack weapon = player.getMainHandItem();
                if (level(weapon) >= 0) affix.doPostAttack(weapon, level(weapon), player, event.getEntity());
            }
        });
        gameBus.addListener((net.minecraftforge.event.entity.player.ItemTooltipEvent event) -> {
            if (level(event.getItemStack()) >= 0) event.getToolTip().add(affix.getDescription(event.getItemStack(), level(event.getItemStack())));
        });
    }

    /** The affix's level on the stack (affix_data.affixes), or -1 without it. */
    static float level(ItemStack stack) {
        CompoundTag affixes = stack.getTagElement("affix_data") == null ? null : stack.getTagElement("affix_data").getCompound("affixes");
        return affixes != null && affixes.contains(ID.toString()) ? affixes.getFloat(ID.toString()) : -1;
    }

    float threshold(float level) {
        return 0.1F + 0.15F * Math.min(1.0F, level);
    }

    public void doPostAttack(ItemStack stack, float level, LivingEntity user, Entity target) {
        if (target instanceof LivingEntity living && living.isAlive() && living.getHealth() / living.getMaxHealth() < threshold(level))
            living.hurt(living.damageSources().genericKill(), Float.MAX_VALUE);
    }

    public boolean canApplyTo(ItemStack stack, Object category, Object rarity) {
        return true;
    }

    public MutableComponent getDescription(ItemStack stack, float level) {
        return Component.translatable("affix.apotheosis:sword/special/executing.desc", Math.round(threshold(level) * 100));
    }

    @Override
    public AffixType getType() {
        return AffixType.ABILITY;
    }

    @Override
    public Codec<? extends Affix> getCodec() {
        return Codec.unit(this);
    }
}
