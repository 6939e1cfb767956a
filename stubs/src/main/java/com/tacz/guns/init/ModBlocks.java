// Stand-in for TACZ's com.tacz.guns.init.ModBlocks: the gun smith table block, with its block entity, by the id the mod looks up.
package com.tacz.guns.init;

import com.tacz.guns.block.entity.GunSmithTableBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "tacz");

    static {
        // A bare block that opens nothing on use, unlike TACZ's table, which opens its crafting
        // menu.
        BLOCKS.register("gun_smith_table", () -> new BaseEntityBlock(BlockBehaviour.Properties.of()) {
            @Override
            public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new GunSmithTableBlockEntity(null, pos, state); }
        });
    }

    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
    }

    private ModBlocks() {
    }
}
