/*
 * Defines the taunt spell for Iron's Spellbooks: one level, no mana cost, 15-second default
 * cooldown, not craftable, in the WARRIOR school, cast instantly. Juggernaut eligibility from
 * LibraryJuggernautRuntime is checked both in canBeCastedBy, which returns a failure with a
 * reason, and in onCast. The actual effect is delegated to LibraryTauntRuntime.cast.
 */
package net.mcreator.akashiclibrary.spell;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastResult;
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class LibraryTauntSpell extends AbstractSpell {
    /**
     * Every cost and power value is zero, so casting spends no mana and level scaling has no
     * effect.
     */
    public LibraryTauntSpell() {
        this.baseManaCost = 0;
        this.manaCostPerLevel = 0;
        this.baseSpellPower = 0;
        this.spellPowerPerLevel = 0;
    }

    @Override
    public ResourceLocation getSpellResource() {
        return ResourceLocation.parse("akashic_library:taunt");
    }

    public String getComponentId() {
        return "도발";
    }

    @Override
    public int getMaxLevel() {
        return 1;
    }

    @Override
    public boolean allowCrafting() {
        return false;
    }

    @Override
    public SchoolType getSchoolType() {
        return (SchoolType) LibrarySchoolRegistry.WARRIOR.get();
    }

    /**
     * These defaults repeat getMaxLevel (1) and allowCrafting (false).
     */
    public DefaultConfig getDefaultConfig() {
        return new DefaultConfig()
                .setMinRarity(SpellRarity.COMMON)
                .setMaxLevel(1)
                .setCooldownSeconds(15.0)
                .setSchoolResource(LibrarySchoolRegistry.WARRIOR_RESOURCE)
                .setAllowCrafting(false)
                .build();
    }

    public CastType getCastType() {
        return CastType.INSTANT;
    }

    @Override
    public CastResult canBeCastedBy(int spellLevel, CastSource castSource, MagicData magicData, Player player) {
        // The eligibility failure is returned before super's checks run, so an ineligible player
        // gets this reason rather than any other.
        if (!LibraryJuggernautRuntime.eligible(player)) {
            return new CastResult(CastResult.Type.FAILURE, LibraryText.literal("저거너트 전용 · 총 투자 100 이상, 힘 70% 이상 필요"));
        }
        return super.canBeCastedBy(spellLevel, castSource, magicData, player);
    }

    /**
     * The ranges, the 5-second lock, Resistance II and the 15-second cooldown shown here repeat
     * numbers that live in LibraryTauntRuntime.cast and getDefaultConfig, so they have to be
     * edited together.
     */
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity entity) {
        return List.of(
                LibraryText.literal("저거너트 전용 · 수평 반경 16블록 · 위 16 / 아래 5블록"),
                LibraryText.literal("주변 몬스터의 어그로를 자신에게 5초 고정"),
                LibraryText.literal("자신에게 저항 II 5초 · 기본 쿨타임 15초")
        );
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData magicData) {
        // Non-players and ineligible players return early, so neither the taunt nor super.onCast
        // runs for them.
        if (entity instanceof ServerPlayer player && LibraryJuggernautRuntime.eligible(player)) {
            LibraryTauntRuntime.cast(player);
        } else {
            return;
        }
        super.onCast(level, spellLevel, entity, castSource, magicData);
    }
}
