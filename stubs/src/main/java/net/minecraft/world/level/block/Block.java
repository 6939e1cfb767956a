// Stand-in for Minecraft's net.minecraft.world.level.block.Block: called members only.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Differences from Minecraft's Block: state ids are handed out lazily rather than fixed by a
 * registry, and playerDestroy drops loot more simply than the game does.
 */
public class Block extends BlockBehaviour implements ItemLike {
    private static final List<BlockState> STATE_IDS = new ArrayList<>();

    protected final StateDefinition<Block, BlockState> stateDefinition;
    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultBlockState;
    private String name = "block";

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(builder);
        this.stateDefinition = builder.create();
        this.f_49792_ = stateDefinition;
        registerDefaultState(stateDefinition.any());
    }

    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.box(x1 / 16.0D, y1 / 16.0D, z1 / 16.0D, x2 / 16.0D, y2 / 16.0D, z2 / 16.0D);
    }
    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return box(x1, y1, z1, x2, y2, z2);
    }

    // Numeric id of a state, given out the first time it is asked for.
    public static int getId(BlockState state) {
        // Unlike Minecraft's fixed state registry ids, these ids follow the order in which states
        // are first looked up, so they need not match the game's numbering.
        synchronized (STATE_IDS) {
            int id = STATE_IDS.indexOf(state);
            if (id < 0) {
                STATE_IDS.add(state);
                id = STATE_IDS.size() - 1;
            }
            return id;
        }
    }
    public static int m_49956_(BlockState state) { return getId(state); }

    public static BlockState stateById(int id) {
        synchronized (STATE_IDS) {
            return id >= 0 && id < STATE_IDS.size() ? STATE_IDS.get(id) : Blocks.AIR.defaultBlockState();
        }
    }

    // The block's loot table, rolled with the breaking tool and the breaker; a block with no table drops nothing.
    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity,
            Entity breaker, ItemStack tool) {
        LootParams params = new LootParams.Builder(level).withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(pos))
                .withParameter(LootContextParams.TOOL, tool).withOptionalParameter(LootContextParams.THIS_ENTITY, breaker)
                .withOptionalParameter(LootContextParams.BLOCK_ENTITY, blockEntity).withParameter(LootContextParams.BLOCK_STATE, state)
                .create(LootContextParamSets.BLOCK);
        return level.getServer().reloadableRegistries().getLootTable(ResourceKey.create(Registries.LOOT_TABLE, state.getBlock().getLootTable()))
                .getRandomItems(params);
    }
    public static List<ItemStack> m_49874_(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity,
            Entity breaker, ItemStack tool) {
        return getDrops(state, level, pos, blockEntity, breaker, tool);
    }

    // The broken block's loot, dropped where it stood, as the breaking tool gets it.
    public void playerDestroy(Level level, net.minecraft.world.entity.player.Player player, BlockPos pos, BlockState state, BlockEntity blockEntity, ItemStack tool) {
        // Unlike Minecraft, no mined-block stat is awarded, and each drop spawns at the exact
        // block centre, without the random offset or the doTileDrops game rule check.
        player.causeFoodExhaustion(0.005F);
        if (level instanceof ServerLevel server)
            for (ItemStack drop : getDrops(state, server, pos, blockEntity, player, tool))
                level.addFreshEntity(new net.minecraft.world.entity.item.ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, drop));
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        m_7926_(builder);
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    }

    protected final void registerDefaultState(BlockState state) { this.defaultBlockState = state; }
    protected final void m_49959_(BlockState state) { registerDefaultState(state); }

    public final BlockState defaultBlockState() { return defaultBlockState; }
    public final BlockState m_49966_() { return defaultBlockState(); }

    public StateDefinition<Block, BlockState> getStateDefinition() { return stateDefinition; }
    public StateDefinition<Block, BlockState> m_49965_() { return getStateDefinition(); }

    public BlockState getStateForPlacement(BlockPlaceContext context) { return m_5573_(context); }
    public BlockState m_5573_(BlockPlaceContext context) { return defaultBlockState(); }

    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        m_6402_(level, pos, state, placer, stack);
    }
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
    }

    public void appendHoverText(ItemStack stack, BlockGetter level, List<Component> lines, net.minecraft.world.item.TooltipFlag flag) {
        m_5871_(stack, level, lines, flag);
    }
    public void m_5871_(ItemStack stack, BlockGetter level, List<Component> lines, TooltipFlag flag) {
    }

    public ResourceLocation getLootTable() {
        ResourceLocation id = ResourceLocation.tryParse(name);
        return id == null ? ResourceLocation.fromNamespaceAndPath("minecraft", "blocks/" + name) : id.withPrefix("blocks/");
    }
    public ResourceLocation m_60589_() { return getLootTable(); }

    public String getDescriptionId() {
        ResourceLocation id = net.minecraft.core.registries.BuiltInRegistries.BLOCK.getKey(this);
        return id == null ? "block.unregistered" : "block." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    public Component getName() { return Component.translatable(getDescriptionId()); }

    @Override
    public Item asItem() { return Item.byBlock(this); }
    public Item m_5456_() { return asItem(); }

    // Name used by toString; Blocks gives its constants theirs.
    public Block named(String name) {
        this.name = name;
        // The game's bootstrap registers each vanilla block under its id.
        net.minecraft.core.Registry.register(net.minecraft.core.registries.BuiltInRegistries.BLOCK, net.minecraft.resources.ResourceLocation.parse(name), this);
        return this;
    }

    @Override
    public String toString() { return "Block{" + name + "}"; }
}
