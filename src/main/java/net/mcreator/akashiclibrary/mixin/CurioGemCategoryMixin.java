/*
 * Hooks Apotheosis gem bonus registration so that, right before a CurioGemBonus is appended, any
 * bonus already stored under the curio loot category is removed from the gem's bonus map. The
 * removal runs at the head of appendExtraBonus, before the method's own handling of the new bonus.
 */
package net.mcreator.akashiclibrary.mixin;

import dev.shadowsoffire.apotheosis.loot.LootCategory;
import dev.shadowsoffire.apotheosis.socket.gem.bonus.GemBonus;

import java.util.Map;

import net.mcreator.akashiclibrary.integration.curioapoth.CurioApotheosis;
import net.mcreator.akashiclibrary.integration.curioapoth.CurioGemBonus;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "dev.shadowsoffire.apotheosis.socket.gem.Gem", remap = false)
public abstract class CurioGemCategoryMixin {

    @Shadow
    @Final
    protected Map<LootCategory, GemBonus> bonusMap;

    @Inject(method = "appendExtraBonus", at = @At("HEAD"))
    private void akashic$curioBonus(GemBonus extra, CallbackInfo ci) {
        // Other bonus types leave the map untouched, including any existing curio-category entry.
        if (extra instanceof CurioGemBonus) bonusMap.remove(CurioApotheosis.CATEGORY);
    }
}
