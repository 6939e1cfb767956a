// Stand-in for Iron's Spells' fireball (io.redspace.ironsspellbooks.spells.fire.FireballSpell) and its fire school: a plain
// spell under irons_spellbooks:fireball that costs 10 mana at level 1 and throws a magic fireball along the caster's look,
// with the spell's damage and a blast of radius 2.
package io.redspace.ironsspellbooks.spells.fire;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.entity.spells.fireball.MagicFireball;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class FireballSpell extends AbstractSpell {
    public static final ResourceLocation FIRE = ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "fire");
    /**
     * The resistance slot gets fire spell power and the cast sound and damage type are null here;
     * Iron's Spells' fire school uses fire magic resistance, a cast sound and a fire damage type.
     */
    public static final SchoolType FIRE_SCHOOL = new SchoolType(FIRE, TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "fire_focus")),
            Component.translatable("school.irons_spellbooks.fire"), AttributeRegistry.FIRE_SPELL_POWER, AttributeRegistry.FIRE_SPELL_POWER, null, null, true, true);

    /** The loader's registration of the fireball's entity type (the spell itself is SpellRegistry's). */
    public static void register() {
        MagicFireball.TYPE = EntityType.Builder.<MagicFireball>of(MagicFireball::new, MobCategory.MISC).sized(1.0F, 1.0F).build("fireball");
        Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "fireball"), MagicFireball.TYPE);
    }

    public FireballSpell() {
        baseManaCost = 10;
        baseSpellPower = 10;
        spellPowerPerLevel = 1;
    }

    @Override
    public ResourceLocation getSpellResource() {
        return ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "fireball");
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        // Only the school is set here; Iron's Spells' fireball config also sets rarity, maximum
        // level and cooldown.
        return new DefaultConfig().setSchoolResource(FIRE).build();
    }

    @Override
    public CastType getCastType() {
        return CastType.INSTANT;
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        Vec3 look = entity.getLookAngle();
        MagicFireball fireball = new MagicFireball(level, entity, getSpellPower(spellLevel, entity), 2.0F, this);
        fireball.setPos(entity.getEyePosition().add(look));
        fireball.shoot(look.x, look.y, look.z, 1.5F, 0F);
        level.addFreshEntity(fireball);
    }
}
