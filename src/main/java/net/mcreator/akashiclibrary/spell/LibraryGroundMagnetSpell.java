/*
 * Spell definition for ground magnet: zero mana cost and power, one level, a 5-second cooldown,
 * the warrior school resource, no crafting and an instant cast. While the runtime's enabled() is
 * false, canBeCastedBy returns a failure with a fixed message and onCast does nothing. When
 * enabled, a Player caster triggers the runtime's start and then the base onCast. The tooltip
 * lines are fixed text, independent of level and caster.
 */
package net.mcreator.akashiclibrary.spell;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastResult;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import java.util.List;

import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class LibraryGroundMagnetSpell extends AbstractSpell {
 public LibraryGroundMagnetSpell(){baseManaCost=0;manaCostPerLevel=0;baseSpellPower=0;spellPowerPerLevel=0;}
 @Override public ResourceLocation getSpellResource(){return ResourceLocation.parse("akashic_library:ground_magnet");}
 @Override public String getComponentId(){return "그라운드 마그넷";}
 @Override public DefaultConfig getDefaultConfig(){return new DefaultConfig().setMinRarity(SpellRarity.COMMON).setMaxLevel(1).setCooldownSeconds(5.0).setSchoolResource(LibrarySchoolRegistry.WARRIOR_RESOURCE).setAllowCrafting(false).build();}
 @Override public CastType getCastType(){return CastType.INSTANT;}
 /**
  * Once enabled, the base result is returned unchanged on both branches.
  */
 @Override public CastResult canBeCastedBy(int level,CastSource source,MagicData data,Player player){if(!LibraryGroundMagnetRuntime.enabled())return new CastResult(CastResult.Type.FAILURE,LibraryText.literal("그라운드 마그넷은 현재 비활성화된 더미 스킬입니다."));CastResult result=super.canBeCastedBy(level,source,data,player);if(!result.isSuccess())return result;return result;}
 @Override public List<MutableComponent> getUniqueInfo(int level,LivingEntity caster){return List.of(LibraryText.literal("비활성화 · 더미 스킬"),LibraryText.literal("데이터 보존용 · 현재 사용할 수 없습니다."));}
 /**
  * Casters that are not players get neither the pull nor the base onCast.
  */
 @Override public void onCast(Level level,int spellLevel,LivingEntity caster,CastSource source,MagicData data){if(!LibraryGroundMagnetRuntime.enabled())return;if(caster instanceof Player player){LibraryGroundMagnetRuntime.start(player);super.onCast(level,spellLevel,caster,source,data);}}
}
