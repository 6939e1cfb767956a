// Stand-in for Minecraft's net.minecraft.client.renderer.ItemModelShaper: every item has the missing model.
package net.minecraft.client.renderer;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.item.ItemStack;

public class ItemModelShaper {
    private final ModelManager modelManager;

    public ItemModelShaper(ModelManager modelManager) {
        this.modelManager = modelManager;
    }

    /**
     * Any stack gets the missing model, not its item's own.
     */
    public BakedModel getItemModel(ItemStack stack) {
        return modelManager.getMissingModel();
    }

    public ModelManager getModelManager() {
        return modelManager;
    }
}
