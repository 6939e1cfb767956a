// Stand-in for Minecraft's net.minecraft.client.resources.model.ModelManager: a map of baked models.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.Map;

public class ModelManager {
    private final BakedModel missingModel = new BakedModel() {
        @Override
        public String toString() {
            return "missing_model";
        }
    };
    private final Map<ModelResourceLocation, BakedModel> models = new HashMap<>();

    public BakedModel getModel(ModelResourceLocation location) {
        return models.getOrDefault(location, missingModel);
    }

    public BakedModel getMissingModel() {
        return missingModel;
    }

    /**
     * Only this stub has put; the game fills its models by baking them on resource reload.
     */
    public void put(ModelResourceLocation location, BakedModel model) {
        models.put(location, model);
    }
}
