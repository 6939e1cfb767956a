/*
 * Applies stat-driven attribute modifiers on the server every player tick and sums custom effect
 * values for other code to query. For each configured stat, the player's effective points times
 * each effect's value is capped at its maximum and scaled by the profession system. The result
 * becomes a transient modifier whose id comes from the stat, the effect id and the operation, so
 * each tick replaces the previous one. getCustomValue sums matching custom effects, and
 * removeEffects strips one stat's modifiers.
 */
package net.mcreator.akashiclibrary.util;

import java.util.Optional;

import net.mcreator.akashiclibrary.profession.LibraryProfessionSystem;
import net.mcreator.akashiclibrary.set.LibrarySetConfigManager;
import net.mcreator.akashiclibrary.set.LibrarySetDefinition;
import net.mcreator.akashiclibrary.stat.LibraryStatConfigManager;
import net.mcreator.akashiclibrary.stat.LibraryStatDefinition;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid="akashic_library")
public final class LibraryDynamicStatEffects {
    private LibraryDynamicStatEffects(){}

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // Client-side ticks return at once; modifiers are built only on the server.
        if(player.level().isClientSide())return;
        for(LibraryStatDefinition definition:LibraryStatConfigManager.getAll()){
            int points=LibraryStatsHelper.getEffectiveStatValue(player,definition.getInternalId());
            for(LibrarySetDefinition.SetEffect effect:definition.getEffects()){
                // Only ATTRIBUTE effects become modifiers; CUSTOM effects are summed in
                // getCustomValue instead.
                if(effect.getSourceType()!=LibrarySetDefinition.EffectSourceType.ATTRIBUTE)continue;
                ResourceLocation attributeId=ResourceLocation.tryParse(effect.getEffectId());
                // An unparsable id, an unknown attribute or an attribute the player lacks skips
                // the effect.
                if(attributeId==null)continue;
                Optional<Holder.Reference<Attribute>> holder=BuiltInRegistries.ATTRIBUTE.getHolder(attributeId);
                if(holder.isEmpty())continue;
                AttributeInstance attribute=player.getAttribute(holder.get());
                if(attribute==null)continue;
                ResourceLocation modifierId=getModifierId(definition,effect);
                // Removing first, even when nothing is re-added, clears last tick's value, so
                // points dropping to zero also drop the bonus.
                attribute.removeModifier(modifierId);
                double base=cappedAmount(effect,points);
                double amount=LibraryProfessionSystem.scaleStatEffect(player,effect,base);
                // No modifier is added for zero points or for a zero or non-finite amount; e.g.
                // value 0.5 at 10 points with maximum 3 gives min(5, 3) = 3 before scaling.
                if(points>0&&amount!=0&&Double.isFinite(amount))attribute.addTransientModifier(new AttributeModifier(modifierId,amount,toOperation(effect.getOperation())));
            }
        }
        // 최대 체력이 줄어든 경우 현재 체력을 최대치로 맞춘다.
        if(player.getHealth()>player.getMaxHealth()) player.setHealth(player.getMaxHealth());
    }

    /**
     * Sums effects whose id matches exactly: stat effects scaled as in the tick handler, plus flat
     * values of unlocked sets; gives 0 when nothing matches.
     */
    public static double getCustomValue(Player player,String effectId){
        double total=0;
        for(LibraryStatDefinition definition:LibraryStatConfigManager.getAll()){
            int points=LibraryStatsHelper.getEffectiveStatValue(player,definition.getInternalId());
            for(LibrarySetDefinition.SetEffect effect:definition.getEffects())if(effect.getSourceType()==LibrarySetDefinition.EffectSourceType.CUSTOM&&effect.getEffectId().equals(effectId))total+=LibraryProfessionSystem.scaleStatEffect(player,effect,cappedAmount(effect,points));
        }
        for(LibrarySetDefinition definition:LibrarySetConfigManager.getAllSets()){
            if(!LibrarySetBonusHelper.isSetUnlocked(player,definition.getInternalId()))continue;
            // Set values are not multiplied by points, and non-finite values are skipped.
            for(LibrarySetDefinition.SetEffect effect:definition.getEffects())if(effect.getSourceType()==LibrarySetDefinition.EffectSourceType.CUSTOM&&effect.getEffectId().equals(effectId)&&Double.isFinite(effect.getValue()))total+=effect.getValue();
        }
        return total;
    }

    /**
     * Uses the same ids as onPlayerTick so its modifiers come off, but the next tick rebuilds them
     * while the stat is still configured.
     */
    public static void removeEffects(Player player, LibraryStatDefinition definition) {
        if(player==null||definition==null)return;
        for(LibrarySetDefinition.SetEffect effect:definition.getEffects()){
            if(effect.getSourceType()!=LibrarySetDefinition.EffectSourceType.ATTRIBUTE)continue;
            ResourceLocation id=ResourceLocation.tryParse(effect.getEffectId());
            if(id==null)continue;
            Optional<Holder.Reference<Attribute>> holder=BuiltInRegistries.ATTRIBUTE.getHolder(id);
            if(holder.isEmpty())continue;
            AttributeInstance attribute=player.getAttribute(holder.get());
            if(attribute!=null)attribute.removeModifier(getModifierId(definition,effect));
        }
    }

    /**
     * The key's hash in unsigned hex names the modifier, so the same stat, effect id and operation
     * map to one id on every tick.
     */
    private static ResourceLocation getModifierId(LibraryStatDefinition definition,LibrarySetDefinition.SetEffect effect){
        String key=definition.getInternalId()+"|"+effect.getEffectId()+"|"+effect.getOperation();
        return ResourceLocation.fromNamespaceAndPath("akashic_library","dynamic_stat_"+Integer.toUnsignedString(key.hashCode(),16));
    }

    private static AttributeModifier.Operation toOperation(LibrarySetDefinition.EffectOperation operation){
        return switch(operation){case ADD_VALUE->AttributeModifier.Operation.ADD_VALUE;case ADD_MULTIPLIED_BASE->AttributeModifier.Operation.ADD_MULTIPLIED_BASE;case ADD_MULTIPLIED_TOTAL->AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL;};
    }

    /**
     * 효과 값에 포인트를 곱하고, 최대치가 있으면 그 값으로 제한합니다.
     */
    private static double cappedAmount(LibrarySetDefinition.SetEffect effect,int points){
        double amount=effect.getValue()*points;
        // The cap only limits from above, so negative amounts are not bounded.
        return effect.hasMaximum()?Math.min(amount,effect.getMaximum()):amount;
    }
}
