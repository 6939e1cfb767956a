/*
 * Lets Chiikawa farmer pets plant, harvest and deliver crops from vanilla and other mods' blocks.
 * managed, mature and seed sort blocks and items by type, class name and block-state properties.
 * canPlant and findSeed choose a backpack stack that fits a spot. plant and harvest act through a
 * shared fake player placed at the pet, so the blocks' own use logic runs. harvest wraps that use
 * in ChiikawaFarmEvents begin and end to gather drops, and give stores them while recording their
 * items in PRODUCE, which delivery uses together with items read from managed blocks' loot tables.
 */
package net.mcreator.akashiclibrary.integration.chiikawa;

import com.dwinovo.chiikawa.entity.AbstractPet;
import com.dwinovo.chiikawa.entity.brain.task.farmer.crop.CropHandler;
import com.dwinovo.chiikawa.entity.brain.task.farmer.crop.FarmRegistry;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.authlib.GameProfile;
import com.mojang.logging.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.StemBlock;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class ChiikawaFarming {
    /**
     * A fixed profile, so every call reuses the same fake player for a level.
     */
    private static final GameProfile PROFILE = new GameProfile(UUID.fromString("7e70c910-bf70-47c2-a5da-d25216c78b14"), "[ChiikawaFarm]");
    /**
     * Compared by identity; holds every item seen as produce, from loot tables and from drops
     * given to pets.
     */
    private static final Set<Item> PRODUCE = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * Server whose loot tables last filled PRODUCE; delivery reloads when the running server
     * differs.
     */
    private static MinecraftServer loadedServer;
    /**
     * Block classes already warned about in harvestFruitApi, so each class logs once.
     */
    private static final Set<Class<?>> WARNED = new HashSet<>();
    /**
     * Matched by class name string, so these mods need not be present for this class to load.
     */
    private static final Set<String> PICK_CLASSES = Set.of(
            "com.hollingsworth.arsnouveau.common.block.SourceBerryBush",
            "net.brnbrd.delightful.common.block.SalmonberryBushBlock",
            "net.satisfy.vinery.core.block.GrapeBush",
            "net.satisfy.vinery.core.block.GrapeVineBlock",
            "net.satisfy.vinery.core.block.AppleLeavesBlock",
            "dev.xkmc.fruitsdelight.content.block.FruitBushBlock",
            "dev.xkmc.fruitsdelight.content.block.PineappleBlock",
            "dev.xkmc.fruitsdelight.content.block.DoubleFruitBushBlock",
            "dev.xkmc.fruitsdelight.content.block.PassableLeavesBlock",
            "dev.xkmc.fruitsdelight.content.block.DurianLeavesBlock",
            "com.baisylia.culturaldelights.block.custom.FruitingLeaves",
            "net.potionstudios.biomeswevegone.world.level.block.plants.tree.leaves.BWGFruitLeavesBlock",
            "net.potionstudios.biomeswevegone.world.level.block.plants.tree.fruit.BWGFruitBlock",
            "com.axedgaming.endersdelight.block.VoidpepperBush",
            "com.axedgaming.endersdelight.block.EtherealSaffronBush");
    /**
     * Caches per block class whether it or any superclass is listed, so subclasses also count and
     * the superclass walk runs once per class.
     */
    private static final ClassValue<Boolean> PICKABLE = new ClassValue<>() {
        @Override protected Boolean computeValue(Class<?> type) {
            for (Class<?> c = type; c != null; c = c.getSuperclass()) if (PICK_CLASSES.contains(c.getName())) return true;
            return false;
        }
    };

    public static boolean managed(Block block) { return block instanceof CropBlock || block instanceof SweetBerryBushBlock || PICKABLE.get(block.getClass()); }
    private static boolean isRice(Block block) { return block.getClass().getName().equals("vectorwing.farmersdelight.common.block.RiceBlock"); }
    /**
     * Seeds accepted for planting although their blocks are not managed; rice also gets its own
     * planting rule in canPlant.
     */
    private static boolean extraSeed(Block block) { return isRice(block) || block.getClass().getName().equals("vectorwing.farmersdelight.common.block.BuddingTomatoBlock") || block.getClass().getName().equals("com.baisylia.culturaldelights.block.custom.CornBlock"); }
    public static boolean seed(ItemStack stack) {
        if (stack.m_41619_() || !(stack.m_41720_() instanceof BlockItem item)) return false;
        Block b = item.m_40614_();
        // Leaf blocks and classes ending in LeafCropBlock never count as seeds even when managed;
        // stem blocks do.
        return !(b instanceof LeavesBlock) && !b.getClass().getName().endsWith("LeafCropBlock") && (managed(b) || extraSeed(b) || b instanceof StemBlock);
    }

    private static IntegerProperty age(BlockState state) {
        if (state.m_60734_() instanceof CropBlock crop) {
            // For crops, compares the young and grown states and returns the first integer
            // property present in both and in state whose values differ, so the growth property is
            // found whatever its name.
            BlockState young = crop.m_52289_(0), grown = crop.m_52289_(crop.m_7419_());
            for (Property<?> p : young.m_61147_()) if (p instanceof IntegerProperty age && grown.m_61138_(age) && state.m_61138_(age) && !young.m_61143_(age).equals(grown.m_61143_(age))) return age;
        }
        // Otherwise the first integer property with a common growth name; null means no known
        // growth property, which callers treat as not growable.
        for (Property<?> prop : state.m_61147_()) if (prop instanceof IntegerProperty p && Set.of("age", "growth", "growth_stage", "stage", "fruit_age").contains(p.m_61708_())) return p;
        return null;
    }

    /**
     * Looks the property up by name on the block's definition; missing or non-boolean properties
     * give fallback, so one check fits unrelated blocks.
     */
    private static boolean truth(BlockState state, String name, boolean fallback) {
        Property<? extends Comparable<?>> p = state.m_60734_().m_49965_().m_61081_(name);
        return p instanceof BooleanProperty b ? (Boolean) state.m_61143_(b) : fallback;
    }

    public static boolean mature(BlockState state) {
        if (!managed(state.m_60734_())) return false;
        // Leaves whose persistent property is true are never harvested; leaves without it count as
        // not persistent.
        if ((state.m_60734_() instanceof LeavesBlock || state.m_60734_().getClass().getName().endsWith("LeafCropBlock")) && truth(state, "persistent", false)) return false;
        // An UPPER half is never mature, so a two-block plant is harvested only from its lower
        // half.
        if (state.m_61138_(BlockStateProperties.f_61401_) && state.m_61143_(BlockStateProperties.f_61401_) == DoubleBlockHalf.UPPER) return false;
        // A has_apples value of false means nothing to pick; blocks without the property pass.
        if (!truth(state, "has_apples", true)) return false;
        if (state.m_60734_() instanceof CropBlock crop) return crop.m_52307_(state);
        for (String name : List.of("state", "fruit", "type")) {
            Property<? extends Comparable<?>> p = state.m_60734_().m_49965_().m_61081_(name);
            // An enum property named state, fruit or type whose serialized value is fruits marks a
            // ripe block.
            if (p instanceof EnumProperty && state.m_61143_(p) instanceof StringRepresentable v && v.m_7912_().equals("fruits")) return true;
        }
        IntegerProperty p = age(state);
        // Mature only at the highest allowed value, e.g. age 3 when values run 0..3; no growth
        // property means not mature.
        return p != null && state.m_61143_(p) == Collections.max(p.m_6908_());
    }

    public static boolean canPlant(ServerLevel level, BlockPos base, ItemStack seed) {
        // base is the soil; the plant goes in the block above, and both positions must pass the
        // level check.
        if (!seed(seed) || !level.m_46805_(base) || !level.m_46805_(base.m_7494_())) return false;
        Block block = ((BlockItem) seed.m_41720_()).m_40614_();
        BlockState space = level.m_8055_(base.m_7494_());
        // Rice goes into water: the space above must be a water source and the rice default state
        // must survive there.
        if (isRice(block)) return space.m_60713_(Blocks.f_49990_) && space.m_60819_().m_76170_() && block.m_49966_().m_60710_(level, base.m_7494_());
        if (!space.m_60795_()) return false;
        // Crops, stems and extra seeds also need farmland below; bushes and picked blocks rely
        // only on the survival check.
        if ((block instanceof CropBlock || block instanceof StemBlock || extraSeed(block)) && !(level.m_8055_(base).m_60734_() instanceof FarmBlock)) return false;
        return block.m_49966_().m_60710_(level, base.m_7494_());
    }

    public static ItemStack findSeed(ServerLevel level, AbstractPet pet, BlockPos base) {
        // Scans slots in order and returns the stack itself, not a copy, so plant can shrink it;
        // the empty stack means nothing fits.
        for (int n = 0; n < pet.getBackpack().m_6643_(); n++) {
            ItemStack item = pet.getBackpack().m_8020_(n);
            if (item.m_41619_()) continue;
            if (seed(item)) {
                if (canPlant(level, base, item)) return item;
            } else if (level.m_46859_(base.m_7494_())) {
                CropHandler handler = FarmRegistry.forSeed(item.m_41720_());
                if (handler.isSeed(item) && handler.canPlantOn(level, base, level.m_8055_(base), item)) return item;
            }
        }
        return ItemStack.f_41583_;
    }

    private static FakePlayer actor(ServerLevel level, AbstractPet pet) {
        FakePlayer actor = FakePlayerFactory.get(level, PROFILE);
        // The fake player is shared, so its inventory is cleared and it is moved and turned to
        // match the pet before each use.
        actor.m_150109_().m_6211_();
        actor.m_6034_(pet.m_20185_(), pet.m_20186_(), pet.m_20189_());
        actor.m_146922_(pet.m_146908_());
        actor.m_146926_(pet.m_146909_());
        actor.m_150110_().f_35937_ = false;
        return actor;
    }

    public static boolean plant(ServerLevel level, AbstractPet pet, BlockPos base, ItemStack seed) {
        if (!canPlant(level, base, seed)) return false;
        FakePlayer actor = actor(level, pet);
        // The fake player holds a one-item copy, so the backpack stack shrinks only after planting
        // is confirmed.
        ItemStack one = seed.m_255036_(1);
        actor.m_21008_(InteractionHand.MAIN_HAND, one);
        BlockState before = level.m_8055_(base.m_7494_());
        try {
            // Uses the item on the top face of the soil, with the hit point half a block above its
            // centre.
            one.m_41661_(new UseOnContext(actor, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(base).m_82520_(0, 0.5, 0), Direction.UP, base, false)));
            // Success means the block above changed; otherwise the backpack is left untouched.
            if (level.m_8055_(base.m_7494_()) == before) return false;
            seed.m_41774_(1);
            pet.getBackpack().m_6596_();
            return true;
        } finally {
            // Runs on success, failure or exception, so no item stays on the shared fake player.
            actor.m_150109_().m_6211_();
        }
    }

    public static void harvest(ServerLevel level, AbstractPet pet, BlockPos pos, BlockState state) {
        // Skips unloaded positions, blocks that changed since the caller read state, and unripe
        // blocks.
        if (!level.m_46805_(pos) || level.m_8055_(pos) != state || !mature(state)) return;
        if (state.m_60734_().getClass().getName().startsWith("dev.xkmc.fruitsdelight.")) { harvestFruitApi(level, pet, pos, state); return; }
        FakePlayer actor = actor(level, pet);
        // From here until end, item spawns near pos are diverted into captured instead of the
        // world.
        var captured = ChiikawaFarmEvents.begin(level, pos);
        InteractionResult result;
        try {
            result = state.m_60664_(level, actor, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
        } finally {
            // Ending the capture before give matters: leftovers dropped at the pet near pos would
            // otherwise be captured again; end also runs on exceptions, so the next begin does not
            // throw.
            ChiikawaFarmEvents.end();
            actor.m_150109_().m_6211_();
            for (ItemStack drop : captured.drops()) give(pet, drop);
        }
        if (state.m_60734_().getClass().getName().endsWith("LeafCropBlock")) {
            BlockState after = level.m_8055_(pos);
            IntegerProperty growth = age(state);
            // For leaf crops, when use lowered the growth value, the original state is written
            // back with only that lower value kept.
            if (after.m_60734_() == state.m_60734_() && growth != null && (Integer) after.m_61143_(growth) < (Integer) state.m_61143_(growth)) level.m_7731_(pos, state.m_61124_(growth, (Integer) after.m_61143_(growth)), 3);
        }
        // Manual harvest runs only when use reported no action, produced no drops and left the
        // block unchanged.
        if (result.m_19077_() || !captured.drops().isEmpty() || level.m_8055_(pos) != state) return;
        // Crops that did not react to use are harvested by hand and reset to age 0.
        if (!(state.m_60734_() instanceof CropBlock crop)) return;
        var original = level.m_7702_(pos);
        // Drops are rolled with the pet as the breaker and its held item as the tool.
        ArrayList<ItemStack> drops = new ArrayList<>(Block.m_49874_(state, level, pos, original, pet, pet.m_21205_()));
        BlockPos upper = pos.m_7494_(); BlockState top = level.m_8055_(upper);
        // Flax is two blocks; the upper part's drops are added and that block is cleared, since
        // resetting the lower block alone would leave it standing.
        boolean flax = state.m_60734_().getClass().getName().endsWith(".FlaxBlock") && top.m_60734_().getClass().getName().endsWith(".FlaxBlockUpper");
        if (flax) {
            drops.addAll(Block.m_49874_(top, level, upper, null, pet, pet.m_21205_()));
            level.m_7731_(upper, Blocks.f_50016_.m_49966_(), 2);
        }
        IntegerProperty age = age(state);
        // Drops are given only if setting age 0 changed the block; a level event then plays with
        // the old state's id.
        if (age != null && level.m_7731_(pos, state.m_61124_(age, 0), 3)) { drops.forEach(item -> give(pet, item)); level.m_46796_(2001, pos, Block.m_49956_(state)); }
    }

    private static void harvestFruitApi(ServerLevel level, AbstractPet pet, BlockPos pos, BlockState state) {
        try {
            // Found by name at run time; a null result means nothing to harvest.
            Object result = state.m_60734_().getClass().getMethod("getHarvestResult", Level.class, BlockState.class, BlockPos.class).invoke(state.m_60734_(), level, state, pos);
            if (result == null) return;
            List<?> drops = (List<?>) result.getClass().getMethod("drops").invoke(result);
            // Drops are read before updateState applies the block change, then copies go to the
            // pet.
            result.getClass().getMethod("updateState", Level.class, BlockPos.class).invoke(result, level, pos);
            for (Object value : drops) if (value instanceof ItemStack stack) give(pet, stack.m_41777_());
        } catch (ReflectiveOperationException failure) {
            // Any reflective failure blacklists the position, so the pet stops returning to it.
            pet.blacklistUnreachable(pos);
            if (WARNED.add(state.m_60734_().getClass())) LogUtils.getLogger().warn("Chiikawa fruit integration unavailable for {}", state.m_60734_(), failure);
        }
    }

    private static void give(AbstractPet pet, ItemStack stack) {
        if (stack.m_41619_()) return;
        // Recorded before inserting, so any item a pet has harvested counts for delivery
        // afterwards.
        PRODUCE.add(stack.m_41720_());
        ItemStack left = pet.getBackpack().m_19173_(stack);
        pet.getBackpack().m_6596_();
        // Whatever the backpack cannot hold is dropped at the pet.
        if (!left.m_41619_()) pet.m_19983_(left);
    }

    /**
     * Forgetting the server makes the next delivery call reload.
     */
    public static void clearProduce() { PRODUCE.clear(); loadedServer = null; }
    /**
     * Rebuilds PRODUCE for a server from the loot tables of every managed block.
     */
    public static void loadProduce(MinecraftServer server) {
        clearProduce(); loadedServer = server;
        for (Block block : BuiltInRegistries.f_256975_) {
            if (!managed(block)) continue;
            ResourceLocation loot = block.m_60589_();
            // Maps the table id to its resource path, e.g. minecraft:blocks/wheat reads
            // minecraft:loot_tables/blocks/wheat.json; blocks without such a file are skipped.
            Optional<Resource> resource = server.m_177941_().m_213713_(new ResourceLocation(loot.m_135827_(), "loot_tables/" + loot.m_135815_() + ".json"));
            if (resource.isEmpty()) continue;
            // Unreadable or malformed tables are ignored, so one bad file does not stop the scan.
            try (BufferedReader reader = resource.get().m_215508_()) { collectItems(GsonHelper.m_13859_(reader)); }
            catch (IOException | JsonParseException ignored) {}
        }
    }

    /**
     * Walks every array element and object value, so nested pools, entries and children are all
     * searched for item entries.
     */
    private static void collectItems(JsonElement value) {
        if (value.isJsonArray()) { for (JsonElement e : value.getAsJsonArray()) collectItems(e); }
        else if (value.isJsonObject()) {
            JsonObject o = value.getAsJsonObject();
            if (o.has("type") && o.has("name") && o.get("type").isJsonPrimitive() && o.get("type").getAsString().equals("minecraft:item")) {
                ResourceLocation id = ResourceLocation.m_135820_(o.get("name").getAsString());
                // Invalid names and ids missing from the item registry are skipped.
                if (id != null && BuiltInRegistries.f_257033_.m_7804_(id)) PRODUCE.add(BuiltInRegistries.f_257033_.m_7745_(id));
            }
            for (Map.Entry<String, JsonElement> e : o.entrySet()) collectItems(e.getValue());
        }
    }

    public static boolean delivery(ItemStack stack, TagKey<Item> original) {
        // Stands in for the chiikawa deliver-items tag check; any other tag is tested as usual.
        if (!original.f_203868_().equals(new ResourceLocation("chiikawa", "entity_deliver_items"))) return stack.m_204117_(original);
        if (stack.m_41619_()) return false;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Reloads lazily when a different server is running, e.g. on the first call after a new
        // server starts.
        if (server != null && server != loadedServer) loadProduce(server);
        // Produce is anything in the tag, in PRODUCE, or in a forge or c tag named crops, fruits,
        // vegetables, berries, nuts or seeds.
        boolean produce = stack.m_204117_(original) || PRODUCE.contains(stack.m_41720_()) || stack.m_204131_().anyMatch(tag -> Set.of("forge", "c").contains(tag.f_203868_().m_135827_()) && Set.of("crops", "fruits", "vegetables", "berries", "nuts", "seeds").contains(tag.f_203868_().m_135815_()));
        // Seeds are kept for planting: a stack Chiikawa's handler calls a seed is delivered only
        // above 16, so 17 go and 16 stay.
        return produce && (!FarmRegistry.forSeed(stack.m_41720_()).isSeed(stack) || stack.m_41613_() > 16);
    }
}
