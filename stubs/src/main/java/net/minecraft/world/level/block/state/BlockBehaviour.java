// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockBehaviour: called members only.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;
    protected final boolean hasCollision;
    protected final float explosionResistance;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
        this.hasCollision = properties.hasCollision;
        this.explosionResistance = properties.explosionResistance;
    }

    public Properties properties() { return properties; }

    // Shape, use and removal: each Mojang-named hook hands on to its production-named twin, whose body is the default.
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return m_5940_(state, level, pos, context);
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.block();
    }

    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return m_5939_(state, level, pos, context);
    }

    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return hasCollision ? state.getShape(level, pos, context) : Shapes.empty();
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND, hit);
    }

    // 1.21 blocks answer the main hand's click in useWithoutItem, as the game tries it after useItemOn passes.
    public InteractionResult use(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return hand == InteractionHand.MAIN_HAND ? useWithoutItem(state, level, pos, player, hit) : m_6227_(state, level, pos, player, hand, hit);
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        m_6810_(state, level, pos, newState, moving);
    }

    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // Removes the block entity whenever the new state has another block, without Minecraft's
        // first check that this state has a block entity at all.
        if (!state.is(newState.getBlock())) level.removeBlockEntity(pos);
    }

    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {
    }

    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighbour, LevelAccessor level,
            BlockPos pos, BlockPos neighbourPos) {
        return state;
    }

    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return true; }

    protected FluidState getFluidState(BlockState state) { return Fluids.EMPTY.defaultFluidState(); }

    protected BlockState rotate(BlockState state, Rotation rotation) { return m_6843_(state, rotation); }

    public BlockState m_6843_(BlockState state, Rotation rotation) { return state; }

    protected BlockState mirror(BlockState state, Mirror mirror) { return m_6943_(state, mirror); }

    public BlockState m_6943_(BlockState state, Mirror mirror) { return state; }

    /**
     * Ignores the placement context; Minecraft also refuses replacement when the item in hand is
     * this same block's item.
     */
    protected boolean canBeReplaced(BlockState state, BlockPlaceContext context) { return state.canBeReplaced(); }

    public float getExplosionResistance() { return explosionResistance; }

    public static class Properties {
        boolean hasCollision = true;
        boolean canOcclude = true;
        boolean air;
        boolean replaceable;
        boolean requiresCorrectToolForDrops;
        float destroyTime;
        float explosionResistance;
        SoundType soundType = SoundType.STONE;
        PushReaction pushReaction = PushReaction.NORMAL;
        ToIntFunction<BlockState> lightEmission = state -> 0;

        public static Properties of() { return new Properties(); }
        public static Properties m_284310_() { return of(); }

        public static Properties ofFullCopy(BlockBehaviour block) {
            Properties p = new Properties();
            Properties o = block.properties;
            p.hasCollision = o.hasCollision;
            p.canOcclude = o.canOcclude;
            p.air = o.air;
            p.replaceable = o.replaceable;
            p.requiresCorrectToolForDrops = o.requiresCorrectToolForDrops;
            p.destroyTime = o.destroyTime;
            p.explosionResistance = o.explosionResistance;
            p.soundType = o.soundType;
            p.pushReaction = o.pushReaction;
            p.lightEmission = o.lightEmission;
            return p;
        }

        public Properties noCollission() { hasCollision = false; canOcclude = false; return this; }
        public Properties m_60910_() { return noCollission(); }

        public Properties noOcclusion() { canOcclude = false; return this; }
        public Properties m_60955_() { return noOcclusion(); }

        public Properties air() { air = true; return this; }

        public Properties replaceable() { replaceable = true; return this; }

        public Properties strength(float destroy, float resistance) {
            destroyTime = destroy;
            explosionResistance = Math.max(0.0F, resistance);
            return this;
        }
        public Properties m_60913_(float destroy, float resistance) { return strength(destroy, resistance); }

        public Properties strength(float both) { return strength(both, both); }
        public Properties m_60978_(float both) { return strength(both); }

        public Properties instabreak() { return strength(0.0F); }

        public Properties sound(SoundType sound) { soundType = sound; return this; }
        public Properties m_60918_(SoundType sound) { return sound(sound); }

        public Properties pushReaction(PushReaction reaction) { pushReaction = reaction; return this; }
        public Properties m_278166_(PushReaction reaction) { return pushReaction(reaction); }

        public Properties lightLevel(ToIntFunction<BlockState> light) { lightEmission = light; return this; }
        public Properties m_60953_(ToIntFunction<BlockState> light) { return lightLevel(light); }

        public Properties requiresCorrectToolForDrops() { requiresCorrectToolForDrops = true; return this; }
        public Properties m_60999_() { return requiresCorrectToolForDrops(); }
    }

    // Holds the owner block and the property values of one state (StateHolder's part included).
    public abstract static class BlockStateBase {
        protected final Block owner;
        final Map<Property<?>, Comparable<?>> values;
        StateDefinition<Block, BlockState> definition;

        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) {
            this.owner = owner;
            this.values = values;
        }

        private BlockState asState() { return (BlockState) this; }

        public Block getBlock() { return owner; }
        public Block m_60734_() { return getBlock(); }

        public boolean is(Block block) { return owner == block; }
        public boolean m_60713_(Block block) { return is(block); }

        /**
         * Every tag check answers false in this stub, unlike Minecraft, which answers from the
         * block's tag membership.
         */
        public boolean is(TagKey<Block> tag) { return false; }
        public boolean m_204336_(TagKey<Block> tag) { return is(tag); }

        public boolean isAir() { return owner.properties().air; }
        public boolean m_60795_() { return isAir(); }

        public Collection<Property<?>> getProperties() { return Collections.unmodifiableSet(values.keySet()); }
        public Collection<Property<?>> m_61147_() { return getProperties(); }

        public boolean hasProperty(Property<?> property) { return values.containsKey(property); }
        public <T extends Comparable<T>> boolean m_61138_(Property<T> property) { return hasProperty(property); }

        @SuppressWarnings("unchecked")
        public <T extends Comparable<T>> T getValue(Property<T> property) {
            Comparable<?> value = values.get(property);
            if (value == null) {
                throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
            }
            return (T) value;
        }
        public <T extends Comparable<T>> T m_61143_(Property<T> property) { return getValue(property); }

        public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
            if (!values.containsKey(property)) {
                throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
            }
            return definition.stateWith(asState(), property, value);
        }
        public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
            return setValue(property, value);
        }

        public <T extends Comparable<T>> BlockState cycle(Property<T> property) {
            List<T> all = new ArrayList<>(property.getPossibleValues());
            int i = all.indexOf(getValue(property));
            return setValue(property, all.get((i + 1) % all.size()));
        }

        public FluidState getFluidState() { return owner.getFluidState(asState()); }
        public FluidState m_60819_() { return getFluidState(); }

        public VoxelShape getShape(BlockGetter level, BlockPos pos) { return getShape(level, pos, CollisionContext.empty()); }
        public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext context) {
            return owner.getShape(asState(), level, pos, context);
        }
        public VoxelShape m_60808_(BlockGetter level, BlockPos pos) { return getShape(level, pos); }

        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
            return getCollisionShape(level, pos, CollisionContext.empty());
        }
        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext context) {
            return isAir() ? Shapes.empty() : owner.getCollisionShape(asState(), level, pos, context);
        }
        public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return getCollisionShape(level, pos); }
        public VoxelShape m_60742_(BlockGetter level, BlockPos pos, CollisionContext context) {
            return getCollisionShape(level, pos, context);
        }

        /**
         * Judged from property flags alone here; Minecraft derives solidity from the state's
         * shapes, so a block that is not a full cube but keeps default collision and occlusion
         * counts as solid in this stub.
         */
        public boolean isSolidBlock() { return !isAir() && owner.properties().hasCollision && owner.properties().canOcclude; }

        public boolean isSolid() { return isSolidBlock(); }

        public boolean isSolidRender(BlockGetter level, BlockPos pos) { return isSolidBlock(); }

        public boolean blocksMotion() { return !isAir() && owner.properties().hasCollision; }

        public boolean canOcclude() { return owner.properties().canOcclude; }

        /**
         * Ignores the face, level and position and reuses isSolidBlock, whereas Minecraft tests
         * the shape of the given face.
         */
        public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) { return isSolidBlock(); }
        public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) { return isFaceSturdy(level, pos, face); }

        public float getDestroySpeed(BlockGetter level, BlockPos pos) { return owner.properties().destroyTime; }
        public float m_60800_(BlockGetter level, BlockPos pos) { return getDestroySpeed(level, pos); }

        /** The share of the block one tick of mining breaks: dig speed / hardness / 30 when harvested (else 100). */
        public float getDestroyProgress(Player player, BlockGetter level, BlockPos pos) {
            float hardness = getDestroySpeed(level, pos);
            if (hardness == -1.0F) return 0.0F;
            return player.getDigSpeed(asState(), pos) / hardness / (player.hasCorrectToolForDrops(asState()) ? 30 : 100);
        }
        public float m_60625_(Player player, BlockGetter level, BlockPos pos) { return getDestroyProgress(player, level, pos); }

        public PushReaction getPistonPushReaction() { return owner.properties().pushReaction; }

        public int getLightEmission() { return owner.properties().lightEmission.applyAsInt(asState()); }

        public SoundType getSoundType() { return owner.properties().soundType; }

        public boolean requiresCorrectToolForDrops() { return owner.properties().requiresCorrectToolForDrops; }

        public boolean canBeReplaced(BlockPlaceContext context) { return owner.canBeReplaced(asState(), context); }
        public boolean m_60629_(BlockPlaceContext context) { return canBeReplaced(context); }

        public boolean canBeReplaced() { return isAir() || owner.properties().replaceable; }

        public boolean canSurvive(LevelReader level, BlockPos pos) { return owner.canSurvive(asState(), level, pos); }
        public boolean m_60710_(LevelReader level, BlockPos pos) { return canSurvive(level, pos); }

        public BlockState updateShape(Direction direction, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
            return owner.updateShape(asState(), direction, neighbour, level, pos, neighbourPos);
        }

        public BlockState rotate(Rotation rotation) { return owner.rotate(asState(), rotation); }
        public BlockState m_60717_(Rotation rotation) { return rotate(rotation); }

        public BlockState mirror(Mirror mirror) { return owner.mirror(asState(), mirror); }

        public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
            return owner.useWithoutItem(asState(), level, hit.getBlockPos(), player, hit);
        }

        public InteractionResult use(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
            return owner.use(asState(), level, hit.getBlockPos(), player, hand, hit);
        }
        public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
            return use(level, player, hand, hit);
        }

        public void onRemove(Level level, BlockPos pos, BlockState newState, boolean moving) {
            owner.onRemove(asState(), level, pos, newState, moving);
        }

        @Override
        public String toString() {
            // Appends the values map's own toString, with braces and comma-space between entries,
            // whereas Minecraft writes name=value pairs in square brackets joined by bare commas.
            return owner + (values.isEmpty() ? "" : values.toString());
        }
    }
}
