// Stand-in for Apotheosis' (NeoForge 1.21) dev.shadowsoffire.apotheosis.socket.gem.GemInstance: a gem socketed into one stack.
package dev.shadowsoffire.apotheosis.socket.gem;

import dev.shadowsoffire.apotheosis.loot.LootCategory;
import dev.shadowsoffire.apotheosis.socket.gem.bonus.GemBonus;
import dev.shadowsoffire.apothic_attributes.modifiers.StackAttributeModifiersEvent;
import dev.shadowsoffire.placebo.reload.DynamicHolder;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;

public record GemInstance(DynamicHolder<Gem> gem, LootCategory category, Purity purity, ItemStack gemStack)
        implements GemView {
    public boolean isValid() {
        return gem.isBound() && purity != null && getBonus().map(bonus -> bonus.supports(purity)).orElse(false);
    }

    public Optional<GemBonus> getBonus() {
        return gem.isBound() ? gem.get().getBonus(category) : Optional.empty();
    }

    public void addModifiers(StackAttributeModifiersEvent event) {
        getBonus().ifPresent(bonus -> bonus.addModifiers(this, event));
    }
}
