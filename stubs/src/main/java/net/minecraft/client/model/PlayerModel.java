// Stand-in for Minecraft's net.minecraft.client.model.PlayerModel: called members only.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    private final boolean slim;

    /**
     * Bakes no sleeves, pants, jacket, ears or cloak, unlike Minecraft's.
     */
    public PlayerModel(ModelPart root, boolean slim) {
        super(root);
        this.slim = slim;
    }

    public boolean slim() {
        return slim;
    }
}
