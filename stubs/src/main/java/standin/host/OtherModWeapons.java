// Stand-in for the other mods' weapons, bows and loot that the mixins hook, registered as those mods' loaders do (each
// mod is in ModList): the finisher weapons of Simply Swords (simplyswords:iron_scythe with its execute implicit, crafted
// by its recipe in data/simplyswords, simplyswords:watcher_claymore) and Souls Weapons (soulsweapons:mehrunes_razor with Final Wounds), the hooks of Mowzie's
// Mobs' spear and Apotheosis' executing affix, Apotheosis Modern Ragnarok's chest loot injections and gun elements, OreSpawn's chest loot, the codex add-on's page in chest loot, and the bows of Many
// Bows (too_many_bows:scatter_bow, dusk_reaper, dragons_breath, wind_bow, ancient_sage_bow, radiance, crimson_nexus), Simply Bows
// (simplybows:ice_bow) and Celestisynth (celestisynth:rainfall_serenity) with their arrows, and Celestisynth's
// Crescentia (celestisynth:crescentia), whose use begins its barrage skill; Better Combat's client attack, which the
// scythe's weapon attributes send through Better Combat's attack request.
package standin.host;

import java.util.List;

import com.bobmowzie.mowziesmobs.server.ServerEventHandler;

import danger.orespawn.loot.AddItemsLootModifier;
import dev.shadowsoffire.apotheosis.adventure.affix.effect.ExecutingAffix;
import mod.chloeprime.apotheosismodernragnarok.common.eventhandlers.ElementalDamages;
import mod.chloeprime.apotheosismodernragnarok.common.loot.DefaultLootInjections;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.bandit.many_bows.entity.AncientSageArrow;
import net.bettercombat.api.WeaponAttributes;
import net.bettercombat.client.BetterCombatClient;
import net.bettercombat.logic.WeaponRegistry;
import net.bandit.many_bows.entity.DragonsBreathArrow;
import net.bandit.many_bows.entity.DuskReaperArrow;
import net.bandit.many_bows.entity.RadiantArrow;
import net.bandit.many_bows.entity.WindProjectile;
import net.bandit.many_bows.item.ArrowBow;
import net.bandit.many_bows.item.CrimsonNexusBow;
import net.bandit.many_bows.item.ScatterBow;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.bus.api.IEventBus;
import net.soulsweaponry.items.abilities.posthit.FinalWounds;
import net.sweenus.simplybows.item.unique.IceBowItem;
import net.sweenus.simplyswords.api.WeaponImplicitRegistry;
import net.sweenus.simplyswords.item.custom.WatcherSwordItem;
import org.thecelestialworkshop.celestisynth.common.attack.base.WeaponAttackInstance;
import org.thecelestialworkshop.celestisynth.common.entity.projectile.RainfallArrow;
import org.thecelestialworkshop.celestisynth.common.item.weapons.RainfallSerenityItem;

/**
 * Registers everything in a fixed order through one call to register: first the loot modifier
 * codecs on the mod bus and the other mods' event handlers on the game bus, then each item under
 * its id in the item registry. The scythe is registered first so that its execute implicit and
 * Better Combat attributes can be attached to the registered instance. bows() registers each arrow
 * entity type before the bow that fires it, and each bow holds a supplier returning that captured
 * type. One FinalWounds instance is shared by the razor's hit and its tooltip. A sword's attack
 * modifier is damage minus 1: for a damage of 6, the modifier adds 5 to the player's base 1.
 */
final class OtherModWeapons {
    private OtherModWeapons() {
    }

    static void register(IEventBus modBus, IEventBus gameBus) {
        AddItemsLootModifier.register(modBus);
        com.specs.irons_spellbooks.loot.CodexPageLootModifier.register(modBus);
        Cow.register();
        ServerEventHandler.register(gameBus);
        ElementalDamages.register(gameBus);
        ExecutingAffix.register(gameBus);
        WeaponImplicitRegistry.register(gameBus);
        DefaultLootInjections.register(gameBus);
        WeaponAttackInstance.register(gameBus);
        Item scythe = item("simplyswords:iron_scythe", new SwordItem(sword(6.0F)) {
            @Override
            public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> lines, TooltipFlag flag) {
                lines.add(WeaponImplicitRegistry.formatTooltip(stack, flag.isAdvanced()));
            }
        });
        WeaponImplicitRegistry.register(scythe, new WeaponImplicitRegistry.Implicit("execute", 0.5F));
        // Simply Swords gives its scythe Better Combat's weapon attributes: a two-handed sweep of range 3.
        WeaponRegistry.register(scythe, new WeaponAttributes(3.0, "", "", true, "scythe",
                new WeaponAttributes.Attack[] {new WeaponAttributes.Attack(1.0, 150.0, 0.5, "bettercombat:two_handed_slash_horizontal_right")}));
        BetterCombatClient.register(gameBus);
        item("simplyswords:watcher_claymore", new WatcherSwordItem(sword(8.0F), new WatcherSwordItem.EffectSettings(0.25F)));
        bows();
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

    private static void bows() {
        EntityType<DuskReaperArrow> dusk = arrow("too_many_bows:dusk_reaper_arrow", DuskReaperArrow::new);
        EntityType<DragonsBreathArrow> breath = arrow("too_many_bows:dragons_breath_arrow", DragonsBreathArrow::new);
        EntityType<WindProjectile> wind = arrow("too_many_bows:wind_projectile", WindProjectile::new);
        EntityType<AncientSageArrow> sage = arrow("too_many_bows:ancient_sage_arrow", AncientSageArrow::new);
        EntityType<RadiantArrow> radiant = arrow("too_many_bows:radiant_arrow", RadiantArrow::new);
        EntityType<RainfallArrow> rainfall = arrow("celestisynth:rainfall_arrow", RainfallArrow::new);
        item("too_many_bows:scatter_bow", new ScatterBow(bow()));
        item("too_many_bows:dusk_reaper", new ArrowBow(bow(), () -> dusk));
        item("too_many_bows:dragons_breath", new ArrowBow(bow(), () -> breath));
        item("too_many_bows:wind_bow", new ArrowBow(bow(), () -> wind));
        item("too_many_bows:ancient_sage_bow", new ArrowBow(bow(), () -> sage));
        item("too_many_bows:radiance", new ArrowBow(bow(), () -> radiant));
        item("too_many_bows:crimson_nexus", new CrimsonNexusBow(bow()));
        item("simplybows:ice_bow", new IceBowItem(bow()));
        item("celestisynth:rainfall_serenity", new RainfallSerenityItem(bow(), () -> rainfall));
        item("celestisynth:crescentia", new SwordItem(new Item.Properties().stacksTo(1)) {
            @Override
            public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
                ItemStack held = player.getItemInHand(hand);
                if (!level.isClientSide) new WeaponAttackInstance(player, held, 10).begin();
                return InteractionResultHolder.sidedSuccess(held, level.isClientSide);
            }
        });
    }

    private static Item.Properties bow() {
        return new Item.Properties().durability(384);
    }

    private static <T extends AbstractArrow> EntityType<T> arrow(String id, EntityType.EntityFactory<T> factory) {
        ResourceLocation key = ResourceLocation.parse(id);
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, key, EntityType.Builder.of(factory, MobCategory.MISC).sized(0.5F, 0.5F).build(key.getPath()));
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
