// Stand-in for the other mods' weapons, bows and loot that the mixins hook, registered as those mods' loaders do (each
// mod is in ModList): the finisher weapons of Simply Swords (simplyswords:iron_scythe with its execute implicit,
// simplyswords:watcher_claymore) and Souls Weapons (soulsweapons:mehrunes_razor with Final Wounds), the hooks of Mowzie's
// Mobs' spear and Apotheosis' executing affix, and Apotheosis Modern Ragnarok's chest loot injections.
package standin.host;

import java.util.List;

import com.bobmowzie.mowziesmobs.server.ServerEventHandler;

import dev.shadowsoffire.apotheosis.adventure.affix.effect.ExecutingAffix;
import mod.chloeprime.apotheosismodernragnarok.common.loot.DefaultLootInjections;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.bus.api.IEventBus;
import net.soulsweaponry.items.abilities.posthit.FinalWounds;
import net.sweenus.simplyswords.api.WeaponImplicitRegistry;
import net.sweenus.simplyswords.item.custom.WatcherSwordItem;

final class OtherModWeapons {
    private OtherModWeapons() {
    }

    static void register(IEventBus gameBus) {
        Cow.register();
        ServerEventHandler.register(gameBus);
        ExecutingAffix.register(gameBus);
        WeaponImplicitRegistry.register(gameBus);
        DefaultLootInjections.register(gameBus);
        Item scythe = item("simplyswords:iron_scythe", new SwordItem(sword(6.0F)) {
            @Override
            public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> lines, TooltipFlag flag) {
                lines.add(WeaponImplicitRegistry.formatTooltip(stack, flag.isAdvanced()));
            }
        });
        WeaponImplicitRegistry.register(scythe, new WeaponImplicitRegistry.Implicit("execute", 0.5F));
        item("simplyswords:watcher_claymore", new WatcherSwordItem(sword(8.0F), new WatcherSwordItem.EffectSettings(0.25F)));
        FinalWounds wounds = new FinalWounds();
        item("soulsweapons:mehrunes_razor", new SwordItem(sword(5.0F)) {
            @Override
            public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
                wounds.postHit(stack, target, attacker);
                return true;
            }

            @Override
            public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> lines, TooltipFlag flag) {
                lines.addAll(wounds.getTooltipAbilities(stack));
            }
        });
    }

    /** A sword's properties whose hit deals the given damage (the player's own 1 included). */
    private static Item.Properties sword(float damage) {
        return new Item.Properties().durability(1000).attributes(ItemAttributeModifiers.EMPTY.withModifierAdded(Attributes.ATTACK_DAMAGE,
                new AttributeModifier(Item.BASE_ATTACK_DAMAGE_ID, damage - 1.0F, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND));
    }

    private static Item item(String id, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.parse(id), item);
    }
}
