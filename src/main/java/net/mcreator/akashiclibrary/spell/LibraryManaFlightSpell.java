/*
 * Defines mana flight as an instant, single-level spell in the common school that cannot be
 * crafted. Casting it on the server only switches flight through LibraryManaFlightRuntime.toggle.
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

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public final class LibraryManaFlightSpell extends AbstractSpell {
    {
        // Casting costs nothing, because flight mana is charged by the runtime's tick handler
        // instead.
        baseManaCost = 0;
        manaCostPerLevel = 0;
    }

    @Override
    public ResourceLocation getSpellResource() {
        return new ResourceLocation("akashic_library", "mana_flight");
    }

    public String getComponentId() {
        return "마나 추진";
    }

    @Override
    public int getMaxLevel() {
        return 1;
    }

    @Override
    public SchoolType getSchoolType() {
        return LibrarySchoolRegistry.COMMON.get();
    }

    @Override
    public boolean allowCrafting() {
        return false;
    }

    public CastType getCastType() {
        return CastType.INSTANT;
    }

    public DefaultConfig getDefaultConfig() {
        return new DefaultConfig()
                .setMinRarity(SpellRarity.COMMON).setMaxLevel(1)
                .setCooldownSeconds(3)
                .setSchoolResource(LibrarySchoolRegistry.COMMON_RESOURCE).setAllowCrafting(false).build();
    }

    public List<MutableComponent> getUniqueInfo(int level, LivingEntity caster) {
        // Tooltip lines for the spell. The 50 MP and 3-second figures mirror MANA_PER_SECOND and
        // the runtime's 60-tick toggle cooldown, so change them together.
        return List.of(
                Component.m_237113_("공용 · 직접 투자 STR / DEX / INT 중 하나 100 이상"),
                Component.m_237113_("재시전 ON / OFF · 비행/추진 중 초당 50 MP"),
                Component.m_237113_("ON / OFF 전환 공통 쿨타임 3초"),
                Component.m_237113_("코덱스 비행 설정: 자유비행 / 제트팩 · ON / OFF"),
                Component.m_237113_("자유비행: 점프 두 번 · 제트팩/겉날개: 점프 키 유지"),
                Component.m_237113_("비전투 이동용 · ON 동안 공격/총 발사/마법 사용 불가"),
                Component.m_237113_("피격 시 비행 유지"));
    }

    @Override
    public void onCast(Level world, int level, LivingEntity caster,
            CastSource source, MagicData data) {
        // On the client the cast does nothing beyond the base class, and the toggle and its
        // messages happen on the server.
        if (caster instanceof ServerPlayer p)
            LibraryManaFlightRuntime.toggle(p);
        super.onCast(world, level, caster, source, data);
    }
}
