// Stand-in for Minecraft's net.minecraft.world.level.block.CropBlock: called members only.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class CropBlock extends BushBlock {
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 7);

    public CropBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(getAgeProperty());
    }

    protected IntegerProperty getAgeProperty() { return AGE; }

    public int getMaxAge() { return 7; }
    public int m_7419_() { return getMaxAge(); }

    public int getAge(BlockState state) { return state.getValue(getAgeProperty()); }

    public BlockState getStateForAge(int age) { return defaultBlockState().setValue(getAgeProperty(), age); }
    public BlockState m_52289_(int age) { return getStateForAge(age); }

    public boolean isMaxAge(BlockState state) { return getAge(state) >= getMaxAge(); }
    public boolean m_52307_(BlockState state) { return isMaxAge(state); }
}
