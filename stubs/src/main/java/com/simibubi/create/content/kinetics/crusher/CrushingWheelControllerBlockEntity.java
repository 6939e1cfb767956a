// Stand-in for Create's com.simibubi.create.content.kinetics.crusher.CrushingWheelControllerBlockEntity: called members only.
package com.simibubi.create.content.kinetics.crusher;

import com.simibubi.create.content.processing.recipe.ProcessingInventory;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.items.wrapper.RecipeWrapper;

public class CrushingWheelControllerBlockEntity extends BlockEntity {
    public ProcessingInventory inventory = new ProcessingInventory();

    public CrushingWheelControllerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /**
     * Both methods do nothing here; Create finds and applies a crushing recipe for the inventory's
     * input.
     */
    protected Optional<ProcessingRecipe<RecipeWrapper>> findRecipe() {
        return Optional.empty();
    }

    protected void applyRecipe() {
    }
}
