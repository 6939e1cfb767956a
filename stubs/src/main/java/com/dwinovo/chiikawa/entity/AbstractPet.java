// Stand-in for Chiikawa's com.dwinovo.chiikawa.entity.AbstractPet: called members only, and the pet's tasks in their
// plainest form. A player's right-click tames an untamed pet to him. A tamed pet does the first work it finds within
// RANGE blocks, walking up to it: its farmer task harvests a grown crop, else plants a seed of its backpack on bare
// soil, each through the crop handler FarmRegistry gives (the seed found by Utils.getSeedForBase); else its weeding task
// pulls the grass. On finishing its weeding the pet rolls that task's loot table, chiikawa:pet_task/weeding, as the
// looting entity, and hands the loot to its owner (what he can't take, or all when he is away, it drops).
package com.dwinovo.chiikawa.entity;

import java.util.HashSet;
import java.util.Set;

import com.dwinovo.chiikawa.entity.brain.task.farmer.crop.CropHandler;
import com.dwinovo.chiikawa.entity.brain.task.farmer.crop.FarmRegistry;
import com.dwinovo.chiikawa.utils.Utils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractPet extends TamableAnimal {
    private static final int RANGE = 8;
    private static final double REACH = 2.0;
    private final SimpleContainer backpack = new SimpleContainer(27);
    private final Set<BlockPos> unreachable = new HashSet<>();

    protected AbstractPet(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public SimpleContainer getBackpack() {
        return backpack;
    }

    public void blacklistUnreachable(BlockPos pos) {
        unreachable.add(pos);
    }

    public boolean isUnreachable(BlockPos pos) {
        return unreachable.contains(pos);
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        if (isTame()) return InteractionResult.PASS;
        if (!level().isClientSide) {
            setTame(true);
            setOwnerUUID(player.getUUID());
        }
        return InteractionResult.sidedSuccess(level().isClientSide);
    }

    /** The pet's brain, after its goals: a tamed pet works. */
    @Override
    public void serverAiStep() {
        super.serverAiStep();
        if (isTame() && level() instanceof ServerLevel level && !farm(level)) weed(level);
    }

    private Iterable<BlockPos> around() {
        return BlockPos.betweenClosed(blockPosition().offset(-RANGE, -1, -RANGE), blockPosition().offset(RANGE, 1, RANGE));
    }

    /** True when the pet is at the block; else it walks toward it. */
    private boolean reach(BlockPos pos) {
        if (distanceToSqr(Vec3.atBottomCenterOf(pos)) <= REACH * REACH) return true;
        getNavigation().moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 1.0);
        return false;
    }

    private boolean farm(ServerLevel level) {
        for (BlockPos pos : around()) {
            BlockState state = level.getBlockState(pos);
            CropHandler handler = FarmRegistry.forSeed(state.getBlock().asItem());
            if (isUnreachable(pos) || !handler.canHarvest(level, pos, state)) continue;
            if (reach(pos)) handler.harvest(level, this, pos.immutable(), state);
            return true;
        }
        for (BlockPos base : around()) {
            if (isUnreachable(base) || !level.isEmptyBlock(base.above())) continue;
            ItemStack seed = Utils.getSeedForBase(level, this, base.immutable());
            CropHandler handler = FarmRegistry.forSeed(seed.getItem());
            if (seed.isEmpty() || !handler.isSeed(seed) || !handler.canPlantOn(level, base, level.getBlockState(base), seed)) continue;
            if (reach(base)) handler.plant(level, this, base.immutable(), level.getBlockState(base), seed);
            return true;
        }
        return false;
    }

    private boolean weed(ServerLevel level) {
        for (BlockPos pos : around()) {
            if (!level.getBlockState(pos).is(Blocks.GRASS)) continue;
            if (reach(pos) && level.destroyBlock(pos, false, this)) finish(level, "weeding");
            return true;
        }
        return false;
    }

    private void finish(ServerLevel level, String task) {
        LootParams params = new LootParams.Builder(level).withParameter(LootContextParams.THIS_ENTITY, this)
                .withParameter(LootContextParams.ORIGIN, position()).create(LootContextParamSets.ENTITY);
        ResourceKey<net.minecraft.world.level.storage.loot.LootTable> table = ResourceKey.create(Registries.LOOT_TABLE,
                ResourceLocation.fromNamespaceAndPath("chiikawa", "pet_task/" + task));
        for (ItemStack loot : level.getServer().reloadableRegistries().getLootTable(table).getRandomItems(params)) {
            if (!(getOwner() instanceof Player owner) || !owner.getInventory().add(loot)) spawnAtLocation(loot);
        }
    }
}
