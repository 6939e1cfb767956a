// Stand-in for Iron's Spells' sculk tentacles spell (irons_spellbooks:sculk_tentacles) and its eldritch school: each level
// raises one void tentacle in front of the caster, striking with the spell's damage.
package io.redspace.ironsspellbooks.spells.eldritch;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.entity.spells.void_tentacle.VoidTentacle;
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

public class SculkTentaclesSpell extends AbstractSpell {
    public static final ResourceLocation ELDRITCH = ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "eldritch");
    public static final SchoolType ELDRITCH_SCHOOL = new SchoolType(ELDRITCH, TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "eldritch_focus")),
            Component.translatable("school.irons_spellbooks.eldritch"), AttributeRegistry.SPELL_POWER, AttributeRegistry.SPELL_RESIST, null, null, true, true);

    /** The loader's registration: the spell and the tentacle's entity type. */
    public static void register() {
        new SculkTentaclesSpell();
        VoidTentacle.TYPE = EntityType.Builder.<VoidTentacle>of(VoidTentacle::new, MobCategory.MISC).sized(1.0F, 2.5F).build("void_tentacle");
        Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "void_tentacle"), VoidTentacle.TYPE);
    }

    public SculkTentaclesSpell() {
        baseManaCost = 40;
        baseSpellPower = 6;
        spellPowerPerLevel = 1;
    }

    @Override
    public ResourceLocation getSpellResource() {
        return ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "sculk_tentacles");
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        return new DefaultConfig().setSchoolResource(ELDRITCH).build();
    }

    @Override
    public CastType getCastType() {
        return CastType.INSTANT;
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        Vec3 look = entity.getLookAngle();
        for (int i = 0; i < spellLevel; i++) {
            VoidTentacle tentacle = new VoidTentacle(level, entity, getDamage(spellLevel, entity), this);
            tentacle.moveTo(entity.getX() + look.x * (2 + i), entity.getY(), entity.getZ() + look.z * (2 + i), 0F, 0F);
            level.addFreshEntity(tentacle);
        }
    }

    private float getDamage(int spellLevel, LivingEntity caster) {
        return getSpellPower(spellLevel, caster);
    }
}
