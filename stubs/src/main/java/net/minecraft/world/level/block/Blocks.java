// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks: called members only.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

/**
 * Most constants here are plain Block or BushBlock instances, where Minecraft uses dedicated
 * classes such as CactusBlock, FireBlock, MagmaBlock, CampfireBlock, SugarCaneBlock and WebBlock,
 * so their contact damage, burning, slowing and growth behaviour is absent.
 */
public class Blocks {
    public static final Block AIR = new Block(Properties.of().air().noCollission().replaceable()).named("minecraft:air");
    public static final Block STONE = new Block(Properties.of().strength(1.5F, 6.0F)).named("minecraft:stone");
    /**
     * Water is a plain Block that only reports a water fluid state, where Minecraft's water is a
     * LiquidBlock.
     */
    public static final Block WATER = new Block(Properties.of().noCollission().replaceable().strength(100.0F)) {
        @Override
        protected FluidState getFluidState(BlockState state) { return Fluids.WATER.defaultFluidState(); }
    }.named("minecraft:water");
    public static final Block COBWEB = new Block(Properties.of().noCollission().strength(4.0F)).named("minecraft:cobweb");
    public static final Block OBSIDIAN = new Block(Properties.of().strength(50.0F, 1200.0F)).named("minecraft:obsidian");
    public static final Block FIRE = new Block(Properties.of().noCollission().replaceable().instabreak()).named("minecraft:fire");
    public static final Block SOUL_FIRE = new Block(Properties.of().noCollission().replaceable().instabreak()).named("minecraft:soul_fire");
    public static final Block CACTUS = new Block(Properties.of().strength(0.4F)).named("minecraft:cactus");
    public static final Block SUGAR_CANE = new BushBlock(Properties.of().noCollission().instabreak()).named("minecraft:sugar_cane");
    public static final Block MAGMA_BLOCK = new Block(Properties.of().strength(0.5F)).named("minecraft:magma_block");
    public static final Block CAMPFIRE = new Block(Properties.of().strength(2.0F).noOcclusion()).named("minecraft:campfire");
    public static final Block SOUL_CAMPFIRE = new Block(Properties.of().strength(2.0F).noOcclusion()).named("minecraft:soul_campfire");
    public static final Block SWEET_BERRY_BUSH = new SweetBerryBushBlock(Properties.of().noCollission()).named("minecraft:sweet_berry_bush");
    public static final Block POWDER_SNOW = new Block(Properties.of().noCollission().strength(0.25F)).named("minecraft:powder_snow");
    public static final Block GLASS = new Block(Properties.of().strength(0.3F).noOcclusion()).named("minecraft:glass");
    public static final Block BOOKSHELF = new Block(Properties.of().strength(1.5F)).named("minecraft:bookshelf");
    public static final Block CHEST = new ChestBlock(Properties.of().strength(2.5F)).named("minecraft:chest");
    public static final Block BARREL = new BarrelBlock(Properties.of().strength(2.5F)).named("minecraft:barrel");
    public static final Block CRAFTING_TABLE = new Block(Properties.of().strength(2.5F)).named("minecraft:crafting_table");
    public static final Block FURNACE = new Block(Properties.of().strength(3.5F)).named("minecraft:furnace");
    public static final Block BLAST_FURNACE = new Block(Properties.of().strength(3.5F)).named("minecraft:blast_furnace");
    public static final Block SMOKER = new Block(Properties.of().strength(3.5F)).named("minecraft:smoker");
    public static final Block ANVIL = new Block(Properties.of().strength(5.0F, 1200.0F)).named("minecraft:anvil");
    public static final Block ENCHANTING_TABLE = new Block(Properties.of().strength(5.0F, 1200.0F)).named("minecraft:enchanting_table");
    public static final Block STONECUTTER = new Block(Properties.of().strength(3.5F)).named("minecraft:stonecutter");
    public static final Block CAKE = new CakeBlock(Properties.of().strength(0.5F)).named("minecraft:cake");
    public static final Block COMPOSTER = new Block(Properties.of().strength(0.6F)).named("minecraft:composter");
    // Farmland, the wheat crop that grows on it (its age) and the grass a pet pulls as weeds.
    public static final Block FARMLAND = new FarmBlock(Properties.of().strength(0.6F)).named("minecraft:farmland");
    public static final Block WHEAT = new CropBlock(Properties.of().noCollission().instabreak()).named("minecraft:wheat");
    public static final Block GRASS = new BushBlock(Properties.of().noCollission().replaceable().instabreak()).named("minecraft:grass");
    public static final Block ICE = new Block(Properties.of().strength(0.5F)).named("minecraft:ice");
    public static final Block OAK_PLANKS = new Block(Properties.of().strength(2.0F, 3.0F)).named("minecraft:oak_planks");
    public static final Block MOSSY_COBBLESTONE = new Block(Properties.of().strength(2.0F, 6.0F).requiresCorrectToolForDrops()).named("minecraft:mossy_cobblestone");
    public static final Block EMERALD_ORE = new Block(Properties.of().strength(3.0F, 3.0F).requiresCorrectToolForDrops()).named("minecraft:emerald_ore");
    public static final Block PACKED_ICE = new Block(Properties.of().strength(0.5F)).named("minecraft:packed_ice");

    public static final Block f_50016_ = AIR;
    public static final Block f_49990_ = WATER;
    public static final Block f_50070_ = COBWEB;
    public static final Block f_50080_ = OBSIDIAN;
    public static final Block f_50083_ = FIRE;
    public static final Block f_50084_ = SOUL_FIRE;
    public static final Block f_50128_ = CACTUS;
    public static final Block f_50130_ = SUGAR_CANE;
    public static final Block f_50450_ = MAGMA_BLOCK;
    public static final Block f_50683_ = CAMPFIRE;
    public static final Block f_50684_ = SOUL_CAMPFIRE;
    public static final Block f_50685_ = SWEET_BERRY_BUSH;
    public static final Block f_152499_ = POWDER_SNOW;
}
