/*
 * Repairs the model returned for scroll items when getModel yields either the plain item model or
 * the missing model. In that case it reads the first stored spell and substitutes the scroll model
 * for that spell's school. It runs at RETURN and replaces the result only when that school model
 * is baked.
 */
package net.mcreator.akashiclibrary.mixin;

import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SpellData;
import io.redspace.ironsspellbooks.render.ScrollModel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemRenderer.class)
public abstract class LibraryScrollModelRecoveryMixin {
    @Inject(method = "getModel", at = @At("RETURN"), cancellable = true)
    private void akashic$recover(ItemStack stack, Level level, LivingEntity entity, int seed,
            CallbackInfoReturnable<BakedModel> cir) {
        // Returns early for every stack except irons_spellbooks:scroll items that carry a spell
        // container.
        if (!BuiltInRegistries.ITEM.getKey(stack.getItem()).toString().equals("irons_spellbooks:scroll")
                || !ISpellContainer.isSpellContainer(stack)) return;
        Minecraft mc = Minecraft.getInstance();
        ModelManager manager = mc.getModelManager();
        BakedModel base = mc.getItemRenderer().getItemModelShaper().getItemModel(stack);
        // Any other result is taken as already chosen, for example by an override, and is left
        // alone.
        if (cir.getReturnValue() != base && cir.getReturnValue() != manager.getMissingModel()) return;
        ISpellContainer container = ISpellContainer.get(stack);
        // Only index 0 decides the school, so a container holding several spells uses its first.
        SpellData spell = container.getSpellAtIndex(0);
        // An empty slot, a level of 0 or below, or no spell leaves nothing to pick a school from,
        // so the original result stays.
        if (spell == null || spell.getLevel() <= 0 || spell.getSpell() == null) return;
        ResourceLocation location = ScrollModel.getScrollModelLocation(spell.getSpell().getSchoolType());
        BakedModel model = manager.getModel(ModelResourceLocation.standalone(location));
        // If the school model is the missing model, the original result is kept instead.
        if (model != manager.getMissingModel()) cir.setReturnValue(model);
    }
}
