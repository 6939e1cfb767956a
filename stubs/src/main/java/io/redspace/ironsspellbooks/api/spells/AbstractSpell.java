// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.api.spells.AbstractSpell: called and overridden members only.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.events.SpellPreCastEvent;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;

public abstract class AbstractSpell {
    protected int baseManaCost;
    protected int manaCostPerLevel;
    protected int baseSpellPower;
    protected int spellPowerPerLevel;
    protected int castTime;
    private DefaultConfig config;

    protected AbstractSpell() {
        SpellRegistry.track(this);
    }

    public abstract ResourceLocation getSpellResource();

    public abstract DefaultConfig getDefaultConfig();

    public abstract CastType getCastType();

    /** The school named by the default config's school resource. */
    public SchoolType getSchoolType() {
        return SchoolRegistry.getSchool(config().schoolResource);
    }

    private DefaultConfig config() {
        if (config == null) {
            config = getDefaultConfig();
            if (config == null) config = new DefaultConfig();
        }
        return config;
    }

    public String getSpellId() {
        return getSpellResource().toString();
    }

    public String getSpellName() {
        return getSpellResource().getPath();
    }

    public String getComponentId() {
        return "spell." + getSpellResource().getNamespace() + "." + getSpellName();
    }

    public MutableComponent getDisplayName(Player player) {
        return Component.translatable(getComponentId());
    }

    public int getMinLevel() {
        return 1;
    }

    public int getMaxLevel() {
        return config().maxLevel;
    }

    public SpellRarity getMinRarity() {
        return config().minRarity;
    }

    /** Rarity rises evenly from the minimum rarity to LEGENDARY across the spell's levels. */
    public SpellRarity getRarity(int spellLevel) {
        SpellRarity[] all = SpellRarity.values();
        int min = getMinRarity().ordinal();
        int max = Math.max(getMinLevel(), getMaxLevel());
        if (max <= getMinLevel()) return all[min];
        int step = (int) Math.floor((double) (spellLevel - getMinLevel()) * (all.length - 1 - min) / (max - getMinLevel()));
        return all[Math.max(min, Math.min(all.length - 1, min + step))];
    }

    public boolean isEnabled() {
        return config().enabled;
    }

    public boolean allowCrafting() {
        return config().allowCrafting;
    }

    public boolean allowLooting() {
        return true;
    }

    public int getSpellCooldown() {
        return (int) (config().cooldownInSeconds * 20);
    }

    public int getCastTime(int spellLevel) {
        return castTime;
    }

    public int getManaCost(int spellLevel) {
        return baseManaCost + manaCostPerLevel * (spellLevel - 1);
    }

    public float getEntityPowerMultiplier(LivingEntity entity) {
        if (entity == null) return 1f;
        double power = entity.getAttributeValue(AttributeRegistry.SPELL_POWER);
        SchoolType school = getSchoolType();
        if (school != null && school.getPowerAttribute() != null) power *= entity.getAttributeValue(school.getPowerAttribute());
        return (float) power;
    }

    public float getSpellPower(int spellLevel, Entity caster) {
        float base = baseSpellPower + spellPowerPerLevel * (spellLevel - 1);
        return caster instanceof LivingEntity living ? base * getEntityPowerMultiplier(living) : base;
    }

    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        return List.of();
    }

    public CastResult canBeCastedBy(int spellLevel, CastSource castSource, MagicData playerMagicData, Player player) {
        if (castSource.consumesMana() && playerMagicData.getMana() < getManaCost(spellLevel)) {
            return new CastResult(CastResult.Type.FAILURE, Component.translatable("ui.irons_spellbooks.cast_error_mana"));
        }
        return new CastResult(CastResult.Type.SUCCESS);
    }

    public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        return true;
    }

    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
    }

    /** Plain cast path: pre-cast event, cooldown, checks, mana, then the spell's own onCast; the spell wheel's and a sword's casts then go on cooldown, shortened by the caster's cooldown reduction. */
    public CastResult castSpell(Level level, int spellLevel, ServerPlayer player, CastSource castSource) {
        MagicData magic = MagicData.getPlayerMagicData(player);
        SpellPreCastEvent pre = new SpellPreCastEvent(player, getSpellId(), spellLevel, getSchoolType(), castSource);
        NeoForge.EVENT_BUS.post(pre);
        if (pre.isCanceled()) return new CastResult(CastResult.Type.FAILURE);
        if (castSource.consumesMana() && magic.isOnCooldown(this, player.server.getTickCount()))
            return new CastResult(CastResult.Type.FAILURE, Component.translatable("ui.irons_spellbooks.cast_error_cooldown"));
        CastResult result = canBeCastedBy(spellLevel, castSource, magic, player);
        if (!result.isSuccess()) return result;
        if (!checkPreCastConditions(level, spellLevel, player, magic)) return new CastResult(CastResult.Type.FAILURE);
        if (castSource.consumesMana()) magic.setMana(magic.getMana() - getManaCost(spellLevel));
        // In this stub the casting state lasts only for the onCast call, whatever the cast type or
        // cast time; Iron's Spells keeps long and continuous casts running over later ticks.
        magic.initiateCast(this, spellLevel, castSource);
        try {
            onCast(level, spellLevel, player, castSource, magic);
        } finally {
            magic.resetCastingState();
        }
        if (castSource.consumesMana()) magic.addCooldown(this, player.server.getTickCount() + (int) (getSpellCooldown() * (2.0 - player.getAttributeValue(AttributeRegistry.COOLDOWN_REDUCTION))));
        return result;
    }

    @Override
    public String toString() {
        return "Spell[" + getSpellResource() + "]";
    }
}
