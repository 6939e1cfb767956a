// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attributes: 1.20.1 fields (Attribute) and 1.21 holders over the same attributes.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public class Attributes {
    public static final Attribute f_22276_ = new RangedAttribute("attribute.name.generic.max_health", 20.0, 1.0, 1024.0).setSyncable(true);
    public static final Attribute f_22277_ = new RangedAttribute("attribute.name.generic.follow_range", 32.0, 0.0, 2048.0);
    public static final Attribute f_22278_ = new RangedAttribute("attribute.name.generic.knockback_resistance", 0.0, 0.0, 1.0);
    public static final Attribute f_22279_ = new RangedAttribute("attribute.name.generic.movement_speed", 0.7, 0.0, 1024.0).setSyncable(true);
    public static final Attribute FLYING_SPEED_ATTR = new RangedAttribute("attribute.name.generic.flying_speed", 0.4, 0.0, 1024.0).setSyncable(true);
    public static final Attribute f_22281_ = new RangedAttribute("attribute.name.generic.attack_damage", 2.0, 0.0, 2048.0);
    public static final Attribute ATTACK_KNOCKBACK_ATTR = new RangedAttribute("attribute.name.generic.attack_knockback", 0.0, 0.0, 5.0);
    public static final Attribute f_22283_ = new RangedAttribute("attribute.name.generic.attack_speed", 4.0, 0.0, 1024.0).setSyncable(true);
    public static final Attribute f_22284_ = new RangedAttribute("attribute.name.generic.armor", 0.0, 0.0, 30.0).setSyncable(true);
    public static final Attribute ARMOR_TOUGHNESS_ATTR = new RangedAttribute("attribute.name.generic.armor_toughness", 0.0, 0.0, 20.0).setSyncable(true);
    public static final Attribute LUCK_ATTR = new RangedAttribute("attribute.name.generic.luck", 0.0, -1024.0, 1024.0).setSyncable(true);
    public static final Attribute SCALE_ATTR = new RangedAttribute("attribute.name.generic.scale", 1.0, 0.0625, 16.0).setSyncable(true);

    /**
     * These are direct holders wrapping the fields, not the registry reference holders that
     * Minecraft 1.21 uses.
     */
    public static final Holder<Attribute> MAX_HEALTH = Holder.direct(f_22276_);
    public static final Holder<Attribute> FOLLOW_RANGE = Holder.direct(f_22277_);
    public static final Holder<Attribute> KNOCKBACK_RESISTANCE = Holder.direct(f_22278_);
    public static final Holder<Attribute> MOVEMENT_SPEED = Holder.direct(f_22279_);
    public static final Holder<Attribute> FLYING_SPEED = Holder.direct(FLYING_SPEED_ATTR);
    public static final Holder<Attribute> ATTACK_DAMAGE = Holder.direct(f_22281_);
    public static final Holder<Attribute> ATTACK_KNOCKBACK = Holder.direct(ATTACK_KNOCKBACK_ATTR);
    public static final Holder<Attribute> ATTACK_SPEED = Holder.direct(f_22283_);
    public static final Holder<Attribute> ARMOR = Holder.direct(f_22284_);
    public static final Holder<Attribute> ARMOR_TOUGHNESS = Holder.direct(ARMOR_TOUGHNESS_ATTR);
    public static final Holder<Attribute> LUCK = Holder.direct(LUCK_ATTR);
    public static final Holder<Attribute> SCALE = Holder.direct(SCALE_ATTR);

    // The game registers each under its id, where stat and set effects look them up.
    static {
        String[] ids = {"max_health", "follow_range", "knockback_resistance", "movement_speed", "flying_speed", "attack_damage",
                "attack_knockback", "attack_speed", "armor", "armor_toughness", "luck", "scale"};
        Attribute[] attributes = {f_22276_, f_22277_, f_22278_, f_22279_, FLYING_SPEED_ATTR, f_22281_, ATTACK_KNOCKBACK_ATTR, f_22283_,
                f_22284_, ARMOR_TOUGHNESS_ATTR, LUCK_ATTR, SCALE_ATTR};
        // Only these twelve are registered. Minecraft also registers others, such as zombie
        // reinforcement chance and horse jump strength.
        for (int i = 0; i < ids.length; i++) {
            net.minecraft.core.Registry.register(net.minecraft.core.registries.BuiltInRegistries.ATTRIBUTE, "generic." + ids[i], attributes[i]);
        }
    }
}
