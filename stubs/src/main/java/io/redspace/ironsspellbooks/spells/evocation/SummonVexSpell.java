// Stand-in for Iron's Spells' summon vex spell (irons_spellbooks:summon_vex) and its summoned vex: each level calls one
// vex beside the caster, posts SpellSummonEvent for it, adds the creature the event holds and hands it to SummonManager.
package io.redspace.ironsspellbooks.spells.evocation;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.events.SpellSummonEvent;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.capabilities.magic.SummonManager;
import io.redspace.ironsspellbooks.capabilities.magic.SummonedEntitiesCastData;
import io.redspace.ironsspellbooks.entity.mobs.IMagicSummon;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;

public class SummonVexSpell extends AbstractSpell {
    public static final ResourceLocation EVOCATION = ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "evocation");
    public static final SchoolType EVOCATION_SCHOOL = new SchoolType(EVOCATION, TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "evocation_focus")),
            Component.translatable("school.irons_spellbooks.evocation"), AttributeRegistry.EVOCATION_SPELL_POWER, AttributeRegistry.EVOCATION_MAGIC_RESIST, null, null, true, true);
    /** A summon's life in ticks, as the spell asks of SummonManager. */
    private static final int DURATION = 20 * 60 * 3;
    public static EntityType<SummonedVex> SUMMONED_VEX;

    /** The loader's registration: the spell and the vex's entity type with a monster's attributes. */
    public static void register() {
        new SummonVexSpell();
        SUMMONED_VEX = EntityType.Builder.<SummonedVex>of(SummonedVex::new, MobCategory.MONSTER).sized(0.4F, 0.8F).build("summoned_vex");
        Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "summoned_vex"), SUMMONED_VEX);
        DefaultAttributes.put(SUMMONED_VEX, Monster.createMonsterAttributes().build());
    }

    public SummonVexSpell() {
        baseManaCost = 30;
    }

    @Override
    public ResourceLocation getSpellResource() {
        return ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "summon_vex");
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        return new DefaultConfig().setSchoolResource(EVOCATION).build();
    }

    @Override
    public CastType getCastType() {
        return CastType.INSTANT;
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        SummonedEntitiesCastData summons = new SummonedEntitiesCastData();
        for (int i = 0; i < spellLevel; i++) {
            SummonedVex vex = SUMMONED_VEX.create(level);
            vex.summoner = entity;
            vex.moveTo(entity.getX() + i - (spellLevel - 1) / 2.0, entity.getY() + 1, entity.getZ(), entity.getYRot(), 0F);
            SpellSummonEvent<SummonedVex> event = NeoForge.EVENT_BUS.post(new SpellSummonEvent<>(entity, vex, getSpellResource(), spellLevel));
            level.addFreshEntity(event.getCreature());
            SummonManager.initSummon(entity, event.getCreature(), DURATION, summons);
        }
    }

    public static class SummonedVex extends Monster implements IMagicSummon {
        private LivingEntity summoner;

        public SummonedVex(EntityType<? extends SummonedVex> type, Level level) {
            super(type, level);
        }

        @Override
        public LivingEntity getSummoner() {
            return summoner;
        }
    }
}
