/*
 * Spell entry that toggles infinite ammo: zero cost and power, one level, a 1-second cooldown, the
 * hunter school, no crafting and an instant cast. Casting by a ServerPlayer flips the runtime
 * flag, and the base onCast runs for every caster. The tooltip shows the mana coefficient from
 * LibraryManaReload.
 */
package net.mcreator.akashiclibrary.spell;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import java.util.List;

import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public final class LibraryInfiniteAmmoSpell extends AbstractSpell {
    public LibraryInfiniteAmmoSpell() { baseManaCost = 0; manaCostPerLevel = 0; baseSpellPower = 0; spellPowerPerLevel = 0; }
    @Override public ResourceLocation getSpellResource() { return ResourceLocation.parse("akashic_library:infinite_ammo"); }
    @Override public String getComponentId() { return "무한 탄약"; }
    /**
     * Max level and crafting are overridden directly and set in the config, with matching values:
     * 1 and false.
     */
    @Override public int getMaxLevel() { return 1; }
    @Override public SchoolType getSchoolType() { return (SchoolType) LibrarySchoolRegistry.HUNTER.get(); }
    @Override public boolean allowCrafting() { return false; }
    @Override public DefaultConfig getDefaultConfig() {
        return new DefaultConfig().setMinRarity(SpellRarity.COMMON).setMaxLevel(1).setCooldownSeconds(1.0)
                .setSchoolResource(LibrarySchoolRegistry.HUNTER_RESOURCE).setAllowCrafting(false).build();
    }
    @Override public CastType getCastType() { return CastType.INSTANT; }
    @Override public List<MutableComponent> getUniqueInfo(int level, LivingEntity caster) {
        // The coefficient is read each time the tooltip is built, so the shown value follows its
        // current setting.
        return List.of(LibraryText.literal("직접 투자 DEX 31 이상 · 재시전 ON / OFF"), LibraryText.literal("보충 탄수 × 총 기본 피해 × " + LibraryManaReload.COEFFICIENT.get() + " 마나 소모"), LibraryText.literal("마나 부족 시 일반 탄약 사용 · 탄창 용량/장전 시간 유지"));
    }
    /**
     * The toggle needs a ServerPlayer, but the base onCast is called for any caster.
     */
    @Override public void onCast(Level world, int level, LivingEntity caster, CastSource source, MagicData data) { if (caster instanceof ServerPlayer p) LibraryInfiniteAmmoRuntime.toggle(p); super.onCast(world, level, caster, source, data); }
}
