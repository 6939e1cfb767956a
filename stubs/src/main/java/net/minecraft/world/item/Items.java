// Stand-in for Minecraft's net.minecraft.world.item.Items: the vanilla items the mod names, registered in BuiltInRegistries.ITEM.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;

public final class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item BARRIER = register("barrier", new Item(new Item.Properties()));
    public static final Item WOODEN_SWORD = register("wooden_sword", new SwordItem(new Item.Properties().durability(59).attributes(SwordItem.createAttributes(3.0F, -2.4F))));
    /**
     * These wooden tools are plain DiggerItem or AxeItem here, with no mineable tag, tier or
     * attack modifiers, unlike Minecraft's shovel, pickaxe, axe and hoe.
     */
    public static final Item WOODEN_SHOVEL = register("wooden_shovel", new DiggerItem(null, new Item.Properties().durability(59)));
    public static final Item WOODEN_PICKAXE = register("wooden_pickaxe", new DiggerItem(null, new Item.Properties().durability(59)));
    public static final Item WOODEN_AXE = register("wooden_axe", new AxeItem(null, new Item.Properties().durability(59)));
    public static final Item WOODEN_HOE = register("wooden_hoe", new DiggerItem(null, new Item.Properties().durability(59)));
    public static final Item GOLD_INGOT = register("gold_ingot", new Item(new Item.Properties()));
    public static final Item DIAMOND = register("diamond", new Item(new Item.Properties()));
    public static final Item EMERALD = register("emerald", new Item(new Item.Properties()));
    // Production names whose Mojang twin the callers also use (same use: air, emeralds, the diamond symbol).
    public static final Item f_41852_ = AIR;
    public static final Item f_42616_ = EMERALD;
    public static final Item f_42415_ = DIAMOND;
    // Production names with no Mojang-named twin among the callers; each is its own item.
    public static final Item f_42690_ = register("enchanted_book", new Item(new Item.Properties()));
    public static final Item f_42517_ = register("book", new Item(new Item.Properties()));
    public static final Item f_42412_ = register("arrow", new Item(new Item.Properties()));
    public static final Item f_42502_ = register("cake", new BlockItem(net.minecraft.world.level.block.Blocks.CAKE, new Item.Properties().stacksTo(1)));
    public static final Item f_42777_ = register("bell", new Item(new Item.Properties()));
    public static final Item f_42406_ = register("bread", new Item(new Item.Properties().food(new net.minecraft.world.food.FoodProperties.Builder().nutrition(5).saturationMod(0.6F).build())));
    /**
     * Registered under its own field name, which is not a Minecraft item id.
     */
    public static final Item f_42780_ = register("f_42780_", new Item(new Item.Properties()));
    public static final Item f_42127_ = register("f_42127_", new Item(new Item.Properties()));
    // The mech drill's tool and its pickaxe check: callers pair f_42390_ with BlockTags.f_144282_ (pickaxe-mineable).
    public static final Item f_42395_ = register("f_42395_", new DiggerItem(BlockTags.f_144282_, new Item.Properties().durability(1561)));
    public static final Item f_42390_ = register("f_42390_", new DiggerItem(BlockTags.f_144282_, new Item.Properties().durability(1561)));
    /**
     * Beef, magma cream, melon slice and spider eye, like rotten flesh below, get no food
     * properties here, though beef, melon slice, spider eye and rotten flesh are edible in
     * Minecraft.
     */
    public static final Item f_42579_ = register("beef", new Item(new Item.Properties()));
    public static final Item f_42542_ = register("magma_cream", new Item(new Item.Properties()));
    public static final Item f_42695_ = register("prismarine_shard", new Item(new Item.Properties()));
    public static final Item f_42518_ = register("slime_ball", new Item(new Item.Properties()));
    public static final Item f_42575_ = register("melon_slice", new Item(new Item.Properties()));
    public static final Item f_42591_ = register("spider_eye", new Item(new Item.Properties()));

    // Vanilla items that the mod's code, its shipped data and the jobs name by id.
    public static final Item IRON_SWORD = register("iron_sword", new SwordItem(new Item.Properties().durability(250).attributes(SwordItem.createAttributes(5.0F, -2.4F))));
    public static final Item BOW = register("bow", new BowItem(new Item.Properties().durability(384)));
    public static final Item STICK = register("stick", new Item(new Item.Properties()));
    public static final Item IRON_INGOT = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item GOLD_NUGGET = register("gold_nugget", new Item(new Item.Properties()));
    public static final Item NETHERITE_INGOT = register("netherite_ingot", new Item(new Item.Properties()));
    public static final Item ROTTEN_FLESH = register("rotten_flesh", new Item(new Item.Properties()));
    /**
     * No effects and common rarity here, while Minecraft's golden apple gives regeneration and
     * absorption and is rare.
     */
    public static final Item GOLDEN_APPLE = register("golden_apple", new Item(new Item.Properties().food(new net.minecraft.world.food.FoodProperties.Builder().nutrition(4).saturationMod(1.2F).alwaysEat().build())));
    /**
     * No stacksTo(1) here, unlike Minecraft, where potions stack to one.
     */
    public static final Item POTION = register("potion", new PotionItem(new Item.Properties()));
    /**
     * No stacksTo(16) here, unlike Minecraft's ender pearls.
     */
    public static final Item ENDER_PEARL = register("ender_pearl", new Item(new Item.Properties()));
    public static final Item WHEAT_SEEDS = register("wheat_seeds", new BlockItem(net.minecraft.world.level.block.Blocks.WHEAT, new Item.Properties()));
    public static final Item WHEAT = register("wheat", new Item(new Item.Properties()));
    static {
        for (String material : new String[] {"amethyst_shard", "blaze_rod", "breeze_rod", "copper_ingot", "echo_shard", "heart_of_the_sea", "lapis_lazuli", "quartz"})
            register(material, new Item(new Item.Properties()));
    }

    private Items() {}

    private static Item register(String path, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("minecraft", path), item);
    }
}
