// Stand-in for LesRaisins Tactical's me.xjqsh.lrtactical.api.LrTacticalAPI: its melee weapon indexes (one combat knife,
// lrtactical:combat_knife, +5 attack damage, one left and one right attack), each with the item that reads its modifiers.
package me.xjqsh.lrtactical.api;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.fml.ModList;

public final class LrTacticalAPI {
    private static final List<MeleeIndex> MELEE = List.of(new MeleeIndex(ResourceLocation.fromNamespaceAndPath("lrtactical", "combat_knife"), 5.0));

    public static Collection<MeleeIndex> getMeleeIndexes() {
        return MELEE;
    }

    /** The loader's registration: the mod and each melee index's item. */
    public static void register() {
        ModList.get().add("lrtactical");
        for (MeleeIndex index : MELEE) Registry.register(BuiltInRegistries.ITEM, index.id, index.item);
    }

    private LrTacticalAPI() {
    }

    public enum Side {
        LEFT, RIGHT
    }

    public static final class MeleeIndex {
        private final ResourceLocation id;
        private final Item item;
        private final MeleeData data = new MeleeData();
        private ItemAttributeModifiers itemAttributeModifiers;

        MeleeIndex(ResourceLocation id, double damage) {
            this.id = id;
            this.itemAttributeModifiers = ItemAttributeModifiers.EMPTY.withModifierAdded(Attributes.ATTACK_DAMAGE,
                    new AttributeModifier(id, damage, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND);
            this.item = new Item(new Item.Properties().stacksTo(1)) {
                @Override
                public ItemAttributeModifiers getDefaultAttributeModifiers() {
                    return itemAttributeModifiers;
                }
            };
        }

        /** The index's bare id (combat_knife): its callers put the mod's "lrtactical:" before it. */
        public String getId() {
            return id.getPath();
        }

        public String getName() {
            return "item." + id.getNamespace() + "." + id.getPath();
        }

        public ItemStack createItemStack() {
            return new ItemStack(item);
        }

        public MeleeData getData() {
            return data;
        }
    }

    public static final class MeleeData {
        private final AttackInfo attackInfo = new AttackInfo();

        public AttackInfo getAttackInfo() {
            return attackInfo;
        }
    }

    public static final class AttackInfo {
        private final Map<Side, List<Attack>> attackInfo = Map.of(Side.LEFT, List.of(new Attack(1.0F, 12, 4, 3.0F)), Side.RIGHT, List.of(new Attack(1.5F, 24, 8, 3.5F)));
    }

    public static final class Attack {
        private float factor;
        private int cooldown;
        private final int delay;
        private final Hitbox hitbox = new Hitbox();

        Attack(float factor, int cooldown, int delay, float range) {
            this.factor = factor;
            this.cooldown = cooldown;
            this.delay = delay;
            hitbox.maxRange = range;
        }

        public int getDelay() {
            return delay;
        }

        public Hitbox getHitbox() {
            return hitbox;
        }
    }

    public static final class Hitbox {
        private float maxRange;
    }
}
